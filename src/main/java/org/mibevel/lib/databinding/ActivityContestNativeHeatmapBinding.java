/*
 * Wraps a layout whose root is a LinearLayout and holds typed references to a map view, to the
 * root again as parentLayout, and to an included toolbar. Each inflate overload leads to the
 * three-argument one. That one inflates layout ViewResourceIds.resourceIdi and passes the root to
 * bind. bind looks up each required child by id and throws a NullPointerException naming the first
 * id it cannot find.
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

public final class ActivityContestNativeHeatmapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MibevelMapView mapView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityContestNativeHeatmapBinding(@NonNull LinearLayout rootView,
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
  public static ActivityContestNativeHeatmapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContestNativeHeatmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards attaches the view only on
    // request; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(ViewResourceIds.resourceIdi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContestNativeHeatmapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves the id of the missing view for the
    // message below; the label and the later String may share the name missingId because labels
    // have their own namespace.
    missingId: {
      id = ResourceIdsMany.resLowerY3;
      MibevelMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // parentLayout is the root itself, not a found child, so it and getRoot return the same
      // object.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = ResourceIdsMany.resU5;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityContestNativeHeatmapBinding((LinearLayout) rootView, mapView, parentLayout,
          binding_toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
