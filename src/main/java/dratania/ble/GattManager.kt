/*
 * Drives a Bluetooth LE link to one device through the Nordic BleManager: it picks up the command
 * service characteristics on discovery, subscribes to the notify and indicate characteristics, and
 * writes encoded messages split into numbered transactions. Each write gets a 4-bit transaction
 * id. Tracked writes keep their bytes and a timeout job in pendingTransactions, so a timeout, a
 * failed reassembly or an error reply can resend them with one retry fewer. Incoming packets are
 * reassembled per id in pendingSends. When complete, they either drive that retry logic or resume
 * a continuation waiting in pendingResponses.
 */
package dratania.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.ble.connection.AppLogger
import app.common2.SupervisedMainScope
import app.common2.bytesToHex
import app.proto.ConfigStatusData
import app.proto.ErrorCode
import app.proto.Record
import com.ixvibex.dratania.DrataniaException
import com.google.protobuf.InvalidProtocolBufferException
import dratania.ble.Transaction.State.CONTINUE
import dratania.ble.Transaction.State.DONE
import dratania.ble.Transaction.State.FAILED
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.UUID
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.ConnectRequest
import no.nordicsemi.android.ble.ktx.suspend

/**
 * Service discovery and the notification callbacks come from BleManager. The class is also its own
 * CoroutineScope, so launchTimeout runs its coroutines in the scope created below.
 */
class GattManager(context: Context, private val device: BluetoothDevice) : BleManager(context), CoroutineScope {

    /**
     * Holds the bytes of a tracked write, the timeout job that calls onTransactionFailed, and the
     * resends left. retriesLeft is -1 for writes from sendDataAndAwait, whose resends are not
     * counted.
     */
    private class PendingTransaction(val data: ByteArray, val job: Job, val retriesLeft: Int)

    private val scope = SupervisedMainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Only its low 4 bits become a transaction id, so ids repeat every 16 sends; for example,
     * counter 17 gives id 1, the same as counter 1.
     */
    private var transactionCounter = 0

    /**
     * Set by isRequiredServiceSupported and cleared by onServicesInvalidated; this one is used
     * when the commandCharacteristic flag is false, and commandCharacteristic below when it is
     * true.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private var commandCharacteristic: BluetoothGattCharacteristic? = null
    private var indicateCharacteristic: BluetoothGattCharacteristic? = null
    private var batteryLevelCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Counts final untracked sends (repeatLeft 0). Reaching FAILURES_LIMIT calls failureHandler,
     * and any error reply from the device resets it.
     */
    private var consecutiveFailures = 0
    /**
     * While non-null, sendMessage drops new messages and a failed awaited write is sent again. It
     * is resumed and cleared once an error reply with the awaited id needs no resend.
     */
    private var pendingMessageContinuation: Continuation<Unit>? = null

    /**
     * Incoming Transaction objects that still expect more packets, keyed by transaction id.
     */
    private val pendingSends = mutableMapOf<Int, Transaction>()
    /**
     * Outgoing tracked writes still waiting for a reply, keyed by transaction id.
     */
    private val pendingTransactions = mutableMapOf<Int, PendingTransaction>()
    /**
     * Callers waiting for a decoded ConfigStatusData reply to a given id, resumed with the message
     * or with a DrataniaException.
     */
    private val pendingResponses = mutableMapOf<Int, Continuation<ConfigStatusData>?>()

    /**
     * Called when FAILURES_LIMIT sends in a row have run out of retries.
     */
    var failureHandler: () -> Unit = {}
    /**
     * Id of the write made by sendDataAndAwait; -1 means none is awaited.
     */
    private var awaitingTransactionId = -1

    /**
     * The caller must still enqueue or await the returned request.
     */
    fun connectDevice(): ConnectRequest = connect(device)
        .timeout(5000)

    /**
     * Cold flow that emits one RSSI reading at once and another every 5 seconds while connected.
     * It ends quietly when the link drops, and any exception is only logged.
     */
    fun monitorRssi() = flow {
        try {
            if (!isConnected) return@flow
            while (true) {
                val rssi = readRssi().suspend()
                AppLogger.debug("RSSI read: $rssi")
                emit(rssi)
                delay(5.seconds)
                if (!isConnected) return@flow
            }
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
        }
    }

