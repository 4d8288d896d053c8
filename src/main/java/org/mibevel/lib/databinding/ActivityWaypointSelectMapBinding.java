/*
 * Gives typed access to the views of the waypoint map layout: a MibevelMapView, the LinearLayout
 * root exposed again as parentLayout, and an included toolbar wrapped in its own binding. inflate
 * always inflates without attaching, adds the root to the parent only on request, and then calls
 * bind. bind looks the children up by id in a fixed order. It stops at the first missing one and
 * throws NullPointerException with that view's resource name.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.map.MibevelMapView;

public final class ActivityWaypointSelectMapBinding implements ViewBinding {
  @NonNull
  public final MibevelMapView mapView;

  /**
   * This is the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  private final LinearLayout rootView;

  private ActivityWaypointSelectMapBinding(@NonNull LinearLayout rootView,
      @NonNull MibevelMapView mapView, @NonNull LinearLayout parentLayout,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.parentLayout = parentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaypointSelectMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaypointSelectMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params. Attaching is done
    // by addView, so the parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(ViewResourceIds.activity_waypoint_select_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaypointSelectMapBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id it just
    // tried, so the error message names that view.
    missingId: {
      id = ResourceIdsMany.map_view;
      MibevelMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before the toolbar is
      // looked up.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = ResourceIdsMany.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Missing views inside the toolbar are reported by ToolbarBinding.bind itself.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      return new ActivityWaypointSelectMapBinding((LinearLayout) rootView, mapView, parentLayout,
          toolbarBinding);
    }
    // If id has no resource entry, getResourceName throws Resources.NotFoundException instead of
    // the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
