/*
 * Declares the abstract data-binding base for the waypoint list screen, exposing an included
 * toolbar binding and a ComposeView to callers. All static factories pass the
 * activity_waypoint_select_list layout id into ViewDataBinding. The inflate overloads call
 * inflateInternal, and the bind overloads call the superclass bind. The overloads without a
 * component fill it in from DataBindingUtil.getDefaultComponent. The concrete subclass receives
 * the child views in its constructor, and these fields stay fixed from then on.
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

public abstract class ActivityWaypointSelectListBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ComposeView waypointListComposeView;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks;
   * ActivityWaypointSelectListBindingImpl passes 0. Both view arguments are stored as given, with
   * no null check.
   */
  protected ActivityWaypointSelectListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding toolbar, ComposeView waypointListComposeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.waypointListComposeView = waypointListComposeView;
  }

  @NonNull
  public static ActivityWaypointSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component passed on by this overload is the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWaypointSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the component overload on the lines below, which inflates with a null parent and
    // attachToRoot false. The caller must add the root to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWaypointSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added under root. With false, root only guides
    // layout params, as in LayoutInflater.
    return ViewDataBinding.<ActivityWaypointSelectListBinding>inflateInternal(inflater, ViewResourceIds.activity_waypoint_select_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWaypointSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWaypointSelectListBinding>inflateInternal(inflater, ViewResourceIds.activity_waypoint_select_list, null, false, component);
  }

  @NonNull
  public static ActivityWaypointSelectListBinding bind(@NonNull View view) {
    // Declared @NonNull although the overload it delegates to is marked @Nullable.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static ActivityWaypointSelectListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the superclass check that the view really came from this layout before
    // the result is cast to this type.
    return (ActivityWaypointSelectListBinding)bind(component, view, ViewResourceIds.activity_waypoint_select_list);
  }
}
