/*
 * Forwards values for the head-up display to the sources held by a HudLayoutManager. Each setter
 * passes one value to one source, while applyDisplay and applyUnit fan a single format or unit out
 * to several setters. Several field names differ from the source they hold (timeFormat holds the
 * speed source), so follow each field to its source. clearDisplay empties the route sources and
 * then sends a finished-navigation event. The class keeps no state beyond references into the
 * manager, so every change lands on the shared sources.
 */
package app.ble.connection

import app.common2.Measurement
import hud.HudLayoutManager
import app.nav.DistanceFormat
import app.nav.ManeuverType
import app.nav.ScreenMode
import app.nav.SpeedUnit
import app.nav.TextSlot
import app.proto.CommandMessage
import app.proto.ItemDsl
import app.proto.NavEvent
import app.proto.NaviEvent
import app.proto.RootDsl
import java.time.LocalTime
import kotlin.time.Duration

class DisplayController(private val data: HudLayoutManager) {
    /**
     * Some fields read the same source: roadWidget and roadWidgetAlt both read elevationSource.
     * Calls through either reach one object, so the threshold and the unit mode end up on the same
     * source.
     */
    private val speedUnit = data.screenField
    private val distanceUnit = data.durationSource
    private val altitudeUnit = data.durationSource
    private val timeFormat = data.speedSource
    private val timeFormatAlt = data.speedSource
    private val arrowDisplay = data.compassSource
    private val roadWidget = data.elevationSource
    private val roadWidgetAlt = data.elevationSource
    private val layoutMode = data.pointerSource
    private val layoutModeAlt = data.pointerSource
    private val compassMode = data.routeDurationSource
    private val compassModeAlt = data.routeDurationSource
    private val alertStyle = data.arrivalTimeSource
    private val rangeDisplay = data.routeDistanceSource
    private val rangeDisplayAlt = data.routeDistanceSource
    private val gaugeStyle = data.partDistanceSource
    private val gaugeStyleAlt = data.partDistanceSource
    private val trackView1 = data.clock
    private val trackView2 = data.clock
    private val trackView3 = data.clock
    private val timerView1 = data.viaDistanceSource
    private val timerView2 = data.viaDistanceSource
    private val timerView3 = data.viaDistanceSource
    private val clockView1 = data.traveledDurationSource
    private val clockView2 = data.traveledDurationSource
    private val fuelView1 = data.traveledDistanceSource
    private val fuelView2 = data.traveledDistanceSource
    private val speedView1 = data.ascentSource
    private val speedView2 = data.ascentSource
    private val gearView1 = data.traveledElevationSource
    private val gearView2 = data.traveledElevationSource
    private val arrowView1 = data.averageSpeedSource
    private val arrowView2 = data.averageSpeedSource
    private val cityNameView = data.nextStreetSource
    private val signView = data.bluetoothSource
    private val laneView1 = data.speedLimitSource
    private val laneView2 = data.speedLimitSource
    private val laneView3 = data.speedLimitSource
    private val laneView4 = data.speedLimitSource
    private val poiView1 = data.cameraDistanceSource
    private val poiView2 = data.cameraDistanceSource
    private val mapView = data.laneInfoSource
    private val stateView = data.batterySource
    /**
     * Slots 0 and 1 are the navigation text slots and 2 to 5 the tracking ones. Each property
     * reads and writes tripSource.slots in place, so slots must already hold an entry at that
     * index.
     */
    var textSlotNavigation1: TextSlot
        get() = data.tripSource.slots[0]
        set(value) { data.tripSource.slots[0] = value }
    var textSlotNavigation2: TextSlot
        get() = data.tripSource.slots[1]
        set(value) { data.tripSource.slots[1] = value }
    var textSlotTracking1: TextSlot
        get() = data.tripSource.slots[2]
        set(value) { data.tripSource.slots[2] = value }
    var textSlotTracking2: TextSlot
        get() = data.tripSource.slots[3]
        set(value) { data.tripSource.slots[3] = value }
    var textSlotTracking3: TextSlot
        get() = data.tripSource.slots[4]
        set(value) { data.tripSource.slots[4] = value }
    var textSlotTracking4: TextSlot
        get() = data.tripSource.slots[5]
        set(value) { data.tripSource.slots[5] = value }
    private val infoView1 = data.stihlTextSource
    private val infoView2 = data.stihlTextSource
    private val infoView3 = data.stihlTextSource
    private val infoView4 = data.stihlTextSource
    private val infoView5 = data.stihlTextSource
    private val infoView6 = data.stihlTextSource
    private val infoView7 = data.stihlTextSource

    /**
     * Clears only the route sources: distances, times, pointer, street and lanes. Speed, clock,
     * compass and the text slots keep their values.
     */
    fun clearDisplay() {
        AppLogger.debug("clearDisplay")
        data.routeDistanceSource.clear()
        data.arrivalTimeSource.clear()
        data.routeDurationSource.clear()
        data.pointerSource.clear()
        data.partDistanceSource.clear()
        data.nextStreetSource.clear()
        data.laneInfoSource.clear()

        // The finished event is a CommandMessage carrying NAV_EVT_FINISHED, sent through
        // positionSource only after the seven clears have returned.
        data.positionSource.send(RootDsl.create(CommandMessage.newBuilder()).apply {
            naviEvent = ItemDsl.create(NaviEvent.newBuilder()).apply {
                item = NavEvent.NAV_EVT_FINISHED
            }.build()
        }.build())
    }

