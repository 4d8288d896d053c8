package app.ble.connection

import app.common2.Measurement
import app.common2.listItemProperty
import hud.HudLayoutManager
import app.nav.DistanceFormat
import app.nav.ManeuverType
import app.nav.Screen
import app.nav.TextSlot
import app.nav.UnitSystem
import app.proto.CommandMessage
import app.proto.ItemDsl
import app.proto.NavEvent
import app.proto.NaviEvent
import app.proto.RootDsl
import java.time.LocalTime

/**
 * Several getters are called twice, giving paired fields such as roadWidget and roadWidgetAlt; one
 * half takes a value or measurement, the other a format or unit.
 */
class DisplayController(private val data: HudLayoutManager) {
    private val speedUnit = data.getScreenField()
    private val distanceUnit = data.getDurationSource()
    private val altitudeUnit = data.getDurationSource()
    private val timeFormat = data.getSpeedSource()
    private val timeFormatAlt = data.getSpeedSource()
    private val arrowDisplay = data.getCompassSource()
    private val roadWidget = data.getElevationSource()
    private val roadWidgetAlt = data.getElevationSource()
    private val layoutMode = data.getPointerSource()
    private val layoutModeAlt = data.getPointerSource()
    private val compassMode = data.getRouteDurationSource()
    private val compassModeAlt = data.getRouteDurationSource()
    private val alertStyle = data.getArrivalTimeSource()
    private val rangeDisplay = data.getRouteDistanceSource()
    private val rangeDisplayAlt = data.getRouteDistanceSource()
    private val gaugeStyle = data.getPartDistanceSource()
    private val gaugeStyleAlt = data.getPartDistanceSource()
    private val trackView1 = data.getClock()
    private val trackView2 = data.getClock()
    private val trackView3 = data.getClock()
    private val timerView1 = data.getViaDistanceSource()
    private val timerView2 = data.getViaDistanceSource()
    private val timerView3 = data.getViaDistanceSource()
    private val clockView1 = data.getTraveledDurationSource()
    private val clockView2 = data.getTraveledDurationSource()
    private val fuelView1 = data.getTraveledDistanceSource()
    private val fuelView2 = data.getTraveledDistanceSource()
    private val speedView1 = data.getAscentSource()
    private val speedView2 = data.getAscentSource()
    private val gearView1 = data.getTraveledElevationSource()
    private val gearView2 = data.getTraveledElevationSource()
    private val arrowView1 = data.getAverageSpeedSource()
    private val arrowView2 = data.getAverageSpeedSource()
    private val cityNameView = data.getNextStreetSource()
    private val signView = data.getBluetoothSource()
    private val laneView1 = data.getSpeedLimitSource()
    private val laneView2 = data.getSpeedLimitSource()
    private val laneView3 = data.getSpeedLimitSource()
    private val laneView4 = data.getSpeedLimitSource()
    private val poiView1 = data.getCameraDistanceSource()
    private val poiView2 = data.getCameraDistanceSource()
    private val mapView = data.getLaneInfoSource()
    private val stateView = data.getBatterySource()
    /**
     * Each slot property reads and writes a fixed index, 0 to 5, of the trip source's slot list,
     * so the indices must stay distinct and within that list.
     */
    var textSlotNavigation1: TextSlot by listItemProperty(data.getTripSource().getSlots(), 0)
    var textSlotNavigation2: TextSlot by listItemProperty(data.getTripSource().getSlots(), 1)
    var textSlotTracking1: TextSlot by listItemProperty(data.getTripSource().getSlots(), 2)
    var textSlotTracking2: TextSlot by listItemProperty(data.getTripSource().getSlots(), 3)
    var textSlotTracking3: TextSlot by listItemProperty(data.getTripSource().getSlots(), 4)
    var textSlotTracking4: TextSlot by listItemProperty(data.getTripSource().getSlots(), 5)
    private val infoView1 = data.getCustomTextSource()
    private val infoView2 = data.getCustomTextSource()
    private val infoView3 = data.getCustomTextSource()
    private val infoView4 = data.getCustomTextSource()
    private val infoView5 = data.getCustomTextSource()
    private val infoView6 = data.getCustomTextSource()
    private val infoView7 = data.getCustomTextSource()

