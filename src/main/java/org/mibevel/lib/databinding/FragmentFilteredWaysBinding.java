/*
 * Exposes the ComposeView of the filtered ways layout and holds a WayListViewModel as its bindable
 * variable. The inflate and bind overloads pass R.layout.fragment_filtered_ways to the data
 * binding library. setViewModel is left abstract, and getViewModel returns the protected field
 * that a subclass assigns.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.paging.WayListViewModel;
import org.mibevel.lib.R;

/**
 * Binding for fragment_filtered_ways: the way list in a ComposeView, with the list view model as
 * its variable.
 */
public abstract class FragmentFilteredWaysBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView waysComposeView;

  @Bindable
  protected WayListViewModel mViewModel;

  protected FragmentFilteredWaysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView waysComposeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.waysComposeView = waysComposeView;
  }

  /**
   * The parameter is nullable, so a caller may pass null.
   */
  public abstract void setViewModel(@Nullable WayListViewModel viewModel);

  @Nullable
  public WayListViewModel getViewModel() {
    // Returns the current model, which is null before any model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentFilteredWaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilteredWaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilteredWaysBinding>inflateInternal(inflater, R.layout.fragment_filtered_ways, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilteredWaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilteredWaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is unattached.
    return ViewDataBinding.<FragmentFilteredWaysBinding>inflateInternal(inflater, R.layout.fragment_filtered_ways, null, false, component);
  }

  public static FragmentFilteredWaysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilteredWaysBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding for this layout id.
    return (FragmentFilteredWaysBinding)bind(component, view, R.layout.fragment_filtered_ways);
  }
}
