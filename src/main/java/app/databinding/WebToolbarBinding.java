/*
 * Holds the web view and the two included bindings for web_toolbar, and offers the static inflate
 * and bind entry points for it. The overloads without a component get DataBindingUtil's default
 * component and forward to the deprecated ones. Those pass R.layout.web_toolbar to
 * ViewDataBinding's inflateInternal or bind, and the subclass fills the three fields through the
 * protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;
import org.mibevel.lib.databinding.AdvertisingLayoutBinding;
import org.mibevel.lib.databinding.ToolbarBinding;

/**
 * Binding for web_toolbar: a web view under the toolbar, with the advertising layout. Its root tag
 * is that of activity_info_webview, so the app mapper binds it with WebToolbarBindingImpl.
 */
public abstract class WebToolbarBinding extends ViewDataBinding {
  /**
   * Nullable because the subclass passes null when the included view is not found in the inflated
   * layout.
   */
  @Nullable
  public final AdvertisingLayoutBinding adLayout;

  @Nullable
  public final ToolbarBinding toolbar;

  /**
   * Unlike the two includes, this view is taken from its slot without a null check.
   */
  @NonNull
  public final WebView webView;

  protected WebToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdvertisingLayoutBinding adLayout,
      ToolbarBinding toolbar,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static WebToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebToolbarBinding>inflateInternal(inflater, R.layout.web_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static WebToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<WebToolbarBinding>inflateInternal(inflater, R.layout.web_toolbar, null, false, component);
  }

  /**
   * Binds a view that is already inflated from web_toolbar.
   */
  public static WebToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (WebToolbarBinding)bind(component, view, R.layout.web_toolbar);
  }
}
