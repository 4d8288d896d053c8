/*
 * Each test builds a GattPeripheral with the services a device offers, connects the app's driver
 * to it and checks both directions. Bytes the device notifies must reach the app's listeners with
 * the expected values, and calls on the driver must produce the expected writes. waitFor and idle
 * let the drivers' threads and the main looper run between steps, so the writes are asserted in
 * the order the drivers send them.
 */
package app.ble

import app.battery.BatteryMonitor
import app.drawing.SensorListenerAdapter
import app.instruction.Instruction.TurnAction
import app.instruction.InstructionListener.ArrowDirection
import app.navigation2.DefaultNavigationView
import app.navigation2.DetailedNavigationView
import callbacks.MapEventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The e-bike display, the bike computer and the trainer, each fed the bytes its device sends over GATT. */
@RunWith(RobolectricTestRunner::class)
class DisplayDriversTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The text's bytes as ints, followed by zeros up to size; a size below the text length makes
     * List throw.
     */
    private fun bytes(text: String, size: Int = text.length) = text.toByteArray().map { it.toInt() } + List(size - text.length) { 0 }

    @Test
    fun eBikeBatteryReachesTheMonitorAndNavigationGoesOutInAcknowledgedPackets() {
        // Characteristics one and four notify; two and three take writes.
        val bike = GattPeripheral(context, "00:11:22:33:55:01")
            .notifies(BleUuids.vendorServiceUuid, BleUuids.vendorCharacteristicOne)
            .notifies(BleUuids.vendorServiceUuid, BleUuids.vendorCharacteristicFour)
            .receives(BleUuids.vendorServiceUuid, BleUuids.vendorCharacteristicTwo)
            .receives(BleUuids.vendorServiceUuid, BleUuids.vendorCharacteristicThree)
        val levels = mutableListOf<List<Int>>()
        // The monitor records every report with all seven of its values.
        val view = DefaultNavigationView(context, bike.address, BatteryMonitor { capacity, l1, l2, l3, l4, l5, support ->
            levels += listOf(capacity, l1, l2, l3, l4, l5, support)
        })
        bike.connect(view.display)
        fun send(vararg packet: Int) = bike.notify(BleUuids.vendorServiceUuid, BleUuids.vendorCharacteristicOne, *packet)

        send(0x06, 0x20, 4, 0, 0, 0x01, 0xF4) // battery capacity 500
        // consumption of the five support levels, as a long message in two packets
        send(0x10, 12, 0x21, 10, 0x04, 0xB0, 0x03, 0x84, 0x02, 0xBC)
        // The second packet of the long message. The five consumption values are big-endian byte
        // pairs: 0x04 0xB0 gives 1200 and 0x01 0x2C gives 300, as the assertion below expects.
        send(0x21, 0x01, 0xF4, 0x01, 0x2C)
        send(0x03, 0x35, 1, 2) // support level 2
        // Only two reports arrive: the first has the five levels with support still -1, and the
        // second adds support level 2.
        assertEquals(listOf(listOf(500, 1200, 900, 700, 500, 300, -1), listOf(500, 1200, 900, 700, 500, 300, 2)), levels)
        // The driver wrote a single byte to characteristic two twice.
        assertEquals(listOf(listOf(0x00), listOf(0x01)), bike.written(BleUuids.vendorCharacteristicTwo))

        val toBike = { bike.written(BleUuids.vendorCharacteristicThree) }
        view.setPrimaryInstructionWayname("Rue de la Republique")
        bike.waitFor { toBike().isNotEmpty() }
        // The 20-character street name is split: 12 bytes go in this packet and the remaining 8 in
        // the next.
        val first = listOf(0x10, 22, 0x12, 20) + bytes("Rue de la Re")
        assertEquals(listOf(first), toBike())
        bike.idle(1000) // no status within a second: the packet goes out again
        bike.waitFor { toBike().size == 2 }
        // The resent packet is identical to the first.
        assertEquals(first, toBike()[1])

        // Notifies characteristic four with one byte, the device's status for that packet.
        val status = { seq: Int -> bike.notify(BleUuids.vendorServiceUuid, BleUuids.vendorCharacteristicFour, seq) }
        status(0x00)
        // The second part of the name goes out only after the first status.
        bike.waitFor { toBike().size == 3 }
        assertEquals(listOf(0x21) + bytes("publique"), toBike()[2])
        // The status for the second packet, sent before the next instruction.
        status(0x01)
        view.showInstruction(TurnAction.TURN_LEFT, null, null)
        view.setPrimaryInstructionDistance(300)
        bike.waitFor { toBike().size == 5 }
        // The instruction and the distance each give an 8-byte packet. The distance 300 appears as
        // 0x01 0x2C in the last two bytes, while the first packet has zeros there.
        assertEquals(listOf(listOf(0x07, 0x10, 5, 7, 0, 0, 0, 0), listOf(0x07, 0x10, 5, 7, 0, 0, 0x01, 0x2C)), toBike().drop(3))
        view.display.disconnect()
    }

    /**
     * Sets up a bike computer on the UART service, which answers a read of the software revision
     * with the firmware string. Each button callback is recorded by name into buttons. Returns the
     * simulated display and the connected sensor.
     */
    private fun coachSmart(address: String, firmware: String, buttons: MutableList<String> = mutableListOf()): Pair<GattPeripheral, CoachSmartSensor> {
        val display = GattPeripheral(context, address)
            .notifies(BleUuids.nordicUartService, BleUuids.nordicUartTxCharacteristic)
            .receives(BleUuids.nordicUartService, BleUuids.nordicUartRxCharacteristic)
            .notifies(BleUuids.deviceInformationService, BleUuids.softwareRevisionCharacteristic, firmware.toByteArray())
        val sensor = CoachSmartSensor(address, null, object : SensorListenerAdapter() {}, object : MapEventListener {
            override fun onStart() { buttons += "start" }
            override fun onStopButton() { buttons += "stop" }
            override fun onNextButton() { buttons += "next" }
            override fun onPreviousButton() { buttons += "previous" }
            override fun onLoad() { buttons += "load" }
            override fun onRelease() { buttons += "release" }
        })
        display.connect(sensor)
        // Gives queued GATT requests 10 ms of looper time after connecting.
        display.idle(10)
        return display to sensor
    }

    @Test
    fun bikeComputerGetsTurnsAndSpeedInItsUnitsAndReportsItsButtons() {
        val buttons = mutableListOf<String>()
        val (display, sensor) = coachSmart("00:11:22:33:55:02", "0.2.6", buttons)
        // Waits until hasNewNavApi turns true after the firmware 0.2.6 has been read.
        display.waitFor { sensor.hasNewNavApi() }
        sensor.sendTurnInstruction(TurnAction.TURN_LEFT.code, ArrowDirection.LEFT, 40.0, true) // 40 m
        sensor.sendTurnInstruction(TurnAction.TURN_LEFT.code, ArrowDirection.LEFT, 1500.0, true) // far: "follow", in 100 m
        sensor.sendTurnInstruction(TurnAction.U_TURN.code, null, 3000.0, false) // 3000 ft, in tenths of a mile
        sensor.sendSpeedValue(23.46, true)
        // Four writes are expected: three turns and one speed.
        display.waitFor { display.written(BleUuids.nordicUartRxCharacteristic).size == 4 }
        // Distances: 40 m is sent as 40; 1500 m as 15 hundreds of metres; 3000 ft as 5 tenths of a
        // mile, since 3000/5280 is about 0.57. The speed 23.46 goes out as 235, in tenths rounded.
        assertEquals(
            listOf(listOf(1, 4, 99, 7, 0, 40), listOf(1, 4, 101, 15, 0, 15), listOf(1, 4, 102, 9, 0, 5), listOf(1, 3, 64, 0, 235)),
            display.written(BleUuids.nordicUartRxCharacteristic)
        )

        // Four button notifications give only three callbacks, so one of these codes reaches none
        // of the listener methods.
        for (code in listOf(16, 1, 64, 8)) display.notify(BleUuids.nordicUartService, BleUuids.nordicUartTxCharacteristic, 17, 1, code)
        assertEquals(listOf("next", "previous", "stop"), buttons)
        sensor.disconnect()
    }

    @Test
    fun bikeComputerBeforeFirmware026GetsTheOldTurnCodes() {
        val (display, sensor) = coachSmart("00:11:22:33:55:03", "0.2.5")
        // With firmware 0.2.5 there is no wait for the newer protocol.
        sensor.sendTurnInstruction(TurnAction.TURN_LEFT.code, ArrowDirection.LEFT, 1500.0, true)
        sensor.sendTurnInstruction(TurnAction.U_TURN.code, null, 40.0, true)
        display.waitFor { display.written(BleUuids.nordicUartRxCharacteristic).size == 2 }
        // The same far left turn gets code 7 here instead of 15, and a U-turn at 40 m gets code 2.
        assertEquals(listOf(listOf(1, 4, 101, 7, 0, 15), listOf(1, 4, 99, 2, 0, 40)), display.written(BleUuids.nordicUartRxCharacteristic))
        sensor.disconnect()
    }

    @Test
    fun trainerSubscribesTheChosenFieldsShowsTheirValuesAndGetsTurnsAsEncodedSteps() {
        // Service four carries the field subscriptions and the data frames; the other service
        // takes the turn step.
        val trainer = GattPeripheral(context, "00:11:22:33:55:04")
            .notifies(BleUuids.trainerServiceFour, BleUuids.trainerCharacteristicI)
            .notifies(BleUuids.trainerServiceFour, BleUuids.trainerCharacteristicL)
            .receives(BleUuids.trainerServiceFour, BleUuids.trainerCharacteristicJ)
            .receives(BleUuids.trainerServiceFour, BleUuids.trainerCharacteristicK)
            .receives(BleUuids.trainerService, BleUuids.trainerCharacteristicA)
        val shown = mutableListOf<String>()
        val view = DetailedNavigationView(context, trainer.address, object : SensorListenerAdapter() {
            // Battery and system range are recorded; the trip and tour ranges are ignored.
            override fun setAlpha(battery: Int) { shown += "battery $battery" }
            override fun setRgb(trip: Int, tour: Int, system: Int) { shown += "range $system" }
        })
        trainer.connect(view.display)

        view.setFieldOrder(listOf(1, 0)) // battery, remaining distance
        trainer.waitFor { trainer.written(BleUuids.trainerCharacteristicK).isNotEmpty() }
        // The comma-separated field names, 28 characters, go out in two 20-byte packets: 19
        // characters after the first header, then the remaining 9 padded with zeros after the
        // second.
        assertEquals(
            listOf(listOf(0x40) + bytes("BATTERYSOC,REMAININ"), listOf(0x81) + bytes("GDISTANCE", 19)),
            trainer.written(BleUuids.trainerCharacteristicJ)
        )
        // Characteristic K gets one 0xFF followed by 19 zeros.
        assertEquals(listOf(0xFF) + List(19) { 0 }, trainer.written(BleUuids.trainerCharacteristicK).first())
        view.reset()

        // the values come back in data frames: error byte, header, 18 bytes of text
        trainer.notify(BleUuids.trainerServiceFour, BleUuids.trainerCharacteristicL, *(listOf(0, 0x40) + bytes("80,", 18)).toIntArray())
        trainer.notify(BleUuids.trainerServiceFour, BleUuids.trainerCharacteristicL, *(listOf(0, 0x81) + bytes("1250", 18)).toIntArray())
        // The frame texts "80," and "1250" reach the listener as the numbers 80 and 1250.
        assertEquals(listOf("battery 80", "range 1250"), shown)

        view.showInstruction(TurnAction.TURN_LEFT, null, null)
        trainer.waitFor { trainer.written(BleUuids.trainerCharacteristicA).isNotEmpty() }
        // angle 270, letter, slot 0, distance 0, remaining distance and time unknown (-1)
        assertEquals(listOf(0x01, 0x0E, '-'.code, 0, 0, 0, 0, 0) + List(8) { 0xFF } + List(4) { 0 }, trainer.written(BleUuids.trainerCharacteristicA).single())

        trainer.dropLink() // what the trainer showed is cleared when its link is lost
        // After the drop, both values are reset to -1.
        assertEquals(listOf("battery -1", "range -1"), shown.drop(2))
    }
}
