/*
 * Abstract data-binding class for the activityOfflinemaps layout. It gives typed access to the
 * root RelativeLayout, a FreeDiscSpaceLayout, a ComposeView for menu items, an animated
 * LinearLayout and a nested toolbar binding that may be null. The component-free inflate and bind
 * methods supply DataBindingUtil.getDefaultComponent(). The deprecated overloads forward
 * ViewResourceIds.activityOfflinemaps to the ViewDataBinding helpers. A generated subclass
 * collects the views and passes them to the protected constructor in the order its parameters list
 * them.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.FreeDiscSpaceLayout;

public abstract class ActivityOfflinemapsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityOfflinemapsParentRelativeLayout;

  @NonNull
  public final FreeDiscSpaceLayout freeDiskSpaceLayout;

  @NonNull
  public final ComposeView menuItemsComposeView;

  @NonNull
  public final LinearLayout offlinemapsAnimatedLayout;

  /**
   * The only field that may be null. It stays null when the layout has no view under the toolbar
   * id.
   */
  @Nullable
  public final ToolbarBinding toolbar;

  protected ActivityOfflinemapsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityOfflinemapsParentRelativeLayout,
      FreeDiscSpaceLayout freeDiskSpaceLayout, ComposeView menuItemsComposeView,
      LinearLayout offlinemapsAnimatedLayout, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOfflinemapsParentRelativeLayout = activityOfflinemapsParentRelativeLayout;
    this.freeDiskSpaceLayout = freeDiskSpaceLayout;
    this.menuItemsComposeView = menuItemsComposeView;
    this.offlinemapsAnimatedLayout = offlinemapsAnimatedLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityOfflinemapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOfflinemapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOfflinemapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOfflinemapsBinding>inflateInternal(inflater, ViewResourceIds.activityOfflinemaps, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityOfflinemapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated layout is returned without a parent.
    return ViewDataBinding.<ActivityOfflinemapsBinding>inflateInternal(inflater, ViewResourceIds.activityOfflinemaps, null, false, component);
  }

  @NonNull
  public static ActivityOfflinemapsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOfflinemapsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the base bind returns for the activityOfflinemaps
    // layout id.
    return (ActivityOfflinemapsBinding)bind(component, view, ViewResourceIds.activityOfflinemaps);
  }
}
