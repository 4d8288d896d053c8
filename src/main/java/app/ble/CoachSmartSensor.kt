/*
 * Talks to a cycling computer over Bluetooth LE. It receives button presses over a Nordic UART
 * link, heart-rate and cadence notifications, and a software revision string, and it sends display
 * commands back over the UART. Button codes go to the MapEventListener, while heart rate and
 * cadence go to the DrawCommands listener once a first positive reading arrives. The revision read
 * in onServicesReady sets newNavApi, which changes the direction bytes that mapTurnDirection and
 * mapManeuver pick. Turn commands sent before that read completes use the older codes. Each
 * outgoing packet is 1, a count of the bytes that follow, a control byte, then the payload.
 */
package app.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.drawing.DrawCommands
import app.instruction.Instruction.TurnAction
import app.instruction.InstructionListener.ArrowDirection
import callbacks.MapEventListener
import logging.Logger
import org.mibevel.lib.utils.shared.PreferenceStore
import kotlin.math.floor
import kotlin.math.roundToInt

class CoachSmartSensor(
    macAddress: String,
    deviceListener: SensorDeviceListener?,
    sensorListener: DrawCommands,
    private val buttonListener: MapEventListener,
) : GattConnection(macAddress, deviceListener) {
    private val crankResolver: CadenceCalculator = CadenceCalculator()
    /**
     * Set to true only by the revision check, and nothing in this class resets it.
     */
    private var newNavApi = false
    /**
     * Gates heart-rate forwarding rather than wheel data. It is cleared in onServicesReady.
     */
    private var wheelStarted = false
    private var crankStarted = false

    init {
        this.sensorListener = sensorListener
    }

    /**
     * The metric flag here is the navMode value from sendTurnInstruction, and distance is the
     * unscaled value. Example: 200 with metric false gives 60.96, which is above 50, so any arrow
     * except EXIT returns 15 under the new API.
     */
    private fun mapTurnDirection(
        maneuverType: Int,
        arrow: ArrowDirection?,
        distance: Double,
        metric: Boolean,
    ): Byte {
        if (arrow != null) {
            // Distances come in feet unless metric.
            var metricDistance = distance
            if (!metric) {
                metricDistance = distance * 0.3048
            }
            if (metricDistance > 50.0 && arrow != ArrowDirection.EXIT && this.newNavApi) {
                return 15
            }
            return when (arrow) {
                ArrowDirection.LEFT -> 7.toByte()
                ArrowDirection.LEFT_HALF -> 6.toByte()
                ArrowDirection.LEFT_SHARP -> 8.toByte()
                ArrowDirection.RIGHT -> 4.toByte()
                ArrowDirection.RIGHT_HALF -> 3.toByte()
                ArrowDirection.RIGHT_SHARP -> 5.toByte()
                ArrowDirection.STRAIGHT -> 1.toByte()
                ArrowDirection.EXIT -> this.mapManeuver(maneuverType)
                ArrowDirection.BACK -> (if (this.newNavApi) 9 else 2).toByte()
            }
        }
        return this.mapManeuver(maneuverType)
    }

    /**
     * Codes 5000 to 5003 come from sendDirectionDistance and 6000 from sendDistanceOnly. Any
     * unmatched code yields 0.
     */
    private fun mapManeuver(maneuverType: Int): Byte {
        if (maneuverType == TurnAction.TURN_LEFT.code) return 7.toByte()
        if (maneuverType == TurnAction.TURN_RIGHT.code) return 4.toByte()
        if (maneuverType == TurnAction.TURN_SHARP_LEFT.code) return 8.toByte()
        if (maneuverType == TurnAction.TURN_SHARP_RIGHT.code) return 5.toByte()
        if (maneuverType == TurnAction.GO_STRAIGHT.code || maneuverType == TurnAction.HEAD_ON.code || maneuverType == TurnAction.START_AT_END_OF_STREET.code) return 1.toByte()
        if (maneuverType == TurnAction.TURN_SLIGHT_LEFT.code) return 6.toByte()
        if (maneuverType == TurnAction.TURN_SLIGHT_RIGHT.code) return 3.toByte()
        if (maneuverType == TurnAction.REACH_VIA_POINT.code) return if (this.newNavApi) 13.toByte() else 0.toByte()
        if (maneuverType == TurnAction.REACHED_YOUR_DESTINATION.code) return if (this.newNavApi) 11.toByte() else 0.toByte()
        if (maneuverType == TurnAction.U_TURN.code) return if (this.newNavApi) 9.toByte() else 2.toByte()
        if (maneuverType == 5000) return 24.toByte()
        if (maneuverType == 5001) return 25.toByte()
        if (maneuverType == 5003) return 26.toByte()
        if (maneuverType == 5002) return 27.toByte()
        return if (maneuverType == 6000) 10.toByte() else 0.toByte()
    }

    // Sends the given milliseconds as hours, minutes and seconds
    private fun sendTimeCommand(time: Long, control: Byte) {
        // Example: 3,725,000 ms gives 3725 s and 62 min, which is sent as hours 1, minutes 2,
        // seconds 5. Hours wrap at 24.
        val timeSecs = time / 1000
        val timeMins = timeSecs / 60
        this.sendPacket(
            byteArrayOf(
                1,
                4,
                control.toByte(),
                ((timeMins / 60) % 24).toByte(),
                (timeMins % 60).toByte(),
                (timeSecs % 60).toByte()
            )
        )
    }

    private fun sendPacket(data: ByteArray) {
        this.enqueueMessage(
            GattPacket(
                data,
                BleUuids.nordicUartService,
                BleUuids.nordicUartRxCharacteristic
            ), false
        )
    }

    override val isAutoConnectEnabled: Boolean
        get() = PreferenceStore.getInstance(context!!).getBooleanPreference("pref_auto_reconnect_coachsmart")

    override fun onServicesReady(supported: Boolean) {
        // Cleared on every service discovery, so after a reconnect readings are withheld until a
        // positive value arrives again.
        this.wheelStarted = false
        this.crankStarted = false
        if (supported) {
            this.enableNotifications(
                true,
                BleUuids.nordicUartServiceDefinition,
                BleUuids.heartRateServiceDefinition,
                BleUuids.cyclingSpeedCadenceDefinition
            )
        }
        // The revision is requested even when the services are unsupported. The base handler runs
        // last.
        this.readCharacteristics(
            BleUuids.deviceInformationService,
            BleUuids.softwareRevisionCharacteristic
        )
        super.onServicesReady(supported)
    }

    override fun onCharacteristicReceived(characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicReceived(characteristic)
        if (characteristic.getService().getUuid() == BleUuids.nordicUartService) {
            if (characteristic.getUuid() == BleUuids.nordicUartTxCharacteristic) {
                val data = characteristic.getValue()
                // Only packets with at least 3 bytes and header 17 are treated as buttons.
                // Anything else on this characteristic is dropped without logging.
                if (data.size >= 3 && data[0].toInt() == 17) {
                    // Codes are compared for exact equality, so a byte with two bits set, such as
                    // 3, falls to the unknown-code branch.
                    if (data[2].toInt() == 1) {
                        this.buttonListener.onPreviousButton()
                        return
                    } else if (data[2].toInt() == 2) {
                        this.buttonListener.onStart()
                        return
                    } else if (data[2].toInt() == 4) {
                        this.buttonListener.onRelease()
                        return
                    } else if (data[2].toInt() == 16) {
                        this.buttonListener.onNextButton()
                        return
                    } else if (data[2].toInt() == 32) {
                        this.buttonListener.onLoad()
                        return
                    } else if (data[2].toInt() == 64) {
                        this.buttonListener.onStopButton()
                        return
                    } else {
                        Logger.warn("Unknown button code: %s", data[2])
                        return
                    }
                }
                return
            }
            Logger.debug("Got an unknown data service message")
        } else if (characteristic.getUuid() == BleUuids.heartRateMeasurementCharacteristic) {
            val heartRate = PulseSensor.parseHeartRate(characteristic)
            // Once set, this stays true, so later readings, including zero, are forwarded too.
            if (heartRate > 0 && !this.wheelStarted) {
                this.wheelStarted = true
            }
            if (this.wheelStarted && this.sensorListener != null) {
                this.sensorListener!!.setFillColor(heartRate)
            }
        } else if (characteristic.getUuid() == BleUuids.cscMeasurementCharacteristic) {
            val cadence = CadenceSensor.parseCrankData(characteristic, this.crankResolver)
            if (cadence > 0 && !this.crankStarted) {
                this.crankStarted = true
            }
            if (this.crankStarted && this.sensorListener != null) {
                // The first argument is fixed at 0 because only crank data is parsed here.
                this.sensorListener!!.moveTo(0, cadence)
            }
        } else if (characteristic.getUuid() == BleUuids.softwareRevisionCharacteristic) {
            val version = characteristic.getStringValue(0)
            if (version != null) {
                val versionNumbers = version.split("\\.".toRegex(), 0)
                    .toTypedArray()
                // A revision needs at least three dot-separated parts. With fewer, such as "0.3",
                // newNavApi keeps its current value.
                if (versionNumbers.size > 2) {
                    try {
                        val major = versionNumbers[0].toInt()
                        val minor = versionNumbers[1].toInt()
                        val external = versionNumbers[2].toInt()
                        // Firmware 0.2.6 and later support navigation api v1.1
                        if (major <= 0 && (major != 0 || minor <= 2) && (major != 0 || minor != 2 || external < 6)) {
                            Logger.debug("Using old navigation api v1.0")
                        } else {
                            Logger.debug("Using new navigation api v1.1 or higher")
                            this.newNavApi = true
                        }
                    } catch (e: NumberFormatException) {
                        Logger.error(e, "Cannot parse software revision: %s", version)
                    }
                }
            }
        }
    }

    fun hasNewNavApi(): Boolean {
        return this.newNavApi
    }

    fun sendDistance(meters: Double, navMode: Boolean) {
        var control = 71
        if (navMode) {
            control = 70
        }
        // Only the low 16 bits are sent, high byte first. Example: 1234.6 rounds to 1235 and is
        // sent as 0x04, 0xD3.
        val roundedMeters = meters.roundToInt()
        this.sendPacket(
            byteArrayOf(
                1,
                3,
                control.toByte(),
                ((roundedMeters shr 8) and 255).toByte(),
                (roundedMeters and 255).toByte()
            )
        )
    }

    fun sendCadence(cadence: Int) {
        // toByte keeps only the low 8 bits, so 300 would be sent as 44.
        this.sendPacket(byteArrayOf(1, 2, 36, cadence.toByte()))
    }

    fun sendTimeRemaining(time: Long) {
        this.sendTimeCommand(time, 96.toByte())
    }

    fun sendReset() {
        this.sendPacket(byteArrayOf())
    }

    fun sendDistanceValue(distance: Double, navMode: Boolean) {
        val control: Int
        val distanceInt: Int
        if (navMode) {
            // Example: in nav mode, 1500 is sent as 15 with control 75. Outside nav mode, 5280 is
            // sent as 10 with control 76. Values below 1000 are sent whole, after floor.
            if (distance < 1000.0) {
                control = 73
                distanceInt = floor(distance).toInt()
            } else {
                control = 75
                distanceInt = floor(distance / 100.0).toInt()
            }
        } else if (distance < 1000.0) {
            control = 74
            distanceInt = floor(distance).toInt()
        } else {
            control = 76
            distanceInt = floor(distance / 528.0).toInt()
        }
        this.sendPacket(
            byteArrayOf(
                1,
                3,
                control.toByte(),
                ((distanceInt shr 8) and 255).toByte(),
                (distanceInt and 255).toByte()
            )
        )
    }

    fun sendTimeToDestination(time: Long) {
        this.sendTimeCommand(time, 98.toByte())
    }

    fun sendTurnInstruction(
        maneuverType: Int,
        arrow: ArrowDirection?,
        distance: Double,
        navMode: Boolean,
    ) {
        val control: Int
        val distanceInd: Int
        // Uses the same scaling as sendDistanceValue with its own control codes. The direction
        // byte sits between the control byte and the two distance bytes.
        if (navMode) {
            if (distance < 1000.0) {
                control = 99
                distanceInd = floor(distance).toInt()
            } else {
                control = 101
                distanceInd = floor(distance / 100.0).toInt()
            }
        } else if (distance < 1000.0) {
            control = 100
            distanceInd = floor(distance).toInt()
        } else {
            control = 102
            distanceInd = floor(distance / 528.0).toInt()
        }
        this.sendPacket(
            byteArrayOf(
                1,
                4,
                control.toByte(),
                this.mapTurnDirection(maneuverType, arrow, distance, navMode),
                ((distanceInd shr 8) and 255).toByte(),
                (distanceInd and 255).toByte()
            )
        )
    }

    fun sendPulse(pulse: Int) {
        this.sendPacket(byteArrayOf(1, 2, 34, pulse.toByte()))
    }

    fun sendDistanceOnly(distance: Double, navMode: Boolean) {
        if (distance < 0.0) {
            this.sendText("")
        } else {
            // The sentinel code 6000 makes mapManeuver emit direction byte 10.
            this.sendTurnInstruction(6000, null, distance, navMode)
        }
    }

    fun sendDirectionDistance(direction: Int, distance: Double, navMode: Boolean) {
        if (distance < 0.0) {
            this.sendText(" --- ")
        } else if (direction in 316..<361 || direction in 0..<46) {
            this.sendTurnInstruction(5000, null, distance, navMode)
        } else if (direction in 46..<136) {
            this.sendTurnInstruction(5001, null, distance, navMode)
        } else if (direction in 136..<226) {
            this.sendTurnInstruction(5003, null, distance, navMode)
        } else if (direction in 226..<316) {
            this.sendTurnInstruction(5002, null, distance, navMode)
        } else {
            Logger.debug("Wrong degree value: %s", direction)
        }
    }

    fun sendSpeedValue(speed: Double, navMode: Boolean) {
        val control = if (navMode) 64 else 65
        // Sent in tenths. Example: 23.47 becomes 235, which goes out as 0x00, 0xEB.
        val roundedSpeed = (speed * 10.0).roundToInt()
        this.sendPacket(
            byteArrayOf(
                1,
                3,
                control.toByte(),
                ((roundedSpeed shr 8) and 255).toByte(),
                (roundedSpeed and 255).toByte()
            )
        )
    }

    fun sendText(text: String) {
        // Counts UTF-8 bytes rather than characters, so a 5-character string with a multi-byte
        // character is rejected.
        if (text.toByteArray().size != 5) {
            Logger.error("Text has to be exactly 5 digits (bytes) long.")
            return
        }
        val bytes = text.toByteArray()
        this.sendPacket(
            byteArrayOf(
                1,
                6,
                128.toByte(),
                bytes[0],
                bytes[1],
                bytes[2],
                bytes[3],
                bytes[4]
            )
        )
    }

    override fun connect(context: Context) {
        super.connect(context)
        if (!this.isConnected) {
            trackExternalConnection(this.context, "o_synce")
        }
    }

    override fun disconnect() {
        if (this.isConnected) {
            // Turns off the same three services that onServicesReady turned on, while the link is
            // still up.
            this.enableNotifications(
                false,
                BleUuids.nordicUartServiceDefinition,
                BleUuids.heartRateServiceDefinition,
                BleUuids.cyclingSpeedCadenceDefinition
            )
        }
        super.disconnect()
    }

    companion object {}
}
