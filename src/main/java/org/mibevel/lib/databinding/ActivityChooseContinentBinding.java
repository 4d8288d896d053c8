/*
 * Abstract binding for the continent chooser layout. It exposes a ComposeView that hosts Compose
 * content and the nested toolbar binding, and it declares no variables. The static inflate and
 * bind factories route to ViewDataBinding with ViewResourceIds.activityChooseContinent, using
 * DataBindingUtil's default component when none is given.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityChooseContinentBinding extends ViewDataBinding {
  /**
   * Android view that hosts the chooser's Compose UI; its content is set outside this binding.
   */
  public final ComposeView chooseContinentComposeView;

  /**
   * Null when the concrete constructor finds no toolbar view in its slot.
   */
  public final ToolbarBinding toolbar;

  protected ActivityChooseContinentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView chooseContinentComposeView, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseContinentComposeView = chooseContinentComposeView;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  public static ActivityChooseContinentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseContinentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityChooseContinentBinding>inflateInternal(inflater, ViewResourceIds.activityChooseContinent, root, attachToRoot, component);
  }

  public static ActivityChooseContinentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseContinentBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityChooseContinentBinding>inflateInternal(inflater, ViewResourceIds.activityChooseContinent, null, false, component);
  }

  /**
   * Wraps an already inflated view tree of this layout instead of inflating one.
   */
  public static ActivityChooseContinentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseContinentBinding bind(View view, Object component) {
    return (ActivityChooseContinentBinding)bind(component, view, ViewResourceIds.activityChooseContinent);
  }
}
