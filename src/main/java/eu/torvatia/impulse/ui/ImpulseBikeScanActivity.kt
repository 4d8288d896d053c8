/*
 * Sets up the Bluetooth scan screen for the Impulse bike cockpit on top of the shared
 * DeviceScanActivity by supplying its settings key, the known devices, the device service class,
 * and how cockpits are loaded, saved and cleared. Known devices come from DeviceManager, while
 * saved cockpits go through deviceSettings. Unregistering clears the saved cockpits, reloads
 * DeviceManager and then closes the screen, in that order.
 */
package eu.torvatia.impulse.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ble.BleUuids
import app.ble.FtmsDevice
import app.devices2.DeviceManager
import app.navigation2.DefaultNavigationView
import app.devices2.DeviceInfo
import eu.torvatia.impulse.R
import kotlinx.coroutines.launch
import org.mibevel.lib.ui.externaldevices.DeviceScanActivity

class ImpulseBikeScanActivity : DeviceScanActivity() {

    override fun getSettingsKey(): String = "pref_auto_reconnect_impulse"

    override fun getKnownDeviceList(): List<DeviceInfo> {
        // Devices with no name become an empty-string name, so every entry has a non-null name and
        // its address.
        return DeviceManager.getInstance(this)
            .getDevices(this, DefaultNavigationView::class.java)
            .map { device -> DeviceInfo(device.name ?: "", device.address) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.more_sensors)
        // The vendor service UUID is added to the discovered UUID collection after super.onCreate,
        // so the base setup has already run when it is added.
        getDiscoveredUuids().add(BleUuids.vendorServiceUuid)
    }

    override fun getServiceClass(): Class<*> = FtmsDevice::class.java

    override suspend fun loadSavedDevices() = deviceSettings.getImpulseCockpits()

    override fun unregisterButtonClicked(view: View) {
        // These steps run one after another in the coroutine, so DeviceManager reloads only after
        // the cockpits are cleared, and finish runs after both.
        lifecycleScope.launch {
            deviceSettings.clearImpulseCockpits()
            DeviceManager.getInstance(this@ImpulseBikeScanActivity).reloadDevices(this@ImpulseBikeScanActivity)
            finish()
        }
    }

    override suspend fun saveDevice(deviceInfo: DeviceInfo) {
        deviceSettings.replaceImpulseCockpit(deviceInfo.name, deviceInfo.address)
    }
}
