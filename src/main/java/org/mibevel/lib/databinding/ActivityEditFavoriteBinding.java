/*
 * Abstract data-binding base for a layout with a TextView, a RecyclerView, a
 * ListSwipeRefreshLayout and an included toolbar, plus a FavoriteViewModel variable. The public
 * inflate and bind overloads default the component to DataBindingUtil.getDefaultComponent(). They
 * forward to deprecated overloads that inflate or bind layout ViewResourceIds.resourceIdn through
 * ViewDataBinding. The view model is read through getViewModel but assigned only by subclasses
 * through setViewModel, which this class leaves abstract.
 */
package org.mibevel.lib.databinding;

import favoritelocation.viewmodel.FavoriteViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.ListSwipeRefreshLayout;

public abstract class ActivityEditFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final TextView editFavoriteEmptyTextView;

  @NonNull
  public final RecyclerView editFavoriteRecyclerView;

  @NonNull
  public final ListSwipeRefreshLayout editFavoriteRefreshLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Protected so a subclass's setViewModel can store into it; this class never assigns it, so it
   * stays null until a subclass does.
   */
  protected FavoriteViewModel mViewModel;

  protected ActivityEditFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editFavoriteEmptyTextView, RecyclerView editFavoriteRecyclerView,
      ListSwipeRefreshLayout editFavoriteRefreshLayout, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editFavoriteEmptyTextView = editFavoriteEmptyTextView;
    this.editFavoriteRecyclerView = editFavoriteRecyclerView;
    this.editFavoriteRefreshLayout = editFavoriteRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored model, which may be null.
   */
  @Nullable
  public FavoriteViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Left to the concrete binding, which decides how the new model is stored and what rebinding
   * follows.
   */
  public abstract void setViewModel(@Nullable FavoriteViewModel viewModel);

  @NonNull
  public static ActivityEditFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The public inflate overloads end either here or in the two-argument variant below, and both
    // use layout id resourceIdn.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.resourceIdn, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityEditFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.resourceIdn, null, false, component);
  }

  @Deprecated
  public static ActivityEditFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ActivityEditFavoriteBinding)bind(component, view, ViewResourceIds.resourceIdn);
  }
}
