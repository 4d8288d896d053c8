/*
 * Runs a Bluetooth LE scan screen that subclasses specialise by supplying the service class,
 * preference key, known devices and how a picked device is saved or loaded. onCreate binds the
 * layout with two Compose views and seeds the list. Each onResume clears the list and starts a
 * scan filtered by discoveredUuids. Scan hits go through DeviceScanCallback and addDevice into
 * devicesState, which DeviceList renders. Tapping an entry saves it, reloads DeviceManager and may
 * finish. Scanning stops on onPause or after a timeout.
 */
package org.mibevel.lib.ui.externaldevices

import android.os.Bundle
import android.os.ParcelUuid
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.device.Device
import app.devices2.DeviceInfo
import app.ui.compose.ListDevice
import app.ui.compose.ListSettingSwitch
import app.devices2.DeviceManager
import app.devices2.DeviceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings
import org.mibevel.lib.databinding.ActivityDeviceScanBinding
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.utils.shared.PreferenceStore
import app.ui.theme.AppTheme
import java.util.ArrayList
import java.util.SortedSet
import java.util.UUID

abstract class DeviceScanActivity : BluetoothActivity() {
    protected lateinit var dataBinding: ActivityDeviceScanBinding
    /**
     * Service UUIDs that become one scan filter each; while the list is empty, startScan receives
     * no filters.
     */
    private val discoveredUuids = ArrayList<UUID>()
    protected lateinit var deviceSettings: DeviceRepository
    /**
     * Backing list for DeviceList; emptied at each onResume so every visit starts from a fresh
     * scan.
     */
    private val devicesState = MutableStateFlow<List<DeviceInfo>>(emptyList())
    private val scanCallback = DeviceScanCallback()
    /**
     * Pending timeout that stops the scan; replaced on every start.
     */
    private var scanTimeoutJob: Job? = null
    /**
     * Addresses that addDevice drops; being a set, repeated addresses collapse to one entry.
     */
    private val knownDevices = sortedSetOf<String>()

    protected abstract fun getServiceClass(): Class<*>
    protected abstract fun getSettingsKey(): String

    abstract fun unregisterButtonClicked(view: View)

    protected abstract fun getKnownDeviceList(): List<DeviceInfo>

    protected abstract suspend fun saveDevice(device: DeviceInfo)

    protected abstract suspend fun loadSavedDevices(): Set<DeviceRepository.MibevelBluetoothDevice>

    /**
     * Defaults to true, so the screen closes after a device is chosen.
     */
    protected open fun shouldFinishAfterSelect(): Boolean = true

    @Composable
    private fun AutoReconnectSetting() {
        val prefs = PreferenceStore.getInstance(this)
        // Read from preferences only on first composition; later changes come from the switch
        // callback.
        var autoConnect by remember { mutableStateOf(prefs.getBooleanPreference(getSettingsKey())) }

        ListSettingSwitch(
            titleText = stringResource(StringIds.autoReconnectTitle),
            subtitle = stringResource(StringIds.autoReconnectDetails),
            checked = autoConnect,
            onSwitchCheckedChange = { autoConnect = it; prefs.setBooleanPreference(getSettingsKey(), it); DeviceManager.getInstance(this).disconnectDevices(getServiceClass()) },
        )
    }

    companion object {}

    @Composable
    private fun DeviceList() {
        val devices by devicesState.collectAsStateWithLifecycle()
        val manager = DeviceRepository.getInstance(LocalContext.current)
        var selectedDevices by remember { mutableStateOf(emptySet<String>()) }
        // A true key runs this once per entry into composition, so the highlighted set is read
        // from the repository once and not refreshed afterwards.
        LaunchedEffect(true) {
            selectedDevices = manager.getAllDevices().map { it.address }.toSet()
        }

        LazyColumn {
            items(devices) { device ->
                ListDevice(
                    Modifier.clickable { onDeviceSelected(device) },
                    Device(device.address, device.name),
                    selectedDevices.contains(device.address)
                )
            }
        }
    }


