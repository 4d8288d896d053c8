/*
 * Binds the statistics_scatter_chart_view layout with plain view binding. inflate builds the tree
 * and passes it to bind, which looks up the title TextView and the scatter chart by id and stores
 * them with the LinearLayout root. A missing child makes bind throw a NullPointerException
 * carrying that view's resource name instead of returning a partly filled binding.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.ScatterChart;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class StatisticsScatterChartViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView scatterChartTitleTextView;

    @NonNull
    public final ScatterChart statisticsScatterChart;

    private StatisticsScatterChartViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView scatterChartTitleTextView, @NonNull ScatterChart statisticsScatterChart) {
        this.rootView = rootView;
        this.scatterChartTitleTextView = scatterChartTitleTextView;
        this.statisticsScatterChart = statisticsScatterChart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatisticsScatterChartViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatisticsScatterChartViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply layout parameters while this
        // method makes the addView call itself. Passing true for attachToParent with a null parent
        // fails on addView.
        View root = inflater.inflate(ViewResourceIds.statistics_scatter_chart_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatisticsScatterChartViewBinding bind(@NonNull View rootView) {
        // Records which id is being checked. The title is checked first, so if both children are
        // missing, the exception names the title.
        int id;
        missingId: {
            id = ResourceIdsMany.scatterChartTitleTextView;
            TextView scatterChartTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scatterChartTitleTextView == null) {
                break missingId;
            }

            id = ResourceIdsMany.statisticsScatterChart;
            ScatterChart statisticsScatterChart = (ScatterChart) ViewBindings.findChildViewById(rootView, id);
            if (statisticsScatterChart == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a view of another type fails here with
            // ClassCastException.
            return new StatisticsScatterChartViewBinding((LinearLayout) rootView, scatterChartTitleTextView,
                    statisticsScatterChart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
