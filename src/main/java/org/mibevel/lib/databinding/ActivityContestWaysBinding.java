/*
 * Abstract data-binding base for a layout with a ComposeView list, a LinearLayout root exposed as
 * parentLayout, and an included toolbar wrapped as a ToolbarBinding. The public inflate and bind
 * overloads default the component to DataBindingUtil.getDefaultComponent(). They forward to
 * deprecated overloads, which inflate or bind layout ViewResourceIds.resourceIdl through
 * ViewDataBinding. The library returns the concrete Impl subclass, whose constructor fills these
 * fields.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityContestWaysBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView listComposeView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The Impl passes the root view as parentLayout, so it and getRoot refer to the same
   * LinearLayout.
   */
  protected ActivityContestWaysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView listComposeView, LinearLayout parentLayout, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listComposeView = listComposeView;
    this.parentLayout = parentLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityContestWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContestWaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContestWaysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContestWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; with a null root, nothing is
    // attached.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.resourceIdl, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityContestWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.resourceIdl, null, false, component);
  }

  @Deprecated
  public static ActivityContestWaysBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because ViewDataBinding.bind returns the general binding type.
    return (ActivityContestWaysBinding)bind(component, view, ViewResourceIds.resourceIdl);
  }
}
