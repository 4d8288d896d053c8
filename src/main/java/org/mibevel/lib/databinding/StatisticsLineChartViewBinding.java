/*
 * Binds the statistics_line_chart_view layout with plain view binding. Both inflate overloads end
 * in bind, which finds the line chart and its title TextView by id and keeps them with the root.
 * If either child is missing, bind throws a NullPointerException naming the missing resource, so
 * no binding is built with a null field.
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

import com.github.mikephil.charting.charts.LineChart;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class StatisticsLineChartViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LineChart statisticsLineChart;

    @NonNull
    public final TextView statisticsLineChartTitleTextView;

    private StatisticsLineChartViewBinding(@NonNull LinearLayout rootView, @NonNull LineChart statisticsLineChart,
            @NonNull TextView statisticsLineChartTitleTextView) {
        this.rootView = rootView;
        this.statisticsLineChart = statisticsLineChart;
        this.statisticsLineChartTitleTextView = statisticsLineChartTitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatisticsLineChartViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent needs a non-null parent, since addView is called on it
     * directly.
     */
    @NonNull
    public static StatisticsLineChartViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater with attach set to false, so only its layout
        // parameters apply; attaching happens below.
        View root = inflater.inflate(ViewResourceIds.statistics_line_chart_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatisticsLineChartViewBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the missing view. For example,
        // if the chart is found but the title is absent, the title's id is left here.
        int id;
        missingId: {
            id = ResourceIdsMany.statisticsLineChart;
            LineChart statisticsLineChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
            if (statisticsLineChart == null) {
                break missingId;
            }

            id = ResourceIdsMany.statisticsLineChartTitleTextView;
            TextView statisticsLineChartTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statisticsLineChartTitleTextView == null) {
                break missingId;
            }

            return new StatisticsLineChartViewBinding((LinearLayout) rootView, statisticsLineChart,
                    statisticsLineChartTitleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