    private inner class DeviceScanCallback : ScanCallback() {

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val device = result.device
            // A device without an advertised name is stored with an empty name rather than null.
            addDevice(DeviceInfo(device.name ?: "", device.address))
        }
    }

    /**
     * Returns the live list, so UUIDs a subclass adds here are used by the next setScanning(true).
     */
    protected fun getDiscoveredUuids(): ArrayList<UUID> = discoveredUuids



    protected open fun updateEmptyState() {
        val deviceScanTextState = dataBinding.deviceScanTextState
        if (devicesState.value.isEmpty()) {
            deviceScanTextState.visibility = View.VISIBLE
            deviceScanTextState.setText(StringIds.noDevicesFound)
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike the GONE used by
            // setEmptyStateVisible.
            deviceScanTextState.visibility = View.INVISIBLE
        }
    }

    protected open fun setEmptyStateVisible(visible: Boolean) {
        dataBinding.deviceScanTextState.visibility = if(visible) View.VISIBLE else View.GONE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must precede loadKnownDevices, which writes to dataBinding.unregisterDeviceButton.
        initDataBinding()

        // Assigned before loadKnownDevices, whose coroutine reads deviceSettings.
        deviceSettings = DeviceRepository.getInstance(this)
        loadKnownDevices()
    }

    override fun onPause() {
        super.onPause()
        // Stops the scan whenever the screen leaves the foreground.
        setScanning(false)
    }

    override fun onResume() {
        super.onResume()
        devicesState.update { emptyList() }
        setScanning(true)
    }

    private fun onDeviceSelected(device: DeviceInfo) {
        lifecycleScope.launch {
            // Suspends until the subclass has saved the device, so the reload below sees it.
            saveDevice(device)
            val applicationContext = applicationContext
            // Uses the application context, which stays valid even if finish() ends this activity.
            DeviceManager.getInstance(applicationContext).reloadDevices(applicationContext)
            if (shouldFinishAfterSelect()) {
                finish()
            }
        }
    }

    protected fun addDevice(device: DeviceInfo) {
        lifecycleScope.launch(Dispatchers.Main) {
            // A device is appended only if an equal DeviceInfo is not already listed and its
            // address is not in knownDevices. For example, with list [A] a repeated report of A
            // leaves the list unchanged.
            devicesState.update { currentList ->
                if (!currentList.contains(device) && device.address !in knownDevices) currentList + device else currentList
            }
            setEmptyStateVisible(true)
        }
    }

    protected open fun loadKnownDevices() {
        // Known devices enter through the same filter as scan results.
        getKnownDeviceList().forEach {
            addDevice(it)
        }
        lifecycleScope.launch(Dispatchers.Main) {
            val savedDevices = loadSavedDevices()

            // The unregister button appears only when at least one saved device exists.
            dataBinding.unregisterDeviceButton.visibility = if(savedDevices.isEmpty()) View.GONE else View.VISIBLE
            dataBinding.unregisterDeviceButton.setOnClickListener {unregisterButtonClicked(it) }

            // Registered devices are hidden from the scan results, except the saved ones.
            knownDevices.addAll(deviceSettings.getAllDevices().map { it.address })
            // The removal must follow addAll. For example, repository {A, B} and saved {B} leave
            // knownDevices = {A}, so B can still be listed. Scan results arriving before this
            // coroutine runs are not filtered.
            for (savedDevice in savedDevices) {
                knownDevices.remove(savedDevice.address)
            }
        }
    }

    override fun getNightMode(): Int {
        // Follows the stored night mode only when the intent extra is true; otherwise night mode
        // is forced off.
        return if (intent.getBooleanExtra("intentMapSettingsForRecording", false)) PreferenceStore.getInstance(this).getNightMode() else AppCompatDelegate.MODE_NIGHT_NO
    }


    protected open fun initDataBinding() {
        dataBinding = DataBindingUtil.setContentView(this, ViewResourceIds.activityDeviceScan)
        dataBinding.deviceScanComposeView.setContent {
            AppTheme {
                DeviceList()
            }
        }
        dataBinding.settingsComposeView.setContent {
            AppTheme {
                AutoReconnectSetting()
            }
        }
    }

    protected open fun showScanning() {
        dataBinding.deviceScanTextState.visibility = View.VISIBLE
        dataBinding.deviceScanTextState.setText(StringIds.scanning)
    }


    protected open fun setScanning(scanning: Boolean) {
        val adapter = bluetoothAdapter
        // A null adapter does not block the scan; only an adapter that exists but is disabled
        // makes this return without starting or stopping anything.
        if (adapter != null && !adapter.isEnabled) {
            Logger.warn("Bluetooth adapter is not enabled.")
            return
        }
        try {
            if (scanning) {
                // Cancelling first keeps an older timeout from stopping a newer scan early.
                scanTimeoutJob?.cancel()
                // Runs on the main thread, so updateEmptyState can touch views safely.
                scanTimeoutJob = lifecycleScope.launch(Dispatchers.Main) {
                    // 300 * 200 = 60,000 ms, so each scan ends after one minute unless restarted.
                    delay(300 * 200)

                    BluetoothLeScannerCompat.getScanner().stopScan(scanCallback)
                    updateEmptyState()
                }
                showScanning()
                val filters: MutableList<ScanFilter> = ArrayList()
                for (serviceUUID in discoveredUuids) {
                    // Android treats a filter list as OR, so a result that matches any one UUID is
                    // reported.
                    val filter: ScanFilter = ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid(serviceUUID))
                        .build()
                    filters.add(filter)
                }
                // Every advertisement triggers a callback, with hardware filtering off; addDevice
                // removes the repeats.
                val settings: ScanSettings = ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setUseHardwareFilteringIfSupported(false)
                    .build()

                BluetoothLeScannerCompat.getScanner().startScan(filters, settings, scanCallback)
            } else {
                BluetoothLeScannerCompat.getScanner().stopScan(scanCallback)
                updateEmptyState()
            }
        } catch (e: SecurityException) {
            Logger.error(e, "Cannot scan for ble devices")
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback)
            updateEmptyState()
        }
    }

    /**
     * Exposes the mutable flow itself, so subclasses can change the list that DeviceList shows.
     */
    protected fun getDevicesState(): MutableStateFlow<List<DeviceInfo>> {
        return devicesState
    }

}
