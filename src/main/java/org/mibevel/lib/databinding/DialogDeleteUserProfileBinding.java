/*
 * Binds the delete-profile dialog layout ViewResourceIds.resourceIda0 through view binding.
 * inflate builds the hierarchy, and bind finds a cancel button, a submit button and a ComposeView
 * under a LinearLayout root, throwing if any of them is absent. The returned object only holds
 * these references; it attaches no listeners and keeps no other state.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.ui.platform.ComposeView;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class DialogDeleteUserProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton dialogDeleteUserProfileCancel;

  @NonNull
  public final AppCompatButton dialogDeleteUserProfileSubmit;

  @NonNull
  public final ComposeView switchConfirm;

  private DialogDeleteUserProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton dialogDeleteUserProfileCancel,
      @NonNull AppCompatButton dialogDeleteUserProfileSubmit, @NonNull ComposeView switchConfirm) {
    this.rootView = rootView;
    this.dialogDeleteUserProfileCancel = dialogDeleteUserProfileCancel;
    this.dialogDeleteUserProfileSubmit = dialogDeleteUserProfileSubmit;
    this.switchConfirm = switchConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that parent only supplies layout params, and attaching is
    // done by hand below. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(ViewResourceIds.resourceIda0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteUserProfileBinding bind(@NonNull View rootView) {
    // id always holds the id most recently looked up, so after a break it names the view that was
    // not found.
    int id;
    // Each lookup breaks out of this labeled block on null; the method returns normally only if
    // all three views are found, in the order cancel, submit, switch.
    missingId: {
      id = ResourceIdsMany.resLowerY0;
      AppCompatButton dialogDeleteUserProfileCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteUserProfileCancel == null) {
        break missingId;
      }

      id = ResourceIdsMany.resLowerZ0;
      AppCompatButton dialogDeleteUserProfileSubmit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteUserProfileSubmit == null) {
        break missingId;
      }

      id = ResourceIdsMany.resE5;
      ComposeView switchConfirm = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (switchConfirm == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails here with a ClassCastException.
      return new DialogDeleteUserProfileBinding((LinearLayout) rootView,
          dialogDeleteUserProfileCancel, dialogDeleteUserProfileSubmit, switchConfirm);
    }
    // getResourceName turns the id into its package:type/entry name, and that name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
