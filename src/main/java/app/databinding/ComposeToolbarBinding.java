/*
 * Abstract binding for the compose_toolbar layout. A concrete subclass passes the title text,
 * compose view, toolbar and advertising children to the protected constructor, which keeps them in
 * public final fields. Every static factory reaches ViewDataBinding with R.layout.compose_toolbar.
 * Component-less forms use DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;
import org.mibevel.lib.databinding.AdvertisingLayoutBinding;
import org.mibevel.lib.databinding.ToolbarBinding;

/**
 * Binding for compose_toolbar: a title text and a ComposeView under the toolbar, with the
 * advertising layout. Its root tag is that of activity_more_app_info.
 */
public abstract class ComposeToolbarBinding extends ViewDataBinding {
  /**
   * Null when the advertising include is missing from the inflated tree.
   */
  @Nullable
  public final AdvertisingLayoutBinding adLayout;

  @NonNull
  public final ComposeView composeView;

  /**
   * Non-null; the concrete binding fills it by a direct cast.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Null when no toolbar view was found.
   */
  @Nullable
  public final ToolbarBinding toolbar;

  /**
   * The super call in the subclass must follow this order: advertising layout, compose view, title
   * text, toolbar.
   */
  protected ComposeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdvertisingLayoutBinding adLayout,
      ComposeView composeView,
      TextView titleText,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.composeView = composeView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree joins root at once; with false it is returned
    // detached.
    return ViewDataBinding.<ComposeToolbarBinding>inflateInternal(inflater, R.layout.compose_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result must be attached by the caller.
    return ViewDataBinding.<ComposeToolbarBinding>inflateInternal(inflater, R.layout.compose_toolbar, null, false, component);
  }

  public static ComposeToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComposeToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding registered for compose_toolbar and casts it to this abstract type.
    return (ComposeToolbarBinding)bind(component, view, R.layout.compose_toolbar);
  }
}
