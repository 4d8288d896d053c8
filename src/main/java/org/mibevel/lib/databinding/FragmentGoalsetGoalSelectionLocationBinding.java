/*
 * Gives typed access to the goal-location selection layout: an add button, two linear layouts,
 * title and subtitle text views and an editable title field, plus the GoalLocationViewModel it is
 * bound to. Each inflate and bind overload ends in the data-binding library's inflateInternal or
 * bind with the location layout's resource id. Overloads without a component argument use
 * DataBindingUtil's default component. The view fields are final and set once by the protected
 * constructor, which a generated subclass calls after resolving the views.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.goal.GoalLocationViewModel;

public abstract class FragmentGoalsetGoalSelectionLocationBinding extends ViewDataBinding {
  @NonNull
  public final Button selectGoalAddGoalButton;

  @NonNull
  public final LinearLayout selectGoalLocationLayout;

  @NonNull
  public final TextView selectGoalLocationSubtitle;

  @NonNull
  public final TextView selectGoalLocationTitle;

  @NonNull
  public final LinearLayout selectGoalTitleLayout;

  @NonNull
  public final EditText selectGoalTitleTextView;

  /**
   * Null until the subclass's setViewModel stores a model, which getViewModel then returns.
   */
  protected GoalLocationViewModel mViewModel;

  protected FragmentGoalsetGoalSelectionLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button selectGoalAddGoalButton, LinearLayout selectGoalLocationLayout,
      TextView selectGoalLocationSubtitle, TextView selectGoalLocationTitle,
      LinearLayout selectGoalTitleLayout, EditText selectGoalTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectGoalAddGoalButton = selectGoalAddGoalButton;
    this.selectGoalLocationLayout = selectGoalLocationLayout;
    this.selectGoalLocationSubtitle = selectGoalLocationSubtitle;
    this.selectGoalLocationTitle = selectGoalLocationTitle;
    this.selectGoalTitleLayout = selectGoalTitleLayout;
    this.selectGoalTitleTextView = selectGoalTitleTextView;
  }

  /**
   * Implementations store the model here and schedule a rebind so that the texts and the button
   * visibility follow it.
   */
  public abstract void setViewModel(@Nullable GoalLocationViewModel viewModel);

  @Nullable
  public GoalLocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGoalsetGoalSelectionLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The default binding component is passed on.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetGoalSelectionLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<FragmentGoalsetGoalSelectionLocationBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.fragmentGoalsetGoalSelectionLocation, null, false, component);
  }

  @NonNull
  public static FragmentGoalsetGoalSelectionLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetGoalSelectionLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root as they are created.
    return ViewDataBinding.<FragmentGoalsetGoalSelectionLocationBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.fragmentGoalsetGoalSelectionLocation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGoalsetGoalSelectionLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetGoalSelectionLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from the location layout; the id tells the base
    // bind which binding class to create.
    return (FragmentGoalsetGoalSelectionLocationBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.fragmentGoalsetGoalSelectionLocation);
  }
}
