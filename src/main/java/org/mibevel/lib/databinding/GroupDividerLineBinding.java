/*
 * Wraps the single root View of the groupDividerLine layout. inflate builds it and bind stores it
 * as a plain View with no cast.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ViewResourceIds;

public final class GroupDividerLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GroupDividerLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDividerLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDividerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(ViewResourceIds.groupDividerLine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDividerLineBinding bind(@NonNull View rootView) {
    // A null root fails here by name; any View type is accepted, since no cast follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GroupDividerLineBinding(rootView);
  }
}
