/*
 * Declares the binding type for the activity_map_settings layout: a ComposeView and an optional
 * included toolbar binding, both fixed at construction. Static inflate overloads build the layout
 * via ViewDataBinding.inflateInternal, and bind overloads wrap an existing view. Each overload
 * lacking a component passes DataBindingUtil.getDefaultComponent() on to the one that takes it.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityMapSettingsBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final androidx.compose.ui.platform.ComposeView mapSettingsComposeView;

  /**
   * May be null when the included toolbar is not found in the inflated view.
   */
  @androidx.annotation.Nullable
  public final org.mibevel.lib.databinding.ToolbarBinding toolbar;

  protected ActivityMapSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.compose.ui.platform.ComposeView mapSettingsComposeView,
      org.mibevel.lib.databinding.ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapSettingsComposeView = mapSettingsComposeView;
    this.toolbar = toolbar;
  }

  /**
   * attachToRoot has an effect only with a non-null root; with root null, the call behaves like
   * the parentless overload.
   */
  @androidx.annotation.NonNull
  public static ActivityMapSettingsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityMapSettingsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityMapSettingsBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_map_settings, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ActivityMapSettingsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null for the parent and false for attachment, so the returned root view is not yet in
   * any hierarchy.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityMapSettingsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityMapSettingsBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_map_settings, null, false, component);
  }

  @androidx.annotation.NonNull
  public static ActivityMapSettingsBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from activity_map_settings, since that layout id drives what the mapper
   * creates and the result is cast to this type.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityMapSettingsBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ActivityMapSettingsBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.activity_map_settings);
  }
}
