/*
 * Abstract data-binding base for a layout with a ComposeView ranking list, a LinearLayout root
 * exposed as parentLayout, and an included toolbar. Each public inflate and bind overload fills in
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated variant that takes the
 * component explicitly. Those variants call ViewDataBinding.inflateInternal or bind with layout
 * ViewResourceIds.resourceIdj. The object that comes back is the concrete Impl subclass. Its
 * constructor fills these public final fields, so callers read the views directly after inflation.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityContestRankingListBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeRankingList;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the binding tracks; the Impl
   * passes 0.
   */
  protected ActivityContestRankingListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView composeRankingList, LinearLayout parentLayout,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeRankingList = composeRankingList;
    this.parentLayout = parentLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityContestRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContestRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContestRankingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContestRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.resourceIdj, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityContestRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the inflated view is left unattached for the caller to add.
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.resourceIdj, null, false, component);
  }

  @Deprecated
  public static ActivityContestRankingListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind is typed to the general binding for the given layout id,
    // hence the cast to this type.
    return (ActivityContestRankingListBinding)bind(component, view, ViewResourceIds.resourceIdj);
  }
}
