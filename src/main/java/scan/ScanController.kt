package scan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Runs at most one BLE scan for displays at a time; BleConnection refuses to connect while one is
 * running. A scan stops by itself after its timeout, in the given scope.
 */
class ScanController(private val scope: CoroutineScope) {
    private val scanner = BluetoothLeScannerCompat.getScanner()
    private var callback: ScanCallback? = null
    private var timeoutJob: Job? = null

    fun isScanning(): Boolean = callback != null

    /**
     * Starts a scan that reports to callback, ending any scan already running.
     */
    fun startScan(callback: ScanCallback, timeout: Duration = 30.seconds) {
        stopScan()
        this.callback = callback
        scanner.startScan(callback)
        timeoutJob = scope.launch {
            delay(timeout)
            stopScan()
        }
    }

    fun stopScan() {
        timeoutJob?.cancel()
        timeoutJob = null
        callback?.let { scanner.stopScan(it) }
        callback = null
    }
}
