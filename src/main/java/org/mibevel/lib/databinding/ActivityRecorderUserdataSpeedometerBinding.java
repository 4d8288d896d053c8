/*
 * Declares the typed holder for the speedometer layout, with two TextViews for the speed and its
 * unit, plus static inflate and bind entry points. Overloads without a component fetch the default
 * data binding component and delegate to the deprecated overload that accepts one. That overload
 * passes this layout's resource ID into ViewDataBinding. Subclasses do the view mapping and dirty
 * tracking, and this binding also appears inside the user-data box binding as its included layout.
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

public abstract class ActivityRecorderUserdataSpeedometerBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtSpeedInKmh;

  @NonNull
  public final TextView txtSpeedInKmhUnit;

  /**
   * The Impl subclass passes 0 as the local field count, since it observes nothing.
   */
  protected ActivityRecorderUserdataSpeedometerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView txtSpeedInKmh, TextView txtSpeedInKmhUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtSpeedInKmh = txtSpeedInKmh;
    this.txtSpeedInKmhUnit = txtSpeedInKmhUnit;
  }

  @NonNull
  public static ActivityRecorderUserdataSpeedometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecorderUserdataSpeedometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_recorder_userdata_speedometer and returns the binding created for it,
    // typed by the generic argument.
    return ViewDataBinding.<ActivityRecorderUserdataSpeedometerBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_recorder_userdata_speedometer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecorderUserdataSpeedometerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecorderUserdataSpeedometerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityRecorderUserdataSpeedometerBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_recorder_userdata_speedometer, null, false, component);
  }

  @NonNull
  public static ActivityRecorderUserdataSpeedometerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecorderUserdataSpeedometerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view against the speedometer layout ID; the cast fixes the generic return
    // type.
    return (ActivityRecorderUserdataSpeedometerBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.activity_recorder_userdata_speedometer);
  }
}
