/*
 * Holds direct references to the views of the groupCouponCode layout: four EditTexts, a submit
 * Button and the root LinearLayout. inflate builds the tree and passes it to bind. bind finds each
 * child by ID and throws with the missing view's resource name when one is absent.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class GroupCouponCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText groupCouponCode1;

  @NonNull
  public final EditText groupCouponCode2;

  @NonNull
  public final EditText groupCouponCode3;

  @NonNull
  public final EditText groupCouponCode4;

  /**
   * Refers to the same view as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout groupCouponCodeLayout;

  @NonNull
  public final Button groupCouponSubmitButton;

  private GroupCouponCodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText groupCouponCode1, @NonNull EditText groupCouponCode2,
      @NonNull EditText groupCouponCode3, @NonNull EditText groupCouponCode4,
      @NonNull LinearLayout groupCouponCodeLayout, @NonNull Button groupCouponSubmitButton) {
    this.rootView = rootView;
    this.groupCouponCode1 = groupCouponCode1;
    this.groupCouponCode2 = groupCouponCode2;
    this.groupCouponCode3 = groupCouponCode3;
    this.groupCouponCode4 = groupCouponCode4;
    this.groupCouponCodeLayout = groupCouponCodeLayout;
    this.groupCouponSubmitButton = groupCouponSubmitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCouponCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupCouponCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and addView below does that instead; with attachToParent true
    // the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(ViewResourceIds.groupCouponCode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCouponCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets every failed lookup share the one throw after it, while success
    // returns from inside the block.
    missingId: {
      id = ResourceIdsMany.groupCouponCode1;
      EditText groupCouponCode1 = ViewBindings.findChildViewById(rootView, id);
      if (groupCouponCode1 == null) {
        break missingId;
      }

      id = ResourceIdsMany.groupCouponCode2;
      EditText groupCouponCode2 = ViewBindings.findChildViewById(rootView, id);
      if (groupCouponCode2 == null) {
        break missingId;
      }

      id = ResourceIdsMany.groupCouponCode3;
      EditText groupCouponCode3 = ViewBindings.findChildViewById(rootView, id);
      if (groupCouponCode3 == null) {
        break missingId;
      }

      id = ResourceIdsMany.groupCouponCode4;
      EditText groupCouponCode4 = ViewBindings.findChildViewById(rootView, id);
      if (groupCouponCode4 == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the previous child's ID, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout groupCouponCodeLayout = (LinearLayout) rootView;

      id = ResourceIdsMany.groupCouponSubmitButton;
      Button groupCouponSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (groupCouponSubmitButton == null) {
        break missingId;
      }

      return new GroupCouponCodeBinding((LinearLayout) rootView, groupCouponCode1, groupCouponCode2,
          groupCouponCode3, groupCouponCode4, groupCouponCodeLayout, groupCouponSubmitButton);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
