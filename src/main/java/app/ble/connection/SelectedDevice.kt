package app.ble.connection

import android.bluetooth.BluetoothDevice

/**
 * The chosen display, resolved to the platform device to connect to.
 */
class SelectedDevice(val device: BluetoothDevice)
