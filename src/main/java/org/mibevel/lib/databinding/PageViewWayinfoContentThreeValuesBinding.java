/*
 * Binds the page_view_wayinfo_content_three_values layout, whose root must be a LinearLayout.
 * inflate loads the layout resource detached, adds it to a parent only when asked, and always
 * passes the root to bind. bind resolves fourteen child views by id one after another, in the
 * alphabetical order of the fields. It throws a NullPointerException with the resource name of the
 * first id that is absent, so a returned binding has every field set. All fields are final and
 * assigned once in the private constructor.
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

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

/**
 * A view binding for the page_view_wayinfo_content_three_values layout.
 */
public final class PageViewWayinfoContentThreeValuesBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout. It is exposed only through getRoot.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Every public view field is found by ViewBindings.findChildViewById. That searches the root's
   * children and their descendants but not the root itself, so an id placed on the root would
   * count as missing.
   */
  @NonNull public final ImageView wayinfoThreeValuesFirstLogo;

  @NonNull public final TextView wayinfoThreeValuesFirstValue;

  /**
   * The layout containing the first value ({@link #wayinfoThreeValuesFirstValue}).
   */
  @NonNull public final RelativeLayout wayinfoThreeValuesFirstValueLayout;

  @NonNull public final TextView wayinfoThreeValuesFirstValueUnit;

  /**
   * The layout containing the image and text views.
   */
  @NonNull public final LinearLayout wayinfoThreeValuesLayout;

  /**
   * Looked up sixth, between the inner layout and the second logo, because the lookups run in the
   * fields' alphabetical order rather than the order of the views on screen.
   */
  @NonNull public final ProgressBar wayinfoThreeValuesProgressbar;

  @NonNull public final ImageView wayinfoThreeValuesSecondLogo;

  @NonNull public final TextView wayinfoThreeValuesSecondValue;

  /**
   * The layout containing the second value ({@link #wayinfoThreeValuesSecondValue}).
   */
  @NonNull public final RelativeLayout wayinfoThreeValuesSecondValueLayout;

  @NonNull public final TextView wayinfoThreeValuesSecondValueUnit;

  @NonNull public final ImageView wayinfoThreeValuesThirdLogo;

  @NonNull public final TextView wayinfoThreeValuesThirdValue;

  /**
   * The layout containing the third value ({@link #wayinfoThreeValuesThirdValue}).
   */
  @NonNull public final RelativeLayout wayinfoThreeValuesThirdValueLayout;

  /**
   * The last of the fourteen lookups. A missing unit view here is reported only after the other
   * thirteen were all found.
   */
  @NonNull public final TextView wayinfoThreeValuesThirdValueUnit;

  /**
   * Private, so callers cannot build a binding with null views; only bind calls it, after all
   * lookups pass.
   */
  private PageViewWayinfoContentThreeValuesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView wayinfoThreeValuesFirstLogo,
      @NonNull TextView wayinfoThreeValuesFirstValue,
      @NonNull RelativeLayout wayinfoThreeValuesFirstValueLayout,
      @NonNull TextView wayinfoThreeValuesFirstValueUnit,
      @NonNull LinearLayout wayinfoThreeValuesLayout,
      @NonNull ProgressBar wayinfoThreeValuesProgressbar,
      @NonNull ImageView wayinfoThreeValuesSecondLogo,
      @NonNull TextView wayinfoThreeValuesSecondValue,
      @NonNull RelativeLayout wayinfoThreeValuesSecondValueLayout,
      @NonNull TextView wayinfoThreeValuesSecondValueUnit,
      @NonNull ImageView wayinfoThreeValuesThirdLogo,
      @NonNull TextView wayinfoThreeValuesThirdValue,
      @NonNull RelativeLayout wayinfoThreeValuesThirdValueLayout,
      @NonNull TextView wayinfoThreeValuesThirdValueUnit) {
    this.rootView = rootView;
    this.wayinfoThreeValuesFirstLogo = wayinfoThreeValuesFirstLogo;
    this.wayinfoThreeValuesFirstValue = wayinfoThreeValuesFirstValue;
    this.wayinfoThreeValuesFirstValueLayout = wayinfoThreeValuesFirstValueLayout;
    this.wayinfoThreeValuesFirstValueUnit = wayinfoThreeValuesFirstValueUnit;
    this.wayinfoThreeValuesLayout = wayinfoThreeValuesLayout;
    this.wayinfoThreeValuesProgressbar = wayinfoThreeValuesProgressbar;
    this.wayinfoThreeValuesSecondLogo = wayinfoThreeValuesSecondLogo;
    this.wayinfoThreeValuesSecondValue = wayinfoThreeValuesSecondValue;
    this.wayinfoThreeValuesSecondValueLayout = wayinfoThreeValuesSecondValueLayout;
    this.wayinfoThreeValuesSecondValueUnit = wayinfoThreeValuesSecondValueUnit;
    this.wayinfoThreeValuesThirdLogo = wayinfoThreeValuesThirdLogo;
    this.wayinfoThreeValuesThirdValue = wayinfoThreeValuesThirdValue;
    this.wayinfoThreeValuesThirdValueLayout = wayinfoThreeValuesThirdValueLayout;
    this.wayinfoThreeValuesThirdValueUnit = wayinfoThreeValuesThirdValueUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns exactly the view passed to bind, narrowed to LinearLayout through a covariant
    // override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static PageViewWayinfoContentThreeValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no container-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageViewWayinfoContentThreeValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params while
    // still returning the root itself, which bind requires.
    View root = inflater.inflate(ViewResourceIds.page_view_wayinfo_content_three_values, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating. attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageViewWayinfoContentThreeValuesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup and breaks out of the block on null. For example, if
    // the second logo and the third value are both missing, lookups one to six pass and id ends as
    // wayinfo_three_values_second_logo, so only that one is reported.
    missingId: {
      id = ResourceIdsMany.wayinfo_three_values_first_logo;
      ImageView wayinfoThreeValuesFirstLogo = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesFirstLogo == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_first_value;
      TextView wayinfoThreeValuesFirstValue = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesFirstValue == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_first_value_layout;
      RelativeLayout wayinfoThreeValuesFirstValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesFirstValueLayout == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_first_value_unit;
      TextView wayinfoThreeValuesFirstValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesFirstValueUnit == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_layout;
      LinearLayout wayinfoThreeValuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesLayout == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_progressbar;
      ProgressBar wayinfoThreeValuesProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesProgressbar == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_second_logo;
      ImageView wayinfoThreeValuesSecondLogo = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesSecondLogo == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_second_value;
      TextView wayinfoThreeValuesSecondValue = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesSecondValue == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_second_value_layout;
      RelativeLayout wayinfoThreeValuesSecondValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesSecondValueLayout == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_second_value_unit;
      TextView wayinfoThreeValuesSecondValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesSecondValueUnit == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_third_logo;
      ImageView wayinfoThreeValuesThirdLogo = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesThirdLogo == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_third_value;
      TextView wayinfoThreeValuesThirdValue = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesThirdValue == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_third_value_layout;
      RelativeLayout wayinfoThreeValuesThirdValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesThirdValueLayout == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_three_values_third_value_unit;
      TextView wayinfoThreeValuesThirdValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoThreeValuesThirdValueUnit == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded. Casting the root throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new PageViewWayinfoContentThreeValuesBinding((LinearLayout) rootView,
          wayinfoThreeValuesFirstLogo, wayinfoThreeValuesFirstValue,
          wayinfoThreeValuesFirstValueLayout, wayinfoThreeValuesFirstValueUnit,
          wayinfoThreeValuesLayout, wayinfoThreeValuesProgressbar, wayinfoThreeValuesSecondLogo,
          wayinfoThreeValuesSecondValue, wayinfoThreeValuesSecondValueLayout,
          wayinfoThreeValuesSecondValueUnit, wayinfoThreeValuesThirdLogo,
          wayinfoThreeValuesThirdValue, wayinfoThreeValuesThirdValueLayout,
          wayinfoThreeValuesThirdValueUnit);
    }
    // Maps the numeric id back to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
