/*
 * Tests the heart-rate pairing screen against Robolectric's Bluetooth LE scanner. It enables the
 * adapter, grants the scan and connect permissions and starts the screen. It then sends two scan
 * results, a lamp and a belt, to every registered callback. It expects one listed row, clicks it,
 * and checks that the screen finishes with `RESULT_OK` and that the device repository holds only
 * the belt. `idle` is called after each step so that queued main-thread work and background
 * threads can catch up.
 */
package org.mibevel.lib.ui.externaldevices

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import app.devices2.DeviceRepository
import app.ui.compose.Screen
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The pairing screen of heart-rate sensors over the Nordic scanner and Robolectric's Bluetooth LE scanner. */
@RunWith(RobolectricTestRunner::class)
class PulseSensorScanActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Twenty rounds of 50 ms on the main looper move simulated time on by one second; the 5 ms
     * real sleep gives other threads a chance to post results between rounds.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }

    companion object {
        /** An advertisement: its 16-bit service UUIDs and its name. */
        fun advertisement(serviceUuid: Int, name: String): ScanRecord {
            // Two advertising structures, each a length byte that counts the type byte plus the
            // data, then the type and the data. The UUID is written low byte first, so 0x180D
            // becomes 0x0D, 0x18. The name's length byte for "Belt" is 4 + 1 = 5.
            val bytes = byteArrayOf(3, 0x03, serviceUuid.toByte(), (serviceUuid shr 8).toByte(), (name.length + 1).toByte(), 0x09) + name.toByteArray()
            // `parseFromBytes` is not public API, so it is reached by reflection.
            return ReflectionHelpers.callStaticMethod(ScanRecord::class.java, "parseFromBytes", ClassParameter.from(ByteArray::class.java, bytes))
        }
    }

    @Test
    fun heartRateSensorFoundInTheScanIsPairedByTappingIt() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val screen = Robolectric.buildActivity(PulseSensorScanActivity::class.java).setup()
        idle()

        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        val belt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:66:01")
        val lamp = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:66:02")
        // Every callback the scanner holds gets both results, so the test doesn't depend on how
        // many callbacks the screen registered.
        for (callback in scanner.scanCallbacks) {
            callback.onScanResult(1, ScanResult(lamp, advertisement(0x1812, "Lamp"), -60, 0))
            callback.onScanResult(1, ScanResult(belt, advertisement(0x180D, "Belt"), -50, 0))
        }
        idle()

        // the clickable rows that show an address in a node of their own
        val listed = Screen.rowsShowing(screen.get().window.decorView, "00:11:22:33:66")
        assertEquals(1, listed.size)
        // Runs the row's click action directly through semantics, without a touch event.
        listed.single().config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        assertTrue(screen.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
        // `runBlocking` waits for the stored sensors; the list must hold exactly the belt, not the
        // lamp.
        assertEquals(listOf(belt.address), runBlocking { DeviceRepository.getInstance(context).getPulseSensors() }.map { it.address })
    }
}
