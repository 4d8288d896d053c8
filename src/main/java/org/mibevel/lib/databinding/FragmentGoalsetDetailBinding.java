/*
 * Declares the typed handle for the goal-set detail screen. It holds one public final field per
 * exposed view of R.layout.fragment_goalset_detail, plus a bindable GoalViewModel slot. Every
 * inflate and bind factory ends in a deprecated overload that resolves that layout through
 * ViewDataBinding. The shorter overloads fill in DataBindingUtil's default component. Subclasses
 * supply the views through the protected constructor and decide what assigning the view model
 * triggers.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.goal.GoalViewModel;

import org.mibevel.lib.R;
import org.mibevel.lib.view.map.MibevelMapView;

public abstract class FragmentGoalsetDetailBinding extends ViewDataBinding {
  @NonNull
  public final View goalSetDetailBottomSheet;

  @NonNull
  public final FrameLayout goalSetDetailBottomSheetHandle;

  @NonNull
  public final ComposeView goalSetDetailComposeView;

  /**
   * Nullable because FragmentGoalsetDetailBindingImpl passes null for both guidelines, while
   * FragmentGoalsetDetailBindingLandImpl maps real Guideline views into them.
   */
  @Nullable
  public final Guideline goalSetDetailGuidelineEnd;

  @Nullable
  public final Guideline goalSetDetailGuidelineStart;

  /**
   * Nullable for the reverse reason: only FragmentGoalsetDetailBindingImpl maps a progress bar,
   * and FragmentGoalsetDetailBindingLandImpl passes null here.
   */
  @Nullable
  public final ProgressBar goalSetDetailLoadingProgressBar;

  @NonNull
  public final MibevelMapView goalSetDetailMapView;

  @NonNull
  public final CoordinatorLayout goalSetDetailParentLayout;

  /**
   * Wraps the included toolbar layout and stays null when the toolbar view was not found during
   * mapping, so callers must check it before use.
   */
  @Nullable
  public final ToolbarBinding toolbar;

  /**
   * Holds whatever the subclass's setViewModel stored last; getViewModel returns it unchanged, and
   * it is null until one is assigned.
   */
  @Bindable
  protected GoalViewModel mViewModel;

  /**
   * Both subclasses pass 0 for _localFieldCount, since they observe no fields. The views are
   * stored exactly in parameter order, so a subclass must pass its mapped slots in this same order
   * or fields end up holding the wrong views.
   */
  protected FragmentGoalsetDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View goalSetDetailBottomSheet, FrameLayout goalSetDetailBottomSheetHandle,
      ComposeView goalSetDetailComposeView, Guideline goalSetDetailGuidelineEnd,
      Guideline goalSetDetailGuidelineStart, ProgressBar goalSetDetailLoadingProgressBar,
      MibevelMapView goalSetDetailMapView, CoordinatorLayout goalSetDetailParentLayout,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goalSetDetailBottomSheet = goalSetDetailBottomSheet;
    this.goalSetDetailBottomSheetHandle = goalSetDetailBottomSheetHandle;
    this.goalSetDetailComposeView = goalSetDetailComposeView;
    this.goalSetDetailGuidelineEnd = goalSetDetailGuidelineEnd;
    this.goalSetDetailGuidelineStart = goalSetDetailGuidelineStart;
    this.goalSetDetailLoadingProgressBar = goalSetDetailLoadingProgressBar;
    this.goalSetDetailMapView = goalSetDetailMapView;
    this.goalSetDetailParentLayout = goalSetDetailParentLayout;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so each layout variant decides whether storing the model also marks the binding dirty
   * and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable GoalViewModel viewModel);

  @Nullable
  public GoalViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument inflate with DataBindingUtil's default component; root and
   * attachToRoot are passed through untouched.
   */
  @NonNull
  public static FragmentGoalsetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, again using the default component.
   */
  @NonNull
  public static FragmentGoalsetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentGoalsetDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the actual inflation: inflateInternal inflates R.layout.fragment_goalset_detail and
   * returns the binding built for it.
   */
  @NonNull
  @Deprecated
  public static FragmentGoalsetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_goalset_detail, root, attachToRoot, component);
  }

  /**
   * Same as the previous overload with a null root and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentGoalsetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_goalset_detail, null, false, component);
  }

  /**
   * Looks the binding up by this layout id and narrows the result to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentGoalsetDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGoalsetDetailBinding) ViewDataBinding.bind(component, view, R.layout.fragment_goalset_detail);
  }
}
