/*
 * Wraps the planning element list item, which holds two nested bindings instead of single views:
 * one for a waypoint row and one for a way row. Static factories inflate
 * list_item_planning_element or attach to an existing view, through the library's inflateInternal
 * and the base class lookup. The subclass shown fills both fields from the included layouts.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class ListItemPlanningElementBinding extends ViewDataBinding {
  /**
   * Callers reach the way row's views through this binding rather than through this class.
   */
  @NonNull
  public final ListItemPlanningWayBinding wayLayout;

  @NonNull
  public final ListItemPlanningWaypointBinding waypointLayout;

  /**
   * Stores the two included bindings; the implementation shown passes a local field count of 2,
   * one per include.
   */
  protected ListItemPlanningElementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListItemPlanningWayBinding wayLayout,
      ListItemPlanningWaypointBinding waypointLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wayLayout = wayLayout;
    this.waypointLayout = waypointLayout;
  }

  @NonNull
  public static ListItemPlanningElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlanningElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when attachToRoot is true.
    return ViewDataBinding.<ListItemPlanningElementBinding>inflateInternal(inflater, ViewResourceIds.list_item_planning_element, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPlanningElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlanningElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached, and the caller places it in a hierarchy.
    return ViewDataBinding.<ListItemPlanningElementBinding>inflateInternal(inflater, ViewResourceIds.list_item_planning_element, null, false, component);
  }

  @NonNull
  public static ListItemPlanningElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPlanningElementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by list_item_planning_element, so the view must be that layout's root
    // for the cast to hold.
    return (ListItemPlanningElementBinding)bind(component, view, ViewResourceIds.list_item_planning_element);
  }
}
