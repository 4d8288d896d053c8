/*
 * Declares the typed handle for the goal-set edit screen. It exposes thirteen view fields from
 * R.layout.fragment_goalset_edit, the included toolbar, and a bindable GoalViewModel slot. Every
 * view field except toolbar is declared @NonNull, so an implementation must map each of those
 * views. The factories mirror the detail binding: the short inflate and bind forms add
 * DataBindingUtil's default component and call deprecated overloads. Those overloads resolve the
 * edit layout through ViewDataBinding. Subclasses fill the fields through the protected
 * constructor and define setViewModel.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.goal.GoalViewModel;

import com.google.android.material.chip.ChipGroup;

import org.mibevel.lib.R;
import org.mibevel.lib.view.InformationFooterLinearLayout;

public abstract class FragmentGoalsetEditBinding extends ViewDataBinding {
  @NonNull
  public final Button editGoalSetAddGoalButton;

  @NonNull
  public final EditText editGoalSetDescriptionEditText;

  @NonNull
  public final LinearLayout editGoalSetDescriptionLayout;

  @NonNull
  public final ImageView editGoalSetGoalLogoImageView;

  @NonNull
  public final RecyclerView editGoalSetGoalsRecyclerView;

  /**
   * Chip group for search tags; the edit field below it is the text input that sits beside it in
   * the tags section.
   */
  @NonNull
  public final ChipGroup editGoalSetSearchTagsChipGroup;

  @NonNull
  public final EditText editGoalSetSearchTagsEditText;

  @NonNull
  public final LinearLayout editGoalSetTagsLayout;

  @NonNull
  public final ComposeView editGoalSetTimespanComposeView;

  /**
   * Custom footer layout shown under the timespan compose view.
   */
  @NonNull
  public final InformationFooterLinearLayout editGoalSetTimespanInfo;

  @NonNull
  public final LinearLayout editGoalSetTitleLayout;

  @NonNull
  public final EditText editGoalSetTitleTextView;

  @NonNull
  public final ComposeView editGoalSetVisibilityComposeView;

  /**
   * Wraps the included toolbar and is null when that view was not found, so check it before use.
   */
  @Nullable
  public final ToolbarBinding toolbar;

  /**
   * Set by the subclass's setViewModel; getViewModel returns it as-is, null until assigned.
   */
  @Bindable
  protected GoalViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields, and the implementation passes 0. Each view
   * is stored in the order given, so the subclass must match this parameter order exactly.
   */
  protected FragmentGoalsetEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button editGoalSetAddGoalButton, EditText editGoalSetDescriptionEditText,
      LinearLayout editGoalSetDescriptionLayout, ImageView editGoalSetGoalLogoImageView,
      RecyclerView editGoalSetGoalsRecyclerView, ChipGroup editGoalSetSearchTagsChipGroup,
      EditText editGoalSetSearchTagsEditText, LinearLayout editGoalSetTagsLayout,
      ComposeView editGoalSetTimespanComposeView, InformationFooterLinearLayout editGoalSetTimespanInfo,
      LinearLayout editGoalSetTitleLayout, EditText editGoalSetTitleTextView,
      ComposeView editGoalSetVisibilityComposeView, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editGoalSetAddGoalButton = editGoalSetAddGoalButton;
    this.editGoalSetDescriptionEditText = editGoalSetDescriptionEditText;
    this.editGoalSetDescriptionLayout = editGoalSetDescriptionLayout;
    this.editGoalSetGoalLogoImageView = editGoalSetGoalLogoImageView;
    this.editGoalSetGoalsRecyclerView = editGoalSetGoalsRecyclerView;
    this.editGoalSetSearchTagsChipGroup = editGoalSetSearchTagsChipGroup;
    this.editGoalSetSearchTagsEditText = editGoalSetSearchTagsEditText;
    this.editGoalSetTagsLayout = editGoalSetTagsLayout;
    this.editGoalSetTimespanComposeView = editGoalSetTimespanComposeView;
    this.editGoalSetTimespanInfo = editGoalSetTimespanInfo;
    this.editGoalSetTitleLayout = editGoalSetTitleLayout;
    this.editGoalSetTitleTextView = editGoalSetTitleTextView;
    this.editGoalSetVisibilityComposeView = editGoalSetVisibilityComposeView;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the implementation can mark the binding dirty and schedule a rebind whenever the
   * model is replaced.
   */
  public abstract void setViewModel(@Nullable GoalViewModel viewModel);

  @Nullable
  public GoalViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument inflate with DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentGoalsetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static FragmentGoalsetEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view of this layout rather than inflating one.
   */
  @NonNull
  public static FragmentGoalsetEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the actual inflation of R.layout.fragment_goalset_edit via inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentGoalsetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_goalset_edit, root, attachToRoot, component);
  }

  /**
   * Same as the previous overload with a null root and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentGoalsetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_goalset_edit, null, false, component);
  }

  /**
   * Looks up the binding for the edit layout id and narrows it to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentGoalsetEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGoalsetEditBinding) ViewDataBinding.bind(component, view, R.layout.fragment_goalset_edit);
  }
}
