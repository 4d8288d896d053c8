/*
 * Declares typed handles for the identified views of the extras details layout, plus static
 * methods that inflate that layout or attach to an existing one. The handles include a nested
 * binding for the included premium subscriptions price view. The short inflate and bind overloads
 * pass the default data binding component to the longer ones, which let ViewDataBinding create the
 * concrete subclass for activity_extras_details. The subclass sets every field once through the
 * protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityExtrasDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Guideline extrasDetailsBannerGuideline;

  @NonNull
  public final AppCompatImageView extrasDetailsBannerImageView;

  @NonNull
  public final Button extrasDetailsBuyButton;

  @NonNull
  public final LinearLayout extrasDetailsBuyLayout;

  @NonNull
  public final AppCompatImageButton extrasDetailsCloseButton;

  @NonNull
  public final AppCompatTextView extrasDetailsDescriptionTextView;

  /**
   * The root of the layout; the subclass takes it from slot 0 of its mapped views.
   */
  @NonNull
  public final ConstraintLayout extrasDetailsLayout;

  /**
   * The nested binding for the included layout. The subclass forwards invalidation,
   * pending-binding checks, rebinding and the lifecycle owner to it.
   */
  @NonNull
  public final ExtrasPremiumSubscriptionsPriceViewBinding extrasDetailsPremiumSubscriptionsBinding;

  /**
   * The layout that contains the include. It is separate from the included binding's own root
   * view.
   */
  @NonNull
  public final LinearLayout extrasDetailsPremiumSubscriptionsLayout;

  @NonNull
  public final AppCompatTextView extrasDetailsPriceTextView;

  @NonNull
  public final AppCompatImageView extrasDetailsPurchaseCheckImageView;

  @NonNull
  public final AppCompatTextView extrasDetailsSubtitleTextView;

  @NonNull
  public final ConstraintLayout extrasDetailsTitleLayout;

  @NonNull
  public final AppCompatTextView extrasDetailsTitleTextView;

  @NonNull
  public final ConstraintLayout extrasDetailsTopLayout;

  /**
   * Parameters follow the alphabetical order of the field names, so the subclass's array indexes
   * do not run in sequence here. Each view must go to the matching parameter.
   */
  protected ActivityExtrasDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline extrasDetailsBannerGuideline,
      AppCompatImageView extrasDetailsBannerImageView, Button extrasDetailsBuyButton,
      LinearLayout extrasDetailsBuyLayout, AppCompatImageButton extrasDetailsCloseButton,
      AppCompatTextView extrasDetailsDescriptionTextView, ConstraintLayout extrasDetailsLayout,
      ExtrasPremiumSubscriptionsPriceViewBinding extrasDetailsPremiumSubscriptionsBinding,
      LinearLayout extrasDetailsPremiumSubscriptionsLayout,
      AppCompatTextView extrasDetailsPriceTextView,
      AppCompatImageView extrasDetailsPurchaseCheckImageView,
      AppCompatTextView extrasDetailsSubtitleTextView, ConstraintLayout extrasDetailsTitleLayout,
      AppCompatTextView extrasDetailsTitleTextView, ConstraintLayout extrasDetailsTopLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extrasDetailsBannerGuideline = extrasDetailsBannerGuideline;
    this.extrasDetailsBannerImageView = extrasDetailsBannerImageView;
    this.extrasDetailsBuyButton = extrasDetailsBuyButton;
    this.extrasDetailsBuyLayout = extrasDetailsBuyLayout;
    this.extrasDetailsCloseButton = extrasDetailsCloseButton;
    this.extrasDetailsDescriptionTextView = extrasDetailsDescriptionTextView;
    this.extrasDetailsLayout = extrasDetailsLayout;
    this.extrasDetailsPremiumSubscriptionsBinding = extrasDetailsPremiumSubscriptionsBinding;
    this.extrasDetailsPremiumSubscriptionsLayout = extrasDetailsPremiumSubscriptionsLayout;
    this.extrasDetailsPriceTextView = extrasDetailsPriceTextView;
    this.extrasDetailsPurchaseCheckImageView = extrasDetailsPurchaseCheckImageView;
    this.extrasDetailsSubtitleTextView = extrasDetailsSubtitleTextView;
    this.extrasDetailsTitleLayout = extrasDetailsTitleLayout;
    this.extrasDetailsTitleTextView = extrasDetailsTitleTextView;
    this.extrasDetailsTopLayout = extrasDetailsTopLayout;
  }

  @NonNull
  public static ActivityExtrasDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExtrasDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_extras_details through ViewDataBinding, which builds the matching concrete
    // binding. With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.activity_extras_details, root, attachToRoot, component)
      ;
  }

  @NonNull
  public static ActivityExtrasDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExtrasDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.activity_extras_details, null, false, component)
      ;
  }

  public static ActivityExtrasDetailsBinding bind(@NonNull View view) {
    // Forwards the default component to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExtrasDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_extras_details layout for the cast to
    // hold.
    return (ActivityExtrasDetailsBinding) ViewDataBinding.bind(component, view, ViewResourceIds.activity_extras_details)
      ;
  }
}
