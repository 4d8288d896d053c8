/*
 * Declares the typed holder for the e-bike selection screen: a RelativeLayout, a ComposeView, and
 * nested bindings for the included ad and toolbar layouts. Static inflate and bind overloads
 * without a component pass the default data binding component to their deprecated counterparts.
 * Those counterparts call ViewDataBinding with the activity_select_e_bike layout ID and cast the
 * result to this type.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySelectEBikeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activitySelectEbikeLayout;

  /**
   * Included layouts are exposed as their own binding objects rather than raw views, so their
   * children are reached through those bindings.
   */
  @NonNull
  public final AdvertisingLayoutBinding adLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Fields are final and set once here, from the views a subclass finds while mapping the layout.
   */
  protected ActivitySelectEBikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activitySelectEbikeLayout, AdvertisingLayoutBinding adLayout,
      ComposeView composeView, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySelectEbikeLayout = activitySelectEbikeLayout;
    this.adLayout = adLayout;
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySelectEBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectEBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_select_e_bike and returns the binding created for it; the generic argument
    // types the result.
    return ViewDataBinding.<ActivitySelectEBikeBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_select_e_bike, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectEBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectEBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<ActivitySelectEBikeBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_select_e_bike, null, false, component);
  }

  @NonNull
  public static ActivitySelectEBikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectEBikeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fixes the return type of the generic bind against this layout's ID.
    return (ActivitySelectEBikeBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.activity_select_e_bike);
  }
}
