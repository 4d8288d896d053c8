/*
 * Abstract binding for the select-waypoint list item that holds direct references to an image,
 * name, address and distance texts, a POI checkbox, a remove button and the binding of an included
 * divider layout. It declares no variables. The static inflate and bind overloads route to
 * inflateInternal or bind with the list_item_select_waypoint layout and cast the result.
 * DataBindingUtil.getDefaultComponent() is used when no component is given.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * This class holds all {@link View}s, {@link ViewDataBinding}s and 
 * bind targets, that have an ID defined in the layout file and are have
 * either values or listeners that should be bound. It is targeted at 
 * providing the most direct access to the {@link View}s, which is
 * generally less safe, but more efficient.
 */
public abstract class ListItemSelectWaypointBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView itemAddressText;
    @NonNull
    public final android.widget.TextView itemDistanceText;
    /**
     * itemDivider is a binding object, not a view; the divider's own views are reached through it.
     */
    @NonNull
    public final GroupDividerBinding itemDivider;
    @NonNull
    public final android.widget.TextView itemNameText;
    @NonNull
    public final android.widget.CheckBox itemPoiCheckbox;
    @NonNull
    public final android.widget.ImageButton itemRemoveButton;


    /**
     * The included divider arrives as a GroupDividerBinding that already exists, together with the
     * six plain views; parameters follow the alphabetical order of the field names.
     */
    @SuppressWarnings("unchecked")
    protected ListItemSelectWaypointBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.TextView itemAddressText
        , android.widget.TextView itemDistanceText
        , GroupDividerBinding itemDivider
        , android.widget.TextView itemNameText
        , android.widget.CheckBox itemPoiCheckbox
        , android.widget.ImageButton itemRemoveButton
        ) {
        // The final fields are set only here, so each reference stays fixed for the life of the
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.itemAddressText = itemAddressText;
        this.itemDistanceText = itemDistanceText;
        this.itemDivider = itemDivider;
        this.itemNameText = itemNameText;
        this.itemPoiCheckbox = itemPoiCheckbox;
        this.itemRemoveButton = itemRemoveButton;
    }


    @NonNull
    public static ListItemSelectWaypointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemSelectWaypointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the binding created for this layout resource to be of this type.
        return (ListItemSelectWaypointBinding)inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.list_item_select_waypoint, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemSelectWaypointBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemSelectWaypointBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null root and false, so the item comes back unattached.
        return (ListItemSelectWaypointBinding)inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.list_item_select_waypoint, null, false, bindingComponent);
    }

    public static ListItemSelectWaypointBinding bind(@NonNull View view) {
        // Binds an existing view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemSelectWaypointBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Java cast: a binding of any other type here throws ClassCastException.
        return (ListItemSelectWaypointBinding)bind(bindingComponent, view, org.mibevel.lib.ViewResourceIds.list_item_select_waypoint);
    }
}