    /**
     * Sends one DistanceFormat to all eight setUnitMode setters in this class (elevation, route,
     * part, via, traveled distance, ascent, traveled elevation and camera distance sources). A new
     * distance view follows the format only if its setter is added here.
     */
    fun applyDisplay(display: DistanceFormat) {
        setRoadWidgetAlt(display)
        setRangeDisplayAlt(display)
        setGaugeStyleAlt(display)
        setTimerView2(display)
        setFuelView2(display)
        setSpeedView2(display)
        setGearView2(display)
        setPoiView2(display)
    }

    /**
     * A new view that takes a SpeedUnit only follows this setting if its setter is added here.
     */
    fun applyUnit(unit: SpeedUnit) {
        // The unit goes to the speed, average speed and speed limit sources, each through its own
        // setter.
        setSpeedUnit(unit)
        setAverageSpeedUnit(unit)
        setSpeedLimitUnit(unit)
    }

    /**
     * A null time is passed on unchanged to the arrival time source.
     */
    fun setTime(value: LocalTime?) {
        alertStyle.setTime(value)
    }

    fun setAverageSpeed(value: Measurement) {
        arrowView1.setSpeedValue(value)
    }

    fun setAverageSpeedUnit(value: SpeedUnit) {
        arrowView2.setSpeedUnit(value)
    }

    /**
     * Each setThreshold setter has a partner on the same source that sets its unit mode; for this
     * one it is setRoadWidgetAlt.
     */
    fun setRoadWidget(value: Measurement) {
        roadWidget.setThreshold(value)
    }

    fun setRoadWidgetAlt(value: DistanceFormat) {
        roadWidgetAlt.setUnitMode(value)
    }

    /**
     * The heading is written to the compass source as a plain double.
     */
    fun setHeading(value: Double) {
        arrowDisplay.updateHeading(value)
    }

    fun setLayoutMode(value: ManeuverType) {
        layoutMode.setManeuver(value)
    }

    /**
     * Both this and setLayoutMode write to pointerSource, one setting the maneuver and the other
     * the roundabout exit number.
     */
    fun setLayoutModeAlt(value: Int) {
        this.layoutModeAlt.setRoundaboutExit(value)
    }

    fun setCityName(value: String) {
        cityNameView.setName(value)
    }

    fun setGaugeStyle(value: Measurement) {
        gaugeStyle.setThreshold(value)
    }

    fun setGaugeStyleAlt(value: DistanceFormat) {
        gaugeStyleAlt.setUnitMode(value)
    }

    fun setPoiView2(value: DistanceFormat) {
        poiView2.setUnitMode(value)
    }

    fun setRangeDisplay(value: Measurement) {
        rangeDisplay.setThreshold(value)
    }

    fun setRangeDisplayAlt(value: DistanceFormat) {
        rangeDisplayAlt.setUnitMode(value)
    }

    /**
     * The duration is handed to the route-duration source, which shows whole hours and minutes.
     */
    fun setRouteDuration(value: Duration) {
        // compassMode holds routeDurationSource, the same source that clearDisplay clears.
        compassMode.duration = value
    }

    /**
     * The field speedUnit holds screenField, so this sets the screen mode, not a unit.
     */
    fun setScreenMode(value: ScreenMode) {
        speedUnit.setMode(value)
    }

    /**
     * timeFormat and timeFormatAlt both hold speedSource: this sets the value, and setSpeedUnit
     * sets the unit.
     */
    fun setSpeed(value: Measurement) {
        timeFormat.setSpeedValue(value)
    }

    fun setSpeedLimitUnit(value: SpeedUnit) {
        laneView2.setUnit(value)
    }

    fun setSpeedUnit(value: SpeedUnit) {
        timeFormatAlt.setSpeedUnit(value)
    }

    fun setFuelView1(value: Measurement) {
        fuelView1.setThreshold(value)
    }

    fun setFuelView2(value: DistanceFormat) {
        fuelView2.setUnitMode(value)
    }

    /**
     * clockView1 holds traveledDurationSource, so this sets the traveled duration.
     */
    fun setClockView1(value: Duration) {
        clockView1.duration = value
    }

    fun setGearView1(value: Measurement) {
        gearView1.setThreshold(value)
    }

    fun setGearView2(value: DistanceFormat) {
        gearView2.setUnitMode(value)
    }

    fun setSpeedView1(value: Measurement) {
        speedView1.setThreshold(value)
    }

    fun setSpeedView2(value: DistanceFormat) {
        speedView2.setUnitMode(value)
    }

    fun setTimerView2(value: DistanceFormat) {
        timerView2.setUnitMode(value)
    }
}
