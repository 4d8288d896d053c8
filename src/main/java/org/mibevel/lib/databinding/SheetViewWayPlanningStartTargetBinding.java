/*
 * Declares the views of the start/target planning sheet, a slot for its WayPlanningViewModel, and
 * the static ways to obtain the binding. The binding can come from inflating the
 * sheet_view_way_planning_start_target layout or from binding a view already inflated from it.
 * Every entry point ends in ViewDataBinding, which creates the concrete binding for that layout
 * id. setViewModel is left to the subclass, while getViewModel reads the shared mViewModel field.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.route.WayPlanningViewModel;

import org.mibevel.lib.ViewResourceIds;

public abstract class SheetViewWayPlanningStartTargetBinding extends ViewDataBinding {
    public final ImageButton addWaypointImageButton;

    public final TextView addWaypointTextView;

    public final RadioGroupRoutingProfileBinding routingProfileLayout;

    public final ImageButton switchDirectionImageButton;

    public final RecyclerView waypointRecyclerView;

    /**
     * Written by the subclass's setViewModel, and null until a view model is set.
     */
    protected WayPlanningViewModel mViewModel;

    /**
     * _localFieldCount sizes the table of observed LiveData and child bindings. The views are
     * supplied by the subclass after mapping.
     */
    protected SheetViewWayPlanningStartTargetBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageButton addWaypointImageButton, TextView addWaypointTextView,
            RadioGroupRoutingProfileBinding routingProfileLayout,
            ImageButton switchDirectionImageButton, RecyclerView waypointRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addWaypointImageButton = addWaypointImageButton;
        this.addWaypointTextView = addWaypointTextView;
        this.routingProfileLayout = routingProfileLayout;
        this.switchDirectionImageButton = switchDirectionImageButton;
        this.waypointRecyclerView = waypointRecyclerView;
    }

    /**
     * The subclass stores the model, marks it dirty and requests a rebind, so the views change on
     * the next binding pass rather than at once.
     */
    public abstract void setViewModel(WayPlanningViewModel viewModel);

    public WayPlanningViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates with the default component.
     */
    public static SheetViewWayPlanningStartTargetBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SheetViewWayPlanningStartTargetBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // Attaches to root only when attachToRoot is true; root still supplies the layout params.
        // The component provides the binding adapters.
        return ViewDataBinding.<SheetViewWayPlanningStartTargetBinding>inflateInternal(
                inflater, ViewResourceIds.sheet_view_way_planning_start_target, root, attachToRoot, component);
    }

    public static SheetViewWayPlanningStartTargetBinding inflate(
            LayoutInflater inflater) {
        // With no parent, the layout is inflated detached and takes no layout params from a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SheetViewWayPlanningStartTargetBinding inflate(
            LayoutInflater inflater, Object component) {
        // Passing a null root and false gives a detached view.
        return ViewDataBinding.<SheetViewWayPlanningStartTargetBinding>inflateInternal(
                inflater, ViewResourceIds.sheet_view_way_planning_start_target, null, false, component);
    }

    public static SheetViewWayPlanningStartTargetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SheetViewWayPlanningStartTargetBinding bind(View view,
                                                              Object component) {
        // The view must come from this layout, because the result is cast to this binding type.
        return (SheetViewWayPlanningStartTargetBinding) ViewDataBinding.bind(component, view, ViewResourceIds.sheet_view_way_planning_start_target);
    }
}
