/*
 * Wraps the root LinearLayout of the groupDivider layout, which exposes no child views. inflate
 * builds the view and bind casts it and wraps it.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ViewResourceIds;

public final class GroupDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GroupDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by addView only when attachToParent is
    // true; a null parent in that case makes addView throw.
    View root = inflater.inflate(ViewResourceIds.groupDivider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDividerBinding bind(@NonNull View rootView) {
    // A null root is rejected by name before the cast; a root that is not a LinearLayout throws
    // ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GroupDividerBinding((LinearLayout) rootView);
  }
}
