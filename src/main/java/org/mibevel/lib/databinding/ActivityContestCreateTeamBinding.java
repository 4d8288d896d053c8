/*
 * Abstract binding for the create-team contest screen. It exposes the name field, category radio
 * layout, submit button, progress bar, scroll view, description text and nested toolbar binding,
 * and it has no data variables. The static inflate and bind factories route to ViewDataBinding
 * with ViewResourceIds.activityContestCreateTeam, using DataBindingUtil's default component when
 * none is given.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.MibevelRadioButtonLayout;

public abstract class ActivityContestCreateTeamBinding extends ViewDataBinding {
  /**
   * Custom radio-button layout holding the team category choices.
   */
  public final MibevelRadioButtonLayout categoriesLayout;

  public final TextView categoriesTitle;

  /**
   * Root view of the layout; the concrete constructor takes it from slot 0.
   */
  public final LinearLayout contestCreateTeamParentLayout;

  public final TextView descriptionTextField;

  /**
   * Editable team name field, which also serves as the binding's name member.
   */
  public final EditText name;

  public final ProgressBar progressBar;

  public final ScrollView scrollview;

  public final Button submitButton;

  /**
   * Null when the concrete constructor finds no toolbar view in its slot.
   */
  public final ToolbarBinding toolbar;

  protected ActivityContestCreateTeamBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MibevelRadioButtonLayout categoriesLayout, TextView categoriesTitle,
      LinearLayout contestCreateTeamParentLayout, TextView descriptionTextField, EditText name,
      ProgressBar progressBar, ScrollView scrollview, Button submitButton, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriesLayout = categoriesLayout;
    this.categoriesTitle = categoriesTitle;
    this.contestCreateTeamParentLayout = contestCreateTeamParentLayout;
    this.descriptionTextField = descriptionTextField;
    this.name = name;
    this.progressBar = progressBar;
    this.scrollview = scrollview;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller attaches the
   * result.
   */
  public static ActivityContestCreateTeamBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContestCreateTeamBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityContestCreateTeamBinding>inflateInternal(inflater, ViewResourceIds.activityContestCreateTeam, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  public static ActivityContestCreateTeamBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContestCreateTeamBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityContestCreateTeamBinding>inflateInternal(inflater, ViewResourceIds.activityContestCreateTeam, null, false, component);
  }

  /**
   * Wraps an already inflated view tree of this layout instead of inflating one.
   */
  public static ActivityContestCreateTeamBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContestCreateTeamBinding bind(View view,
      Object component) {
    return (ActivityContestCreateTeamBinding)bind(component, view, ViewResourceIds.activityContestCreateTeam);
  }
}
