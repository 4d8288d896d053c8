/*
 * Abstract data-binding class for the activityMyTraffic layout. It exposes a BottomNavigationView,
 * a FrameLayout for content and nested advertising and toolbar bindings, and the two nested
 * bindings may be null. The inflate and bind overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads pass
 * ViewResourceIds.activityMyTraffic to the ViewDataBinding inflate or bind helpers. A generated
 * subclass fills the fields through the protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityMyTrafficBinding extends ViewDataBinding {
  /**
   * Null when the inflated layout lacks a view under the myTrafficAd id.
   */
  @Nullable
  public final AdvertisingLayoutBinding myTrafficAd;

  @NonNull
  public final BottomNavigationView myTrafficBottomNavigationView;

  @NonNull
  public final FrameLayout myTrafficContentLayout;

  /**
   * Null when no toolbar view is found in the layout.
   */
  @Nullable
  public final ToolbarBinding toolbar;

  protected ActivityMyTrafficBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdvertisingLayoutBinding myTrafficAd, BottomNavigationView myTrafficBottomNavigationView,
      FrameLayout myTrafficContentLayout, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myTrafficAd = myTrafficAd;
    this.myTrafficBottomNavigationView = myTrafficBottomNavigationView;
    this.myTrafficContentLayout = myTrafficContentLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMyTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyTrafficBinding>inflateInternal(inflater, ViewResourceIds.activityMyTraffic, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMyTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, returning a detached view tree.
    return ViewDataBinding.<ActivityMyTrafficBinding>inflateInternal(inflater, ViewResourceIds.activityMyTraffic, null, false, component);
  }

  @NonNull
  public static ActivityMyTrafficBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyTrafficBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding that the base bind returns for the activityMyTraffic layout id.
    return (ActivityMyTrafficBinding)bind(component, view, ViewResourceIds.activityMyTraffic);
  }
}
