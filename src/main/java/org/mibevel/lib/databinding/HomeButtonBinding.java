/*
 * Declares the data-binding base for the homeButton layout, with public final references to its
 * image and text views, set once by the constructor. The inflate overloads inflate that layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a view tree that is already
 * inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent().
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class HomeButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView homeButtonImage;

  @NonNull
  public final TextView homeButtonText;

  /**
   * _localFieldCount goes to ViewDataBinding and sizes its table of observed fields.
   */
  protected HomeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView homeButtonImage, TextView homeButtonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeButtonImage = homeButtonImage;
    this.homeButtonText = homeButtonText;
  }

  @NonNull
  public static HomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.homeButton, root, attachToRoot, component);
  }

  @NonNull
  public static HomeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned tree stands alone.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.homeButton, null, false, component);
  }

  public static HomeButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The homeButton layout ID is passed so the binding created for the view matches this class
    // before the cast.
    return (HomeButtonBinding)bind(component, view, ViewResourceIds.homeButton);
  }
}
