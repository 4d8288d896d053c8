/*
 * Gives typed access to an inflated goal-selection layout: a tab strip, a view pager and an
 * included toolbar, plus the GoalViewModel the layout is bound to. Each static inflate and bind
 * overload ends in the data-binding library's inflateInternal or bind with the same layout
 * resource id. The overloads that take no component fill in DataBindingUtil's default component. A
 * concrete subclass supplies setViewModel and fills the final view fields through the protected
 * constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.goal.GoalViewModel;

import org.mibevel.lib.view.tabs.MibevelTabLayout;

public abstract class FragmentGoalsetGoalSelectionBinding extends ViewDataBinding {
  @NonNull
  public final MibevelTabLayout goalSetGoalSelectionSlidingTabLayout;

  @NonNull
  public final ViewPager goalSetGoalSelectionViewPager;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns null until a model has been
   * set.
   */
  protected GoalViewModel mViewModel;

  /**
   * The view arguments are stored as given, so the subclass must resolve them before calling this
   * constructor.
   */
  protected FragmentGoalsetGoalSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MibevelTabLayout goalSetGoalSelectionSlidingTabLayout,
      ViewPager goalSetGoalSelectionViewPager, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goalSetGoalSelectionSlidingTabLayout = goalSetGoalSelectionSlidingTabLayout;
    this.goalSetGoalSelectionViewPager = goalSetGoalSelectionViewPager;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable GoalViewModel viewModel);

  @Nullable
  public GoalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGoalsetGoalSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is passed on to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetGoalSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root comes back detached, and the caller
    // must add it to a container.
    return ViewDataBinding.<FragmentGoalsetGoalSelectionBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.fragmentGoalsetGoalSelection, null, false, component);
  }

  @NonNull
  public static FragmentGoalsetGoalSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetGoalSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGoalsetGoalSelectionBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.fragmentGoalsetGoalSelection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGoalsetGoalSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetGoalSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a generic binding for the layout id, so the cast assumes the view
    // really was inflated from this layout.
    return (FragmentGoalsetGoalSelectionBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.fragmentGoalsetGoalSelection);
  }
}
