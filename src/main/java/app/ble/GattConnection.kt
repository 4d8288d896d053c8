package app.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.content.Context
import logging.Logger
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.observer.ConnectionObserver
import java.util.UUID

/**
 * Base for sensors and displays reached over GATT by their MAC address. The link is run by a
 * Nordic BleManager; subclasses react to the hooks (services ready, values received, writes done,
 * link lost) and use the helpers to subscribe, read and write. Values arrive on the main thread,
 * with the received bytes set as the characteristic's value.
 */
abstract class GattConnection(
    private val address: String,
    listener: SensorDeviceListener?
) : SensorDevice() {

    /**
     * Application context of the last connect; null before the first one.
     */
    @JvmField
    protected var context: Context? = null

    private var manager: Manager? = null

    /**
     * Set by disconnect(). While set, notifications are not switched on again, e.g. by services
     * becoming ready after the user disconnected; callers clear it before they connect.
     */
    private var notificationCancelled = false

    init {
        this.listener = listener
    }

    /**
     * True while the link is up and its services are set up.
     */
    val isConnected: Boolean
        get() = manager?.isReady == true

    /**
     * Whether the link is kept up by the system: it reconnects whenever the device comes in range.
     */
    abstract val isAutoConnectEnabled: Boolean

    fun getAddress(): String = address

    fun setNotificationCancelled(cancelled: Boolean) {
        notificationCancelled = cancelled
    }

    /**
     * Starts connecting; the hooks report the outcome. Does nothing while a link to the device is
     * already open or being opened, or when Bluetooth is missing.
     */
    override fun connect(context: Context) {
        val appContext = context.applicationContext
        this.context = appContext
        if (manager != null) return

        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Logger.warn("Invalid device address: %s", address)
            return
        }
        val bluetoothManager = appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val adapter = bluetoothManager?.adapter ?: return

        val newManager = Manager(appContext)
        manager = newManager
        newManager.setConnectionObserver(observer)
        newManager.connect(adapter.getRemoteDevice(address))
            .useAutoConnect(isAutoConnectEnabled)
            .retry(RETRY_COUNT, RETRY_DELAY)
            .fail { device, status -> Logger.warn("Cannot connect to %s: %s", device.address, status) }
            .enqueue()
    }

    /**
     * Opens the link anew, e.g. so that a changed auto-connect setting applies. Does nothing
     * before the first connect.
     */
    fun reconnect() {
        val appContext = context ?: return
        release()
        notificationCancelled = false
        connect(appContext)
    }

    /**
     * The platform device of the address, or null without Bluetooth.
     */
    fun getBluetoothDevice(context: Context): BluetoothDevice? {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return null
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return bluetoothManager?.adapter?.getRemoteDevice(address)
    }

    /**
     * Closes the link. Requests enqueued before, e.g. switching notifications off, still go out
     * first.
     */
    override fun disconnect() {
        notificationCancelled = true
        val current = manager ?: return
        current.disconnect().enqueue()
    }

    /**
     * Services were discovered; success is false when the device offers none. Subclasses subscribe
     * and read here. Requests made here run before the device counts as connected.
     */
    protected open fun onServicesReady(success: Boolean) {
    }

    /**
     * A notified or read value of characteristic.
     */
    protected open fun onCharacteristicReceived(characteristic: BluetoothGattCharacteristic) {
    }

    /**
     * A write to characteristic finished; ok is false when it failed.
     */
    protected open fun onWriteComplete(characteristic: BluetoothGattCharacteristic, ok: Boolean) {
    }

    /**
     * The link is gone, whether closed by disconnect() or lost.
     */
    protected open fun onDisconnected() {
        listener?.onDisconnected()
    }

    /**
     * Switches notifications of every characteristic of the definitions on or off. Characteristics
     * the device lacks are skipped.
     */
    protected fun enableNotifications(enable: Boolean, vararg definitions: ServiceDefinition) {
        if (enable && notificationCancelled) return
        val current = manager ?: return
        for (definition in definitions) {
            for (uuid in definition.characteristics) {
                current.findCharacteristic(definition.serviceUuid, uuid)?.let {
                    current.setNotifications(it, enable)
                }
            }
        }
    }

    /**
     * Reads the characteristics of service; each value arrives through onCharacteristicReceived.
     */
    protected fun readCharacteristics(service: UUID, vararg characteristics: UUID) {
        val current = manager ?: return
        for (uuid in characteristics) {
            current.findCharacteristic(service, uuid)?.let { current.read(it) }
        }
    }

    /**
     * Writes data with response; false when the characteristic is not available.
     */
    protected fun writeCharacteristic(service: UUID, characteristic: UUID, data: ByteArray): Boolean {
        val current = manager ?: return false
        val target = current.findCharacteristic(service, characteristic) ?: return false
        current.write(target, data, true)
        return true
    }

    /**
     * Queues the packet's bytes for its characteristic; with waitForResponse the write waits for
     * the device's response, otherwise it is written without response.
     */
    protected fun enqueueMessage(packet: GattPacket, waitForResponse: Boolean) {
        val current = manager ?: return
        val target = current.findCharacteristic(packet.service, packet.characteristic)
        if (target == null) {
            Logger.warn("Characteristic %s not available", packet.characteristic)
            return
        }
        current.write(target, packet.data, waitForResponse)
    }

    private fun deliver(characteristic: BluetoothGattCharacteristic, data: Data) {
        @Suppress("DEPRECATION")
        characteristic.value = data.value
        onCharacteristicReceived(characteristic)
    }

    private val observer = object : ConnectionObserver {
        override fun onDeviceConnecting(device: BluetoothDevice) {
        }

        override fun onDeviceConnected(device: BluetoothDevice) {
        }

        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
            Logger.debug("Connection to %s failed: %s", device.address, reason)
            release()
        }

        override fun onDeviceReady(device: BluetoothDevice) {
            listener?.onConnected()
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) {
        }

        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
            Logger.debug("Disconnected from %s: %s", device.address, reason)
            // With auto connect the manager waits for the device to come back, unless the user
            // disconnected.
            if (reason == ConnectionObserver.REASON_LINK_LOSS && isAutoConnectEnabled && !notificationCancelled) {
                onDisconnected()
                return
            }
            release()
            onDisconnected()
        }
    }

    private fun release() {
        // A closed link reports nothing more, so that it cannot release the next one.
        manager?.setConnectionObserver(null)
        manager?.close()
        manager = null
    }

    /**
     * The Nordic manager of the link; it remembers the discovered services for the helpers above.
     */
    private inner class Manager(context: Context) : BleManager(context) {
        private var gatt: BluetoothGatt? = null

        fun findCharacteristic(service: UUID, characteristic: UUID): BluetoothGattCharacteristic? =
            gatt?.getService(service)?.getCharacteristic(characteristic)

        fun setNotifications(characteristic: BluetoothGattCharacteristic, enable: Boolean) {
            if (enable) {
                setNotificationCallback(characteristic).with { _, data -> deliver(characteristic, data) }
                enableNotifications(characteristic).enqueue()
            } else {
                disableNotifications(characteristic).enqueue()
                removeNotificationCallback(characteristic)
            }
        }

        fun read(characteristic: BluetoothGattCharacteristic) {
            readCharacteristic(characteristic)
                .with { _, data -> deliver(characteristic, data) }
                .enqueue()
        }

        fun write(characteristic: BluetoothGattCharacteristic, data: ByteArray, withResponse: Boolean) {
            val properties = characteristic.properties
            val writeType = when {
                withResponse && properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0 ->
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0 ->
                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                else -> BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            }
            writeCharacteristic(characteristic, data, writeType)
                .done { onWriteComplete(characteristic, true) }
                .fail { _, _ -> onWriteComplete(characteristic, false) }
                .enqueue()
        }

        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            this.gatt = gatt
            return true
        }

        override fun initialize() {
            onServicesReady(gatt?.services?.isNotEmpty() == true)
        }

        override fun onServicesInvalidated() {
            gatt = null
        }
    }

    companion object {
        private const val RETRY_COUNT = 3
        private const val RETRY_DELAY = 100
    }
}
