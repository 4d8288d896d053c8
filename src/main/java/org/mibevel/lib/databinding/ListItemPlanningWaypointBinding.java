/*
 * Abstract binding for the planning waypoint list item that holds direct references to six views:
 * a drag handle, a position image, a remove button, and a text layout with its title and subtitle.
 * It declares no variables. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the list_item_planning_waypoint layout and casts the result. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent().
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
public abstract class ListItemPlanningWaypointBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView dragHandleImageView;
    @NonNull
    public final android.widget.ImageView positionImageView;
    @NonNull
    public final android.widget.ImageButton removeImageButton;
    @NonNull
    public final android.widget.TextView subtitleTextView;
    @NonNull
    public final android.widget.LinearLayout textLayout;
    @NonNull
    public final android.widget.TextView titleTextView;


    /**
     * Parameters follow the alphabetical order of the field names; the subclass maps array slots
     * to them, so reordering them here means changing every caller to match.
     */
    @SuppressWarnings("unchecked")
    protected ListItemPlanningWaypointBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.ImageView dragHandleImageView
        , android.widget.ImageView positionImageView
        , android.widget.ImageButton removeImageButton
        , android.widget.TextView subtitleTextView
        , android.widget.LinearLayout textLayout
        , android.widget.TextView titleTextView
        ) {
        // The number of observed local fields; the shown subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.dragHandleImageView = dragHandleImageView;
        this.positionImageView = positionImageView;
        this.removeImageButton = removeImageButton;
        this.subtitleTextView = subtitleTextView;
        this.textLayout = textLayout;
        this.titleTextView = titleTextView;
    }


    @NonNull
    public static ListItemPlanningWaypointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPlanningWaypointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the binding created for this layout resource to be of this type.
        return (ListItemPlanningWaypointBinding)inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.list_item_planning_waypoint, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemPlanningWaypointBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPlanningWaypointBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null root and false, so the item comes back unattached.
        return (ListItemPlanningWaypointBinding)inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.list_item_planning_waypoint, null, false, bindingComponent);
    }

    public static ListItemPlanningWaypointBinding bind(@NonNull View view) {
        // Binds an existing view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemPlanningWaypointBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Java cast: a binding of any other type here throws ClassCastException.
        return (ListItemPlanningWaypointBinding)bind(bindingComponent, view, org.mibevel.lib.ViewResourceIds.list_item_planning_waypoint);
    }
}