    /**
     * Sources are fetched again from the layout manager rather than from the fields. All seven are
     * cleared before NAV_EVT_FINISHED is sent on the position source.
     */
    fun clearDisplay() {
        AppLogger.debug("clearDisplay")
        data.getRouteDistanceSource().clear()
        data.getArrivalTimeSource().clear()
        data.getRouteDurationSource().clear()
        data.getPointerSource().clear()
        data.getPartDistanceSource().clear()
        data.getNextStreetSource().clear()
        data.getLaneInfoSource().clear()

        data.getPositionSource().send(RootDsl.create(CommandMessage.newBuilder()).apply {
            body = ItemDsl.create(NaviEvent.newBuilder()).apply {
                setItem(NavEvent.NAV_EVT_FINISHED)
            }.build()
        }.build())
    }

    /**
     * A new view that takes a DistanceFormat only follows this setting if its setter is added
     * here.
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
     * A new view that takes a UnitSystem only follows this setting if its setter is added here.
     */
    fun applyUnit(unit: UnitSystem) {
        setTimeFormatAlt(unit)
        setArrowView2(unit)
        setLaneView2(unit)
    }

    /**
     * A null time is passed on unchanged to the arrival-time source.
     */
    fun setTime(value: LocalTime?) {
        alertStyle.setTime(value)
    }

    fun setArrowView1(value: Measurement) {
        arrowView1.setMeasurement(value)
    }

    fun setArrowView2(value: UnitSystem) {
        arrowView2.setUnit(value)
    }

    fun setRoadWidget(value: Measurement) {
        roadWidget.setMeasurement(value)
    }

    fun setRoadWidgetAlt(value: DistanceFormat) {
        roadWidgetAlt.setFormat(value)
    }

    /**
     * The zoom level is written to the compass source as a plain double.
     */
    fun setZoomLevel(value: Double) {
        arrowDisplay.setValue(value)
    }

    fun setLayoutMode(value: ManeuverType) {
        layoutMode.setManeuver(value)
    }

    /**
     * Unlike setLayoutMode, this takes a raw Int rather than a ManeuverType.
     */
    fun setLayoutModeAlt(value: Int) {
        this.layoutModeAlt.setValue(value)
    }

    fun setCityName(value: String) {
        cityNameView.setText(value)
    }

    fun setGaugeStyle(value: Measurement) {
        gaugeStyle.setMeasurement(value)
    }

    fun setGaugeStyleAlt(value: DistanceFormat) {
        gaugeStyleAlt.setFormat(value)
    }

    fun setPoiView2(value: DistanceFormat) {
        poiView2.setFormat(value)
    }

    fun setRangeDisplay(value: Measurement) {
        rangeDisplay.setMeasurement(value)
    }

    fun setRangeDisplayAlt(value: DistanceFormat) {
        rangeDisplayAlt.setFormat(value)
    }

    /**
     * The Long is handed to the route-duration source without conversion, so callers must use the
     * unit that source expects.
     */
    fun setCompassMode(value: Long) {
        compassMode.setDuration(value)
    }

    fun setSpeedUnit(value: Screen) {
        speedUnit.setScreen(value)
    }

    fun setTimeFormat(value: Measurement) {
        timeFormat.setMeasurement(value)
    }

    fun setLaneView2(value: UnitSystem) {
        laneView2.setUnit(value)
    }

    fun setTimeFormatAlt(value: UnitSystem) {
        timeFormatAlt.setUnit(value)
    }

    fun setFuelView1(value: Measurement) {
        fuelView1.setMeasurement(value)
    }

    fun setFuelView2(value: DistanceFormat) {
        fuelView2.setFormat(value)
    }

    fun setClockView1(value: Long) {
        clockView1.setDuration(value)
    }

    fun setGearView2(value: DistanceFormat) {
        gearView2.setFormat(value)
    }

    fun setSpeedView1(value: Measurement) {
        speedView1.setMeasurement(value)
    }

    fun setSpeedView2(value: DistanceFormat) {
        speedView2.setFormat(value)
    }

    fun setTimerView2(value: DistanceFormat) {
        timerView2.setFormat(value)
    }
}
