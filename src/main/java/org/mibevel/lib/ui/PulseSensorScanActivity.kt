/*
 * Scan screen for pulse sensors that plugs pulse-specific parts into the shared scan base. The
 * device list comes from SensorHelper, limited to PulseSensor devices, and received broadcasts go
 * through PulseSensorReceiver. The stored selection is read from and written to sensorService.
 * Picking a device saves its name and address and sets RESULT_OK, while unregistering clears the
 * saved sensor and closes with RESULT_CANCELED.
 */
package org.mibevel.lib.ui

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import java.util.SortedSet

import kotlinx.coroutines.launch

import org.mibevel.lib.R
import org.mibevel.lib.sensor.SensorHelper
import org.mibevel.lib.sensor.SensorService
import org.mibevel.lib.sensor.device.PulseSensor
import org.mibevel.lib.sensor.receiver.PulseSensorReceiver
import org.mibevel.lib.sensor.receiver.SensorFilters
import org.mibevel.lib.sensor.receiver.SensorReceiver

class PulseSensorScanActivity : BaseSensorScanActivity() {

    override val scannedDevices: List<BluetoothDevice>
        get() = SensorHelper.getInstance(this).getDevices(this, PulseSensor::class.java)

    override val receiverClass: Class<out SensorReceiver>
        get() = PulseSensorReceiver::class.java

    override suspend fun getSelectedSensors(): SortedSet<SensorService.Sensor> = sensorService.getSensors()

    override fun onDeviceSelected(device: BluetoothDevice) {
        setResult(Activity.RESULT_OK)
        sensorService.saveSensor(device.name, device.address)
    }

    //<editor-fold defaultstate="collapsed" desc="Activity Lifecycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleRes = R.string.pulse_sensor
        filters.add(SensorFilters.PULSE)

        binding.unregisterDeviceButton.setOnClickListener { unregisterButtonClicked(it) }
    }
    //</editor-fold>

    override fun unregisterButtonClicked(view: View) {
        // Runs in the lifecycle scope, so the stored sensor is cleared and unregistered before the
        // result is set and the screen closes; if the activity is destroyed first, the coroutine
        // is cancelled.
        lifecycleScope.launch {
            sensorService.clearSensor()
            SensorHelper.getInstance(this@PulseSensorScanActivity).unregisterSensor(this@PulseSensorScanActivity)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun getPreferenceKey(): String {
        return "pref_auto_reconnect_pulse"
    }
}
