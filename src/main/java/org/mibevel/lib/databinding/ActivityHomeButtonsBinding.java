/*
 * Declares the binding type for the activity_home_buttons layout: six HomeButton fields filled
 * once by the constructor, plus static inflate and bind entry points that create or attach a
 * binding. Each overload without a component argument passes DataBindingUtil.getDefaultComponent()
 * to its component-taking twin. That twin calls ViewDataBinding's inflateInternal or bind with the
 * activity_home_buttons layout id, and a concrete subclass supplies the views.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityHomeButtonsBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final org.mibevel.lib.view.HomeButton homeCalculateRoute;

  @androidx.annotation.NonNull
  public final org.mibevel.lib.view.HomeButton homeExtras;

  @androidx.annotation.NonNull
  public final org.mibevel.lib.view.HomeButton homeMap;

  @androidx.annotation.NonNull
  public final org.mibevel.lib.view.HomeButton homeMore;

  @androidx.annotation.NonNull
  public final org.mibevel.lib.view.HomeButton homeRecordWay;

  @androidx.annotation.NonNull
  public final org.mibevel.lib.view.HomeButton homeWays;

  /**
   * The buttons are stored final as received, so a binding never swaps a button after
   * construction; _localFieldCount goes through to ViewDataBinding for its observed-field
   * bookkeeping.
   */
  protected ActivityHomeButtonsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, org.mibevel.lib.view.HomeButton homeCalculateRoute,
      org.mibevel.lib.view.HomeButton homeExtras, org.mibevel.lib.view.HomeButton homeMap,
      org.mibevel.lib.view.HomeButton homeMore, org.mibevel.lib.view.HomeButton homeRecordWay,
      org.mibevel.lib.view.HomeButton homeWays) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeCalculateRoute = homeCalculateRoute;
    this.homeExtras = homeExtras;
    this.homeMap = homeMap;
    this.homeMore = homeMore;
    this.homeRecordWay = homeRecordWay;
    this.homeWays = homeWays;
  }

  /**
   * With a non-null root and attachToRoot true, the inflated layout is added to root; with
   * attachToRoot false, root only supplies layout parameters.
   */
  @androidx.annotation.NonNull
  public static ActivityHomeButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityHomeButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityHomeButtonsBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_home_buttons, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout parameters are generated for the root view.
   */
  @androidx.annotation.NonNull
  public static ActivityHomeButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityHomeButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityHomeButtonsBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_home_buttons, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from activity_home_buttons instead of inflating
   * a new one.
   */
  @androidx.annotation.NonNull
  public static ActivityHomeButtonsBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityHomeButtonsBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The layout id tells the data binding mapper which binding to build for the view, and the
    // result is cast to this type.
    return (ActivityHomeButtonsBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.activity_home_buttons);
  }
}