    /**
     * BleManager calls this after service discovery. It returns true only when both the write and
     * notify characteristics exist, so the command, indicate and battery characteristics are
     * optional.
     */
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        val commandService = gatt.getService(SERVICE_UUID)
        if (commandService != null) {
            writeCharacteristic = commandService.getCharacteristic(WRITE_CHARACTERISTIC_UUID)
            notifyCharacteristic = commandService.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID)
            commandCharacteristic = commandService.getCharacteristic(COMMAND_CHARACTERISTIC_UUID)
            indicateCharacteristic = commandService.getCharacteristic(INDICATE_CHARACTERISTIC_UUID)
        }

        val batteryService = gatt.getService(BATTERY_SERVICE_UUID)
        if (batteryService != null)
            batteryLevelCharacteristic = batteryService.getCharacteristic(BATTERY_LEVEL_UUID)

        val result = writeCharacteristic != null && notifyCharacteristic != null
        AppLogger.debug("isRequiredServiceSupported: $result")
        return result
    }

    /**
     * Notify replies are handled as coming from the write path and indicate replies as coming from
     * the command path; the flag picks the characteristic used for any resend.
     */
    override fun initialize() {
        AppLogger.debug("initialize")
        // The local copy lets the mutable field be smart-cast to non-null inside the block.
        val notifyCharacteristic = notifyCharacteristic
        if (notifyCharacteristic != null) {
            setNotificationCallback(notifyCharacteristic).with { _, data ->
                checkResponse(data.value!!, false)
            }
            enableNotifications(notifyCharacteristic).enqueue()
        }
        val indicateCharacteristic = indicateCharacteristic
        if (indicateCharacteristic != null) {
            setNotificationCallback(indicateCharacteristic).with { _, data ->
                checkResponse(data.value!!, true)
            }
            enableNotifications(indicateCharacteristic).enqueue()
        }
    }

    override fun onDeviceReady() {
        AppLogger.debug("onDeviceReady")
    }

    /**
     * Cancels each pending timeout so none fires a resend after the services are gone.
     * pendingSends, pendingResponses and the awaiting state are left as they are.
     */
    override fun onServicesInvalidated() {
        AppLogger.debug("onServicesInvalidated")
        writeCharacteristic = null
        notifyCharacteristic = null
        commandCharacteristic = null
        indicateCharacteristic = null
        batteryLevelCharacteristic = null
        pendingTransactions.values.forEach {
            if (it.job.isActive) it.job.cancel()
        }
        pendingTransactions.clear()
    }

    /**
     * A message is dropped, not queued, while pendingMessageContinuation is set. Otherwise its
     * encoded bytes go to the write characteristic with SEND_MESSAGE_REPEAT tracked attempts.
     */
    fun sendMessage(message: Record) {
        if (pendingMessageContinuation == null) {
            val data = message.toByteArray()
            AppLogger.debug("sendMessage: $message, encoded: ${data.bytesToHex()}")
            sendData(data, SEND_MESSAGE_REPEAT, false)
        }
    }

    /**
     * Looks up or starts a Transaction for the packet's id and feeds it the packet. CONTINUE
     * stores it back for the next packet, while DONE and FAILED leave it removed. A
     * DrataniaException is logged and drops the partial transaction.
     */
    private fun checkResponse(data: ByteArray, commandCharacteristic: Boolean) {
        val transactionId = Transaction.transactionId(data)
        AppLogger.debug("checkResponse transactionId: $transactionId, data: ${data.bytesToHex()}")
        val transaction = (pendingSends.remove(transactionId) ?: Transaction())
        try {
            when (transaction.feed(data)) {
                DONE -> onTransactionDone(transactionId, transaction.outcome(), commandCharacteristic)
                FAILED -> onTransactionFailed(transactionId, commandCharacteristic)
                CONTINUE -> pendingSends[transactionId] = transaction
            }
        } catch (e: DrataniaException) {
            AppLogger.error(e.message!!)
        }
    }

    /**
     * Launches a coroutine that calls onTimeout after the given duration unless it is cancelled
     * first; cancelling the returned job is how a reply stops the resend.
     */
    private fun launchTimeout(timeout: Duration, onTimeout: () -> Unit): Job = launch {
        try {
            delay(timeout)
            AppLogger.warning("Timeout reached: $timeout")
            onTimeout()
        } catch (e: CancellationException) {
            AppLogger.verbose("Timeout cancelled: $timeout")
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
        }
    }

    /**
     * An error outcome acts as the device's acknowledgement: the pending timeout stops, and the
     * stored bytes are sent again unless the code is BLE_PB_ERR_PACKET_COMPLETE. A non-error
     * outcome is parsed as ConfigStatusData and handed to whoever waits on pendingResponses.
     */
    private fun onTransactionDone(
        transactionId: Int,
        outcome: Transaction.Outcome,
        commandCharacteristic: Boolean
    ) {
        AppLogger.debug("onTransactionDone: $transactionId")
        if (outcome.isError) {
            val errorCode = outcome.errorCode
            AppLogger.debug("Transaction error: $errorCode")
            val pending = pendingTransactions.remove(transactionId)
            if (pending?.job?.isActive == true)
                pending.job.cancel()
            if (errorCode != ErrorCode.BLE_PB_ERR_PACKET_COMPLETE) {
                AppLogger.warning("Control error: $errorCode")
                if (pending != null) {
                    // Repeat
                    AppLogger.debug("Repeat transaction: ${pending.data.bytesToHex()}")
                    if (transactionId == awaitingTransactionId) {
                        awaitingTransactionId = -1
                        if (pendingMessageContinuation != null)
                            sendDataAndAwait(pending.data, commandCharacteristic)
                    } else {
                        // For example, a pending retriesLeft of 3 gives 2 for most codes, but 0
                        // for BLE_PB_ERR_PACKET_DECODE, so that resend is the final untracked one.
                        val retriesLeft = if (errorCode == ErrorCode.BLE_PB_ERR_PACKET_DECODE) 0
                        else pending.retriesLeft - 1
                        sendData(pending.data, retriesLeft, commandCharacteristic)
                    }
                }
            }
            // Any error reply shows the device answered, so the failure streak starts over.
            consecutiveFailures = 0
            // After an awaited resend, awaitingTransactionId already holds the new id, so this
            // resumes the continuation only when no resend was made.
            if (transactionId == awaitingTransactionId) {
                awaitingTransactionId = -1
                pendingMessageContinuation?.let {
                    pendingMessageContinuation = null
                    it.resume(Unit)
                }
            }
        } else {
            try {
                val message = outcome.response()
                AppLogger.debug("Response message: $message")
                pendingResponses.remove(transactionId)?.resume(message)
            } catch (e: InvalidProtocolBufferException) {
                AppLogger.logThrowable(e)
                pendingResponses.remove(transactionId)
                    ?.resumeWithException(DrataniaException("Invalid response message"))
            }
        }
    }

    /**
     * Reached from a transaction timeout or a FAILED reassembly. A tracked write is resent with
     * one retry fewer; for example, retriesLeft 1 becomes 0 and that resend is untracked. An
     * awaited write is resent without a count while a continuation is set. Any caller waiting on
     * this id gets a DrataniaException.
     */
    private fun onTransactionFailed(transactionId: Int, commandCharacteristic: Boolean) {
        AppLogger.warning("onTransactionFailed: $transactionId")
        // Repeat
        val pending = pendingTransactions.remove(transactionId)
        if (pending != null) {
            if (pending.job.isActive)
                pending.job.cancel()
            AppLogger.debug("Repeat transaction: ${pending.data.bytesToHex()}")
            if (transactionId == awaitingTransactionId) {
                awaitingTransactionId = -1
                if (pendingMessageContinuation != null)
                    sendDataAndAwait(pending.data, commandCharacteristic)
            } else {
                sendData(pending.data, pending.retriesLeft - 1, commandCharacteristic)
            }
        }
        pendingResponses.remove(transactionId)
            ?.resumeWithException(DrataniaException("Invalid package"))
    }

    /**
     * With repeatLeft above 0, the write is tracked with a TRANSACTION_TIMEOUT that resends
     * through onTransactionFailed. At 0 it is written once, untracked, and counted toward
     * FAILURES_LIMIT. With SEND_MESSAGE_REPEAT 5 and no replies, a message is written six times:
     * tracked with 5, 4, 3, 2 and 1, then once more with 0.
     */
    private fun sendData(data: ByteArray, repeatLeft: Int, commandCharacteristic: Boolean) {
        // Transaction ids are 4 bits wide
        val transactionId = transactionCounter++ and 0xF
        if (repeatLeft > 0) {
            val job = launchTimeout(TRANSACTION_TIMEOUT) {
                onTransactionFailed(transactionId, commandCharacteristic)
            }
            pendingTransactions[transactionId] = PendingTransaction(data, job, repeatLeft)
        } else {
            consecutiveFailures++
            if (consecutiveFailures >= FAILURES_LIMIT) {
                AppLogger.warning("Failure limit reached")
                failureHandler()
            }
        }

        AppLogger.debug("sendData transactionId: $transactionId")
        // Uses the characteristic's own write type, falling back to WRITE_TYPE_DEFAULT when it is
        // null. TransactionSplitter cuts the data into packets carrying this id.
        val characteristic = if (commandCharacteristic) this.commandCharacteristic
        else this.writeCharacteristic
        writeCharacteristic(
            characteristic,
            data,
            characteristic?.writeType ?: BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        ).split(TransactionSplitter(transactionId, repeatLeft > 0))
            .enqueue()
    }

    /**
     * The write is always tracked with retriesLeft -1, and awaitingTransactionId takes the new id
     * so onTransactionDone can resume pendingMessageContinuation. The timeout is RESPONSE_TIMEOUT
     * on the command characteristic and FAILURE_TIMEOUT on the write characteristic.
     */
    private fun sendDataAndAwait(data: ByteArray, commandCharacteristic: Boolean) {
        val transactionId = transactionCounter++ and 0xF
        awaitingTransactionId = transactionId
        val timeout = if (commandCharacteristic) RESPONSE_TIMEOUT else FAILURE_TIMEOUT
        val job = launchTimeout(timeout) {
            onTransactionFailed(transactionId, commandCharacteristic)
        }
        pendingTransactions[transactionId] = PendingTransaction(data, job, retriesLeft = -1)

        AppLogger.debug("sendDataAndAwait transactionId: $transactionId")
        val characteristic = if (commandCharacteristic) this.commandCharacteristic
        else this.writeCharacteristic
        writeCharacteristic(
            characteristic,
            data,
            characteristic?.writeType ?: BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        ).split(TransactionSplitter(transactionId, true))
            .enqueue()
    }

    companion object {
        /**
         * Time a tracked write from sendData waits for a reply before it is resent.
         */
        private val TRANSACTION_TIMEOUT = 400.milliseconds
        private val RESPONSE_TIMEOUT = 1.seconds
        private val FAILURE_TIMEOUT = 5.seconds

        private const val FAILURES_LIMIT = 5
        private const val SEND_MESSAGE_REPEAT = 5

        private val SERVICE_UUID: UUID = UUID.fromString("93C3D190-B994-4E6C-A32E-C73D4A2ED762")
        private val WRITE_CHARACTERISTIC_UUID: UUID = UUID.fromString("93C3D191-B994-4E6C-A32E-C73D4A2ED762")
        private val NOTIFY_CHARACTERISTIC_UUID: UUID = UUID.fromString("93C3D192-B994-4E6C-A32E-C73D4A2ED762")
        private val COMMAND_CHARACTERISTIC_UUID: UUID = UUID.fromString("93C3D193-B994-4E6C-A32E-C73D4A2ED762")
        private val INDICATE_CHARACTERISTIC_UUID: UUID = UUID.fromString("93C3D194-B994-4E6C-A32E-C73D4A2ED762")

        private val PROTOCOL_UUID_1: UUID = UUID.fromString("00000000-000E-11E1-9AB4-0002A5D5C51B")
        private val PROTOCOL_UUID_2: UUID = UUID.fromString("00000001-000E-11E1-AC36-0002A5D5C51B")
        private val PROTOCOL_UUID_3: UUID = UUID.fromString("00000002-000E-11E1-AC36-0002A5D5C51B")

        private val BATTERY_SERVICE_UUID: UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb")
        private val BATTERY_LEVEL_UUID: UUID = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb")
        private val CLIENT_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
