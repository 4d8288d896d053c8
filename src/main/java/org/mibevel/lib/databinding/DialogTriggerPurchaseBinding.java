/*
 * Binds layout ViewResourceIds.resourceIdc0, a FrameLayout whose single required child is a
 * CheckBox. inflate builds the tree, optionally adds it to parent, and then calls bind, which
 * throws if the CheckBox cannot be found.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class DialogTriggerPurchaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox dialogTriggerPurchaseCheckbox;

  private DialogTriggerPurchaseBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox dialogTriggerPurchaseCheckbox) {
    this.rootView = rootView;
    this.dialogTriggerPurchaseCheckbox = dialogTriggerPurchaseCheckbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTriggerPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTriggerPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the addView call below is the only attach; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(ViewResourceIds.resourceIdc0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTriggerPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean that ResourceIdsMany.resE0 was not found, and
    // that id is the one reported.
    missingId: {
      id = ResourceIdsMany.resE0;
      CheckBox dialogTriggerPurchaseCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dialogTriggerPurchaseCheckbox == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new DialogTriggerPurchaseBinding((FrameLayout) rootView,
          dialogTriggerPurchaseCheckbox);
    }
    // The resource name comes from rootView's own Resources, so the id must exist in that package
    // or getResourceName throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
