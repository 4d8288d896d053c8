/*
 * Holds typed references to a device row's name, address and checkmark views, and offers static
 * factories for the list_item_bluetooth_device layout. The convenience overloads supply
 * DataBindingUtil's default component and forward to the deprecated Object-typed overloads. Those
 * call ViewDataBinding.inflateInternal to create a new row or ViewDataBinding.bind to wrap an
 * existing one.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBluetoothDeviceBinding extends ViewDataBinding {
  public final TextView bluetoothDeviceAddress;

  public final ImageView bluetoothDeviceCheckmark;

  public final TextView bluetoothDeviceName;

  /**
   * The three views are stored in final fields as given. The root container is not a parameter
   * here, so this class does not expose it.
   */
  protected ListItemBluetoothDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bluetoothDeviceAddress, ImageView bluetoothDeviceCheckmark,
      TextView bluetoothDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothDeviceAddress = bluetoothDeviceAddress;
    this.bluetoothDeviceCheckmark = bluetoothDeviceCheckmark;
    this.bluetoothDeviceName = bluetoothDeviceName;
  }

  public static ListItemBluetoothDeviceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemBluetoothDeviceBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so root layout parameters are not resolved
    // against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemBluetoothDeviceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Resolves the layout id and casts the result to this type; with attachToRoot true the row is
    // added to root.
    return ViewDataBinding.<ListItemBluetoothDeviceBinding>inflateInternal(inflater, org.mibevel.lib.LayoutIds.list_item_bluetooth_device, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemBluetoothDeviceBinding inflate(LayoutInflater inflater,
      Object component) {
    // Shorthand for a null parent with attachToRoot false.
    return ViewDataBinding.<ListItemBluetoothDeviceBinding>inflateInternal(inflater, org.mibevel.lib.LayoutIds.list_item_bluetooth_device, null, false, component);
  }

  public static ListItemBluetoothDeviceBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemBluetoothDeviceBinding bind(View view,
      Object component) {
    // The cast assumes view is the root of a list_item_bluetooth_device layout.
    return (ListItemBluetoothDeviceBinding)bind(component, view, org.mibevel.lib.LayoutIds.list_item_bluetooth_device);
  }
}
