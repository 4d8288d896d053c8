/*
 * Reassembles the packets a simulated head-up display receives into protobuf Records and checks
 * what the app's guidance put in them. Each packet has a stream id in the high nibble of its first
 * byte and a last flag at 0x08, with its payload after two header bytes; a record is parsed once
 * its last packet arrives. The display's confirmations are simulated while the looper runs. A
 * second test checks that repeated device updates add no receivers.
 */
package app.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import app.devices2.DeviceInfo
import app.instruction.Instruction.TurnAction
import app.navigation2.CompositeGuidanceListener
import app.navigation2.TilsberkDeviceAdapter
import app.proto.DisplayScreen
import app.proto.NavCommand
import app.proto.Option
import app.proto.Record
import java.io.ByteArrayOutputStream
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The route guidance of the app reaching a head-up display, decoded from the packets the display receives. */
@RunWith(RobolectricTestRunner::class)
class HeadUpDisplayTest {
    private val context = RuntimeEnvironment.getApplication()
    private val address = "00:11:22:33:AA:C1"
    /**
     * Puts the digit n into the first group of a fixed base UUID.
     */
    private fun uuid(n: Int) = UUID.fromString("93C3D19$n-B994-4E6C-A32E-C73D4A2ED762")

    private fun id(packet: ByteArray) = (packet[0].toInt() shr 4) and 0xF
    private fun last(packet: ByteArray) = packet[0].toInt() and 0x08 != 0

    /** The records sent so far, each put together from its packets. */
    private fun records(packets: List<ByteArray>): List<Record> {
        val result = mutableListOf<Record>()
        val open = mutableMapOf<Int, ByteArrayOutputStream>()
        for (packet in packets) {
            // Packets of different ids can interleave, so each id collects its own payload until
            // its last packet.
            val payload = open.getOrPut(id(packet)) { ByteArrayOutputStream() }
            payload.write(packet, 2, packet.size - 2)
            // Parsing removes the buffer, so the next packet with the same id starts a new record.
            if (last(packet)) result += Record.getDefaultInstance().parserForType.parseFrom(open.remove(id(packet))!!.toByteArray())
        }
        return result
    }

    @Test
    fun turnDistanceAndStreetOfTheRouteShowOnTheNavigationScreen() {
        // The device is stored in the preferences as JSON, with the same name and address used
        // below.
        context.getSharedPreferences("COM_IXVIBEX_DRATANIA_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("device", """{"name":"HUD","address":"$address"}""").commit()
        // Characteristic 1 takes the app's packets; characteristic 2 notifies the confirmations.
        val hud = GattPeripheral(context, address).receives(uuid(0), uuid(1)).notifies(uuid(0), uuid(2))
        val guidance = CompositeGuidanceListener(context)
        guidance.updateWarnings(context, sortedSetOf(DeviceInfo("HUD", address)), null)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        guidance.acquire(context)
        hud.idle(10)
        hud.comeInRange()
        hud.waitFor { hud.writes.isNotEmpty() }
        var answered = 0
        // Advances the looper in 100 ms steps; answered counts the packets already looked at, so
        // each packet is confirmed at most once.
        fun run(ms: Int) = repeat(ms / 100) {
            hud.idle(100)
            // the display confirms each complete transaction
            val sent = hud.written(uuid(1))
            // The confirmation keeps the packet's id nibble, sets 0x02 and adds two zero bytes.
            while (answered < sent.size) sent[answered++].let { if (it[0] and 0x08 != 0) hud.notify(uuid(0), uuid(2), (it[0] and 0xF0) or 0x02, 0, 0) }
        }
        // Lets the connection settle before guidance starts.
        run(500)

        guidance.start(false)
        guidance.onLocationChanged(48.1, 11.5, 520.0, true, 1000)
        guidance.showInstruction(TurnAction.TURN_LEFT, null, null)
        guidance.setPrimaryInstructionDistance(240)
        guidance.setPrimaryInstructionWayname("Rue de l'Église")
        run(2000)
        guidance.stop()

        val records = records(hud.writes.filter { it.first == uuid(1) }.map { it.second })
        // Returns the field from the last record in which it differs from the default, so records
        // that leave the field unset are skipped.
        fun <T> lastSet(field: (Record) -> T) = records.map(field).last { it != field(Record.getDefaultInstance()) }
        assertEquals(DisplayScreen.DISP_SCREEN_CALI_NAVI, lastSet { it.mode.payloadV }.details)
        assertEquals(NavCommand.NAV_CMD_TURN_LEFT, lastSet { it.sink }.pointer)
        // 240 m is shown in steps of 50 m
        val distance = lastSet { it.tertiarySettings }
        // The assertion shows the step is taken downward: 240 becomes 200.
        assertEquals(Option.DIST_UNIT_M to 200, distance.eDistUnit to distance.ucViaId)
        // The É is sent without its accent.
        assertEquals("Rue de l'Eglise", lastSet { it.altName }.streetName)
    }

    @Test
    fun eachRefreshOfTheSameDisplayKeepsOneReceiver() {
        val guidance = CompositeGuidanceListener(context)
        val devices = sortedSetOf(DeviceInfo("HUD", address))
        guidance.updateWarnings(context, devices, null)
        guidance.updateWarnings(context, devices, null)
        // Two calls with the same device set must leave exactly one TilsberkDeviceAdapter among
        // the listeners.
        assertEquals(1, guidance.listeners.count { it is TilsberkDeviceAdapter })
    }
}
