/*
 * Gives typed access to a dialog layout whose ScrollView root holds two TextViews, one under the
 * link id and one under the reason id. inflate inflates without attaching, adds the root to the
 * parent only when asked, and calls bind. bind looks up the link view first and then the reason
 * view. At the first missing one it throws NullPointerException naming that id, and it casts the
 * root to ScrollView only once both are found.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class DialogContestInvalidWayBinding implements ViewBinding {
  /**
   * Only the view is held; no text or click handling is set here.
   */
  @NonNull
  public final TextView dialogContestInvalidWayLink;

  @NonNull
  public final TextView dialogContestInvalidWayReason;

  @NonNull
  private final ScrollView rootView;

  private DialogContestInvalidWayBinding(@NonNull ScrollView rootView,
      @NonNull TextView dialogContestInvalidWayLink,
      @NonNull TextView dialogContestInvalidWayReason) {
    this.rootView = rootView;
    this.dialogContestInvalidWayLink = dialogContestInvalidWayLink;
    this.dialogContestInvalidWayReason = dialogContestInvalidWayReason;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContestInvalidWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContestInvalidWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, addView below needs a
    // non-null parent.
    View root = inflater.inflate(ViewResourceIds.dialog_contest_invalid_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContestInvalidWayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump straight to the shared throw, with id still
    // naming the view that was missing.
    missingId: {
      id = ResourceIdsMany.dialog_contest_invalid_way_link;
      TextView dialogContestInvalidWayLink = ViewBindings.findChildViewById(rootView, id);
      if (dialogContestInvalidWayLink == null) {
        break missingId;
      }

      // Example: if the link view is found but the reason view is not, id now holds
      // dialog_contest_invalid_way_reason, and the message names that resource.
      id = ResourceIdsMany.dialog_contest_invalid_way_reason;
      TextView dialogContestInvalidWayReason = ViewBindings.findChildViewById(rootView, id);
      if (dialogContestInvalidWayReason == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after both lookups have
      // passed.
      return new DialogContestInvalidWayBinding((ScrollView) rootView, dialogContestInvalidWayLink,
          dialogContestInvalidWayReason);
    }
    // If id has no resource entry, getResourceName throws Resources.NotFoundException before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
