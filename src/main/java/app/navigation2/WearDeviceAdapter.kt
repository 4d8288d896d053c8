/*
 * Relays navigation, recording and sensor events to a WearMessenger as named actions carrying
 * string or JSON payloads, and skips most sends while the messenger is not listening. Turn-by-turn
 * data arrives piecemeal through several callbacks. It is cached in the primary and next fields,
 * and each change resends the full set through sendTbt or sendNextTbt, so onShow can replay it.
 * setSpeedLimit stores a destination point and setClockTime stores a time; with both present,
 * onProgress requests a weather forecast, whose icon returns through onValue and is forwarded as a
 * resource name. Altitude updates append to a shared height series that is trimmed to a 3 km
 * window.
 */
package app.navigation2

import android.content.Context
import app.ble.WearMessenger
import app.drawing.DrawCommands
import app.instruction.Instruction
import app.instruction.InstructionListener
import app.json.JsonArrayBuilder
import app.json.JsonObjectBuilder
import app.listener2.ValueListener
import app.listener2.WeatherForecastLoader
import app.model.Altitude
import app.model.ModelPoint
import app.model.Way2
import app.units.UnitFormatter
import app.wear.paths.WearPaths
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import java.util.Calendar
import logging.Logger

/**
 * Controller adapter for Wear display. Display class is [WearMessenger].
 */
