/*
 * Gives typed access to the contest heatmap layout's progress bar, WebView and toolbar binding,
 * built by inflating the layout or by wrapping an inflated view. The overloads without a component
 * supply the default data binding component to their deprecated twins. Those twins pass
 * ViewResourceIds.activity_contest_heatmap to the ViewDataBinding helpers. The root layout has no
 * field here; the implementation keeps it itself.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

/**
 * Binding for the contest heatmap layout.
 */
public abstract class ActivityContestHeatmapBinding extends ViewDataBinding {

    /**
     * Stores the views found by the implementation; _localFieldCount is the number of tracked
     * observable fields, 0 in the implementation.
     */
    protected ActivityContestHeatmapBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        ProgressBar activityContestHeatmapProgressBar,
        WebView activityContestHeatmapWebview,

        ToolbarBinding toolbar) {
         super(_bindingComponent, _root, _localFieldCount);

        this.activityContestHeatmapProgressBar = activityContestHeatmapProgressBar;
        this.activityContestHeatmapWebview = activityContestHeatmapWebview;

        this.toolbar = toolbar;
    }
    /**
     * Final references set at construction; null if the layout lacks the matching id.
     */
    public final ProgressBar activityContestHeatmapProgressBar;
    public final WebView activityContestHeatmapWebview;

    /**
     * Binding of the toolbar layout nested here, null when no view with the toolbar id exists.
     */
    public final ToolbarBinding toolbar;
    /**
     * Uses the default binding component; attachToRoot true adds the layout to root.
     */
    public static ActivityContestHeatmapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts a caller-chosen binding component; the layout id decides what the library inflates.
     */
    @Deprecated
    public static ActivityContestHeatmapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ActivityContestHeatmapBinding>inflateInternal(inflater, ViewResourceIds.activity_contest_heatmap, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so no layout parameters are applied and the root stays detached
     * until the caller adds it.
     */
    public static ActivityContestHeatmapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContestHeatmapBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<ActivityContestHeatmapBinding>inflateInternal(inflater, ViewResourceIds.activity_contest_heatmap, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from the heatmap layout, using the default component.
     */
    public static ActivityContestHeatmapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The base bind returns a general ViewDataBinding, so the result is cast; the layout id picks
     * the binding type.
     */
    @Deprecated
    public static ActivityContestHeatmapBinding bind(@NonNull View view, Object bindingComponent) {
        return (ActivityContestHeatmapBinding)bind(bindingComponent, view, ViewResourceIds.activity_contest_heatmap);
    }

    
}
