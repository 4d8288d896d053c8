/*
 * Wraps the groupLoaderListitem layout, whose only referenced view is its root LinearLayout. That
 * root is exposed both through getRoot and through the groupLoaderListitem field.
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

public final class GroupLoaderListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout groupLoaderListitem;

  private GroupLoaderListitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupLoaderListitem) {
    this.rootView = rootView;
    this.groupLoaderListitem = groupLoaderListitem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupLoaderListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupLoaderListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true; parent
    // must then be non-null.
    View root = inflater.inflate(ViewResourceIds.groupLoaderListitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupLoaderListitemBinding bind(@NonNull View rootView) {
    // A null root fails here by name before the cast; a root that is not a LinearLayout throws
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout groupLoaderListitem = (LinearLayout) rootView;

    return new GroupLoaderListitemBinding((LinearLayout) rootView, groupLoaderListitem);
  }
}
