/*
 * Binds the page_view_wayinfo layout. inflate loads the layout without attaching it, adds it to
 * the parent only on request, and always hands the root to bind. bind looks up the indicator view
 * and then the pager by id. If either is not found, it throws a NullPointerException naming the
 * first missing id, so a returned binding always holds both views.
 */
package org.mibevel.lib.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.MibevelIndicatorView;

/**
 * A view binding for the page_view_wayinfo layout.
 */
public final class PageViewWayinfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so any other root type
   * fails with a ClassCastException before a binding exists.
   */
  @NonNull private final ConstraintLayout rootView;

  /** The page indicator of the wayinfo pager. */
  @NonNull public final MibevelIndicatorView wayinfoCirclePageIndicator;

  /** The pager for the wayinfo pages. */
  @NonNull public final ViewPager wayinfoViewPager;

  /**
   * Private, so instances come only from bind, after both lookups have succeeded.
   */
  private PageViewWayinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MibevelIndicatorView wayinfoCirclePageIndicator, @NonNull ViewPager wayinfoViewPager) {
    this.rootView = rootView;
    this.wayinfoCirclePageIndicator = wayinfoCirclePageIndicator;
    this.wayinfoViewPager = wayinfoViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageViewWayinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageViewWayinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root and not the parent. The
    // parent is still passed so the root gets layout params from it.
    View root = inflater.inflate(ViewResourceIds.page_view_wayinfo, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageViewWayinfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the missing view. For example,
    // if only the pager is absent, id ends as wayinfo_view_pager.
    missingId: {
      id = ResourceIdsMany.wayinfo_circle_page_indicator;
      MibevelIndicatorView wayinfoCirclePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoCirclePageIndicator == null) {
        break missingId;
      }

      id = ResourceIdsMany.wayinfo_view_pager;
      ViewPager wayinfoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (wayinfoViewPager == null) {
        break missingId;
      }

      return new PageViewWayinfoBinding((ConstraintLayout) rootView, wayinfoCirclePageIndicator,
          wayinfoViewPager);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
