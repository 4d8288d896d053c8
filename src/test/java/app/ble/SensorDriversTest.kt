package app.ble

import android.bluetooth.BluetoothAdapter
import app.devices2.DeviceInfo
import app.devices2.DeviceRepository
import app.drawing.SensorListenerAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sensors.manager.SensorWrapperManager

/** Heart-rate and speed/cadence sensors, fed the bytes a sensor sends over GATT. */
@RunWith(RobolectricTestRunner::class)
class SensorDriversTest {
    private val context = RuntimeEnvironment.getApplication()

    /** What the app's screens and the recorder get from the sensors. */
    private class Readings : SensorListenerAdapter() {
        val pulse = mutableListOf<Int>()
        val cadence = mutableListOf<Pair<Int, Int>>()
        override fun setFillColor(color: Int) { pulse += color }
        override fun moveTo(wheelCadence: Int, crankCadence: Int) { cadence += wheelCadence to crankCadence }
    }

    private val readings = Readings()

    private fun heartRateBelt(address: String) = GattPeripheral(context, address)
        .notifies(BleUuids.heartRateService, BleUuids.heartRateMeasurementCharacteristic)

    private fun GattPeripheral.beat(vararg bytes: Int) =
        notify(BleUuids.heartRateService, BleUuids.heartRateMeasurementCharacteristic, *bytes)

    /** A speed and cadence sensor at the address, connected to a CadenceSensor that reports to readings. */
    private fun cadenceSensor(address: String) = GattPeripheral(context, address)
        .notifies(BleUuids.cyclingSpeedCadenceService, BleUuids.cscMeasurementCharacteristic)
        .also { it.connect(CadenceSensor(it.address, null, readings)) }

    private fun GattPeripheral.measure(vararg bytes: Int) =
        notify(BleUuids.cyclingSpeedCadenceService, BleUuids.cscMeasurementCharacteristic, *bytes)

    @Test
    fun pairedPulseSensorIsConnectedForTheFirstListenerAndReportsBeatsPerMinute() {
        val belt = heartRateBelt("00:11:22:33:44:01")
        // what the pairing screen stores, and the device manager's reload of the stored sensors
        val repository = DeviceRepository.getInstance(context)
        runBlocking { repository.replacePulseSensor("Belt", belt.address) }
        val sensors = SensorWrapperManager()
        sensors.updateRemoteSensors(context, runBlocking { repository.getPulseSensors() }.toSortedSet<DeviceInfo>())
        val sensor = sensors.wrappers.single().sensor as GattConnection
        belt.idle(10)
        assertFalse(sensor.isConnected)

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        sensors.registerListener(readings, context)
        belt.idle(10)
        belt.comeInRange()
        belt.waitFor { sensor.isConnected }

        belt.beat(0x00, 72) // flags: 8-bit value
        belt.beat(0x01, 0x2C, 0x01) // flags: 16-bit value, little endian
        assertEquals(listOf(72, 300), readings.pulse)
        sensors.unregisterListener(readings)
    }

    @Test
    fun cadenceFromWheelAndCrankRevolutionsAndCrankDataRightAfterTheFlagsWhenNoWheelData() {
        val csc = cadenceSensor("00:11:22:33:44:02")

        // wheel: uint32 revolutions, uint16 time; crank: uint16 revolutions, uint16 time (1/1024 s)
        csc.measure(0x03, 100, 0, 0, 0, 0x00, 0x04, 50, 0, 0x00, 0x04)
        csc.measure(0x03, 104, 0, 0, 0, 0x00, 0x0C, 53, 0, 0x00, 0x0C) // 4 and 3 turns in 2 s
        csc.measure(0x02, 56, 0, 0x00, 0x14) // crank only: 3 turns in 2 s
        csc.measure(0x02, 56, 0, 0x00, 0x14) // no new turn: a short stop keeps the last value
        assertEquals(listOf(0 to 0, 120 to 90, 0 to 90, 0 to 90), readings.cadence)
    }

    @Test
    fun crankCadenceGoesOnWhenTheSensorsTimeCounterWrapsAround() {
        val csc = cadenceSensor("00:11:22:33:44:04")

        // The uint16 event time runs over 65535 about once a minute: 0xFC00, then 0x0400 two seconds later.
        csc.measure(0x02, 50, 0, 0x00, 0xFC)
        csc.measure(0x02, 53, 0, 0x00, 0x04) // 3 turns in 2 s
        assertEquals(listOf(0 to 0, 0 to 90), readings.cadence)
    }

    @Test
    fun crankCadenceGoesOnWhenTheSensorsRevolutionCounterWrapsAround() {
        val csc = cadenceSensor("00:11:22:33:44:05")

        // The uint16 crank revolutions run over 65535 after some twelve hours of pedalling: 65534, then 1.
        csc.measure(0x02, 0xFE, 0xFF, 0x00, 0x04)
        csc.measure(0x02, 0x01, 0x00, 0x00, 0x0C) // 3 turns in 2 s
        assertEquals(listOf(0 to 0, 0 to 90), readings.cadence)
    }

    @Test
    fun lostLinkComesBackWithAutoReconnectAndIsReleasedWithout() {
        val belt = heartRateBelt("00:11:22:33:44:03")
        val events = mutableListOf<String>()
        val sensor = PulseSensor(belt.address, object : SensorDevice.SensorDeviceListener {
            override fun onConnected() { events += "connected" }
            override fun onDisconnected() { events += "disconnected" }
        }, readings)
        belt.connect(sensor)

        belt.dropLink()
        assertFalse(sensor.isConnected)
        belt.comeInRange()
        belt.waitFor { sensor.isConnected }
        belt.beat(0x00, 80)
        assertEquals(listOf(80), readings.pulse)

        // The setting is switched off; the settings screen opens the link anew so that it applies.
        PreferenceStore.getInstance(context).setBooleanPreference("pref_auto_reconnect_pulse", false)
        sensor.reconnect()
        belt.idle(10)
        belt.comeInRange()
        belt.waitFor { sensor.isConnected }
        val links = shadowOf(belt.gatt.device).bluetoothGatts.size
        belt.dropLink()
        assertEquals(links, shadowOf(belt.gatt.device).bluetoothGatts.size)
        sensor.connect(context)
        belt.idle(10)
        assertEquals(links + 1, shadowOf(belt.gatt.device).bluetoothGatts.size)
        assertEquals(listOf("connected", "disconnected", "connected", "connected", "disconnected"), events)
    }
}
