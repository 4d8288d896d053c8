/*
 * Abstract data-binding class for the activityMoreAppInfo layout, holding final references to its
 * root RelativeLayout, a ComposeView, a TextView and a nested toolbar binding that may be null.
 * Callers get an instance only through the static factories. The inflate overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and hand off to the deprecated
 * overloads, which pass the layout id to ViewDataBinding.inflateInternal. The bind overloads do
 * the same for a view that is already inflated. A concrete subclass pulls the views out of the
 * inflated tree and passes them to the protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityMoreAppInfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activitySettingsAppInfoLayout;

  @NonNull
  public final ComposeView appInfoComposeView;

  @NonNull
  public final TextView appInfoText;

  /**
   * Null when the inflated tree has no view under the toolbar id, so callers must check it before
   * use.
   */
  @Nullable
  public final ToolbarBinding toolbar;

  protected ActivityMoreAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activitySettingsAppInfoLayout, ComposeView appInfoComposeView,
      TextView appInfoText, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySettingsAppInfoLayout = activitySettingsAppInfoLayout;
    this.appInfoComposeView = appInfoComposeView;
    this.appInfoText = appInfoText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMoreAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMoreAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, so the layout is inflated without a parent and is
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMoreAppInfoBinding>inflateInternal(inflater, ViewResourceIds.activityMoreAppInfo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMoreAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates the layout detached from any parent view.
    return ViewDataBinding.<ActivityMoreAppInfoBinding>inflateInternal(inflater, ViewResourceIds.activityMoreAppInfo, null, false, component);
  }

  @NonNull
  public static ActivityMoreAppInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreAppInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for this layout id, and the cast narrows it
    // to this type.
    return (ActivityMoreAppInfoBinding)bind(component, view, ViewResourceIds.activityMoreAppInfo);
  }
}
