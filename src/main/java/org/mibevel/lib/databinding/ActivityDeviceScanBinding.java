/*
 * Abstract data-binding base for a layout with a RelativeLayout root, two ComposeViews, a
 * TextView, a Button, an included toolbar and an optional included advertising layout. The public
 * inflate and bind overloads fill in DataBindingUtil.getDefaultComponent(). They forward to
 * deprecated overloads, which inflate or bind layout ViewResourceIds.resourceIdm through
 * ViewDataBinding and return the concrete Impl subclass. That subclass maps the views and passes
 * them to the constructor here, which only stores them.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityDeviceScanBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityDeviceScanLayout;

  @Nullable
  public final AdvertisingLayoutBinding adLayout;

  @NonNull
  public final ComposeView deviceScanComposeView;

  @NonNull
  public final TextView deviceScanTextState;

  @NonNull
  public final ComposeView settingsComposeView;

  /**
   * Wrapped in its own ToolbarBinding, so the toolbar's views are reached through that object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final Button unregisterDeviceButton;

  protected ActivityDeviceScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityDeviceScanLayout, AdvertisingLayoutBinding adLayout,
      ComposeView deviceScanComposeView, TextView deviceScanTextState,
      ComposeView settingsComposeView, ToolbarBinding toolbar, Button unregisterDeviceButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityDeviceScanLayout = activityDeviceScanLayout;
    this.adLayout = adLayout;
    this.deviceScanComposeView = deviceScanComposeView;
    this.deviceScanTextState = deviceScanTextState;
    this.settingsComposeView = settingsComposeView;
    this.toolbar = toolbar;
    this.unregisterDeviceButton = unregisterDeviceButton;
  }

  @NonNull
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout id resourceIdm ties every overload to the one layout; bind below uses the same id.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.resourceIdm, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.resourceIdm, null, false, component);
  }

  @Deprecated
  public static ActivityDeviceScanBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because ViewDataBinding.bind returns the general binding type.
    return (ActivityDeviceScanBinding)bind(component, view, ViewResourceIds.resourceIdm);
  }
}
