/*
 * Gives typed access to the sheet_view_way_planning_roundtrip layout, which
 * SheetViewWayPlanningBindingImpl includes at binding slot 3 and shows only in roundtrip routing
 * mode. It holds four nested bindings for included list-item and radio-group layouts, a
 * direction-switch image button with its ConstraintLayout, and the WayPlanningViewModel, which the
 * parent binding passes in through setViewModel. The inflate and bind overloads follow the same
 * pattern as the sibling bindings and reach ViewDataBinding with this layout's id.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.route.WayPlanningViewModel;

public abstract class SheetViewWayPlanningRoundtripBinding extends ViewDataBinding {
    /**
     * The four layout fields are bindings of included layouts; getRoot() on each gives its view,
     * and their own fields give the views inside.
     */
    @NonNull
    public final ListItemPlanningRoundtripLengthBinding roundtripLengthLayout;
    
    @NonNull
    public final RadioGroupRoundtripRoutingProfileBinding roundtripRoutingProfileLayout;
    
    @NonNull
    public final ListItemPlanningRoundtripSelectionBinding roundtripSelectionLayout;
    
    @NonNull
    public final ListItemPlanningElementBinding roundtripWaypointLayout;
    
    @NonNull
    public final ImageButton switchDirectionImageButton;
    
    @NonNull
    public final ConstraintLayout switchDirectionLayout;
    
    /**
     * Set through the subclass's setViewModel; the parent calls it when its view model bit or
     * full-invalidation bit is set, so this normally holds the same model as the parent.
     */
    @Bindable
    protected WayPlanningViewModel mViewModel;
    
    /**
     * Every argument is stored unchanged in the matching final field after the super call.
     */
    protected SheetViewWayPlanningRoundtripBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ListItemPlanningRoundtripLengthBinding roundtripLengthLayout,
        RadioGroupRoundtripRoutingProfileBinding roundtripRoutingProfileLayout,
        ListItemPlanningRoundtripSelectionBinding roundtripSelectionLayout,
        ListItemPlanningElementBinding roundtripWaypointLayout,
        ImageButton switchDirectionImageButton, ConstraintLayout switchDirectionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roundtripLengthLayout = roundtripLengthLayout;
        this.roundtripRoutingProfileLayout = roundtripRoutingProfileLayout;
        this.roundtripSelectionLayout = roundtripSelectionLayout;
        this.roundtripWaypointLayout = roundtripWaypointLayout;
        this.switchDirectionImageButton = switchDirectionImageButton;
        this.switchDirectionLayout = switchDirectionLayout;
    }
    
    /**
     * The parent binding calls this from executeBindings; a null argument unbinds the model from
     * this layout.
     */
    public abstract void setViewModel(@Nullable WayPlanningViewModel viewModel);
    
    @Nullable
    public WayPlanningViewModel getViewModel() {
        return mViewModel;
    }
    
    @NonNull
    public static SheetViewWayPlanningRoundtripBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the root and attach flag unchanged to the deprecated overload together with the
        // default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SheetViewWayPlanningRoundtripBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SheetViewWayPlanningRoundtripBinding bind(@NonNull View view) {
        // Wraps a view already inflated from sheet_view_way_planning_roundtrip.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static SheetViewWayPlanningRoundtripBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the roundtrip layout through inflateInternal, typed by the explicit type
        // argument.
        return ViewDataBinding.<SheetViewWayPlanningRoundtripBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.sheet_view_way_planning_roundtrip, root, attachToRoot, component);
    }
    
    @Deprecated
    @NonNull
    public static SheetViewWayPlanningRoundtripBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Fixes root to null and attachToRoot to false.
        return ViewDataBinding.<SheetViewWayPlanningRoundtripBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.sheet_view_way_planning_roundtrip, null, false, component);
    }
    
    @Deprecated
    public static SheetViewWayPlanningRoundtripBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows ViewDataBinding's general result to this type.
        return (SheetViewWayPlanningRoundtripBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.sheet_view_way_planning_roundtrip);
    }
}
