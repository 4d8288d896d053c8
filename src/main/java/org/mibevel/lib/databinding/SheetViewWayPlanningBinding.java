/*
 * Gives typed access to the sheet_view_way_planning layout: two nested bindings for the
 * start-target and roundtrip sub-layouts, a grabber, a scroll view and a spacing view, plus the
 * WayPlanningViewModel. SheetViewWayPlanningBindingImpl fills these fields and implements
 * setViewModel; it also forwards the model to both nested bindings and sets each one's visibility
 * from the routing mode. The inflate and bind overloads go through the deprecated component-taking
 * ones to ViewDataBinding with this layout's id.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.route.WayPlanningViewModel;

public abstract class SheetViewWayPlanningBinding extends ViewDataBinding {
    /**
     * These two fields are bindings rather than views; getRoot() on each returns the included
     * layout's root view, which the Impl shows or hides.
     */
    @NonNull
    public final SheetViewWayPlanningRoundtripBinding roundtripPlanningSheetLayout;
    
    @NonNull
    public final SheetViewWayPlanningStartTargetBinding startTargetPlanningSheetLayout;
    
    @NonNull
    public final FrameLayout topSheetGrabber;
    
    @NonNull
    public final NestedScrollView topSheetScrollView;
    
    @NonNull
    public final View wayPlanningTopSheetGrabberSpacing;
    
    /**
     * Written by the Impl's setViewModel and read back through getViewModel; it stays null until a
     * model is set.
     */
    @Bindable
    protected WayPlanningViewModel mViewModel;
    
    /**
     * The Impl passes the nested bindings from its binding slots 3 and 2 and the plain views from
     * slots 4 to 6.
     */
    protected SheetViewWayPlanningBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SheetViewWayPlanningRoundtripBinding roundtripPlanningSheetLayout,
        SheetViewWayPlanningStartTargetBinding startTargetPlanningSheetLayout,
        FrameLayout topSheetGrabber, NestedScrollView topSheetScrollView,
        View wayPlanningTopSheetGrabberSpacing) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roundtripPlanningSheetLayout = roundtripPlanningSheetLayout;
        this.startTargetPlanningSheetLayout = startTargetPlanningSheetLayout;
        this.topSheetGrabber = topSheetGrabber;
        this.topSheetScrollView = topSheetScrollView;
        this.wayPlanningTopSheetGrabberSpacing = wayPlanningTopSheetGrabberSpacing;
    }
    
    public abstract void setViewModel(@Nullable WayPlanningViewModel viewModel);
    
    @Nullable
    public WayPlanningViewModel getViewModel() {
        return mViewModel;
    }
    
    @NonNull
    public static SheetViewWayPlanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Same as the four-argument overload with the default component; the root and attach flag
        // are passed on unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SheetViewWayPlanningBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SheetViewWayPlanningBinding bind(@NonNull View view) {
        // Binds a view already inflated from sheet_view_way_planning instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static SheetViewWayPlanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the two-argument variant below, both of which use the
        // same layout id.
        return ViewDataBinding.<SheetViewWayPlanningBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.sheet_view_way_planning, root, attachToRoot, component);
    }
    
    @Deprecated
    @NonNull
    public static SheetViewWayPlanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SheetViewWayPlanningBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.sheet_view_way_planning, null, false, component);
    }
    
    @Deprecated
    public static SheetViewWayPlanningBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows ViewDataBinding's general result to this type.
        return (SheetViewWayPlanningBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.sheet_view_way_planning);
    }
}
