/*
 * Declares the binding type for the activity_info_webview layout, holding its RelativeLayout, an
 * optional included toolbar binding and a WebView. Static inflate overloads create the layout
 * through ViewDataBinding.inflateInternal, and bind overloads wrap a view that already exists. The
 * overloads without a component delegate with DataBindingUtil.getDefaultComponent().
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityInfoWebviewBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout activityInfoWebviewLayout;

  /**
   * Nullable because the included toolbar may be absent, so callers must check it before use.
   */
  @androidx.annotation.Nullable
  public final org.mibevel.lib.databinding.ToolbarBinding toolbar;

  @androidx.annotation.NonNull
  public final android.webkit.WebView webview;

  /**
   * All three are stored final as received, so a null toolbar stays null for the binding's
   * lifetime.
   */
  protected ActivityInfoWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout activityInfoWebviewLayout,
      org.mibevel.lib.databinding.ToolbarBinding toolbar, android.webkit.WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityInfoWebviewLayout = activityInfoWebviewLayout;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @androidx.annotation.NonNull
  public static ActivityInfoWebviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_info_webview into root when attachToRoot is true; otherwise the view is
   * returned unattached.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityInfoWebviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityInfoWebviewBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_info_webview, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ActivityInfoWebviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no parent and no attachment, so the caller must add the returned binding's root view to a
   * container itself.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityInfoWebviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityInfoWebviewBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_info_webview, null, false, component);
  }

  @androidx.annotation.NonNull
  public static ActivityInfoWebviewBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The activity_info_webview id selects the binding the mapper builds, and the cast assumes the
   * view came from that layout.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityInfoWebviewBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ActivityInfoWebviewBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.activity_info_webview);
  }
}
