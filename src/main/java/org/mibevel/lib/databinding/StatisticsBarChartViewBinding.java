/*
 * Finds the bar chart and the title TextView of the statistics_bar_chart_view layout, and holds
 * them with its LinearLayout root. Each inflate path ends in bind, which checks both views in
 * order and throws with the name of the first one not found. The chart is the charting library's
 * BarChart, so callers set its data directly through this field.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class StatisticsBarChartViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final BarChart statisticsBarChart;

    public final TextView statisticsChartTitleTextView;

    private StatisticsBarChartViewBinding(LinearLayout rootView,
            BarChart statisticsBarChart, TextView statisticsChartTitleTextView) {
        this.rootView = rootView;
        this.statisticsBarChart = statisticsBarChart;
        this.statisticsChartTitleTextView = statisticsChartTitleTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StatisticsBarChartViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StatisticsBarChartViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attach is false so the call returns this layout's root rather than the parent; parent
        // still supplies layout params, and addView attaches the root when asked.
        View root = inflater.inflate(ViewResourceIds.statistics_bar_chart_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatisticsBarChartViewBinding bind(View rootView) {
        int id;
        // id keeps the id looked up last for the error below. Example: if the chart is absent, id
        // still holds statisticsBarChart and the title is never looked up.
        missingId: {
            id = ResourceIdsMany.statisticsBarChart;
            BarChart statisticsBarChart = (BarChart) ViewBindings.findChildViewById(rootView, id);
            if (statisticsBarChart == null) {
                break missingId;
            }

            id = ResourceIdsMany.statisticsChartTitleTextView;
            TextView statisticsChartTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statisticsChartTitleTextView == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new StatisticsBarChartViewBinding((LinearLayout) rootView, statisticsBarChart,
                    statisticsChartTitleTextView);
        }
        // The resource name is resolved only when a view was not found, to build the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
