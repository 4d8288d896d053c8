/*
 * Views for page_view_pelbetor. bind looks up the indicator, progress bar and view pager under a
 * LinearLayout root and wraps them, and inflate creates the layout before calling bind. The holder
 * is built once and never rebinds.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.view.MibevelIndicatorView;
import org.mibevel.lib.view.MibevelViewPager;

/**
 * View binding for page_view_pelbetor. The indicator, progress bar and view pager are all
 * required.
 */
public final class PageViewPelbetorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MibevelIndicatorView pelbetorCirclePageIndicator;

  @NonNull
  public final ProgressBar pelbetorProgressbar;

  @NonNull
  public final MibevelViewPager pelbetorViewPager;

  private PageViewPelbetorBinding(@NonNull LinearLayout rootView,
      @NonNull MibevelIndicatorView pelbetorCirclePageIndicator,
      @NonNull ProgressBar pelbetorProgressbar, @NonNull MibevelViewPager pelbetorViewPager) {
    this.rootView = rootView;
    this.pelbetorCirclePageIndicator = pelbetorCirclePageIndicator;
    this.pelbetorProgressbar = pelbetorProgressbar;
    this.pelbetorViewPager = pelbetorViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PageViewPelbetorBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it identifies the view that was absent.
    int id;
    // A break from this block skips the constructor and goes to the exception. Reaching the return
    // means all three lookups found a view.
    missingId: {
      id = ResourceIdsMany.pelbetor_circle_page_indicator;
      // findChildViewById returns null when the id is absent, which is the only condition the
      // checks below test.
      MibevelIndicatorView pelbetorCirclePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pelbetorCirclePageIndicator == null) {
        break missingId;
      }

      id = ResourceIdsMany.pelbetor_progressbar;
      ProgressBar pelbetorProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pelbetorProgressbar == null) {
        break missingId;
      }

      id = ResourceIdsMany.pelbetor_view_pager;
      MibevelViewPager pelbetorViewPager = ViewBindings.findChildViewById(rootView, id);
      if (pelbetorViewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException is thrown.
      return new PageViewPelbetorBinding((LinearLayout) rootView, pelbetorCirclePageIndicator,
          pelbetorProgressbar, pelbetorViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only the view pager lookup fails, the message ends with the full resource
    // name of pelbetor_view_pager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PageViewPelbetorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageViewPelbetorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the root itself is returned. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(org.mibevel.lib.ViewResourceIds.page_view_pelbetor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
