package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.map.MibevelMapView;

/**
 * This class holds all {@link View}s, which allow the binding to the {@link View}s.
 *
 * The {@link View}s with ids are held as public final fields.
 */
@SuppressWarnings("unused")
public abstract class ActivityUserReportBinding extends ViewDataBinding {

    // includes
    @NonNull
    public final SheetViewUserReportBinding bottomSheetContentView;
    // views
    public final ConstraintLayout bottomSheet;
    /**
     * mapView and toolbar may be null per the constructor. The bottom sheet and its content
     * binding are expected non-null.
     */
    public final MibevelMapView mapView;
    public final ToolbarBinding toolbar;


    /**
     * Stores hard references to the provided views that have IDs.
     * @param _bindingComponent The component; used to bind {@link View}s using ids
     * @param _root The root layout of this handler
     * @param _localFieldCount How many fields with identifiers are used in this handler
     * @param bottomSheet The bottom sheet layout
     * @param bottomSheetContentView The binding of the included bottom sheet content
     * @param mapView The map view
     * @param toolbar The binding of the included toolbar
     */
    protected ActivityUserReportBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull ConstraintLayout bottomSheet, 
            @NonNull SheetViewUserReportBinding bottomSheetContentView, 
            @Nullable MibevelMapView mapView, @Nullable ToolbarBinding toolbar) {
        // The local field count sizes the parent's table of observed fields. The subclass passes 1
        // so that the included sheet can be observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
        this.bottomSheetContentView = bottomSheetContentView;
        this.mapView = mapView;
        this.toolbar = toolbar;
    }

    /**
     * Inflates the layout without a parent.
     * @param inflater The {@link LayoutInflater} used to load the layout
     * @return The new binding
     */
    @NonNull
    public static ActivityUserReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout.
     * @param inflater The {@link LayoutInflater} used to load the layout
     * @param root The parent of the new layout
     * @param addToRoot if true, the new layout will be added to root
     * @return The new binding
     */
    @NonNull
    public static ActivityUserReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean addToRoot) {
        // Delegates with the default component. root and addToRoot pass through unchanged.
        return inflate(inflater, root, addToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view of this layout.
     * @param view The root {@link View} of the layout
     * @return The new binding
     */
    @NonNull
    public static ActivityUserReportBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activityUserReport layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view of this layout.
     * @param view The root {@link View} of the layout
     * @param component The component; used to bind {@link View}s using ids
     * @return The new binding
     */
    @Deprecated
    @NonNull
    public static ActivityUserReportBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id decides which binding class is built, and the cast relies on it matching
        // this class.
        return (ActivityUserReportBinding)bind(component, view, ViewResourceIds.activityUserReport);
    }

    /**
     * Inflates the layout.
     * @param inflater The {@link LayoutInflater} used to load the layout
     * @param root The parent of the new layout
     * @param addToRoot if true, the new layout will be added to root
     * @param component The component; used to bind {@link View}s using ids
     * @return The new binding
     */
    @Deprecated
    @NonNull
    public static ActivityUserReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean addToRoot,
            @Nullable Object component) {
        // With addToRoot false, root only supplies layout params and the new view stays detached.
        // With true, the view is added to root.
        return (ActivityUserReportBinding)inflateInternal(inflater, ViewResourceIds.activityUserReport, root, addToRoot, component);
    }

    /**
     * Inflates the layout without a parent.
     * @param inflater The {@link LayoutInflater} used to load the layout
     * @param component The component; used to bind {@link View}s using ids
     * @return The new binding
     */
    @Deprecated
    @NonNull
    public static ActivityUserReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent, so the root view gets no layout params from a container.
        return (ActivityUserReportBinding)inflateInternal(inflater, ViewResourceIds.activityUserReport, null, false, component);
    }

}
