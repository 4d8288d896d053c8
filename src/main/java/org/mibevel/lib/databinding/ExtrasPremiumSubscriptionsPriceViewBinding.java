/*
 * Exposes the twelve views of the premium subscription price layout ViewResourceIds.resourceIdd0
 * as typed fields on a data binding base. There are two ConstraintLayouts, one for subscribing
 * with monthly, half-yearly and yearly Buttons and price texts, and one for an active plan with a
 * plan text and manage and change buttons. Views are not looked up here. The static inflate and
 * bind methods all go through ViewDataBinding with the same layout id, and the data binding
 * library creates the concrete subclass that maps the views. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent().
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class ExtrasPremiumSubscriptionsPriceViewBinding extends ViewDataBinding {
  /**
   * Every view field is final and is filled once by the constructor; nothing here reassigns or
   * clears them.
   */
  @NonNull
  public final LinearLayout extrasPremiumButtonsLayout;

  @NonNull
  public final AppCompatButton extrasPremiumChangeButton;

  @NonNull
  public final AppCompatTextView extrasPremiumCurrentPlanTextView;

  /**
   * The three period Buttons are plain android.widget.Button, while the manage and change buttons
   * are AppCompatButton, so code that casts them must respect those types.
   */
  @NonNull
  public final Button extrasPremiumHalfYearlyButton;

  @NonNull
  public final AppCompatTextView extrasPremiumHalfYearlyPriceTextView;

  @NonNull
  public final AppCompatButton extrasPremiumManageButton;

  @NonNull
  public final Button extrasPremiumMonthlyButton;

  @NonNull
  public final AppCompatTextView extrasPremiumMonthlyPriceTextView;

  /**
   * extrasPremiumSubscribeLayout and extrasPremiumSubscribedLayout are separate ConstraintLayouts,
   * and nothing in this class changes which of them is visible.
   */
  @NonNull
  public final ConstraintLayout extrasPremiumSubscribeLayout;

  @NonNull
  public final ConstraintLayout extrasPremiumSubscribedLayout;

  @NonNull
  public final Button extrasPremiumYearlyButton;

  @NonNull
  public final AppCompatTextView extrasPremiumYearlyPriceTextView;

  /**
   * The parameters arrive in alphabetical field order, not layout order, so a subclass must pass
   * its mapped views to match this signature position by position.
   */
  protected ExtrasPremiumSubscriptionsPriceViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout extrasPremiumButtonsLayout,
      AppCompatButton extrasPremiumChangeButton, AppCompatTextView extrasPremiumCurrentPlanTextView,
      Button extrasPremiumHalfYearlyButton, AppCompatTextView extrasPremiumHalfYearlyPriceTextView,
      AppCompatButton extrasPremiumManageButton, Button extrasPremiumMonthlyButton,
      AppCompatTextView extrasPremiumMonthlyPriceTextView,
      ConstraintLayout extrasPremiumSubscribeLayout,
      ConstraintLayout extrasPremiumSubscribedLayout, Button extrasPremiumYearlyButton,
      AppCompatTextView extrasPremiumYearlyPriceTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extrasPremiumButtonsLayout = extrasPremiumButtonsLayout;
    this.extrasPremiumChangeButton = extrasPremiumChangeButton;
    this.extrasPremiumCurrentPlanTextView = extrasPremiumCurrentPlanTextView;
    this.extrasPremiumHalfYearlyButton = extrasPremiumHalfYearlyButton;
    this.extrasPremiumHalfYearlyPriceTextView = extrasPremiumHalfYearlyPriceTextView;
    this.extrasPremiumManageButton = extrasPremiumManageButton;
    this.extrasPremiumMonthlyButton = extrasPremiumMonthlyButton;
    this.extrasPremiumMonthlyPriceTextView = extrasPremiumMonthlyPriceTextView;
    this.extrasPremiumSubscribeLayout = extrasPremiumSubscribeLayout;
    this.extrasPremiumSubscribedLayout = extrasPremiumSubscribedLayout;
    this.extrasPremiumYearlyButton = extrasPremiumYearlyButton;
    this.extrasPremiumYearlyPriceTextView = extrasPremiumYearlyPriceTextView;
  }

  @NonNull
  public static ExtrasPremiumSubscriptionsPriceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null root and attachToRoot false,
    // so the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExtrasPremiumSubscriptionsPriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's root and attach choice unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExtrasPremiumSubscriptionsPriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout ViewResourceIds.resourceIdd0 into root, attaching only when
    // attachToRoot is true, and returns the binding the library maps to that layout id.
    return ViewDataBinding.<ExtrasPremiumSubscriptionsPriceViewBinding>inflateInternal(inflater, ViewResourceIds.resourceIdd0, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ExtrasPremiumSubscriptionsPriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with root null and attachToRoot false.
    return ViewDataBinding.<ExtrasPremiumSubscriptionsPriceViewBinding>inflateInternal(inflater, ViewResourceIds.resourceIdd0, null, false, component);
  }

  public static ExtrasPremiumSubscriptionsPriceViewBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExtrasPremiumSubscriptionsPriceViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class by layout id, so the cast holds only for views
    // inflated from ViewResourceIds.resourceIdd0.
    return (ExtrasPremiumSubscriptionsPriceViewBinding)bind(component, view, ViewResourceIds.resourceIdd0);
  }
}
