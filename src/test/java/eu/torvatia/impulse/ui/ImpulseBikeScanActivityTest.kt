/*
 * Robolectric test of pairing an e-bike. The scan screen for the ImpulseCockpit device type comes
 * from the activity factory. Two advertisements are fed straight into every scan callback
 * registered on the shadow scanner, and only the one carrying the vendor service may be listed.
 * Tapping that row must close the screen and leave exactly that bike in the device repository,
 * which the After hook empties again.
 */
package eu.torvatia.impulse.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import app.ble.BleUuids
import app.devices2.DeviceManager
import app.devices2.DeviceRepository
import app.ui.compose.Screen
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.ui.AbstractActivityFactory
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The e-bike pairing screen over the Nordic scanner and Robolectric's Bluetooth LE scanner. */
@RunWith(RobolectricTestRunner::class)
class ImpulseBikeScanActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Twenty rounds of 50 ms looper time and 5 ms real sleep, about one second of looper time, for
     * the scan and list updates to settle.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }

    /** An advertisement: its one 128-bit service UUID and its name. */
    private fun advertisement(serviceUuid: UUID, name: String): ScanRecord {
        // The 16 UUID bytes go least significant half first, each half little-endian, which is the
        // byte order of a 128-bit UUID in an advertisement.
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(serviceUuid.leastSignificantBits).putLong(serviceUuid.mostSignificantBits).array()
        // Two AD structures: length 17 (the type byte plus 16 UUID bytes) with type 0x07, the
        // complete list of 128-bit service UUIDs, then the name with type 0x09, the complete local
        // name; the name length counts characters, which equals its byte count for ASCII names
        // such as Belt and Bike.
        val bytes = byteArrayOf(17, 0x07) + uuid + byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray()
        // ScanRecord.parseFromBytes is hidden from apps, so it is called through reflection.
        return ReflectionHelpers.callStaticMethod(ScanRecord::class.java, "parseFromBytes", ClassParameter.from(ByteArray::class.java, bytes))
    }

    @After
    fun forgetBike() = runBlocking {
        // The stored cockpits are cleared and the device manager reloaded, so the paired bike does
        // not carry over into a later test.
        DeviceRepository.getInstance(context).clearImpulseCockpits()
        DeviceManager.getInstance(context).reloadDevices(context)
    }

    @Test
    fun eBikeFoundInTheScanIsPairedByTappingIt() {
        // With the adapter on and both Bluetooth permissions granted, the screen can scan without
        // asking first.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val screenClass = AbstractActivityFactory.getInstance(context).getDeviceScanActivityByDeviceType(DeviceRepository.DeviceType.ImpulseCockpit)!!
        val screen = Robolectric.buildActivity(screenClass).setup()
        idle()

        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        val bike = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:77:01")
        val belt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:77:02")
        // Each registered callback gets both results: the heart-rate belt first, then the bike
        // with the vendor service UUID.
        for (callback in scanner.scanCallbacks) {
            callback.onScanResult(1, ScanResult(belt, advertisement(BleUuids.heartRateService, "Belt"), -50, 0))
            callback.onScanResult(1, ScanResult(bike, advertisement(BleUuids.vendorServiceUuid, "Bike"), -60, 0))
        }
        idle()

        // the clickable rows that show an address in a node of their own
        val listed = Screen.rowsShowing(screen.get().window.decorView, "00:11:22:33:77")
        // The belt is left out, so there is exactly one row, the bike's.
        assertEquals(1, listed.size)
        // The row's click runs through its semantics action, as a tap would.
        listed.single().config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        assertTrue(screen.get().isFinishing)
        val stored = runBlocking { DeviceRepository.getInstance(context).getImpulseCockpits() }
        // Only the bike's address is stored.
        assertEquals(listOf(bike.address), stored.map { it.address })
    }
}
