/*
 * Declares the recorder screen binding: a map view, a content container, an included user-data box
 * binding, and an advertising binding that may be absent. The static factories inflate or bind
 * layout activity_recorder through ViewDataBinding's inflateInternal or bind. The overloads
 * without a component use DataBindingUtil's default component. The fields are final and are set
 * once by the subclass constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;
import org.mibevel.lib.view.map.MibevelMapView;

public abstract class ActivityRecorderBinding extends ViewDataBinding {
  @Nullable
  public final AdvertisingLayoutBinding advertisingLayoutRoot;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final MibevelMapView mapView;

  @NonNull
  public final ActivityRecorderUserdataBoxBinding recordingUserdataBoxLayout;

  /**
   * The subclass passes one local field, which is the user-data box binding it observes.
   */
  protected ActivityRecorderBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @Nullable AdvertisingLayoutBinding advertisingLayoutRoot,
      @NonNull LinearLayout contentContainer, @NonNull MibevelMapView mapView,
      @NonNull ActivityRecorderUserdataBoxBinding recordingUserdataBoxLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertisingLayoutRoot = advertisingLayoutRoot;
    this.contentContainer = contentContainer;
    this.mapView = mapView;
    this.recordingUserdataBoxLayout = recordingUserdataBoxLayout;
  }

  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is passed on.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is supplied, and root and attachToRoot go through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through, so attaching is the caller's choice.
    return ViewDataBinding.<ActivityRecorderBinding>inflateInternal(inflater, R.layout.activity_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecorderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding found for this layout ID is a recorder binding.
    return (ActivityRecorderBinding) ViewDataBinding.bind(component, view, R.layout.activity_recorder);
  }

  @NonNull
  @Deprecated
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root.
    return ViewDataBinding.<ActivityRecorderBinding>inflateInternal(inflater, R.layout.activity_recorder, null, false, component);
  }
}
