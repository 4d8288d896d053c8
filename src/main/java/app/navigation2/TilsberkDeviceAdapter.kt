/*
 * Turns navigation and ride callbacks from NavigationViewBase into setter calls on a Navigation
 * display that init creates. The only state is active, a copy of the last isNavigating flag. It
 * lets the display switch between the next-street and tracking views only when that flag flips,
 * and start(false) reapplies the current view along with the unit setting.
 */
package app.navigation2

import android.content.Context
import android.view.View
import app.instruction.Instruction
import app.instruction.InstructionListener
import app.model.Altitude
import app.ble.Navigation
import app.units.UnitFormatter
import java.time.LocalTime
import java.util.Calendar

/**
 * Controller adapter for the external display device. Display class is [Navigation].
 */
class TilsberkDeviceAdapter(context: Context) : NavigationViewBase() {
    /**
     * Starts false, so the first navigating location update switches the display to the
     * next-street view.
     */
    private var active: Boolean = false
    /**
     * The cast holds because init always assigns a Navigation to mDisplay.
     */
    override fun getDisplay(): Navigation = mDisplay as Navigation

    init {
        mContext = context
        mDisplay = Navigation(context)
    }

    fun updateDistance(remainingMeters: Int, totalMeters: Int) {
        // Sends distance covered rather than distance remaining: total 5000 and remaining 1200
        // give 3800.
        display.setDistanceMeters(totalMeters - remainingMeters)
    }

    /* ********************** View Interface ******************************/
    override fun onShow() {
        display.refresh()
    }

    override fun onHide() {
        display.setGoal()
    }

    override fun showInstruction(
        action: Instruction.TurnAction, arrow: InstructionListener.ArrowDirection?, roundaboutExit: Int?
    ) {
        display.setManeuver(action, arrow)
    }

    override fun onSpeedChanged(speedAverageKmh: Double, stopsSeconds: Int) {
        display.setSpeedKmhAverage(speedAverageKmh)
    }

    override fun onLocationChanged(
        currentSpeedKmh: Double,
        distanceKm: Double,
        averageSpeedKmh: Double,
        isNavigating: Boolean,
        totalSeconds: Long
    ) {
        // Acts only on a change, so the view is not reset on every location fix; inverting is
        // enough because the two values differ.
        if (active != isNavigating) {
            active = !active
            if (active) {
                display.showNextStreet()
            } else {
                display.showTracking()
            }
        }
        display.apply {
            setSpeedKmh(currentSpeedKmh)
            setSpeedKmhAverage(averageSpeedKmh)
            setDistanceToGoal(distanceKm)
            setEta(totalSeconds)
        }
    }

    override fun start(clear: Boolean) {
        // start(true) leaves the display untouched.
        if (!clear) {
            display.apply {
                // Metric is the inverse of the formatter's imperial flag.
                setMetric(!UnitFormatter.getInstance(mContext).isImperial)
                if (active) {
                    showNextStreet()
                } else {
                    showTracking()
                }
            }
        }
    }

    override fun stop(pause: Boolean) {
        // A pause keeps the route on the display; only a full stop clears it.
        if (!pause) {
            display.clearRoute()
        }
    }

    override fun setIcon(remainingTime: Int) {
        display.setRemainingTime(remainingTime)
    }

    override fun onAltitudeChanged(altitude: Altitude) {
        display.apply {
            setNextDistance(altitude.current)
            setDistanceToTurn(altitude.uphill)
        }
    }

    override fun setHeading(angle: Float) {
        display.setBearing(angle)
    }

    override fun setPrimaryInstructionWayname(wayname: String) {
        display.setWayName(wayname)
    }

    override fun onBearingChanged(currentBearing: Float, routeBearing: Float, distanceM: Float) {
        display.showUturn(distanceM)
    }

    override fun setPrimaryInstructionDistance(distance: Int) {
        display.setDistanceToDestination(distance)
    }

    override fun onRemainingDistanceChanged(remainingMeters: Int?, totalMeters: Int?) {
        // Both arguments must be non-null, because !! throws NullPointerException otherwise.
        updateDistance(remainingMeters!!, totalMeters!!)
    }

    override fun setClockTime(time: Calendar?) {
        // A null time is ignored, leaving the previously shown arrival time.
        time?.let {
            // Keeps only the time of day, taken in the Calendar's own zone, so the date is
            // dropped.
            display.setArrivalTime(LocalTime.ofInstant(time.toInstant(), time.timeZone.toZoneId()))
        }
    }

    override fun setVisibilityPrimaryInstructionWayname(visibility: Int) {
        // INVISIBLE and GONE both hide the way name.
        display.setShowWayName(visibility == View.VISIBLE)
    }
}
