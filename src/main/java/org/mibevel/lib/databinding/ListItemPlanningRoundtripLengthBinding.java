/*
 * Exposes the roundtrip length list item's layout, seek bar and text view as typed fields, and
 * holds the WayPlanningViewModel that the layout binds to. Static factories inflate
 * list_item_planning_roundtrip_length or attach to an existing view. The concrete subclass, which
 * the library creates, implements setViewModel.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

import app.route.WayPlanningViewModel;

public abstract class ListItemPlanningRoundtripLengthBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lengthLayout;

  @NonNull
  public final SeekBar lengthSeekBar;

  @NonNull
  public final TextView lengthTextView;

  /**
   * Null until a view model is supplied through setViewModel; getViewModel just returns it.
   */
  protected WayPlanningViewModel mViewModel;

  /**
   * Stores the views as given; the view model is not part of construction and starts as null.
   */
  protected ListItemPlanningRoundtripLengthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lengthLayout, SeekBar lengthSeekBar,
      TextView lengthTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lengthLayout = lengthLayout;
    this.lengthSeekBar = lengthSeekBar;
    this.lengthTextView = lengthTextView;
  }

  @Nullable
  public WayPlanningViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations must store the model in mViewModel, because getViewModel reads only that
   * field.
   */
  public abstract void setViewModel(@Nullable WayPlanningViewModel viewModel);

  @NonNull
  public static ListItemPlanningRoundtripLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlanningRoundtripLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ListItemPlanningRoundtripLengthBinding>inflateInternal(inflater, ViewResourceIds.list_item_planning_roundtrip_length, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPlanningRoundtripLengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlanningRoundtripLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view comes back unattached.
    return ViewDataBinding.<ListItemPlanningRoundtripLengthBinding>inflateInternal(inflater, ViewResourceIds.list_item_planning_roundtrip_length, null, false, component);
  }

  @NonNull
  public static ListItemPlanningRoundtripLengthBinding bind(@NonNull View view) {
    // Uses the default component, as in the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPlanningRoundtripLengthBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of list_item_planning_roundtrip_length, the layout id
    // the lookup is keyed by.
    return (ListItemPlanningRoundtripLengthBinding)bind(component, view, ViewResourceIds.list_item_planning_roundtrip_length);
  }
}
