/*
 * Exposes the views of the extras card list item as typed fields, and offers static factories that
 * inflate that layout or attach to a view that is already inflated. Each inflate call ends in the
 * data binding library's inflateInternal with the layout id, and each bind call ends in the base
 * class lookup, so the concrete object comes from the library rather than from this class. The
 * fields are final and set once in the constructor. One of them is itself a binding for the nested
 * premium price layout, so callers reach those views through it.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

/**
 * Abstract so that a subclass constructor hands in the views; callers hold this type while
 * ListItemExtrasCardBindingImpl does the binding work.
 */
public abstract class ListItemExtrasCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView extrasBannerImageView;

  @NonNull
  public final Button extrasBoughtButton;

  @NonNull
  public final ConstraintLayout extrasButtonsAndPricesDefaultLayout;

  /**
   * A whole binding object, not a view: the premium price views live inside it, and the layout
   * that hosts it is extrasButtonsAndPricesPremiumLayout.
   */
  @NonNull
  public final ExtrasPremiumSubscriptionsPriceViewBinding extrasButtonsAndPricesPremiumBinding;

  @NonNull
  public final ConstraintLayout extrasButtonsAndPricesPremiumLayout;

  @NonNull
  public final CardView extrasCardView;

  @NonNull
  public final AppCompatTextView extrasDescriptionTextView;

  @NonNull
  public final Button extrasPremiumInfoButton;

  @NonNull
  public final AppCompatTextView extrasPriceTextView;

  @NonNull
  public final Button extrasPrimaryButton;

  @NonNull
  public final ImageView extrasPurchaseCheckImageView;

  @NonNull
  public final Button extrasSecondaryButton;

  @NonNull
  public final AppCompatTextView extrasSubtitleTextView;

  @NonNull
  public final AppCompatTextView extrasTitleTextView;

  @NonNull
  public final ConstraintLayout extrasTitleView;

  /**
   * Only stores each view the caller has already located; _localFieldCount tells the base class
   * how many observed objects the binding tracks, which is 1 in the implementation shown.
   */
  protected ListItemExtrasCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView extrasBannerImageView, Button extrasBoughtButton,
      ConstraintLayout extrasButtonsAndPricesDefaultLayout,
      ExtrasPremiumSubscriptionsPriceViewBinding extrasButtonsAndPricesPremiumBinding,
      ConstraintLayout extrasButtonsAndPricesPremiumLayout, CardView extrasCardView,
      AppCompatTextView extrasDescriptionTextView, Button extrasPremiumInfoButton,
      AppCompatTextView extrasPriceTextView, Button extrasPrimaryButton,
      ImageView extrasPurchaseCheckImageView, Button extrasSecondaryButton,
      AppCompatTextView extrasSubtitleTextView, AppCompatTextView extrasTitleTextView,
      ConstraintLayout extrasTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extrasBannerImageView = extrasBannerImageView;
    this.extrasBoughtButton = extrasBoughtButton;
    this.extrasButtonsAndPricesDefaultLayout = extrasButtonsAndPricesDefaultLayout;
    this.extrasButtonsAndPricesPremiumBinding = extrasButtonsAndPricesPremiumBinding;
    this.extrasButtonsAndPricesPremiumLayout = extrasButtonsAndPricesPremiumLayout;
    this.extrasCardView = extrasCardView;
    this.extrasDescriptionTextView = extrasDescriptionTextView;
    this.extrasPremiumInfoButton = extrasPremiumInfoButton;
    this.extrasPriceTextView = extrasPriceTextView;
    this.extrasPrimaryButton = extrasPrimaryButton;
    this.extrasPurchaseCheckImageView = extrasPurchaseCheckImageView;
    this.extrasSecondaryButton = extrasSecondaryButton;
    this.extrasSubtitleTextView = extrasSubtitleTextView;
    this.extrasTitleTextView = extrasTitleTextView;
    this.extrasTitleView = extrasTitleView;
  }

  @NonNull
  public static ListItemExtrasCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates list_item_extras_card under root and adds it there only when attachToRoot is true;
   * with a null root nothing is attached.
   */
  @NonNull
  @Deprecated
  public static ListItemExtrasCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemExtrasCardBinding>inflateInternal(inflater, ViewResourceIds.list_item_extras_card, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemExtrasCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemExtrasCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns the root view detached, so the caller must add it to a
    // hierarchy itself.
    return ViewDataBinding.<ListItemExtrasCardBinding>inflateInternal(inflater, ViewResourceIds.list_item_extras_card, null, false, component);
  }

  @NonNull
  public static ListItemExtrasCardBinding bind(@NonNull View view) {
    // Passes the default component, the same as the inflate overloads above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemExtrasCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the view up against this layout id; the cast assumes the result is an
    // instance of this binding type, so the view must come from list_item_extras_card.
    return (ListItemExtrasCardBinding)bind(component, view, ViewResourceIds.list_item_extras_card);
  }
}
