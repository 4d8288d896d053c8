/*
 * Exposes the five views of one ranking row as final fields and supplies the static inflate and
 * bind entry points for list_item_contest_detailed_ranking. The constructor parameters follow the
 * alphabetical order of the field names, not the order of the views in the layout. A subclass must
 * therefore hand each found view to its matching parameter. The overloads without a component
 * forward with DataBindingUtil.getDefaultComponent() to deprecated ones, which call
 * inflateInternal or bind with the layout id.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;

/**
 * Binding for list_item_contest_detailed_ranking: the image and the place, value and hint texts of
 * one ranking entry.
 */
public abstract class ListItemContestDetailedRankingBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView placeTextView;

  @NonNull
  public final TextView valueTextView;

  @NonNull
  public final TextView valueUntilPlaceTextView;

  /**
   * The order runs hint, image, place, value, valueUntilPlace. Swapping two TextViews would still
   * compile but would bind the wrong views.
   */
  protected ListItemContestDetailedRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintTextView,
      ImageView imageView,
      TextView placeTextView,
      TextView valueTextView,
      TextView valueUntilPlaceTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintTextView = hintTextView;
    this.imageView = imageView;
    this.placeTextView = placeTextView;
    this.valueTextView = valueTextView;
    this.valueUntilPlaceTextView = valueUntilPlaceTextView;
  }

  @NonNull
  public static ListItemContestDetailedRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the row is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemContestDetailedRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding it produces, cast to this type.
    return ViewDataBinding.<ListItemContestDetailedRankingBinding>inflateInternal(inflater, R.layout.list_item_contest_detailed_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemContestDetailedRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemContestDetailedRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Has no parent, so the row is returned detached and must be added by the caller.
    return ViewDataBinding.<ListItemContestDetailedRankingBinding>inflateInternal(inflater, R.layout.list_item_contest_detailed_ranking, null, false, component);
  }

  public static ListItemContestDetailedRankingBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemContestDetailedRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from list_item_contest_detailed_ranking.
    return (ListItemContestDetailedRankingBinding)bind(component, view, R.layout.list_item_contest_detailed_ranking);
  }
}
