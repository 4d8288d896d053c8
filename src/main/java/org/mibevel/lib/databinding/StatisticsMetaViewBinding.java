/*
 * Typed handle on the statistics_meta_view layout, exposing a distance ImageView, distance and
 * distance-unit TextViews, and elevation and elevation-unit TextViews as public final fields. The
 * static inflate and bind overloads route through ViewDataBinding with this layout id. The shorter
 * forms supply DataBindingUtil's default component before delegating to the deprecated forms that
 * take one. A subclass locates the five views in the inflated tree and passes them to the
 * protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class StatisticsMetaViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView statisticsMetaViewDistanceImageView;
    @NonNull
    public final TextView statisticsMetaViewDistanceTextView;
    @NonNull
    public final TextView statisticsMetaViewDistanceUnitTextView;
    @NonNull
    public final TextView statisticsMetaViewElevationTextView;
    @NonNull
    public final TextView statisticsMetaViewElevationUnitTextView;
    /**
     * Four of the five parameters are TextViews, so the compiler cannot catch a swapped argument.
     * A subclass must follow this order: image, distance, distance unit, elevation, elevation
     * unit.
     */
    protected StatisticsMetaViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView statisticsMetaViewDistanceImageView, TextView statisticsMetaViewDistanceTextView, TextView statisticsMetaViewDistanceUnitTextView, TextView statisticsMetaViewElevationTextView, TextView statisticsMetaViewElevationUnitTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statisticsMetaViewDistanceImageView = statisticsMetaViewDistanceImageView;
        this.statisticsMetaViewDistanceTextView = statisticsMetaViewDistanceTextView;
        this.statisticsMetaViewDistanceUnitTextView = statisticsMetaViewDistanceUnitTextView;
        this.statisticsMetaViewElevationTextView = statisticsMetaViewElevationTextView;
        this.statisticsMetaViewElevationUnitTextView = statisticsMetaViewElevationUnitTextView;
    }
    @NonNull
    public static StatisticsMetaViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Routes to the four-argument form with the default component; root and attachToRoot pass
        // through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StatisticsMetaViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StatisticsMetaViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StatisticsMetaViewBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.statistics_meta_view, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static StatisticsMetaViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StatisticsMetaViewBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.statistics_meta_view, null, false, component);
    }
    public static StatisticsMetaViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StatisticsMetaViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the existing view and this layout's id to the library and casts the binding it
        // returns.
        return (StatisticsMetaViewBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.statistics_meta_view);
    }
}
