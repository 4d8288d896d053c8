/*
 * Declares the typed view holder for the user-data box layout, which holds a cockpit pager view
 * and an included speedometer binding, along with the static entry points that create it. Each
 * inflate and bind overload without a component argument fetches the data binding default
 * component. It then defers to the deprecated overload that takes one, which calls into
 * ViewDataBinding with this layout's resource ID. Concrete subclasses supply the view mapping and
 * the dirty-flag handling.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.view.cockpit.MibevelCockpitPagerView;

public abstract class ActivityRecorderUserdataBoxBinding extends ViewDataBinding {
  @NonNull
  public final MibevelCockpitPagerView cockpitPagerView;

  @NonNull
  public final ActivityRecorderUserdataSpeedometerBinding recorderUserdataPulseSpeedometerLayout;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; both
   * Impl subclasses pass 1, for the included speedometer binding.
   */
  protected ActivityRecorderUserdataBoxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MibevelCockpitPagerView cockpitPagerView,
      ActivityRecorderUserdataSpeedometerBinding recorderUserdataPulseSpeedometerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cockpitPagerView = cockpitPagerView;
    this.recorderUserdataPulseSpeedometerLayout = recorderUserdataPulseSpeedometerLayout;
  }

  @NonNull
  public static ActivityRecorderUserdataBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecorderUserdataBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_recorder_userdata_box under root and returns the binding
    // created for it, typed by the generic argument.
    return ViewDataBinding.<ActivityRecorderUserdataBoxBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_recorder_userdata_box, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecorderUserdataBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecorderUserdataBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityRecorderUserdataBoxBinding>inflateInternal(inflater, org.mibevel.lib.ViewResourceIds.activity_recorder_userdata_box, null, false, component);
  }

  @NonNull
  public static ActivityRecorderUserdataBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecorderUserdataBoxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view against this layout's ID and casts the generic result to this
    // type.
    return (ActivityRecorderUserdataBoxBinding)bind(component, view, org.mibevel.lib.ViewResourceIds.activity_recorder_userdata_box);
  }
}
