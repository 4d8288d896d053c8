/*
 * Declares typed handles for the extras screen layout, its recycler view and its included toolbar,
 * plus static methods that inflate that layout or attach to an already inflated view. Each inflate
 * and bind overload without a component argument forwards the default data binding component to
 * its counterpart. Those counterparts go through ViewDataBinding, which builds the concrete
 * binding for activity_extras.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityExtrasBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView extrasRecyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Subclasses pass in the views they resolved from the layout, and the final fields keep them for
   * the life of the binding.
   */
  protected ActivityExtrasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView extrasRecyclerView, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extrasRecyclerView = extrasRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.activity_extras, root, attachToRoot, component)
      ;
  }

  @NonNull
  public static ActivityExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.activity_extras, null, false, component)
      ;
  }

  public static ActivityExtrasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExtrasBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_extras layout for the returned binding to
    // match.
    return (ActivityExtrasBinding) ViewDataBinding.bind(component, view, ViewResourceIds.activity_extras)
      ;
  }
}
