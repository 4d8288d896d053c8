package app.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Looper
import java.time.Duration
import java.util.UUID
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * A device simulated over Robolectric's Bluetooth shadows: the services it offers, what it notifies
 * or answers to reads, and the bytes the phone writes to it.
 */
class GattPeripheral(private val context: Context, val address: String) {
    private val services = linkedMapOf<UUID, BluetoothGattService>()
    private val notifying = mutableListOf<BluetoothGattCharacteristic>()

    /** Writes of the phone, in order, with the characteristic written. */
    val writes = mutableListOf<Pair<UUID, ByteArray>>()
    lateinit var gatt: BluetoothGatt

    private fun service(uuid: UUID) =
        services.getOrPut(uuid) { BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY) }

    /** A characteristic the device notifies, or answers a read of with value. */
    fun notifies(service: UUID, uuid: UUID, value: ByteArray? = null) = apply {
        val characteristic = BluetoothGattCharacteristic(
            uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ
        )
        characteristic.addDescriptor(BluetoothGattDescriptor(BleUuids.clientCharacteristicConfig, BluetoothGattDescriptor.PERMISSION_WRITE))
        value?.let { @Suppress("DEPRECATION") characteristic.setValue(it) }
        service(service).addCharacteristic(characteristic)
        notifying += characteristic
    }

    /** A characteristic the phone writes to. */
    fun receives(service: UUID, uuid: UUID) = apply {
        val properties = BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
        service(service).addCharacteristic(object : BluetoothGattCharacteristic(uuid, properties, PERMISSION_WRITE) {
            @Deprecated("Deprecated in Java")
            override fun setValue(value: ByteArray?): Boolean {
                writes += uuid to value!!.copyOf()
                @Suppress("DEPRECATION")
                return super.setValue(value)
            }
        })
    }

    /** Lets driver connect, answers as the device and waits until the driver counts as connected. */
    fun connect(driver: GattConnection) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(context.applicationContext as android.app.Application)
            .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        driver.connect(context)
        idle(10)
        comeInRange()
        waitFor { driver.isConnected }
    }

    /** The device (again) accepts the connection the phone opened last. */
    fun comeInRange() {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        gatt = shadowOf(device).bluetoothGatts.last()
        services.values.forEach { shadowOf(gatt).addDiscoverableService(it) }
        notifying.forEach { shadowOf(gatt).allowCharacteristicNotification(it) }
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
    }

    /** The link drops with the given HCI status (8: supervision timeout). */
    fun dropLink(status: Int = 8) {
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED)
        idle(10)
    }

    fun notify(service: UUID, uuid: UUID, vararg bytes: Int) {
        val characteristic = gatt.getService(service).getCharacteristic(uuid)
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, characteristic, ByteArray(bytes.size) { bytes[it].toByte() })
        idle(0)
    }

    /** Bytes written to characteristic so far, as unsigned values. */
    fun written(characteristic: UUID) = writes.filter { it.first == characteristic }.map { w -> w.second.map { it.toInt() and 0xFF } }

    /** Runs the main looper (advancing its clock by ms) so that queued GATT requests go out. */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits, in real time, for work of the BLE library's and the drivers' own threads. */
    fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            if (condition()) return
            Thread.sleep(10)
            idle(1)
        }
        assertTrue(condition())
    }
}
