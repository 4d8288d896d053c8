/*
 * Gives typed access to the web login layout, whose LinearLayout root holds two progress views, an
 * included toolbar and a WebView. The inflate methods inflate without attaching, add the root to
 * the parent only when asked, and finish in bind. bind looks up four ids in a fixed order, wraps
 * the toolbar in its own binding, and throws NullPointerException naming the first id it cannot
 * find. The root is cast to LinearLayout only after all lookups succeed.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class ActivityWebLoginBinding implements ViewBinding {
  /**
   * Despite its name this field is a RelativeLayout, distinct from the ProgressBar held in
   * progressBar1.
   */
  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only the view reference is held; no settings or URL are applied here.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  private final LinearLayout rootView;

  private ActivityWebLoginBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout progressBar, @NonNull ProgressBar progressBar1,
      @NonNull ToolbarBinding toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only provides layout params; addView below requires it to be
    // non-null.
    View root = inflater.inflate(ViewResourceIds.activity_web_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each missing lookup leaves id set to the id just tried and breaks to the throw at the end.
    missingId: {
      id = ResourceIdsMany.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Example: when progress_bar is found but progress_bar1 is not, id now holds progress_bar1,
      // and the thrown message names that resource.
      id = ResourceIdsMany.progress_bar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = ResourceIdsMany.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Failures inside the toolbar come from ToolbarBinding.bind, before the webview lookup runs.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      id = ResourceIdsMany.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a LinearLayout.
      return new ActivityWebLoginBinding((LinearLayout) rootView, progressBar, progressBar1,
          toolbarBinding, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
