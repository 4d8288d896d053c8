/*
 * Abstract binding for the advertising_compose layout. A concrete subclass finds the child views
 * and passes them to the protected constructor, which stores them in public final fields. Every
 * static inflate or bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.advertising_compose. Overloads without a component first fetch
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;
import org.mibevel.lib.databinding.AdvertisingLayoutBinding;
import org.mibevel.lib.databinding.ToolbarBinding;

/**
 * Binding for advertising_compose: toolbar, ComposeView and advertising layout in a vertical
 * LinearLayout. Its root tag is that of activity_more, bound by AdvertisingComposeLinearBindingImpl.
 */
public abstract class AdvertisingComposeBinding extends ViewDataBinding {
  /**
   * Null when the included advertising view is not found in the inflated tree.
   */
  @Nullable
  public final AdvertisingLayoutBinding adLayout;

  /**
   * Filled by a direct cast in the concrete binding; it has no wrapper binding.
   */
  @NonNull
  public final ComposeView composeView;

  @Nullable
  public final ToolbarBinding toolbar;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the LinearLayout subclass
   * passes 0.
   */
  protected AdvertisingComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdvertisingLayoutBinding adLayout,
      ComposeView composeView,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AdvertisingComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdvertisingComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. Either way, root supplies the
    // layout parameters for the inflated root view.
    return ViewDataBinding.<AdvertisingComposeBinding>inflateInternal(inflater, R.layout.advertising_compose, root, attachToRoot, component);
  }

  @NonNull
  public static AdvertisingComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdvertisingComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return ViewDataBinding.<AdvertisingComposeBinding>inflateInternal(inflater, R.layout.advertising_compose, null, false, component);
  }

  public static AdvertisingComposeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdvertisingComposeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class creates the binding registered for this layout id, and the cast assumes that
    // binding extends this class.
    return (AdvertisingComposeBinding)bind(component, view, R.layout.advertising_compose);
  }
}
