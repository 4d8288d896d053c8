/*
 * Holds typed references to the nine child views of layout activity_purchase_details under a
 * LinearLayout root, including an included toolbar wrapped in a ToolbarBinding. inflate inflates
 * without attaching, adds the root to the parent when asked, and hands the root to bind. bind
 * looks up every required child by ID in a fixed order. It builds the binding only when all of
 * them are found, and otherwise it throws a NullPointerException that names the first one missing.
 * The constructor is private, so bind is the only way to get a fully populated instance.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.R;

public final class ActivityPurchaseDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button purchaseDetailsBuyButton;

  @NonNull
  public final ImageView purchaseDetailsImageView;

  @NonNull
  public final LinearLayout purchaseDetailsInfoAfterPurchase;

  @NonNull
  public final TextView purchaseDetailsInfoAfterPurchaseText;

  @NonNull
  public final TextView purchaseDetailsInfoTextView;

  /**
   * Typed as ImageView: the lookup in bind assigns the found view to an ImageView variable, so a
   * view of another class with this ID fails with ClassCastException.
   */
  @NonNull
  public final ImageView purchaseDetailsIsPurchasedLayout;

  @NonNull
  public final TextView purchaseDetailsPriceTextView;

  @NonNull
  public final TextView purchaseDetailsTitleTextView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Called only from bind after every lookup has succeeded, so none of these references is null.
   */
  private ActivityPurchaseDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button purchaseDetailsBuyButton, @NonNull ImageView purchaseDetailsImageView,
      @NonNull LinearLayout purchaseDetailsInfoAfterPurchase,
      @NonNull TextView purchaseDetailsInfoAfterPurchaseText,
      @NonNull TextView purchaseDetailsInfoTextView,
      @NonNull ImageView purchaseDetailsIsPurchasedLayout,
      @NonNull TextView purchaseDetailsPriceTextView,
      @NonNull TextView purchaseDetailsTitleTextView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.purchaseDetailsBuyButton = purchaseDetailsBuyButton;
    this.purchaseDetailsImageView = purchaseDetailsImageView;
    this.purchaseDetailsInfoAfterPurchase = purchaseDetailsInfoAfterPurchase;
    this.purchaseDetailsInfoAfterPurchaseText = purchaseDetailsInfoAfterPurchaseText;
    this.purchaseDetailsInfoTextView = purchaseDetailsInfoTextView;
    this.purchaseDetailsIsPurchasedLayout = purchaseDetailsIsPurchasedLayout;
    this.purchaseDetailsPriceTextView = purchaseDetailsPriceTextView;
    this.purchaseDetailsTitleTextView = purchaseDetailsTitleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps the root as the bound view;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written, and id is updated before each one. If several views
    // are missing, only the first in this order is reported; for example, with the image view and
    // the price text both absent, the message names purchase_details_image_view.
    missingId: {
      id = R.id.purchase_details_buy_button;
      Button purchaseDetailsBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetailsBuyButton == null) {
        break missingId;
      }

      id = R.id.purchase_details_image_view;
      ImageView purchaseDetailsImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetailsImageView == null) {
        break missingId;
      }

      id = R.id.purchase_details_info_after_purchase;
      // The generic lookup infers the target type from the variable, so this ID has to name a
      // LinearLayout.
      LinearLayout purchaseDetailsInfoAfterPurchase = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetailsInfoAfterPurchase == null) {
        break missingId;
      }

      id = R.id.purchase_details_info_after_purchase_text;
      TextView purchaseDetailsInfoAfterPurchaseText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetailsInfoAfterPurchaseText == null) {
        break missingId;
      }

      id = R.id.purchase_details_info_text_view;
      TextView purchaseDetailsInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetailsInfoTextView == null) {
        break missingId;
      }

      id = R.id.purchase_details_is_purchased_layout;
      // The same pattern applies to each remaining view: look it up, and leave through the
      // labelled block if it is missing.
      ImageView purchaseDetailsIsPurchasedLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetailsIsPurchasedLayout == null) {
        break missingId;
      }

      id = R.id.purchase_details_price_text_view;
      TextView purchaseDetailsPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetailsPriceTextView == null) {
        break missingId;
      }

      id = R.id.purchase_details_title_text_view;
      TextView purchaseDetailsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetailsTitleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is checked last; it is found as a plain View and wrapped afterwards.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind does its own lookups inside the toolbar, and any failure there comes
      // from that call, not from the missing-ID path here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root cast to LinearLayout throws ClassCastException if the layout's root is a
      // different class.
      return new ActivityPurchaseDetailsBinding((LinearLayout) rootView, purchaseDetailsBuyButton,
          purchaseDetailsImageView, purchaseDetailsInfoAfterPurchase,
          purchaseDetailsInfoAfterPurchaseText, purchaseDetailsInfoTextView,
          purchaseDetailsIsPurchasedLayout, purchaseDetailsPriceTextView,
          purchaseDetailsTitleTextView, binding_toolbar);
    }
    // Reached only through a break, when id is the first missing view; getResourceName makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
