/*
 * Keeps one Bluetooth LE link to the display stored in DisplayPreferences and publishes its state.
 * Callers set a target with connect(), bond() or disconnect(), and the private currentState holds
 * that target. stateLive reports what the link actually does, driven by the ConnectionObserver
 * callbacks. applyState tears down any old GattManager, then builds a new one and connects under a
 * timeout. Failures and timeouts are routed into onDeviceDisconnected, which chooses between
 * DISCONNECTED and CONNECTION_LOST and retries toward the target. All of this runs in the class's
 * own supervised coroutine scope, which also polls the layout store every 100 ms.
 */
package app.ble.connection

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ble.connection.ConnectionStateHolder.ConnectionState
import app.ble.connection.ConnectionStateHolder.ConnectionState.BONDED
import app.ble.connection.ConnectionStateHolder.ConnectionState.CONNECTED
import app.ble.connection.ConnectionStateHolder.ConnectionState.CONNECTING
import app.ble.connection.ConnectionStateHolder.ConnectionState.CONNECTION_LOST
import app.ble.connection.ConnectionStateHolder.ConnectionState.DISCONNECTED
import app.ble.connection.ConnectionStateHolder.ConnectionState.DISCONNECTING
import app.common2.SupervisedMainScope
import app.common2.bondStateLiveData
import com.ixvibex.dratania.DrataniaException
import dratania.ble.GattManager
import hud.HudLayoutManager
import java.lang.ref.WeakReference
import kotlin.reflect.KMutableProperty0
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import no.nordicsemi.android.ble.ktx.suspend
import no.nordicsemi.android.ble.observer.ConnectionObserver
import scan.ScanController

