/*
 * Declares the abstract binding for the sheet_view_compose layout, which exposes one ComposeView
 * through a final field set by the constructor. Instances come from the inflate overloads, which
 * inflate the layout fresh, or from bind, which wraps a view already inflated from it. The
 * overloads without a component fill in DataBindingUtil's default component and forward to the
 * component-taking forms.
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

public abstract class SheetViewComposeBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView contentComposeView;

  protected SheetViewComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView contentComposeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentComposeView = contentComposeView;
  }

  @NonNull
  public static SheetViewComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the component overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetViewComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SheetViewComposeBinding>inflateInternal(inflater, org.mibevel.lib.R.layout.sheet_view_compose, root, attachToRoot, component);
  }

  @NonNull
  public static SheetViewComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetViewComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the returned root view is detached, and the caller has to
    // add it to a hierarchy.
    return ViewDataBinding.<SheetViewComposeBinding>inflateInternal(inflater, org.mibevel.lib.R.layout.sheet_view_compose, null, false, component);
  }

  public static SheetViewComposeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetViewComposeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from sheet_view_compose, whose layout id decides the
    // binding class that bind returns.
    return (SheetViewComposeBinding)bind(component, view, org.mibevel.lib.R.layout.sheet_view_compose);
  }
}
