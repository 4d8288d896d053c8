// Stand-in for Nordic's ble-ktx (no.nordicsemi.android.ble.ktx, Suspend.kt): the suspending
// extensions the project calls, built on the real BLE 2.x request's enqueue with done/fail callbacks.
package no.nordicsemi.android.ble.ktx

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import no.nordicsemi.android.ble.ReadRssiRequest
import no.nordicsemi.android.ble.Request
import no.nordicsemi.android.ble.TimeoutableRequest
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.exception.BluetoothDisabledException
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidRequestException
import no.nordicsemi.android.ble.exception.RequestFailedException

/**
 * Enqueues the request and suspends until it completes. A failed request throws
 * [DeviceDisconnectedException], [BluetoothDisabledException] or [RequestFailedException], an
 * invalid one [InvalidRequestException]. Cancelling the coroutine cancels a timeoutable request
 * (connect, disconnect, ...).
 */
suspend fun Request.suspend() = enqueueAndAwait()

/**
 * Reads the RSSI of the connected device and returns it in dBm.
 */
suspend fun ReadRssiRequest.suspend(): Int {
    var result = 0
    this
        .with { _, rssi -> result = rssi }
        .enqueueAndAwait()
    return result
}

private suspend fun Request.enqueueAndAwait() = suspendCancellableCoroutine<Unit> { continuation ->
    if (this is TimeoutableRequest) {
        continuation.invokeOnCancellation { cancel() }
    }
    this
        .invalid { continuation.resumeWithException(InvalidRequestException(this)) }
        .fail { _, status ->
            val exception = when (status) {
                FailCallback.REASON_DEVICE_DISCONNECTED -> DeviceDisconnectedException()
                FailCallback.REASON_BLUETOOTH_DISABLED -> BluetoothDisabledException()
                else -> RequestFailedException(this, status)
            }
            continuation.resumeWithException(exception)
        }
        .done { continuation.resume(Unit) }
        .enqueue()
}

