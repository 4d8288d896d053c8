/*
 * Holds typed references for layout activity_purchase: a LinearLayout root, a ListView and an
 * included toolbar wrapped in a ToolbarBinding. inflate inflates without attaching, adds the root
 * to the parent when asked, and then calls bind. bind looks up each child by ID in order and
 * throws a NullPointerException that names the first missing view.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView purchaseListView;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull ListView purchaseListView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.purchaseListView = purchaseListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // The list view is checked first and then the toolbar; id keeps the last ID tried, so after a
    // break it identifies the missing view.
    missingId: {
      id = R.id.purchase_list_view;
      ListView purchaseListView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and then wrapped, so any failure inside the toolbar's
      // own layout comes from ToolbarBinding.bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast to LinearLayout, and a different root class throws ClassCastException.
      return new ActivityPurchaseBinding((LinearLayout) rootView, purchaseListView,
          binding_toolbar);
    }
    // The message holds the resource name of the first missing ID, not the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
