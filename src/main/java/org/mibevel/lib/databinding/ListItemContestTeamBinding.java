/*
 * Holds typed references to a team row's name, subtitle, count and member status icon, and offers
 * static factories for the list_item_contest_team layout. The shorter overloads add
 * DataBindingUtil's default component and forward to deprecated Object-typed overloads. Those call
 * ViewDataBinding.inflateInternal to create a row or ViewDataBinding.bind to wrap one.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemContestTeamBinding extends ViewDataBinding {
  public final TextView itemNameText;

  public final TextView itemSubtitleText;

  public final TextView itemTeamCount;

  public final ImageView itemTeamStatusIconMember;

  /**
   * Stores the four views the subclass found in final fields; the row's root is not among them.
   */
  protected ListItemContestTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemNameText, TextView itemSubtitleText, TextView itemTeamCount,
      ImageView itemTeamStatusIconMember) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemNameText = itemNameText;
    this.itemSubtitleText = itemSubtitleText;
    this.itemTeamCount = itemTeamCount;
    this.itemTeamStatusIconMember = itemTeamStatusIconMember;
  }

  public static ListItemContestTeamBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemContestTeamBinding inflate(LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemContestTeamBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Resolves the layout id; with attachToRoot true the row is added under root.
    return ViewDataBinding.<ListItemContestTeamBinding>inflateInternal(inflater, org.mibevel.lib.LayoutIds.list_item_contest_team, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemContestTeamBinding inflate(LayoutInflater inflater,
      Object component) {
    // Shorthand for a null parent with attachToRoot false.
    return ViewDataBinding.<ListItemContestTeamBinding>inflateInternal(inflater, org.mibevel.lib.LayoutIds.list_item_contest_team, null, false, component);
  }

  public static ListItemContestTeamBinding bind(View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemContestTeamBinding bind(View view, Object component) {
    // The cast assumes view was inflated from list_item_contest_team, because the library picks
    // the binding class from the layout id.
    return (ListItemContestTeamBinding)bind(component, view, org.mibevel.lib.LayoutIds.list_item_contest_team);
  }
}
