/*
 * Gives typed access to the logo picker layout, whose single exposed view is a grid layout,
 * together with a GoalViewModel slot. Every inflate and bind overload ends in the data-binding
 * library's inflateInternal or bind with the logo picker layout's resource id. Overloads without a
 * component argument supply DataBindingUtil's default one. A subclass provides setViewModel and
 * passes the resolved grid to the protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.goal.GoalViewModel;

public abstract class FragmentGoalsetLogoPickerBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout editGoalSetLogoPickerLayout;

  /**
   * Null until a subclass's setViewModel stores a model; getViewModel only returns it.
   */
  protected GoalViewModel mViewModel;

  protected FragmentGoalsetLogoPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GridLayout editGoalSetLogoPickerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editGoalSetLogoPickerLayout = editGoalSetLogoPickerLayout;
  }

  public abstract void setViewModel(@Nullable GoalViewModel viewModel);

  @Nullable
  public GoalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGoalsetLogoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The default binding component is passed on.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetLogoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and the caller must add
    // it to a container.
    return ViewDataBinding.<FragmentGoalsetLogoPickerBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.fragmentGoalsetLogoPicker, null, false, component);
  }

  @NonNull
  public static FragmentGoalsetLogoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetLogoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated views become children of root.
    return ViewDataBinding.<FragmentGoalsetLogoPickerBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.fragmentGoalsetLogoPicker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGoalsetLogoPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoalsetLogoPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from the logo picker layout.
    return (FragmentGoalsetLogoPickerBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.fragmentGoalsetLogoPicker);
  }
}