class BleConnection(currentContext: Context, preferences: SharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(currentContext.applicationContext)) :
    CoroutineScope by SupervisedMainScope() {
    /**
     * Only the application context is kept, and only weakly. It is declared first because later
     * initializers and the init block already call requireContext().
     */
    private val contextRef = WeakReference(currentContext.applicationContext)

    /**
     * Created on first use, normally by the poll loop, and shared with queue.
     */
    private val deviceStore by lazy { HudLayoutManager(requireContext()) }

    /**
     * Launched at construction and runs for the life of the scope, calling update() every 100 ms
     * whether or not a link exists.
     */
    private val pollJob = launch {
        while (isActive) {
            delay(100.toDuration(DurationUnit.MILLISECONDS))
            deviceStore.update()
        }
    }

    val queue by lazy { DisplayController(deviceStore) }

    private val stateLive = MutableLiveData<ConnectionState>(DISCONNECTED)
    val connectionState: LiveData<ConnectionState> get() = stateLive

    /**
     * Target state chosen by the caller, set to DISCONNECTING while applyState tears down an old
     * link. It differs from stateLive, which follows the callbacks. onDeviceDisconnected compares
     * the two to tell a planned disconnect from a lost link.
     */
    private var currentState = DISCONNECTED
    val state: ConnectionState
        get() = currentState

    private val connectionFlow = requireContext().bondStateLiveData()

    /**
     * Holds a ConnectionStateHolder only while the link is ready with a CONNECTED target. It is
     * cleared on every disconnecting or disconnected report.
     */
    private val deviceLive = MutableLiveData<ConnectionStateHolder?>(null)
    val deviceLiveData: LiveData<ConnectionStateHolder?> get() = deviceLive

    private val scanner = ScanController(this)

    /**
     * Current GattManager; applyState sets it, and onDeviceDisconnected closes it and clears it.
     */
    private var bleManager: GattManager? = null
    /**
     * Pending delayed reconnect. While it is non-null no second one is scheduled, and only
     * cancelJobRef clears it.
     */
    private var reconnectJob: Job? = null

    private val observer = object : ConnectionObserver {
        override fun onDeviceConnected(device: BluetoothDevice) {
            AppLogger.debug("onDeviceConnected: ${device.name} ${device.address}")
        }

        override fun onDeviceConnecting(device: BluetoothDevice) {
            AppLogger.debug("onDeviceConnecting: ${device.name} ${device.address}")
            stateLive.value = CONNECTING
        }

        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
            AppLogger.debug("onDeviceDisconnected: ${device.name} ${device.address}, reason: $reason")
            bleManager?.close()
            bleManager = null
            deviceStore.manager = null

            // Last reported state, shadowing the target field, which is therefore read through
            // this@BleConnection.
            val currentState = stateLive.value
            // A disconnect is reported as CONNECTION_LOST unless the target was set to
            // DISCONNECTED or DISCONNECTING first.
            val newState = if (this@BleConnection.currentState == DISCONNECTED || this@BleConnection.currentState == DISCONNECTING) DISCONNECTED else CONNECTION_LOST
            // Drops repeated reports, such as the failure handler and the library both signalling
            // one drop, so the reconnect logic runs once per change.
            if (currentState == newState)
                return

            stateLive.value = newState
            deviceLive.value = null
            AppLogger.debug("Device state: ${stateLive.value}")

            if (stateLive.value == CONNECTION_LOST) {
                if (reconnectJob != null)
                    return
                // A drop while stateLive was CONNECTING means the attempt itself failed, so the
                // retry waits reconnectDelay (5 s) instead of looping at once. A drop from
                // CONNECTED or BONDED retries immediately toward the target.
                if (currentState == CONNECTING) {
                    AppLogger.debug("Attempt reconnect in: $reconnectDelay")
                    reconnectJob = launch {
                        delay(reconnectDelay)
                        // The target is read again after the delay, so a target changed in the
                        // meantime decides whether a retry happens at all.
                        when (this@BleConnection.currentState) {
                            CONNECTED -> connect()
                            BONDED -> bond()
                            else -> Unit
                        }
                    }
                } else {
                    AppLogger.debug("Attempt reconnect immediately")
                    when (this@BleConnection.currentState) {
                        CONNECTED -> connect()
                        BONDED -> bond()
                        else -> Unit
                    }
                }
            }
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) {
            AppLogger.debug("onDeviceDisconnecting: ${device.name} ${device.address}")
            stateLive.value = DISCONNECTING
            deviceLive.value = null
        }

        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
            AppLogger.debug("onDeviceFailedToConnect: ${device.name} ${device.address}, reason: $reason")
            // Handled as a disconnect, so a failed attempt follows the same retry rules.
            onDeviceDisconnected(device, reason)
        }

        override fun onDeviceReady(device: BluetoothDevice) {
            AppLogger.debug("onDeviceReady: ${device.name} ${device.address}")
            // Only a CONNECTED target hands the manager to deviceStore, whose 100 ms poll then
            // uses it; a BONDED target keeps the link without it.
            if (currentState == CONNECTED) {
                deviceStore.manager = bleManager
            }
            stateLive.value = if (currentState == BONDED) BONDED else CONNECTED
            if (stateLive.value == CONNECTED) {
                // applyState assigns bleManager before connecting, so it is non-null by the time
                // this callback arrives.
                deviceLive.value = ConnectionStateHolder(bleManager!!)
            }
            AppLogger.debug("Device state: ${stateLive.value}")
        }
    }

    /**
     * Runs after the property initializers above, so pollJob is already launched.
     * DisplayPreferences is set up here, before any connect() or bond() reads it through
     * stopScanning().
     */
    init {
        AppLogger.debug("init")
        DisplayPreferences.initFromContext(requireContext())
        NavigationLayoutPreferences.attach(preferences)
    }

    /**
     * Takes a property reference so one helper can both cancel the job and clear the field that
     * holds it.
     */
    private fun cancelJobRef(jobRef: KMutableProperty0<Job?>) {
        val job = jobRef.get()
        if (job != null && job.isActive) {
            job.cancel()
        }
        jobRef.set(null)
    }

    private suspend fun applyState(state: ConnectionState) {
        // Any pending retry is dropped because this call replaces it.
        cancelJobRef(::reconnectJob)
        // stopScanning() also stops a scan and resolves the stored display. Without a usable
        // display nothing happens.
        val device = stopScanning()?.device ?: return

        bleManager?.let { previous ->
            // The old link is taken down on purpose, so its drop must not start a reconnect.
            currentState = DISCONNECTING
            val address = previous.bluetoothDevice?.address
            try {
                // On timeout or error the disconnect is reported by hand with reason -1, which
                // closes and clears bleManager as a real callback would.
                withTimeout(disconnectTimeout) { previous.disconnect().suspend() }
            } catch (e: TimeoutCancellationException) {
                AppLogger.debug("Disconnect timeout: $address")
                observer.onDeviceDisconnected(device, -1)
            } catch (e: Exception) {
                AppLogger.error("Disconnect failed: $address ${e.message}")
                observer.onDeviceDisconnected(device, -1)
            }
            // Other calls can run during this pause, so the checks below read the state again.
            delay(disconnectDelay)

            // A disconnect() made during the pause wins, and no new link is made.
            if (currentState == DISCONNECTED)
                return

            // Give up when another device was selected in the meantime
            if (stopScanning()?.device?.address != device.address)
                return
        }

        // The target is set only after the old link is torn down, so that teardown is judged
        // as a planned disconnect.
        currentState = state
        AppLogger.debug("Start connecting: ${device.name} ${device.address}")
        // A fresh GattManager is built for each attempt, and the observer is attached before
        // connecting so the first callbacks are seen.
        val manager = GattManager(requireContext(), device)
        bleManager = manager
        manager.setConnectionObserver(observer)
        // Failures reported later by the manager are handled like a disconnect with reason -1.
        manager.failureHandler = {
            AppLogger.warning("Device failed to respond: ${device.name} ${device.address}")
            observer.onDeviceDisconnected(device, -1)
        }
        try {
            // If there is no answer within 5 s, a failed connect is reported. If stateLive had
            // reached CONNECTING, this schedules a retry after 5 s.
            withTimeout(connectTimeout) {
                manager.connectDevice().suspend()
            }
        } catch (timeout: TimeoutCancellationException) {
            AppLogger.debug("Connect timeout: ${device.name} ${device.address}")
            observer.onDeviceFailedToConnect(device, -1)
        } catch (throwable: Exception) {
            AppLogger.warning("Connect failed: ${device.name} ${device.address} ${throwable.message}")
        }
    }

    /**
     * Throws NullPointerException once the weakly held context is gone.
     */
    private fun requireContext() = contextRef.get()!!

    fun bond() {
        // The check comes before stopScanning(), so a running scan makes this call throw instead
        // of being stopped; connect() does the same.
        if (scanner.isScanning())
            throw DrataniaException("Devices cannot be bonded while a scan is running.")

        AppLogger.debug("bond: ${stopScanning()}")
        launch {
            applyState(ConnectionState.BONDED)
        }
    }

    fun connect() {
        if (scanner.isScanning())
            throw DrataniaException("Devices cannot be connected while a scan is running.")

        // The logged call resolves the stored display, and applyState resolves it again when it
        // runs.
        AppLogger.debug("connect: ${stopScanning()}")
        launch {
            applyState(ConnectionState.CONNECTED)
        }

    }

    fun disconnect() {
        AppLogger.debug("disconnect: ${bleManager?.bluetoothDevice}")
        cancelJobRef(::reconnectJob)

        // The target is set before the link goes down, so onDeviceDisconnected reports
        // DISCONNECTED and skips any reconnect.
        currentState = ConnectionState.DISCONNECTED
        val state = currentState

        val manager = bleManager
        val device = manager?.bluetoothDevice
        // With no link there is no callback to come, so the state is published directly.
        if (manager == null || device == null) {
            stateLive.value = state
            return
        }

        launch {
            try {
                // This uses the same timeout fallback as applyState: a synthesized disconnect
                // closes and clears the manager.
                withTimeout(disconnectTimeout) { manager.disconnect().suspend() }
            } catch (e: TimeoutCancellationException) {
                AppLogger.debug("Disconnect timeout: ${device.address}")
                observer.onDeviceDisconnected(device, -1)
            } catch (e: Exception) {
                AppLogger.error("Disconnect failed: ${device.address} ${e.message}")
                observer.onDeviceDisconnected(device, -1)
            }
        }
    }

    /**
     * Ends a running scan and hands out the display stored in DisplayPreferences, or null when none
     * was chosen or Bluetooth is not available.
     */
    fun stopScanning(): SelectedDevice? {
        scanner.stopScan()
        val stored = DisplayPreferences.device ?: return null
        // The address is checked first because getRemoteDevice throws IllegalArgumentException on
        // a malformed address.
        if (!BluetoothAdapter.checkBluetoothAddress(stored.address)) return null
        // The service or its adapter is null on hardware without Bluetooth.
        val bluetoothManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val adapter = bluetoothManager?.adapter ?: return null
        return SelectedDevice(adapter.getRemoteDevice(stored.address))
    }

    companion object {
        /**
         * Disconnect waits at most 1 s and connect at most 5 s. disconnectDelay is the pause
         * between tearing down and connecting again, and reconnectDelay is the wait before
         * retrying a failed attempt.
         */
        private val disconnectTimeout = 1.toDuration(DurationUnit.SECONDS)
        private val connectTimeout = 5.toDuration(DurationUnit.SECONDS)
        private val disconnectDelay = 1.toDuration(DurationUnit.SECONDS)
        private val reconnectDelay = 5.toDuration(DurationUnit.SECONDS)
    }
}
