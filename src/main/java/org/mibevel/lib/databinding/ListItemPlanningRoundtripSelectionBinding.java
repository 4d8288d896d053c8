/*
 * Abstract binding for the roundtrip selection list item that exposes its previous and next image
 * buttons as public fields and holds the WayPlanningViewModel for a subclass to bind. Every static
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with the
 * list_item_planning_roundtrip_selection layout and casts the result to this type. The overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent(). setViewModel is left
 * to the subclass, which in the shown implementation stores the value, marks it dirty and requests
 * a rebind.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.route.WayPlanningViewModel;

/**
 * This class holds all {@link View}s, {@link ViewDataBinding}s and 
 * bind targets, that have an ID defined in the layout file and are have
 * either values or listeners that should be bound. It is targeted at 
 * providing the most direct access to the {@link View}s, which is
 * generally less safe, but more efficient.
 */
public abstract class ListItemPlanningRoundtripSelectionBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final ImageButton previousButton;
    // variables
    @Nullable
    protected WayPlanningViewModel mViewModel;


    /**
     * _localFieldCount tells the base class how many observed LiveData or observable slots the
     * subclass uses; the button fields are final, so they are set only here.
     */
    @SuppressWarnings("unchecked")
    protected ListItemPlanningRoundtripSelectionBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , ImageButton nextButton
        , ImageButton previousButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.previousButton = previousButton;
    }

    /**
     * The getter below returns whatever the implementation last stored, which may be null.
     */
    public abstract void setViewModel(@Nullable WayPlanningViewModel viewModel);
    @Nullable
    public WayPlanningViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ListItemPlanningRoundtripSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates under root, attaching only when attachToRoot is true, with the default binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPlanningRoundtripSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the binding created for this layout resource to be of this type.
        return (ListItemPlanningRoundtripSelectionBinding)inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.list_item_planning_roundtrip_selection, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemPlanningRoundtripSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so layout params that a parent would supply
        // are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPlanningRoundtripSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null root and false, so the item comes back unattached.
        return (ListItemPlanningRoundtripSelectionBinding)inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.list_item_planning_roundtrip_selection, null, false, bindingComponent);
    }

    public static ListItemPlanningRoundtripSelectionBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemPlanningRoundtripSelectionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Java cast: a binding of any other type here throws ClassCastException.
        return (ListItemPlanningRoundtripSelectionBinding)bind(bindingComponent, view, org.mibevel.lib.ViewResourceIds.list_item_planning_roundtrip_selection);
    }
}
