/*
 * Declares typed handles to the goal-set browser views, a slot for its SearchViewModel, and static
 * factories that inflate or bind the fragment_goalset_browser layout into a concrete binding. Each
 * factory without a component argument passes DataBindingUtil's default component to its
 * deprecated sibling, which calls ViewDataBinding with the layout id. Subclasses store the model
 * in mViewModel through setViewModel, and getViewModel returns it.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.goal.SearchViewModel;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.InformationTableRow;

public abstract class FragmentGoalsetBrowserBinding extends ViewDataBinding {
  public final ComposeView composeView;

  public final FrameLayout goalSetBrowserErrorStatusLayout;

  public final TextView goalSetBrowserErrorStatusTextView;

  public final ProgressBar goalSetBrowserLoadingProgressBar;

  public final InformationTableRow publicGoalSetInfoTableRow;

  /**
   * Binding of the included toolbar layout; the implementation leaves it null when that view is
   * not found.
   */
  public final ToolbarBinding toolbar;

  /**
   * Written by the subclass in setViewModel; null until a model is set.
   */
  protected SearchViewModel mViewModel;

  /**
   * _localFieldCount is the number of LiveData slots the subclass observes; the implementation
   * passes 1.
   */
  protected FragmentGoalsetBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, FrameLayout goalSetBrowserErrorStatusLayout,
      TextView goalSetBrowserErrorStatusTextView, ProgressBar goalSetBrowserLoadingProgressBar,
      InformationTableRow publicGoalSetInfoTableRow, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.goalSetBrowserErrorStatusLayout = goalSetBrowserErrorStatusLayout;
    this.goalSetBrowserErrorStatusTextView = goalSetBrowserErrorStatusTextView;
    this.goalSetBrowserLoadingProgressBar = goalSetBrowserLoadingProgressBar;
    this.publicGoalSetInfoTableRow = publicGoalSetInfoTableRow;
    this.toolbar = toolbar;
  }

  /**
   * Delegates with the default component. The overloads that take a component are deprecated.
   */
  public static FragmentGoalsetBrowserBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGoalsetBrowserBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentGoalsetBrowserBinding>inflateInternal(inflater, ViewResourceIds.fragment_goalset_browser, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent (root null, attachToRoot false), so the caller must add the returned
   * root view to a container itself.
   */
  public static FragmentGoalsetBrowserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGoalsetBrowserBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentGoalsetBrowserBinding>inflateInternal(inflater, ViewResourceIds.fragment_goalset_browser, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from this layout instead of inflating a new one.
   */
  public static FragmentGoalsetBrowserBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGoalsetBrowserBinding bind(View view,
      Object component) {
    // The cast holds only when the view was inflated from fragment_goalset_browser.
    return (FragmentGoalsetBrowserBinding)bind(component, view, ViewResourceIds.fragment_goalset_browser);
  }

  public abstract void setViewModel(SearchViewModel viewModel);

  public SearchViewModel getViewModel() {
    return mViewModel;
  }
}
