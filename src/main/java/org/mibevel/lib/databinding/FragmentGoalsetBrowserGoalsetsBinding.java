/*
 * Declares typed handles to the goal-set list views (the error layout and text, a RecyclerView and
 * a ListSwipeRefreshLayout), a slot for the SearchViewModel, and static factories for the
 * fragment_goalset_browser_goalsets layout. Each factory without a component argument passes
 * DataBindingUtil's default component to a deprecated overload that inflates or binds through
 * ViewDataBinding. The concrete subclass implements setViewModel and drives only the error views
 * from the model, while the list and the refresh layout are only exposed as fields.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.goal.SearchViewModel;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.ListSwipeRefreshLayout;

public abstract class FragmentGoalsetBrowserGoalsetsBinding extends ViewDataBinding {
  public final FrameLayout goalSetBrowserErrorStatusLayout;

  public final TextView goalSetBrowserErrorStatusTextView;

  public final RecyclerView goalSetBrowserRecyclerView;

  public final ListSwipeRefreshLayout goalSetBrowserRefreshLayout;

  /**
   * Written by the subclass's setViewModel; null until a model is set.
   */
  protected SearchViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding; the implementation passes 1, for its one observed
   * LiveData.
   */
  protected FragmentGoalsetBrowserGoalsetsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout goalSetBrowserErrorStatusLayout,
      TextView goalSetBrowserErrorStatusTextView, RecyclerView goalSetBrowserRecyclerView,
      ListSwipeRefreshLayout goalSetBrowserRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goalSetBrowserErrorStatusLayout = goalSetBrowserErrorStatusLayout;
    this.goalSetBrowserErrorStatusTextView = goalSetBrowserErrorStatusTextView;
    this.goalSetBrowserRecyclerView = goalSetBrowserRecyclerView;
    this.goalSetBrowserRefreshLayout = goalSetBrowserRefreshLayout;
  }

  /**
   * Delegates with the default component. The overloads that take a component are deprecated.
   */
  public static FragmentGoalsetBrowserGoalsetsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGoalsetBrowserGoalsetsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentGoalsetBrowserGoalsetsBinding>inflateInternal(inflater, ViewResourceIds.fragment_goalset_browser_goalsets, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent (root null, attachToRoot false); the caller must attach the returned
   * root view itself.
   */
  public static FragmentGoalsetBrowserGoalsetsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGoalsetBrowserGoalsetsBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentGoalsetBrowserGoalsetsBinding>inflateInternal(inflater, ViewResourceIds.fragment_goalset_browser_goalsets, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentGoalsetBrowserGoalsetsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGoalsetBrowserGoalsetsBinding bind(View view,
      Object component) {
    // The cast holds only when the view came from fragment_goalset_browser_goalsets.
    return (FragmentGoalsetBrowserGoalsetsBinding)bind(component, view, ViewResourceIds.fragment_goalset_browser_goalsets);
  }

  public abstract void setViewModel(SearchViewModel viewModel);

  public SearchViewModel getViewModel() {
    return mViewModel;
  }
}
