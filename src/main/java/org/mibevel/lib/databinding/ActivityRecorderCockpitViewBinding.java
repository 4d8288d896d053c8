/*
 * Holds typed references to the recorder cockpit layout: a LinearLayout root with three image
 * views, two label text views and two unit text views. inflate inflates the layout resource,
 * attaches it to the parent if asked, and hands the root to bind. bind looks up each required
 * child by ID and builds the holder only when all seven are found. A missing child ends the lookup
 * at once and becomes a NullPointerException naming that ID's resource.
 */
package org.mibevel.lib.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class ActivityRecorderCockpitViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cockpitFirstImage;

  @NonNull
  public final TextView cockpitFirstLabel;

  @NonNull
  public final TextView cockpitFirstUnit;

  @NonNull
  public final ImageView cockpitImage;

  @NonNull
  public final ImageView cockpitSecondImage;

  @NonNull
  public final TextView cockpitSecondLabel;

  @NonNull
  public final TextView cockpitSecondUnit;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private ActivityRecorderCockpitViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cockpitFirstImage, @NonNull TextView cockpitFirstLabel,
      @NonNull TextView cockpitFirstUnit, @NonNull ImageView cockpitImage,
      @NonNull ImageView cockpitSecondImage, @NonNull TextView cockpitSecondLabel,
      @NonNull TextView cockpitSecondUnit) {
    this.rootView = rootView;
    this.cockpitFirstImage = cockpitFirstImage;
    this.cockpitFirstLabel = cockpitFirstLabel;
    this.cockpitFirstUnit = cockpitFirstUnit;
    this.cockpitImage = cockpitImage;
    this.cockpitSecondImage = cockpitSecondImage;
    this.cockpitSecondLabel = cockpitSecondLabel;
    this.cockpitSecondUnit = cockpitSecondUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecorderCockpitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecorderCockpitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view itself, so the value passed to bind is
    // the inflated layout rather than the parent. parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(ViewResourceIds.activity_recorder_cockpit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecorderCockpitViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The label lets each failed lookup jump straight past the return to the error path. id is
    // assigned before each lookup, so after a break it still names the view that was not found.
    missingId: {
      id = ResourceIdsMany.cockpit_first_image;
      ImageView cockpitFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (cockpitFirstImage == null) {
        break missingId;
      }

      id = ResourceIdsMany.cockpit_first_label;
      // findChildViewById searches rootView's descendants. For example, if cockpit_first_label is
      // absent, the break happens with id set to it and the remaining five lookups are skipped.
      TextView cockpitFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (cockpitFirstLabel == null) {
        break missingId;
      }

      id = ResourceIdsMany.cockpit_first_unit;
      TextView cockpitFirstUnit = ViewBindings.findChildViewById(rootView, id);
      if (cockpitFirstUnit == null) {
        break missingId;
      }

      id = ResourceIdsMany.cockpit_image;
      ImageView cockpitImage = ViewBindings.findChildViewById(rootView, id);
      if (cockpitImage == null) {
        break missingId;
      }

      id = ResourceIdsMany.cockpit_second_image;
      ImageView cockpitSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (cockpitSecondImage == null) {
        break missingId;
      }

      id = ResourceIdsMany.cockpit_second_label;
      TextView cockpitSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (cockpitSecondLabel == null) {
        break missingId;
      }

      id = ResourceIdsMany.cockpit_second_unit;
      TextView cockpitSecondUnit = ViewBindings.findChildViewById(rootView, id);
      if (cockpitSecondUnit == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityRecorderCockpitViewBinding((LinearLayout) rootView, cockpitFirstImage,
          cockpitFirstLabel, cockpitFirstUnit, cockpitImage, cockpitSecondImage, cockpitSecondLabel,
          cockpitSecondUnit);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
