/*
 * Gives typed access to five views of the contest team layout ViewResourceIds.resourceIde0: a
 * LinearLayout of buttons, three action Buttons and a ComposeView. Inflating and binding both go
 * through ViewDataBinding with that layout id, so the data binding library chooses the concrete
 * subclass that maps the views. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class FragmentContestMyTeamBinding extends ViewDataBinding {
  /**
   * The five view fields are final and are assigned only by the constructor from references passed
   * in by a subclass.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button cancelTeamCandidatureButton;

  @NonNull
  public final Button deleteTeamButton;

  @NonNull
  public final Button leaveTeamButton;

  /**
   * The ComposeView is exposed for content set elsewhere, since this class sets none.
   */
  @NonNull
  public final ComposeView teamComposeView;

  /**
   * Parameter order is alphabetical by field name, and the subclass must match it position by
   * position.
   */
  protected FragmentContestMyTeamBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonsLayout, Button cancelTeamCandidatureButton,
      Button deleteTeamButton, Button leaveTeamButton, ComposeView teamComposeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.cancelTeamCandidatureButton = cancelTeamCandidatureButton;
    this.deleteTeamButton = deleteTeamButton;
    this.leaveTeamButton = leaveTeamButton;
    this.teamComposeView = teamComposeView;
  }

  @NonNull
  public static FragmentContestMyTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends with a null root and attachToRoot false, so the returned root has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContestMyTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContestMyTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout ViewResourceIds.resourceIde0 into root, attaching only if
    // attachToRoot is true, and returns the binding registered for that id.
    return ViewDataBinding.<FragmentContestMyTeamBinding>inflateInternal(inflater, ViewResourceIds.resourceIde0, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentContestMyTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContestMyTeamBinding>inflateInternal(inflater, ViewResourceIds.resourceIde0, null, false, component);
  }

  public static FragmentContestMyTeamBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContestMyTeamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from ViewResourceIds.resourceIde0, because the
    // binding type is looked up by that id.
    return (FragmentContestMyTeamBinding)bind(component, view, ViewResourceIds.resourceIde0);
  }
}
