/*
 * Gives typed access to the ways screen layout, whose RelativeLayout root holds these children.
 * They are a MibevelTabLayout, a ViewPager, a FrameLayout, an included toolbar and an included
 * advertising layout. inflate inflates without attaching, optionally adds the root to the parent,
 * and delegates to bind. bind looks up the five ids in a fixed order and wraps the two included
 * views in their own binding classes. The first missing id ends the lookup with a
 * NullPointerException naming it.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.tabs.MibevelTabLayout;

public final class ActivityWaysBinding implements ViewBinding {
  @NonNull
  public final MibevelTabLayout activityWaysSlidingTabs;

  /**
   * Stored as looked up; no adapter or tab wiring is done by this class.
   */
  @NonNull
  public final ViewPager activityWaysViewpager;

  /**
   * Only the container view is held here; nothing in this class puts content into it.
   */
  @NonNull
  public final FrameLayout feedbackFragment;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Wraps the included view; its bind needs a LinearLayout root holding ad_view_container.
   */
  @NonNull
  public final AdvertisingLayoutBinding waysAd;

  @NonNull
  private final RelativeLayout rootView;

  private ActivityWaysBinding(@NonNull RelativeLayout rootView,
      @NonNull MibevelTabLayout activityWaysSlidingTabs, @NonNull ViewPager activityWaysViewpager,
      @NonNull FrameLayout feedbackFragment, @NonNull ToolbarBinding toolbar,
      @NonNull AdvertisingLayoutBinding waysAd) {
    this.rootView = rootView;
    this.activityWaysSlidingTabs = activityWaysSlidingTabs;
    this.activityWaysViewpager = activityWaysViewpager;
    this.feedbackFragment = feedbackFragment;
    this.toolbar = toolbar;
    this.waysAd = waysAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout params. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(ViewResourceIds.activity_ways, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaysBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being checked, so a break leaves the failing one behind for the
    // message.
    missingId: {
      id = ResourceIdsMany.activity_ways_sliding_tabs;
      MibevelTabLayout activityWaysSlidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (activityWaysSlidingTabs == null) {
        break missingId;
      }

      id = ResourceIdsMany.activity_ways_viewpager;
      ViewPager activityWaysViewpager = ViewBindings.findChildViewById(rootView, id);
      if (activityWaysViewpager == null) {
        break missingId;
      }

      id = ResourceIdsMany.feedback_fragment;
      FrameLayout feedbackFragment = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFragment == null) {
        break missingId;
      }

      id = ResourceIdsMany.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before ways_ad is looked up. If the toolbar's own views are missing,
      // that exception surfaces first, even when ways_ad is also absent.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      id = ResourceIdsMany.ways_ad;
      View waysAd = ViewBindings.findChildViewById(rootView, id);
      if (waysAd == null) {
        break missingId;
      }
      // AdvertisingLayoutBinding.bind casts the included view to LinearLayout and throws if its
      // ad_view_container child is missing.
      AdvertisingLayoutBinding waysAd1 = AdvertisingLayoutBinding.bind(waysAd);

      // The root cast happens only after every lookup succeeds, so a wrong root type surfaces as
      // ClassCastException and not as a missing-id error.
      return new ActivityWaysBinding((RelativeLayout) rootView, activityWaysSlidingTabs,
          activityWaysViewpager, feedbackFragment, toolbarBinding, waysAd1);
    }
    // Example: if all ids resolve except feedback_fragment, id still holds that id, and the
    // exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
