package app.ble

import android.content.Context
import androidx.lifecycle.Observer
import app.ble.connection.BleConnection
import app.ble.connection.ConnectionStateHolder.ConnectionState
import app.common2.timesUnit
import app.instruction.InstructionListener.ArrowDirection
import app.instruction.Instruction.TurnAction
import app.nav.DistanceFormat
import app.nav.DistanceUnit
import app.nav.ManeuverType
import app.nav.ScreenMode
import app.nav.SpeedUnit
import app.nav.TextSlot
import app.units.PermissionHelper
import java.time.LocalTime
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import org.mibevel.lib.StringIds

/**
 * Turns navigation values into display commands on the BleConnection queue.
 */
class Navigation(context: Context) : SensorDevice() {

    private val dataManager = BleConnection(context)

    init {
        dataManager.stopScanning()
    }

    private val defaultValue = 0
    private var turnType = ManeuverType.NONE
    private var metric = true
    private val speedLabel = context.getString(StringIds.label_speed)
    private val averageSpeedLabel = context.getString(StringIds.label_average_speed)
    private val distanceLabel = context.getString(StringIds.label_traveled_distance)
    private val elevationLabel = context.getString(StringIds.label_elevation)
    private val nextStreetLabel = context.getString(StringIds.label_next_street)
    /**
     * Fixed text put into the city-name slot while a U-turn is shown, e.g. "< label >".
     */
    private val uTurnText = "< ${context.getString(StringIds.label_u_turn)} >"
    private var wayName: String = ""

    init {
        dataManager.stopScanning()
        // observeForever has no lifecycle owner, so this observer stays registered and is never
        // removed here.
        dataManager.connectionState.observeForever(Observer<ConnectionState> { connectionState: ConnectionState ->
            if (PermissionHelper.hasPostNotifications(context)) {
                onNavigationUpdate(context, connectionState)
            }
        })
    }

    private fun onNavigationUpdate(context: Context, connectionState: ConnectionState) {
        dataManager.stopScanning()
    }

    val placeholder: String?
        get() = null

    fun setDistanceMeters(meters: Int) {
        dataManager.queue.setRangeDisplay(meters.timesUnit(DistanceUnit.METERS))
    }

    fun setRemainingTime(minutes: Int) {
        dataManager.queue.setRouteDuration(minutes.minutes)
    }

    /**
     * The distance goes to the gauge, the range display is set to -1 m and the arrival time is
     * cleared.
     */
    fun showUturn(meters: Float) {
        dataManager.queue.setLayoutMode(ManeuverType.U_TURN_LEFT)
        dataManager.queue.setGaugeStyle(meters.timesUnit(DistanceUnit.METERS))
        dataManager.queue.setCityName(uTurnText)
        dataManager.queue.setRangeDisplay((-1).timesUnit(DistanceUnit.METERS))
        dataManager.queue.setTime(null)
    }

    fun setSpeedKmh(kmh: Double) {
        dataManager.queue.setSpeed(kmh.timesUnit(SpeedUnit.KILOMETERS_PER_HOUR))
    }

    fun setGoal() {
        turnType = ManeuverType.GOAL

        dataManager.queue.setLayoutMode(turnType)
    }

    fun clearRoute() {
        dataManager.queue.clearDisplay()
        dataManager.queue.setScreenMode(ScreenMode.ADJUSTMENT)
    }

    fun setMetric(value: Boolean) {
        metric = value
        dataManager.queue.applyUnit(if (value) SpeedUnit.KILOMETERS_PER_HOUR else SpeedUnit.MILES_PER_HOUR)
        dataManager.queue.applyDisplay(if (value) DistanceFormat.METERS_KILOMETERS else DistanceFormat.FEET_MILES)
        // Resets the speed to 0 after the unit switch.
        dataManager.queue.setSpeed(0.timesUnit(SpeedUnit.KILOMETERS_PER_HOUR))
    }

    fun showNextStreet() {
        dataManager.queue.setScreenMode(ScreenMode.CALIMOTO_NAVIGATION)
        dataManager.queue.textSlotNavigation1 = TextSlot(TextSlot.SlotType.NEXT_STREET, nextStreetLabel)
        dataManager.queue.textSlotNavigation2 = TextSlot(TextSlot.SlotType.SPEED, speedLabel)
    }

    fun showTracking() {
        dataManager.queue.setScreenMode(ScreenMode.CALIMOTO_TRACKING)
        dataManager.queue.textSlotTracking1 = TextSlot(TextSlot.SlotType.SPEED, speedLabel)
        dataManager.queue.textSlotTracking2 = TextSlot(TextSlot.SlotType.AVERAGE_SPEED, averageSpeedLabel)
        dataManager.queue.textSlotTracking3 = TextSlot(TextSlot.SlotType.TRAVELED_DISTANCE, distanceLabel)
        dataManager.queue.textSlotTracking4 = TextSlot(TextSlot.SlotType.ELEVATION, elevationLabel)
    }

    override fun connect(context: Context) {
        // Without Bluetooth permission this does nothing, tracking included.
        if (PermissionHelper.hasBluetoothPermissions(context)) {
            dataManager.connect()
            trackExternalConnection(context, "tilsberk_dratania")
        }
    }

