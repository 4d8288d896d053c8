/*
 * Abstract data-binding class for the activityMore layout, exposing a ComposeView plus nested
 * advertising and toolbar bindings, either of which may be null. The argument-free inflate and
 * bind variants fill in the default binding component. The deprecated overloads do the actual work
 * by passing ViewResourceIds.activityMore to ViewDataBinding.inflateInternal or bind. A generated
 * subclass supplies the views through the protected constructor.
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

public abstract class ActivityMoreBinding extends ViewDataBinding {
  /**
   * Null when the inflated layout has no view under the adLayout id.
   */
  @Nullable
  public final AdvertisingLayoutBinding adLayout;

  @NonNull
  public final ComposeView moreComposeView;

  /**
   * Null when no toolbar view is present, like adLayout.
   */
  @Nullable
  public final ToolbarBinding toolbar;

  protected ActivityMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdvertisingLayoutBinding adLayout, ComposeView moreComposeView, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.moreComposeView = moreComposeView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMoreBinding>inflateInternal(inflater, ViewResourceIds.activityMore, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view is returned unattached.
    return ViewDataBinding.<ActivityMoreBinding>inflateInternal(inflater, ViewResourceIds.activityMore, null, false, component);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the base bind returns for the activityMore layout
    // id.
    return (ActivityMoreBinding)bind(component, view, ViewResourceIds.activityMore);
  }
}
