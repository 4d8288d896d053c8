/*
 * Abstract binding for the planning way list item that holds direct references to eleven views: a
 * drag handle, a remove button, a way title, and a start group and an end group, each with a
 * position image, a text layout, a title and a subtitle. It declares no variables. The static
 * inflate and bind overloads route to ViewDataBinding's inflateInternal or bind with the
 * list_item_planning_way layout and cast the result. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
public abstract class ListItemPlanningWayBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView dragHandleImageView;
    @NonNull
    public final android.widget.ImageView endPositionImageView;
    @NonNull
    public final android.widget.TextView endSubtitleTextView;
    @NonNull
    public final android.widget.LinearLayout endTextLayout;
    @NonNull
    public final android.widget.TextView endTitleTextView;
    @NonNull
    public final android.widget.ImageButton removeImageButton;
    @NonNull
    public final android.widget.ImageView startPositionImageView;
    @NonNull
    public final android.widget.TextView startSubtitleTextView;
    @NonNull
    public final android.widget.LinearLayout startTextLayout;
    @NonNull
    public final android.widget.TextView startTitleTextView;
    @NonNull
    public final android.widget.TextView wayTitleTextView;


    /**
     * Parameters follow the alphabetical order of the field names, not their layout order, so a
     * subclass must pass each view in the matching position; two views of the same type passed in
     * swapped positions would compile but point at the wrong widgets.
     */
    @SuppressWarnings("unchecked")
    protected ListItemPlanningWayBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.ImageView dragHandleImageView
        , android.widget.ImageView endPositionImageView
        , android.widget.TextView endSubtitleTextView
        , android.widget.LinearLayout endTextLayout
        , android.widget.TextView endTitleTextView
        , android.widget.ImageButton removeImageButton
        , android.widget.ImageView startPositionImageView
        , android.widget.TextView startSubtitleTextView
        , android.widget.LinearLayout startTextLayout
        , android.widget.TextView startTitleTextView
        , android.widget.TextView wayTitleTextView
        ) {
        // The number of observed local fields; the shown subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.dragHandleImageView = dragHandleImageView;
        this.endPositionImageView = endPositionImageView;
        this.endSubtitleTextView = endSubtitleTextView;
        this.endTextLayout = endTextLayout;
        this.endTitleTextView = endTitleTextView;
        this.removeImageButton = removeImageButton;
        this.startPositionImageView = startPositionImageView;
        this.startSubtitleTextView = startSubtitleTextView;
        this.startTextLayout = startTextLayout;
        this.startTitleTextView = startTitleTextView;
        this.wayTitleTextView = wayTitleTextView;
    }


    @NonNull
    public static ListItemPlanningWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component form of the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPlanningWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The root ViewGroup supplies layout params, and the view is added to it only when
        // attachToRoot is true.
        return (ListItemPlanningWayBinding)inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.list_item_planning_way, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemPlanningWayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPlanningWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null root and false, so the item is returned unattached.
        return (ListItemPlanningWayBinding)inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.list_item_planning_way, null, false, bindingComponent);
    }

    public static ListItemPlanningWayBinding bind(@NonNull View view) {
        // Binds an existing view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemPlanningWayBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds with an explicit component, and the binding created for the list_item_planning_way
        // id is cast to this type.
        return (ListItemPlanningWayBinding)bind(bindingComponent, view, org.mibevel.lib.ViewResourceIds.list_item_planning_way);
    }
}
