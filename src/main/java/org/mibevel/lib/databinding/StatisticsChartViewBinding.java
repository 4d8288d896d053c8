/*
 * Typed handle on the statistics_chart_view layout, exposing title, data-sum and data-unit
 * TextViews plus a LinearLayout as public final fields. Inflation and binding go through
 * ViewDataBinding with this layout id. The overloads without a component fall back to
 * DataBindingUtil's default component and delegate to the deprecated variants that take one. A
 * subclass resolves the four views from the inflated tree and passes them to the protected
 * constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class StatisticsChartViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView statisticsChartDataSumTextView;
    @NonNull
    public final TextView statisticsChartDataUnitTextView;
    @NonNull
    public final LinearLayout statisticsChartLayout;
    @NonNull
    public final TextView statisticsChartTitleTextView;
    /**
     * Parameters run sum, unit, layout, title. A subclass must keep that order, since the
     * same-typed TextView arguments would land in the wrong fields without any error.
     */
    protected StatisticsChartViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView statisticsChartDataSumTextView, TextView statisticsChartDataUnitTextView, LinearLayout statisticsChartLayout, TextView statisticsChartTitleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statisticsChartDataSumTextView = statisticsChartDataSumTextView;
        this.statisticsChartDataUnitTextView = statisticsChartDataUnitTextView;
        this.statisticsChartLayout = statisticsChartLayout;
        this.statisticsChartTitleTextView = statisticsChartTitleTextView;
    }
    @NonNull
    public static StatisticsChartViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StatisticsChartViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StatisticsChartViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StatisticsChartViewBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.statistics_chart_view, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static StatisticsChartViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller adds the returned root where it
        // is needed.
        return ViewDataBinding.<StatisticsChartViewBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.statistics_chart_view, null, false, component);
    }
    public static StatisticsChartViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StatisticsChartViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for an existing view of this layout, cast to this type.
        return (StatisticsChartViewBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.statistics_chart_view);
    }
}
