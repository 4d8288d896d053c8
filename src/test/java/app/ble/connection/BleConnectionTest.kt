/*
 * Drives BleConnection against a display simulated with Robolectric's Bluetooth shadows, capturing
 * every packet the phone writes and answering with status notifications. The @Before connect step
 * stores the chosen display, enables Bluetooth, lets the connection open a GATT, offers a service
 * with a write and a notify characteristic, and polls until the state is CONNECTED. Packets carry
 * a transaction id in the high nibble of byte 0, flags in its low bits and a fragment index in
 * byte 1; transactions() reassembles payloads, and record() parses them as Record messages.
 */
package app.ble.connection

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Looper
import app.ble.connection.ConnectionStateHolder.ConnectionState
import app.common2.timesUnit
import app.nav.SpeedUnit
import app.proto.DisplayElement
import app.proto.NavEvent
import app.proto.Record
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The HUD link: BleConnection with GattManager over a display simulated by Robolectric's Bluetooth GATT. */
@RunWith(RobolectricTestRunner::class)
class BleConnectionTest {
    private val context = RuntimeEnvironment.getApplication()
    private val address = "00:11:22:33:AA:BB"
    /**
     * Only the digit n varies, so uuid(0), uuid(1) and uuid(2) give the service, write and notify
     * identifiers distinct values.
     */
    private fun uuid(n: Int) = UUID.fromString("93C3D19$n-B994-4E6C-A32E-C73D4A2ED762")

    /** Every packet the phone writes to the display. */
    private val packets = mutableListOf<ByteArray>()
    /**
     * Each value set on the write characteristic is recorded as a copy, so a later reuse of the
     * same array cannot alter what was captured.
     */
    private val write = object : BluetoothGattCharacteristic(uuid(1), PROPERTY_WRITE, PERMISSION_WRITE) {
        override fun setValue(value: ByteArray?): Boolean {
            packets += value!!.copyOf()
            return super.setValue(value)
        }
    }
    /**
     * Carries a writable descriptor so that the library can set up notifications on it during the
     * connect.
     */
    private val notify = BluetoothGattCharacteristic(uuid(2), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
        addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    private lateinit var gatt: BluetoothGatt
    private lateinit var connection: BleConnection

    /**
     * Advances the main looper's clock by ms and runs whatever falls due, which is how timers in
     * the connection fire.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Byte 0 of 0x5A gives id 5, and 0x0A passes flag(packet, 0x08).
     */
    private fun id(packet: ByteArray) = (packet[0].toInt() shr 4) and 0xF
    private fun flag(packet: ByteArray, flag: Int) = packet[0].toInt() and flag != 0

    /** The display answers a transaction with a status packet. */
    private fun status(id: Int, code: Int) =
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify, byteArrayOf((id shl 4 or 0x02).toByte(), 0, code.toByte()))

    /** Payloads of the transactions sent so far, in order, each put together from its packets. */
    private fun transactions(): List<Pair<Int, ByteArray>> {
        // A transaction stays open by id until its packet with flag 0x08 arrives; byte 1 must
        // equal the count of 18-byte fragments already received, so after 36 bytes the next index
        // is 2.
        val result = mutableListOf<Pair<Int, ByteArray>>()
        val open = mutableMapOf<Int, ByteArrayOutputStream>()
        for (packet in packets) {
            val payload = open.getOrPut(id(packet)) { ByteArrayOutputStream() }
            assertEquals(payload.size() / 18, packet[1].toInt())
            payload.write(packet, 2, packet.size - 2)
            if (flag(packet, 0x08)) result += id(packet) to open.remove(id(packet))!!.toByteArray()
        }
        return result
    }

    private fun record(payload: ByteArray) = Record.getDefaultInstance().parserForType.parseFrom(payload)

    @Before
    fun connect() {
        // The display chosen in the scan, Bluetooth on and allowed.
        context.getSharedPreferences("COM_IXVIBEX_DRATANIA_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("device", """{"name":"HUD","address":"$address"}""").commit()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        connection = BleConnection(context)
        connection.connect()
        idle(10)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        // single() fails unless the connect opened exactly one GATT for this device.
        gatt = shadowOf(device).bluetoothGatts.single()
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(uuid(0), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(write)
            addCharacteristic(notify)
        })
        shadowOf(gatt).allowCharacteristicNotification(notify)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // The BLE library discovers the services on a timer thread, in real time.
        repeat(500) {
            if (connection.connectionState.value != ConnectionState.CONNECTED) {
                Thread.sleep(20)
                idle(1)
            }
        }
        assertEquals(ConnectionState.CONNECTED, connection.connectionState.value)
    }

    @Test
    fun connectedDisplayIsResetThenGetsItsScreenAndTheSpeed() {
        // Each of the ten 100 ms steps lets the queue send, then answers every final packet seen
        // so far with status code 0.
        connection.queue.setSpeed(42.timesUnit(SpeedUnit.KILOMETERS_PER_HOUR))
        var answered = 0
        repeat(10) {
            idle(100)
            // the display confirms each complete transaction
            while (answered < packets.size) packets[answered++].let { if (flag(it, 0x08)) status(id(it), 0) }
        }
        val records = transactions().map { record(it.second) }
        // The first record is the reset, carrying a finished navigation event.
        assertEquals(NavEvent.NAV_EVT_FINISHED, records.first().mode.naviEvent.event)
        assertTrue(records.any { DisplayElement.DISP_ELEMENT_SPEEDOMETER in it.mode.screenElements.showElements })
        // Records without a speed read as 0, so exactly one record must carry 42.
        assertEquals(listOf(42), records.map { it.request.speed }.filter { it != 0 })
        // a message longer than one packet went out in fragments 0, 1, ... (checked in transactions())
        assertTrue(packets.size > records.size)
    }

    @Test
    fun unacknowledgedMessageIsResentUnderANewIdAndAfterADecodeErrorOnceMoreWithoutAck() {
        // Nothing answers in this test, so the first transaction stays unacknowledged.
        val (firstId, first) = transactions().first()
        idle(450)
        // Size equal to the payload plus 2 means the resend fits in one packet under a different
        // id.
        val resent = packets.last { id(it) != firstId && it.size == first.size + 2 && it.copyOfRange(2, it.size).contentEquals(first) }
        assertTrue(flag(resent, 0x04))

        // Code 1 on the resend's id; within 1 ms the same payload goes out again with 0x04 cleared
        // and yet another id.
        status(id(resent), 1)
        idle(1)
        val last = packets.last()
        assertArrayEquals(first, last.copyOfRange(2, last.size))
        assertTrue(!flag(last, 0x04) && id(last) != id(resent))
    }
}
