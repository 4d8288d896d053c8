/*
 * Declares the views and the two view models of the way planning and details layout, leaving to
 * subclasses how views are located and how setting a model triggers rebinding. Subclasses pass
 * every view and included binding to the constructor, which stores them in public final fields.
 * Their setters store the models in the protected fields that the getters return. The static
 * inflate and bind methods create an instance for this layout, and the overloads without a
 * component argument pass DataBindingUtil's default component on to the deprecated overloads.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.route.WayEditViewModel;
import app.route.WayPlanningViewModel;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.map.MibevelMapView;

public abstract class ActivityWayPlanningAndDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatingBackButton;

  @NonNull
  public final FloatingActionButton floatingExpandBottomSheetButton;

  @NonNull
  public final MibevelMapView mapView;

  @NonNull
  public final ConstraintLayout wayDetailsBottomSheet;

  @NonNull
  public final SheetViewWayDetailsBinding wayDetailsBottomSheetContentView;

  @NonNull
  public final SheetHeaderWayPlanningBinding wayPlanningHeaderView;

  @NonNull
  public final ConstraintLayout wayPlanningTopSheet;

  @NonNull
  public final SheetViewWayPlanningBinding wayPlanningTopSheetContentView;

  /**
   * Written by the subclass setters; null until one of them is called.
   */
  protected WayEditViewModel mDetailsViewModel;

  protected WayPlanningViewModel mPlanningViewModel;

  /**
   * _localFieldCount is the number of local fields the subclass observes, and it goes straight to
   * ViewDataBinding; the remaining arguments become the public fields unchanged.
   */
  protected ActivityWayPlanningAndDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton floatingBackButton,
      FloatingActionButton floatingExpandBottomSheetButton, MibevelMapView mapView,
      ConstraintLayout wayDetailsBottomSheet, SheetViewWayDetailsBinding wayDetailsBottomSheetContentView,
      SheetHeaderWayPlanningBinding wayPlanningHeaderView, ConstraintLayout wayPlanningTopSheet,
      SheetViewWayPlanningBinding wayPlanningTopSheetContentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingBackButton = floatingBackButton;
    this.floatingExpandBottomSheetButton = floatingExpandBottomSheetButton;
    this.mapView = mapView;
    this.wayDetailsBottomSheet = wayDetailsBottomSheet;
    this.wayDetailsBottomSheetContentView = wayDetailsBottomSheetContentView;
    this.wayPlanningHeaderView = wayPlanningHeaderView;
    this.wayPlanningTopSheet = wayPlanningTopSheet;
    this.wayPlanningTopSheetContentView = wayPlanningTopSheetContentView;
  }

  /**
   * The implementations in this package store the model, set a dirty bit and schedule a rebind;
   * null is accepted.
   */
  public abstract void setDetailsViewModel(@Nullable WayEditViewModel detailsViewModel);

  public abstract void setPlanningViewModel(@Nullable WayPlanningViewModel planningViewModel);

  @Nullable
  public WayEditViewModel getDetailsViewModel() {
    return mDetailsViewModel;
  }

  @Nullable
  public WayPlanningViewModel getPlanningViewModel() {
    // Returns the model last stored by setPlanningViewModel, or null if none has been set.
    return mPlanningViewModel;
  }

  @NonNull
  public static ActivityWayPlanningAndDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWayPlanningAndDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout's resource into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityWayPlanningAndDetailsBinding>inflateInternal(inflater, ViewResourceIds.activityWayPlanningAndDetails, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWayPlanningAndDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWayPlanningAndDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated root is not attached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ActivityWayPlanningAndDetailsBinding>inflateInternal(inflater, ViewResourceIds.activityWayPlanningAndDetails, null, false, component);
  }

  @NonNull
  public static ActivityWayPlanningAndDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWayPlanningAndDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result, so view must have been inflated from this layout.
    return (ActivityWayPlanningAndDetailsBinding)bind(component, view, ViewResourceIds.activityWayPlanningAndDetails);
  }
}
