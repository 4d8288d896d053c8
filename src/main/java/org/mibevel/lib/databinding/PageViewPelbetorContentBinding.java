/*
 * Declares the data binding type for page_view_pelbetor_content. Its single field holds the
 * included chart layout's binding, and its static factories resolve layout id
 * page_view_pelbetor_content through ViewDataBinding, using DataBindingUtil's default component
 * when none is given.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for page_view_pelbetor_content. That layout includes way_line_chart_layout,
 * which is exposed as pelbeTor.
 */
public abstract class PageViewPelbetorContentBinding extends ViewDataBinding {

  /**
   * pelbeTor is a nested binding for the included layout, not a plain view.
   */
  protected PageViewPelbetorContentBinding(Object _bindingComponent, View _root,
                                           int _localFieldCount, WayLineChartLayoutBinding pelbeTor) {
    // The subclass shown passes 1 for _localFieldCount, the one slot it uses to observe pelbeTor.
    super(_bindingComponent, _root, _localFieldCount);
    this.pelbeTor = pelbeTor;
  }

  @NonNull
  public static PageViewPelbetorContentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is false, a non-null root supplies
    // only layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageViewPelbetorContentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the result type. This works only because the layout id maps to this
    // binding type.
    return ViewDataBinding.<PageViewPelbetorContentBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.page_view_pelbetor_content, root, attachToRoot, component);
  }

  @NonNull
  public static PageViewPelbetorContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageViewPelbetorContentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
    // Inflates standalone, with no parent and no attachment.
    return ViewDataBinding.<PageViewPelbetorContentBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.page_view_pelbetor_content, null, false, component);
  }

  public static PageViewPelbetorContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageViewPelbetorContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from page_view_pelbetor_content.
    return (PageViewPelbetorContentBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.page_view_pelbetor_content);
  }

  /**
   * Final and set only in the constructor, from the binding that was resolved for the include.
   */
  @Nullable
  public final WayLineChartLayoutBinding pelbeTor;

}
