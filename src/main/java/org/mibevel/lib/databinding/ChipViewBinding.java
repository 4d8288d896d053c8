/*
 * Wraps a layout whose root is a single material Chip. inflate inflates without attaching and adds
 * the root to the parent only when asked. bind then checks for null and casts the view, with no
 * child lookups.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;

import org.mibevel.lib.ViewResourceIds;

public final class ChipViewBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ChipViewBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so addView does the attaching; a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(ViewResourceIds.chip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipViewBinding bind(@NonNull View rootView) {
    // A null view is rejected with the message "rootView", even though the parameter is annotated
    // @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip throws ClassCastException.
    return new ChipViewBinding((Chip) rootView);
  }
}
