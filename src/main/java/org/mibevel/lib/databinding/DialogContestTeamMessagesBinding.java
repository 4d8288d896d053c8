/*
 * Gives typed access to four views of the dialog layout ViewResourceIds.resourceIdZ: a close
 * ImageView, an error TextView, a RecyclerView list and an AppCompatTextView title. Every inflate
 * and bind entry point ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * same layout id. The data binding library therefore picks the concrete object that is returned,
 * and this abstract class never looks up views itself. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.mibevel.lib.ViewResourceIds;

public abstract class DialogContestTeamMessagesBinding extends ViewDataBinding {
  /**
   * The four view fields are final and are set only in the constructor, from references that a
   * concrete subclass passes in after it maps the layout.
   */
  @NonNull
  public final ImageView teamMessagesDialogCloseButton;

  @NonNull
  public final TextView teamMessagesDialogErrorText;

  @NonNull
  public final RecyclerView teamMessagesDialogMessagesList;

  @NonNull
  public final AppCompatTextView teamMessagesDialogTitle;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the Impl subclass
   * in this package passes 0.
   */
  protected DialogContestTeamMessagesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView teamMessagesDialogCloseButton, TextView teamMessagesDialogErrorText,
      RecyclerView teamMessagesDialogMessagesList, AppCompatTextView teamMessagesDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teamMessagesDialogCloseButton = teamMessagesDialogCloseButton;
    this.teamMessagesDialogErrorText = teamMessagesDialogErrorText;
    this.teamMessagesDialogMessagesList = teamMessagesDialogMessagesList;
    this.teamMessagesDialogTitle = teamMessagesDialogTitle;
  }

  @NonNull
  public static DialogContestTeamMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with a null root and attachToRoot false,
    // so the returned root view has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogContestTeamMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContestTeamMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding for it. The layout id must match the one used in bind so that both
    // paths give the same binding type.
    return ViewDataBinding.<DialogContestTeamMessagesBinding>inflateInternal(inflater, ViewResourceIds.resourceIdZ, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogContestTeamMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogContestTeamMessagesBinding>inflateInternal(inflater, ViewResourceIds.resourceIdZ, null, false, component);
  }

  public static DialogContestTeamMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogContestTeamMessagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the view was inflated from layout ViewResourceIds.resourceIdZ,
    // because ViewDataBinding.bind picks the binding class by that id.
    return (DialogContestTeamMessagesBinding)bind(component, view, ViewResourceIds.resourceIdZ);
  }
}
