/*
 * Typed access to the views of the statistics_chart_list_view layout: a no-content TextView and a
 * LinearLayout, both exposed as public final fields. The static inflate overloads create the
 * layout, and the bind overloads wrap a view that already exists. In both cases the work goes to
 * ViewDataBinding with this layout id, and the overloads without a component argument supply
 * DataBindingUtil's default component. A concrete subclass fills the view fields from the views it
 * finds in the inflated tree.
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

public abstract class StatisticsChartListViewBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and never changed, so it can be read as soon as inflate or
     * bind returns.
     */
    @NonNull
    public final TextView statisticsChartNoContentTextView;
    @NonNull
    public final LinearLayout statisticsChartViewLayout;
    protected StatisticsChartListViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView statisticsChartNoContentTextView, LinearLayout statisticsChartViewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statisticsChartNoContentTextView = statisticsChartNoContentTextView;
        this.statisticsChartViewLayout = statisticsChartViewLayout;
    }
    @NonNull
    public static StatisticsChartListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StatisticsChartListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Although deprecated, this is where the three-argument inflate ends; the library inflates the
     * layout and returns its binding cast to this type.
     */
    @NonNull
    @Deprecated
    public static StatisticsChartListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StatisticsChartListViewBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.statistics_chart_list_view, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static StatisticsChartListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StatisticsChartListViewBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.statistics_chart_list_view, null, false, component);
    }
    public static StatisticsChartListViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding for an existing view using this layout's id and casts the library's
     * result to this type.
     */
    @Deprecated
    public static StatisticsChartListViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (StatisticsChartListViewBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.statistics_chart_list_view);
    }
}
