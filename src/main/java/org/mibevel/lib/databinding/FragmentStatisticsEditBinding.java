/*
 * Declares the data-binding base for the fragmentStatisticsEdit layout, with public final
 * references to two header views, two RecyclerViews and an included toolbar binding, all set once
 * by the constructor. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view tree that is already
 * inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its counterpart. FragmentStatisticsEditBindingImpl
 * supplies the concrete views.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.InformationHeaderLinearLayout;

public abstract class FragmentStatisticsEditBinding extends ViewDataBinding {
  @NonNull
  public final InformationHeaderLinearLayout selectedStatsHeaderView;

  @NonNull
  public final RecyclerView selectedStatsRecyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final InformationHeaderLinearLayout unselectedStatsHeaderView;

  @NonNull
  public final RecyclerView unselectedStatsRecyclerView;

  /**
   * _localFieldCount goes to ViewDataBinding and sizes its table of observed fields; the Impl
   * subclass passes 0.
   */
  protected FragmentStatisticsEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InformationHeaderLinearLayout selectedStatsHeaderView, RecyclerView selectedStatsRecyclerView,
      ToolbarBinding toolbar, InformationHeaderLinearLayout unselectedStatsHeaderView,
      RecyclerView unselectedStatsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedStatsHeaderView = selectedStatsHeaderView;
    this.selectedStatsRecyclerView = selectedStatsRecyclerView;
    this.toolbar = toolbar;
    this.unselectedStatsHeaderView = unselectedStatsHeaderView;
    this.unselectedStatsRecyclerView = unselectedStatsRecyclerView;
  }

  @NonNull
  public static FragmentStatisticsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root; root is passed through
    // unchanged either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStatisticsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.fragmentStatisticsEdit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStatisticsEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned tree stands alone.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStatisticsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewResourceIds.fragmentStatisticsEdit, null, false, component);
  }

  public static FragmentStatisticsEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStatisticsEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID is passed so that the binding created for the view matches
    // fragmentStatisticsEdit before the cast.
    return (FragmentStatisticsEditBinding)bind(component, view, ViewResourceIds.fragmentStatisticsEdit);
  }
}
