/*
 * Gives typed access to three views of the contest teams layout: the create-team button, the row
 * that holds it, and the ComposeView for the team list. A caller gets an instance from an inflate
 * overload for a new view tree or from bind for a view already inflated. Each overload passes
 * R.layout.fragment_contest_teams to the data binding library, which builds the matching
 * implementation.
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

import org.mibevel.lib.R;

/**
 * Binding for fragment_contest_teams: the team list in a ComposeView and the create-team row below it.
 */
public abstract class FragmentContestTeamsBinding extends ViewDataBinding {
  @NonNull
  public final Button createTeamButton;

  @NonNull
  public final LinearLayout createTeamLayout;

  @NonNull
  public final ComposeView teamsComposeView;

  /**
   * The implementation calls this with views it has already looked up; the fields are final, so
   * each view reference stays fixed for the binding's lifetime.
   */
  protected FragmentContestTeamsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button createTeamButton,
      LinearLayout createTeamLayout,
      ComposeView teamsComposeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createTeamButton = createTeamButton;
    this.createTeamLayout = createTeamLayout;
    this.teamsComposeView = teamsComposeView;
  }

  @NonNull
  public static FragmentContestTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default binding component from DataBindingUtil, so callers need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContestTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContestTeamsBinding>inflateInternal(inflater, R.layout.fragment_contest_teams, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContestTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContestTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root is not attached to any view
    // group, and the caller must add it.
    return ViewDataBinding.<FragmentContestTeamsBinding>inflateInternal(inflater, R.layout.fragment_contest_teams, null, false, component);
  }

  public static FragmentContestTeamsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContestTeamsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns a binding for this layout id.
    return (FragmentContestTeamsBinding)bind(component, view, R.layout.fragment_contest_teams);
  }
}
