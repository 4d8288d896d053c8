/*
 * Exposes the filter title TextView of way_filter_header_view and the static entry points that
 * inflate or bind that layout. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those call
 * inflateInternal or ViewDataBinding.bind with R.layout.way_filter_header_view and cast the
 * result.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;

/**
 * Binding for way_filter_header_view: the title line above a filtered way list.
 */
public abstract class WayFilterHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView filterTitle;

  /**
   * A subclass finds the title and passes it in. The field is final, so it never changes
   * afterwards.
   */
  protected WayFilterHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView filterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterTitle = filterTitle;
  }

  @NonNull
  public static WayFilterHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the header is added to root; when it is false, root only lends
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WayFilterHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WayFilterHeaderViewBinding>inflateInternal(inflater, R.layout.way_filter_header_view, root, attachToRoot, component);
  }

  @NonNull
  public static WayFilterHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WayFilterHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and the view is not attached, so the caller must add it.
    return ViewDataBinding.<WayFilterHeaderViewBinding>inflateInternal(inflater, R.layout.way_filter_header_view, null, false, component);
  }

  public static WayFilterHeaderViewBinding bind(@NonNull View view) {
    // Binds with the default component, which is null unless one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WayFilterHeaderViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from way_filter_header_view.
    return (WayFilterHeaderViewBinding)bind(component, view, R.layout.way_filter_header_view);
  }
}
