/*
 * Abstract data-binding base for a layout with a ProgressBar, a ComposeView for ranking types and
 * an included toolbar; unlike the ranking-list binding, it has no parentLayout field. The three
 * public overloads supply DataBindingUtil.getDefaultComponent() and delegate to deprecated
 * variants that take the component. Those variants inflate or bind layout
 * ViewResourceIds.resourceIdk through ViewDataBinding, and the object returned is the concrete
 * Impl subclass. The views are public final fields, set once by the constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityContestRankingOverviewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar activityContestOverviewProgressBar;

  @NonNull
  public final ComposeView rankingTypeComposeView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only stores references: the subclass casts the mapped views before calling and passes 0 for
   * _localFieldCount, so no fields are observed.
   */
  protected ActivityContestRankingOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar activityContestOverviewProgressBar,
      ComposeView rankingTypeComposeView, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityContestOverviewProgressBar = activityContestOverviewProgressBar;
    this.rankingTypeComposeView = rankingTypeComposeView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityContestRankingOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContestRankingOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContestRankingOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContestRankingOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the same layout id as the two-argument variant below, but can attach to root when
    // attachToRoot is true; the other passes null and false.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.resourceIdk, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityContestRankingOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.resourceIdk, null, false, component);
  }

  @Deprecated
  public static ActivityContestRankingOverviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast needed because ViewDataBinding.bind is typed to the general binding.
    return (ActivityContestRankingOverviewBinding)bind(component, view, ViewResourceIds.resourceIdk);
  }
}
