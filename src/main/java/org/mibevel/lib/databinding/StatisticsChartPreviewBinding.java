/*
 * Typed handle on the statistics_chart_preview layout, exposing its LinearLayout as
 * statisticsChartPreviewLayout. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads attach a binding to
 * an existing view. The shorter forms fill in DataBindingUtil's default component and delegate to
 * the deprecated forms. A subclass passes the actual view in through the protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class StatisticsChartPreviewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout statisticsChartPreviewLayout;
    /**
     * The layout's one view is handed in by a subclass; _localFieldCount is forwarded unchanged to
     * ViewDataBinding.
     */
    protected StatisticsChartPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout statisticsChartPreviewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statisticsChartPreviewLayout = statisticsChartPreviewLayout;
    }
    @NonNull
    public static StatisticsChartPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StatisticsChartPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StatisticsChartPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies the parent and attachToRoot decides whether the new view is added to it;
        // both are passed straight to the library.
        return ViewDataBinding.<StatisticsChartPreviewBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.statistics_chart_preview, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static StatisticsChartPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StatisticsChartPreviewBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.statistics_chart_preview, null, false, component);
    }
    public static StatisticsChartPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StatisticsChartPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (StatisticsChartPreviewBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.statistics_chart_preview);
    }
}
