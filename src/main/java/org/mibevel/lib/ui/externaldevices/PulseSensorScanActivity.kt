/*
 * Sets up the shared device scan screen for heart-rate pulse sensors. Known devices come from the
 * RemoteSensorWrapper entries in DeviceManager, and the heart rate service UUID is added to the
 * discovered UUID set. Saved sensors are read from and written to deviceSettings. Choosing a
 * device replaces the stored pulse sensor, and unregistering clears the stored sensors, reloads
 * DeviceManager and finishes with RESULT_CANCELED.
 */
package org.mibevel.lib.ui.externaldevices

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ble.BleUuids
import app.ble.PulseSensor
import app.devices2.DeviceInfo
import app.devices2.DeviceManager
import app.devices2.DeviceRepository
import kotlinx.coroutines.launch
import org.mibevel.lib.StringIds
import sensors.manager.RemoteSensorWrapper

class PulseSensorScanActivity : DeviceScanActivity() {

    override fun getSettingsKey(): String = "pref_auto_reconnect_pulse"

    override fun getKnownDeviceList(): List<DeviceInfo> {
        return DeviceManager.getInstance(this).getDevices(this, RemoteSensorWrapper::class.java)
            .map {
                // A device with a null name is listed with an empty name, and its address is kept
                // as is.
                DeviceInfo(it.name ?: "", it.address)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(StringIds.pulseSensorScanTitle)
        getDiscoveredUuids().add(BleUuids.heartRateService)
    }

    override fun getServiceClass(): Class<*> {
        return PulseSensor::class.java
    }

    override suspend fun loadSavedDevices(): Set<DeviceRepository.MibevelBluetoothDevice> {
        return deviceSettings.getPulseSensors()
    }

    override fun unregisterButtonClicked(view: View) {
        // The steps run in order inside one coroutine, so DeviceManager reloads only after the
        // suspending clear has finished, and the activity finishes last.
        lifecycleScope.launch {
            deviceSettings.clearPulseSensors()
            DeviceManager.getInstance(this@PulseSensorScanActivity)
                .reloadDevices(this@PulseSensorScanActivity)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override suspend fun saveDevice(deviceInfo: DeviceInfo) {
        // RESULT_OK is recorded before the suspending write to deviceSettings.
        setResult(RESULT_OK)
        deviceSettings.replacePulseSensor(deviceInfo.name, deviceInfo.address)
    }
}
