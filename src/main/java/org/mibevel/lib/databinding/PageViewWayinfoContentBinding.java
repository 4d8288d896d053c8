/*
 * Binds the page_view_wayinfo_content layout. inflate loads the layout detached, adds it to the
 * parent only on request, and passes the root to bind. bind looks up eleven child views by id in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * carries that id's resource name. Otherwise it builds a binding whose fields all hold found
 * views. The root itself must be a LinearLayout, because bind casts it.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

/**
 * A view binding for the page_view_wayinfo_content layout.
 */
public final class PageViewWayinfoContentBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. It is typed as LinearLayout because bind casts the
   * passed view to that type.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Like every public view field here, this is set once by bind from a lookup under the root, and
   * is never null in a built binding.
   */
  @NonNull public final ImageView wayinfoCenterImageView;

  @NonNull public final ImageView wayinfoFirstImageView;

  @NonNull public final TextView wayinfoFirstValue;

  /**
   * The layout containing the first value ({@link #wayinfoFirstValue}).
   */
  @NonNull public final RelativeLayout wayinfoFirstValueLayout;

  @NonNull public final TextView wayinfoFirstValueUnit;

  /**
   * Looked up after the first value group and before the second. The lookups follow the fields'
   * alphabetical order, and that order decides which missing id gets reported when several are
   * absent.
   */
  @NonNull public final ProgressBar wayinfoProgressbar;

  @NonNull public final ImageView wayinfoSecondImageView;

  @NonNull public final TextView wayinfoSecondValue;

  /**
   * The layout containing the second value ({@link #wayinfoSecondValue}).
   */
  @NonNull public final RelativeLayout wayinfoSecondValueLayout;

  @NonNull public final TextView wayinfoSecondValueUnit;

  /**
   * The layout containing the image and text views.
   */
  @NonNull public final ConstraintLayout wayinfoValueLayout;

  private PageViewWayinfoContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView wayinfoCenterImageView, @NonNull ImageView wayinfoFirstImageView,
      @NonNull TextView wayinfoFirstValue, @NonNull RelativeLayout wayinfoFirstValueLayout,
      @NonNull TextView wayinfoFirstValueUnit, @NonNull ProgressBar wayinfoProgressbar,
      @NonNull ImageView wayinfoSecondImageView, @NonNull TextView wayinfoSecondValue,
      @NonNull RelativeLayout wayinfoSecondValueLayout, @NonNull TextView wayinfoSecondValueUnit,
      @NonNull ConstraintLayout wayinfoValueLayout) {
    this.rootView = rootView;
    this.wayinfoCenterImageView = wayinfoCenterImageView;
    this.wayinfoFirstImageView = wayinfoFirstImageView;
    this.wayinfoFirstValue = wayinfoFirstValue;
    this.wayinfoFirstValueLayout = wayinfoFirstValueLayout;
    this.wayinfoFirstValueUnit = wayinfoFirstValueUnit;
    this.wayinfoProgressbar = wayinfoProgressbar;
    this.wayinfoSecondImageView = wayinfoSecondImageView;
    this.wayinfoSecondValue = wayinfoSecondValue;
    this.wayinfoSecondValueLayout = wayinfoSecondValueLayout;
    this.wayinfoSecondValueUnit = wayinfoSecondValueUnit;
    this.wayinfoValueLayout = wayinfoValueLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageViewWayinfoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageViewWayinfoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot false keeps the returned view the
    // layout root, which bind needs to cast and search.
    View root = inflater.inflate(ViewResourceIds.page_view_wayinfo_content, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageViewWayinfoContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block works as an early exit. Each failed lookup breaks out with id still set to
    // the id just searched. For example, when only wayinfo_first_value_unit is absent, the first
    // four lookups pass and id ends as that unit's id.
    missingId: {
      id = ResourceIdsMany.wayinfo_center_image_view;
      ImageView wayinfoCenterImageView = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoCenterImageView == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_first_image_view;
      ImageView wayinfoFirstImageView = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoFirstImageView == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_first_value;
      TextView wayinfoFirstValue = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoFirstValue == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_first_value_layout;
      RelativeLayout wayinfoFirstValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoFirstValueLayout == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_first_value_unit;
      TextView wayinfoFirstValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoFirstValueUnit == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_progressbar;
      ProgressBar wayinfoProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoProgressbar == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_second_image_view;
      ImageView wayinfoSecondImageView = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoSecondImageView == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_second_value;
      TextView wayinfoSecondValue = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoSecondValue == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_second_value_layout;
      RelativeLayout wayinfoSecondValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoSecondValueLayout == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_second_value_unit;
      TextView wayinfoSecondValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoSecondValueUnit == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_value_layout;
      ConstraintLayout wayinfoValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoValueLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their view. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new PageViewWayinfoContentBinding((LinearLayout) rootView, wayinfoCenterImageView,
          wayinfoFirstImageView, wayinfoFirstValue, wayinfoFirstValueLayout, wayinfoFirstValueUnit,
          wayinfoProgressbar, wayinfoSecondImageView, wayinfoSecondValue, wayinfoSecondValueLayout,
          wayinfoSecondValueUnit, wayinfoValueLayout);
    }
    // Resolves the numeric id to its package:type/entry resource name, so the message tells which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
