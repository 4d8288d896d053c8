/*
 * Declares the data binding type for the map info window, with eighteen final view fields. They
 * cover the title, description, link, location-choice actions and their dividers, the waypoint
 * delete action, the goal confirmation actions and a bottom padding view. The static inflate and
 * bind overloads resolve layout id map_infowindow through ViewDataBinding and use
 * DataBindingUtil's default component when none is given. A subclass resolves the views and passes
 * them to the constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class MapInfowindowBinding extends ViewDataBinding {

  /**
   * Parameters are ordered alphabetically by field name, not by layout position. Many share the
   * type TextView or LinearLayout, so a caller that swaps two of them still compiles but wires the
   * wrong view to a field.
   */
  protected MapInfowindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 View infoWindowBottomPadding, TextView infoWindowConfirmGoalAsNotVisited,
                                 TextView infoWindowConfirmGoalAsVisited, LinearLayout infoWindowConfirmGoalLayout,
                                 TextView infoWindowConfirmGoalTitle, TextView infoWindowDeleteWaypoint,
                                 TextView infoWindowDescription, TextView infoWindowLink,
                                 TextView infoWindowSelectLocationAsNextVia,
                                 LinearLayout infoWindowSelectLocationAsNextViaDivider,
                                 TextView infoWindowSelectLocationAsStart,
                                 TextView infoWindowSelectLocationAsTarget,
                                 LinearLayout infoWindowSelectLocationAsTargetDivider,
                                 TextView infoWindowSelectLocationAsVia,
                                 LinearLayout infoWindowSelectLocationAsViaDivider,
                                 LinearLayout infoWindowSelectLocationLayout, TextView infoWindowTitle,
                                 LinearLayout infoWindowWaypointLayout) {
    // _localFieldCount tells the base class how many observed fields to track. The subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.infoWindowBottomPadding = infoWindowBottomPadding;
    this.infoWindowConfirmGoalAsNotVisited = infoWindowConfirmGoalAsNotVisited;
    this.infoWindowConfirmGoalAsVisited = infoWindowConfirmGoalAsVisited;
    this.infoWindowConfirmGoalLayout = infoWindowConfirmGoalLayout;
    this.infoWindowConfirmGoalTitle = infoWindowConfirmGoalTitle;
    this.infoWindowDeleteWaypoint = infoWindowDeleteWaypoint;
    this.infoWindowDescription = infoWindowDescription;
    this.infoWindowLink = infoWindowLink;
    this.infoWindowSelectLocationAsNextVia = infoWindowSelectLocationAsNextVia;
    this.infoWindowSelectLocationAsNextViaDivider = infoWindowSelectLocationAsNextViaDivider;
    this.infoWindowSelectLocationAsStart = infoWindowSelectLocationAsStart;
    this.infoWindowSelectLocationAsTarget = infoWindowSelectLocationAsTarget;
    this.infoWindowSelectLocationAsTargetDivider = infoWindowSelectLocationAsTargetDivider;
    this.infoWindowSelectLocationAsVia = infoWindowSelectLocationAsVia;
    this.infoWindowSelectLocationAsViaDivider = infoWindowSelectLocationAsViaDivider;
    this.infoWindowSelectLocationLayout = infoWindowSelectLocationLayout;
    this.infoWindowTitle = infoWindowTitle;
    this.infoWindowWaypointLayout = infoWindowWaypointLayout;
  }

  @NonNull
  public static MapInfowindowBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is false, a non-null root supplies
    // only layout parameters, following LayoutInflater's rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapInfowindowBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the result type. This holds only because map_infowindow maps to a
    // MapInfowindowBinding.
    return ViewDataBinding.<MapInfowindowBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.map_infowindow, root, attachToRoot, component);
  }

  @NonNull
  public static MapInfowindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapInfowindowBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places the returned root, for
    // example inside a map annotation window.
    return ViewDataBinding.<MapInfowindowBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.map_infowindow, null, false, component);
  }

  public static MapInfowindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapInfowindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from map_infowindow. A view from another layout does
    // not produce this type.
    return (MapInfowindowBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.map_infowindow);
  }

  /**
   * This field is typed as a plain View, unlike the text and layout fields, so only generic View
   * methods apply to it.
   */
  @NonNull
  public final View infoWindowBottomPadding;

  @NonNull
  public final TextView infoWindowConfirmGoalAsNotVisited;

  @NonNull
  public final TextView infoWindowConfirmGoalAsVisited;

  @NonNull
  public final LinearLayout infoWindowConfirmGoalLayout;

  @NonNull
  public final TextView infoWindowConfirmGoalTitle;

  @NonNull
  public final TextView infoWindowDeleteWaypoint;

  @NonNull
  public final TextView infoWindowDescription;

  @NonNull
  public final TextView infoWindowLink;

  @NonNull
  public final TextView infoWindowSelectLocationAsNextVia;

  /**
   * Each of the three dividers is a LinearLayout field of its own, separate from the TextView
   * action it sits next to in the constructor's order.
   */
  @NonNull
  public final LinearLayout infoWindowSelectLocationAsNextViaDivider;

  @NonNull
  public final TextView infoWindowSelectLocationAsStart;

  @NonNull
  public final TextView infoWindowSelectLocationAsTarget;

  @NonNull
  public final LinearLayout infoWindowSelectLocationAsTargetDivider;

  @NonNull
  public final TextView infoWindowSelectLocationAsVia;

  @NonNull
  public final LinearLayout infoWindowSelectLocationAsViaDivider;

  @NonNull
  public final LinearLayout infoWindowSelectLocationLayout;

  /**
   * Every field is final and assigned exactly once, in the constructor. Callers change a view's
   * state, not which view a field holds.
   */
  @NonNull
  public final TextView infoWindowTitle;

  @NonNull
  public final LinearLayout infoWindowWaypointLayout;

}
