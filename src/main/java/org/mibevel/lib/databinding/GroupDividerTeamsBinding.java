/*
 * Wraps the root LinearLayout of the groupDividerTeams layout, which exposes no child views.
 * inflate builds the tree and bind casts the root and wraps it.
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

public final class GroupDividerTeamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GroupDividerTeamsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDividerTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDividerTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(ViewResourceIds.groupDividerTeams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDividerTeamsBinding bind(@NonNull View rootView) {
    // A null root fails here with its parameter name; a root of another type fails at the
    // LinearLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GroupDividerTeamsBinding((LinearLayout) rootView);
  }
}
