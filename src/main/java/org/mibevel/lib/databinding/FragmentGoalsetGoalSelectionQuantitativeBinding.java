/*
 * Gives typed access to the quantitative goal-selection layout: a linear layout, an add button, a
 * spinner, a seek bar and a value text view, plus a GoalViewModel slot. The inflate and bind
 * overloads differ only in whether they supply a parent, an attachment flag and a component. Each
 * ends in the data-binding library's inflateInternal or bind with the quantitative layout's
 * resource id, using DataBindingUtil's default component when none is given. The view fields are
 * final and assigned once by the protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.goal.GoalViewModel;

public abstract class FragmentGoalsetGoalSelectionQuantitativeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutRouteAba;

  @NonNull
  public final Button quantitativeGoalSelectionAddButton;

  @NonNull
  public final Spinner quantitativeGoalSelectionSpinner;

  @NonNull
  public final SeekBar quantitativeGoalSelectionValueSeekBar;

  @NonNull
  public final TextView quantitativeGoalSelectionValueTextView;

  /**
   * Holds the model last passed to setViewModel, or null; getViewModel returns it without further
   * checks.
   */
  protected GoalViewModel mViewModel;

  protected FragmentGoalsetGoalSelectionQuantitativeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutRouteAba, Button quantitativeGoalSelectionAddButton,
      Spinner quantitativeGoalSelectionSpinner, SeekBar quantitativeGoalSelectionValueSeekBar,
      TextView quantitativeGoalSelectionValueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRouteAba = layoutRouteAba;
    this.quantitativeGoalSelectionAddButton = quantitativeGoalSelectionAddButton;
    this.quantitativeGoalSelectionSpinner = quantitativeGoalSelectionSpinner;
    this.quantitativeGoalSelectionValueSeekBar = quantitativeGoalSelectionValueSeekBar;
    this.quantitativeGoalSelectionValueTextView = quantitativeGoalSelectionValueTextView;
  }

  /**
   * Implemented by the concrete binding; whether the layout reacts to the model depends on that
   * implementation.
   */
  public abstract void setViewModel(@Nullable GoalViewModel viewModel);

  @Nullable
  public GoalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGoalsetGoalSelectionQuantitativeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetGoalSelectionQuantitativeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null as the parent with attachToRoot false returns a detached root view that the
    // caller must attach.
    return ViewDataBinding.<FragmentGoalsetGoalSelectionQuantitativeBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.fragmentGoalsetGoalSelectionQuantitative, null, false, component);
  }

  @NonNull
  public static FragmentGoalsetGoalSelectionQuantitativeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default binding component is passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetGoalSelectionQuantitativeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGoalsetGoalSelectionQuantitativeBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.fragmentGoalsetGoalSelectionQuantitative, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGoalsetGoalSelectionQuantitativeBinding bind(@NonNull View view) {
    // Equivalent to the deprecated overload with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetGoalSelectionQuantitativeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for the view and layout id; the cast assumes the view
    // came from this layout.
    return (FragmentGoalsetGoalSelectionQuantitativeBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.fragmentGoalsetGoalSelectionQuantitative);
  }
}
