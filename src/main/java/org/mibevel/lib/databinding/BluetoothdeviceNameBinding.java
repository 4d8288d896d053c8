/*
 * Wraps a layout whose root is itself a TextView, exposing it both as the root and as deviceName.
 * inflate inflates without attaching, adds to the parent on request, then bind casts the view with
 * no child lookup.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ViewResourceIds;

public final class BluetoothdeviceNameBinding implements ViewBinding {
  /**
   * The same TextView object as rootView; changing one changes what getRoot returns.
   */
  @NonNull
  public final TextView deviceName;

  @NonNull
  private final TextView rootView;

  private BluetoothdeviceNameBinding(@NonNull TextView rootView, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothdeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothdeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(ViewResourceIds.bluetoothdevice_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothdeviceNameBinding bind(@NonNull View rootView) {
    // The parameter is annotated @NonNull, but a null is still rejected explicitly, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a TextView throws ClassCastException here.
    TextView deviceName = (TextView) rootView;
    return new BluetoothdeviceNameBinding(deviceName, deviceName);
  }
}