    override fun disconnect() {
        dataManager.disconnect()
    }

    fun setNextDistance(meters: Int) {
        dataManager.queue.setRoadWidget(meters.timesUnit(DistanceUnit.METERS))
    }

    fun setDistanceToTurn(meters: Int) {
        dataManager.queue.setGearView1(meters.timesUnit(DistanceUnit.METERS))
    }

    fun setArrivalTime(arrivalTime: LocalTime) {
        dataManager.queue.setTime(arrivalTime)
    }

    fun setSpeedKmhAverage(kmh: Double) {
        dataManager.queue.setAverageSpeed(kmh.timesUnit(SpeedUnit.KILOMETERS_PER_HOUR))
    }

    fun refresh() {
        // Re-sends the last maneuver and way name. NONE and blank names are skipped, so refresh
        // never clears them.
        if (turnType != ManeuverType.NONE) {
            dataManager.queue.setLayoutMode(turnType)
        }
        if (wayName.isNotBlank()) {
            dataManager.queue.setCityName(wayName)
        }
    }

    fun setBearing(fl: Float) {
        dataManager.queue.setHeading(fl.toDouble())
    }

    fun setDistanceToGoal(metersLeft: Double) {
        dataManager.queue.setFuelView1(metersLeft.timesUnit(DistanceUnit.METERS))
    }

    fun setEta(ms: Long) {
        dataManager.queue.setClockView1(ms.milliseconds)
    }

    fun setManeuver(
        action: TurnAction, arrowDirection: ArrowDirection?
    ) {
        // With an arrow direction, the lane index is sent and the maneuver comes from exitTypeOf.
        // Otherwise it comes from the turn action.
        if (arrowDirection != null) {
            // Show lane index
            dataManager.queue.setLayoutModeAlt(Mapper.laneCountOf(arrowDirection))

            this.turnType = Mapper.exitTypeOf(arrowDirection)
        } else {
            this.turnType = Mapper.turnTypeOf(action)
        }

        dataManager.queue.setLayoutMode(this.turnType)
    }

    fun setDistanceToDestination(metersLeft: Int) {
        dataManager.queue.setGaugeStyle(metersLeft.timesUnit(DistanceUnit.METERS))
    }

    fun setWayName(wayname: String) {
        // Stored so that refresh and setShowWayName can send it again.
        wayName = wayname

        dataManager.queue.setCityName(wayname)
    }

    fun setShowWayName(isset: Boolean) {
        if (isset) {
            dataManager.queue.setCityName(wayName)
        } else {
            // Hiding sends an empty name but keeps the stored one.
            dataManager.queue.setCityName("")
        }
    }

    companion object Mapper {
        /**
         * Maps a turn action to the maneuver type shown on the display.
         */
        private fun turnTypeOf(type: TurnAction): ManeuverType {
            // This when has no else, so a new TurnAction fails to compile until mapped. U_TURN
            // maps to the right-hand U-turn, while showUturn uses the left one.
            return when (type) {
                TurnAction.NO_TURN, TurnAction.ENTER_AGAINST_ALLOWED_DIRECTION, TurnAction.LEAVE_AGAINST_ALLOWED_DIRECTION -> ManeuverType.NONE
                TurnAction.GO_STRAIGHT, TurnAction.HEAD_ON, TurnAction.START_AT_END_OF_STREET -> ManeuverType.STRAIGHT
                TurnAction.TURN_SLIGHT_RIGHT -> ManeuverType.KEEP_RIGHT
                TurnAction.TURN_RIGHT -> ManeuverType.TURN_RIGHT
                TurnAction.TURN_SHARP_RIGHT -> ManeuverType.SHARP_RIGHT
                TurnAction.U_TURN -> ManeuverType.U_TURN_RIGHT
                TurnAction.TURN_SHARP_LEFT -> ManeuverType.SHARP_LEFT
                TurnAction.TURN_LEFT -> ManeuverType.TURN_LEFT
                TurnAction.TURN_SLIGHT_LEFT -> ManeuverType.KEEP_LEFT
                TurnAction.REACH_VIA_POINT -> ManeuverType.VIA_REACHED
                TurnAction.REACHED_YOUR_DESTINATION -> ManeuverType.GOAL
            }
        }

        /**
         * Identifier graphics for lane selection.
         */
        private fun laneCountOf(dir: ArrowDirection): Int {
            // Right variants give 1, STRAIGHT 2, left variants 3, BACK 4, and any other direction
            // 0.
            return when (dir) {
                ArrowDirection.RIGHT_HALF, ArrowDirection.RIGHT, ArrowDirection.RIGHT_SHARP -> 1
                ArrowDirection.STRAIGHT -> 2
                ArrowDirection.LEFT_HALF, ArrowDirection.LEFT, ArrowDirection.LEFT_SHARP -> 3
                ArrowDirection.BACK -> 4
                else -> 0
            }
        }

        /**
         * Identifier for map exit display.
         */
        private fun exitTypeOf(dir: ArrowDirection): ManeuverType {
            return when (dir) {
                // Only EXIT maps to TURN_RIGHT. Every other direction is shown as a roundabout.
                ArrowDirection.EXIT -> ManeuverType.TURN_RIGHT
                else -> ManeuverType.ROUNDABOUT
            }
        }
    }
}
