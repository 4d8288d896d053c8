/*
 * Holds the date and content TextViews of one team message row and offers static ways to inflate
 * or bind list_item_contest_team_message. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those pass the
 * layout id to inflateInternal or ViewDataBinding.bind and cast the result to this type.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;

/**
 * Binding for list_item_contest_team_message: the date line and the content of one team message.
 */
public abstract class ListItemContestTeamMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView teamMessageContent;

  @NonNull
  public final TextView teamMessageDate;

  /**
   * Content comes before date here, which is the reverse of their slots in the layout mapping, so
   * a subclass must pass them by role, not by slot order.
   */
  protected ListItemContestTeamMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView teamMessageContent,
      TextView teamMessageDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teamMessageContent = teamMessageContent;
    this.teamMessageDate = teamMessageDate;
  }

  @NonNull
  public static ListItemContestTeamMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters and the row stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemContestTeamMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_item_contest_team_message and returns the resulting binding.
    return ViewDataBinding.<ListItemContestTeamMessageBinding>inflateInternal(inflater, R.layout.list_item_contest_team_message, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemContestTeamMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemContestTeamMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and the row is not attached, so the caller must place the view itself.
    return ViewDataBinding.<ListItemContestTeamMessageBinding>inflateInternal(inflater, R.layout.list_item_contest_team_message, null, false, component);
  }

  public static ListItemContestTeamMessageBinding bind(@NonNull View view) {
    // Binds with the default component, which is null unless one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemContestTeamMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from list_item_contest_team_message.
    return (ListItemContestTeamMessageBinding)bind(component, view, R.layout.list_item_contest_team_message);
  }
}
