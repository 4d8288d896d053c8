/*
 * Gives list_item_divider a binding type with no view fields. Its only view is the root, reached
 * through getRoot. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * The deprecated ones call inflateInternal or ViewDataBinding.bind with R.layout.list_item_divider
 * and cast the result.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;

/**
 * Binding for list_item_divider, a layout of a single divider view.
 */
public abstract class ListItemDividerBinding extends ViewDataBinding {
  /**
   * Takes no views, only the root and the observed-field count, which it passes straight up.
   */
  protected ListItemDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListItemDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the divider.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_item_divider and returns its binding, cast to this type.
    return ViewDataBinding.<ListItemDividerBinding>inflateInternal(inflater, R.layout.list_item_divider, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent, so the divider comes back detached for the caller to add.
    return ViewDataBinding.<ListItemDividerBinding>inflateInternal(inflater, R.layout.list_item_divider, null, false, component);
  }

  public static ListItemDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDividerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from list_item_divider.
    return (ListItemDividerBinding)bind(component, view, R.layout.list_item_divider);
  }
}
