/*
 * Declares the views and the view model variable of fragment_goals, and the static ways to obtain
 * a binding for it. Each inflate overload ends in inflateInternal with R.layout.fragment_goals,
 * and each bind overload ends in ViewDataBinding.bind with the same id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). getViewModel returns mViewModel in
 * whatever state a subclass's setViewModel leaves it.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.goal.SearchViewModel;
import org.mibevel.lib.R;

/**
 * Binding for fragment_goals: the goal list in a ComposeView and the loading progress bar, with the
 * search view model as its variable.
 */
public abstract class FragmentGoalsBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar fragmentGoalsLoadingProgressBar;

  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks. The views arrive
   * already found by that subclass.
   */
  protected FragmentGoalsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView,
      ProgressBar fragmentGoalsLoadingProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.fragmentGoalsLoadingProgressBar = fragmentGoalsLoadingProgressBar;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGoalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGoalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<FragmentGoalsBinding>inflateInternal(inflater, R.layout.fragment_goals, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGoalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentGoalsBinding>inflateInternal(inflater, R.layout.fragment_goals, null, false, component);
  }

  public static FragmentGoalsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGoalsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which binding to build for the view. That view must come
    // from fragment_goals for the cast to hold.
    return (FragmentGoalsBinding)bind(component, view, R.layout.fragment_goals);
  }
}
