/*
 * Declares typed handles for the home screen layout, including an optional advertising include,
 * plus static methods that inflate the activity_home layout or attach to an existing view. The
 * short inflate and bind overloads pass the default data binding component to the longer ones.
 * Those let ViewDataBinding build the concrete subclass, which fills every field once through the
 * protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final Guideline buttonTopGuideline;

  /**
   * The only nullable handle. The subclass sets it only when the layout has a view with the
   * home_ad id, so callers must check it for null.
   */
  @Nullable
  public final AdvertisingLayoutBinding homeAd;

  @NonNull
  public final GridLayout homeButtons;

  @NonNull
  public final ImageView homeHeader;

  @NonNull
  public final ImageButton interfererButton;

  @NonNull
  public final LinearLayout userActivationBanner;

  @NonNull
  public final TextView userActivationBannerText;

  /**
   * The subclass supplies each view from its mapped view array, and the final fields keep them for
   * the life of the binding.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline buttonTopGuideline, AdvertisingLayoutBinding homeAd, GridLayout homeButtons,
      ImageView homeHeader, ImageButton interfererButton, LinearLayout userActivationBanner,
      TextView userActivationBannerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonTopGuideline = buttonTopGuideline;
    this.homeAd = homeAd;
    this.homeButtons = homeButtons;
    this.homeHeader = homeHeader;
    this.interfererButton = interfererButton;
    this.userActivationBanner = userActivationBanner;
    this.userActivationBannerText = userActivationBannerText;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.activity_home, root, attachToRoot, component)
      ;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.activity_home, null, false, component)
      ;
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    // Forwards the default component to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_home layout for the cast to hold.
    return (ActivityHomeBinding) ViewDataBinding.bind(component, view, ViewResourceIds.activity_home)
      ;
  }
}
