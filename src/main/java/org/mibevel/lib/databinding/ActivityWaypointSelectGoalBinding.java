/*
 * Holds the views of the waypoint goal selection layout, a ComposeView and an included toolbar
 * binding, and provides static factories that either inflate that layout or bind an already
 * inflated view. The overloads without a component pass DataBindingUtil's default component, while
 * those taking a component are deprecated. No variables are declared, so there are no model
 * setters or getters.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityWaypointSelectGoalBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Subclasses pass in the located views; the local field count goes straight to ViewDataBinding.
   */
  protected ActivityWaypointSelectGoalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView composeView, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityWaypointSelectGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWaypointSelectGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout's resource into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityWaypointSelectGoalBinding>inflateInternal(inflater, ViewResourceIds.activityWaypointSelectGoal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWaypointSelectGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWaypointSelectGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated root is not attached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ActivityWaypointSelectGoalBinding>inflateInternal(inflater, ViewResourceIds.activityWaypointSelectGoal, null, false, component);
  }

  @NonNull
  public static ActivityWaypointSelectGoalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWaypointSelectGoalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ActivityWaypointSelectGoalBinding)bind(component, view, ViewResourceIds.activityWaypointSelectGoal);
  }
}