class WearDeviceAdapter(context: Context, listener: DrawCommands) : NavigationViewBase(),
    ProgressListener, ValueListener {
    override fun getDisplay(): WearMessenger = mDisplay as WearMessenger

    /**
     * Set again by onShow and cleared by the first onBearingChanged, so only the first route-left
     * update after showing vibrates.
     */
    private var shouldVibrate: Boolean = true
    private lateinit var formatter: UnitFormatter
    private var primaryDistance: Int = 0
    /**
     * -1 means no primary action is known yet; onHide stores -2 instead.
     */
    private var primaryAction: Int = -1
    private var primaryRoundabout: Int = -1
    private var nextDistance: Int = 0
    /**
     * onShow replays the next turn only when this is zero or more.
     */
    private var nextAction: Int = -1
    private var nextRoundabout: Int = -1
    /**
     * Together with destinationTime, needed before onProgress can request a forecast.
     */
    private var destinationPoint: ModelPoint? = null
    private var destinationTime: Calendar? = null
    /**
     * The last distanceKm from onLocationChanged, used as the x value of height entries.
     */
    private var totalDistance: Double = 0.0
    private var wayname: String = ""
    /**
     * Copied from isNavigating in onLocationChanged; while it is true, altitude points are not
     * added to the height series.
     */
    private var paused = false

    init {
        mContext = context
        mDisplay = WearMessenger(context, listener, this)
    }

    /* generic update methods */
    private fun buildDataJson(data: Array<String?>): String {
        // Puts at most the first ten entries into a "data" array, so 12 labels produce 10
        // elements; null entries are passed to addString unchanged.
        return JsonObjectBuilder().apply {
            var count = 0
            put("data", JsonArrayBuilder().apply {
                while(count < 10 && count < data.size) {
                    addString(data[count])
                    ++count
                }
            }.build())
        }.build().toString()
    }

    private fun buildPairsJson(data: Array<String>): String {
        // Reads the array as alternating keys and values, so ["a","1","b","2"] becomes
        // {"a":"1","b":"2"}; an empty or odd-length array yields "{}" as a whole.
        if (data.size >= 2 && data.size % 2 == 0) {
            return JsonObjectBuilder().apply {
                var c = 0
                while (c < data.size) {
                    putString(data[c], data[c + 1])
                    c+=2
                }
            }.build().toString()
        } else {
            return "{}"
        }
    }

    /* Height profile *************************************************************************/
    private fun buildHeightSeriesJson(series: LineDataSet): String {
        // Builds parallel x and y arrays from the entries; an empty series returns "{}".
        var result = "{}"
        if (series.entryCount >= 1) {
            try {
                JsonObjectBuilder().apply {
                    val labels = JsonArrayBuilder()
                    val points = JsonArrayBuilder()
                    for (counter in 0 until series.entryCount) {
                        val p = series.getEntryForIndex(counter)
                        labels.addNumber(p.x.toDouble())
                        points.addNumber(p.y.toDouble())
                    }
                    put("x", labels.build())
                    put("y", points.build())
                    result = build().toString()
                }
            } catch (E: OutOfMemoryError) {
                // Running out of memory is only logged, and the method then returns "{}".
                Logger.debug(E)
            }
        }
        return result
    }

    override fun setStatus(dataSet: LineDataSet) {
        // Sends the data set passed in, not the stored heightSeries.
        if (display.isListening) {
            display.sendData(
                "actionUpdateHeightSeries",
                "chartHeightSeries", buildHeightSeriesJson(dataSet)
            )
        }
    }

    /* NavigationView interface *************************************************************/
    override fun setStreetName(weatherIcon: String) {
        if (display.isListening) {
            // The payload is a resource name when the call comes from onValue.
            display.handleAction("actionUpdateWeather", weatherIcon)
        }
    }

    override fun onSpeedChanged(speedAverageKmh: Double, stopsSeconds: Int) {
        if (display.isListening) {
            display.handleAction(
                "actionRecordingSaved",
                buildPairsJson(arrayOf("distance", "$speedAverageKmh", "duration", "$stopsSeconds"))
            )
        }
    }

    override fun setClockTime(time: Calendar?) {
        // Stored even when not listening, so onProgress can still use it later.
        destinationTime = time
        if (display.isListening) {
            // A null time is sent as "-1".
            time?.let {
                display.handleAction(
                    "actionUpdateDestinationTime", "${time.timeInMillis}"
                )
            }?: display.handleAction("actionUpdateDestinationTime", "-1")
        }
    }

    override fun setSpeedLimit(destinationPoint: ModelPoint) {
        this.destinationPoint = destinationPoint
    }

    override fun onProgress() {
        // Requests nothing until both a point and a time are known; this adapter is passed as the
        // ValueListener, so the result arrives in onValue.
        destinationPoint?.let { point ->
            destinationTime?.let { time ->
                WeatherForecastLoader.requestForecast(
                    mContext, point, time, this
                )
            }
        }
    }

    override fun onValue(icon: Int) {
        // An icon of zero or below is treated as no icon.
        if (icon > 0) {
            setStreetName(mContext.getResources().getResourceName(icon))
        }
    }

    override fun onLocationChanged(
        currentSpeedKmh: Double, distanceKm: Double,
        averageSpeedKmh: Double, isNavigating: Boolean, totalSeconds: Long
    ) {
        totalDistance = distanceKm
        paused = isNavigating
        if (display.isListening) {
            display.handleAction(
                "actionUpdateSpeedometer",
                buildPairsJson(
                    arrayOf(
                        "currentSpeed", "$currentSpeedKmh",
                        "distance", "$distanceKm",
                        "averageSpeed", "$averageSpeedKmh",
                        "duration", "$totalSeconds"
                    )
                )
            )
        }
    }

    override fun start(clear: Boolean) {
        // start(true) sends the start action without a payload; start(false) also resets the
        // height series and sends the unit system.
        if (clear) {
            if (display.isListening) {
                display.handleAction("actionRecordingStarted", null)
            }
        } else {
            // Replaces the shared series and discards any earlier profile.
            heightSeries = LineDataSet(ArrayList(), "RecordPoints")
            formatter = UnitFormatter.getOrCreate(mContext)
            // The unit system is code 10 for imperial and 20 otherwise.
            val unitSystem = if (formatter.isImperial) 10 else 20
            val extra = JsonObjectBuilder().putNumber(
                "mibevel_extra_unit_system",
                unitSystem
            ).build()
            if (display.isListening) {
                display.handleAction("actionRecordingStarted", extra.toString())
            }
        }
    }

    override fun stop(pause: Boolean) {
        if (display.isListening) {
            if (pause) {
                display.handleAction("actionRecordingPaused")
            } else {
                display.handleAction("actionRecordingStopped")
            }
        }
    }

    override fun clear() {
        if (display.isListening) {
            display.handleAction("actionRoutingRequestFailed")
        }
    }

    override fun setLabels(data: Array<String?>) {
        if (display.isListening) {
            display.handleAction(WearPaths.searchTargetsPath, buildDataJson(data))
        }
    }

    override fun setIcon(remainingTime: Int) {
        if (display.isListening) {
            display.handleAction("actionUpdateTimeRemaining", "$remainingTime")
        }
    }

    override fun setAlert(way: Way2) {
        if (display.isListening) {
            way.geom?.let {
                display.sendData(
                    "actionUpdateNavigationWay", "geom",
                    String(it), "viaPoints", way.viaPoints
                )
            }
        }
    }

    override fun onAltitudeChanged(altitude: Altitude) {
        // Sent whether or not the messenger is listening, unlike most actions here.
        display.handleAction(
            "actionUpdateAltitude", buildPairsJson(
                arrayOf(
                    "altitudeCurrent", "${altitude.current}",
                    "altitudeUphill", "${altitude.uphill}"
                )
            )
        )
        if (!paused) {
            // Null until start(false) has run at least once.
            heightSeries?.let {
                it.addEntry(Entry(totalDistance.toFloat(), altitude.current.toFloat()))
                // Refreshes xMin and xMax so the trim loop takes the new point into account.
                it.calcMinMax()
                // keep at most 3 km of the recorded profile
                while ((it.xMax - it.xMin) > 3.0) {
                    // With points at x 0.0, 1.5 and 3.2 the span is 3.2, so the 0.0 point is
                    // dropped, leaving 1.5 to 3.2.
                    it.removeEntry(0)
                }
                display.sendData(
                    "actionRecordingHeightSeries",
                    "chartHeightSeries", buildHeightSeriesJson(it)
                )
            }
        }
    }

    override fun setPrimaryInstructionWayname(wayname: String) {
        if (display.isListening) {
            // The name is cached only while listening; onShow replays whatever was cached last.
            this.wayname = wayname
            sendTbt()
        }
    }

    override fun setTexts(data: Array<String?>) {
        if (display.isListening) {
            display.handleAction(WearPaths.lastTargetsPath, buildDataJson(data))
        }
    }

    override fun onBearingChanged(currentBearing: Float, routeBearing: Float, distanceM: Float) {
        if (display.isListening) {
            // Sends -1 as the turn action together with the distance and the bearing.
            display.sendData(
                "actionUpdateRouteLeft",
                "tbtAction", -1,
                "routeLeftDistance", distanceM,
                // radians to degrees
                "routeLeftArrowAngle", currentBearing * 180.0f / 3.1415927f
            )
            // Vibrates only on the first call since the last onShow.
            if (shouldVibrate) {
                display.handleAction("actionVibrate", "1")
            }
            shouldVibrate = false
        }
    }

    override fun updateInstruction(
        action: Instruction.TurnAction, distance: Int,
        arrow: InstructionListener.ArrowDirection?, roundaboutExit: Int?
    ) {
        // Ignores upcoming turns more than 100 m away: 150 leaves the previous next-turn values in
        // place.
        if (display.isListening && distance <= 100) {
            nextDistance = distance
            nextAction = action.code
            // The roundabout field takes the arrow's code, or -1 when the arrow is null.
            nextRoundabout = arrow?.code ?: -1
            sendNextTbt()
        }
    }

    override fun setPrimaryInstructionDistance(distance: Int) {
        if (display.isListening) {
            primaryDistance = distance
            sendTbt()
        }
    }

    override fun setVisibilitySecondaryInstruction(visibility: Int) {
        if (display.isListening) {
            // The timestamp gives each message a distinct value, even when the visibility has not
            // changed.
            display.sendData(
                "actionVisibilityNextTbt",
                "tbtNextActionVisibility", visibility,
                "tbtTimestamp",
                "${Calendar.getInstance().getTimeInMillis()}"
            )
        }
    }

    override fun setCompassDirection(cadence: Int) {
        if (display.isListening) {
            display.handleAction("actionUpdateCadence", "$cadence")
        }
    }

    override fun setBatteryLevel(value: Int) {
        // The single-branch when works like an if on isListening.
        when {
            display.isListening ->
                display.handleAction(
                    "actionUpdateEbikeRange", "$value"
                )
        }
    }

    override fun setWarningLevel(level: Int) {
        when {
            display.isListening ->
                display.handleAction(
                    "actionUpdateEbikeBatteryPercent", "$level"
                )
        }
    }

    override fun onShow() {
        if (display.isListening) {
            // Replays the cached primary turn; the next turn is replayed only if one has been
            // received. The vibrate flag is then set again.
            sendTbt()
            if (nextAction >= 0) {
                sendNextTbt()
            }
            display.handleAction("actionVibrate", "1")
            shouldVibrate = true
        }
    }

    override fun onHide() {
        if (display.isListening) {
            // Marks the primary action as -2 and pushes it; the cached distance and way name stay
            // as they are.
            primaryAction = -2
            sendTbt()
        }
    }

    override fun showInstruction(
        action: Instruction.TurnAction,
        arrow: InstructionListener.ArrowDirection?,
        roundaboutExit: Int?
    ) {
        if (display.isListening) {
            primaryAction = action.code
            primaryRoundabout = arrow?.code ?: -1
            sendTbt()
        }
    }

    override fun onStop() {
        if (display.isListening) {
            display.handleAction("actionVibrate", "1")
        }
    }

    override fun onClear() {
        if (display.isListening) {
            display.handleAction("actionVibrate", "2")
        }
    }

    override fun onReset() {

    }

    /* Helper functions *************************************************************************/
    private fun sendTbt() {
        // Does not check isListening itself, so callers do; each send carries the current time in
        // milliseconds.
        display.sendData(
            "actionUpdateTbt",
            "tbtAction", primaryAction,
            "tbtDistance", primaryDistance,
            "tbtWayname", wayname,
            "tbtRoundaboutAction", primaryRoundabout,
            "tbtTimestamp",
            "${System.currentTimeMillis()}"
        )
    }

    private fun sendNextTbt() {
        display.sendData(
            "actionUpdateNextTbt",
            "tbtNextAction", nextAction,
            "tbtNextDistanceString", nextDistance,
            "tbtNextRoundaboutAction", nextRoundabout,
            "tbtTimestamp",
            "${System.currentTimeMillis()}"
        )
    }

    fun sendPositionOnRoute(remainingDistanceMeters: Int, totalDistanceMeters: Int) {
        // Sends the remaining distance under "distance", next to the route total.
        if (display.isListening) {
            display.handleAction(
                "actionPositionOnRoute",
                buildPairsJson(
                    arrayOf(
                        "distance", "$remainingDistanceMeters",
                        "totalDistance", "$totalDistanceMeters"
                    )
                )
            )
        }
    }

    override fun onRemainingDistanceChanged(remainingDistanceMeters: Int?, totalDistanceMeters: Int?) {
        // Both arguments must be non-null, because !! throws NullPointerException otherwise.
        sendPositionOnRoute(remainingDistanceMeters!!, totalDistanceMeters!!)
    }

    companion object {
        /**
         * Held in the companion, so every instance of this class shares it, and it outlives an
         * adapter until a later start(false) replaces it.
         */
        private var heightSeries: LineDataSet? = null
    }
}
