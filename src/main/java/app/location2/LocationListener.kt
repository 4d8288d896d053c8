package app.location2

import android.location.Location

/**
 * Receives the locations of [LocationTracker]. The tracker requests updates as often, as precise
 * and at as small a distance as its most demanding listener asks for; the defaults ask for
 * nothing in particular.
 */
interface LocationListener {

    /**
     * primaryAltitude is the altitude to show, secondaryAltitude the barometric altitude, or
     * Int.MIN_VALUE when there is none.
     */
    fun onLocationChanged(location: Location, primaryAltitude: Int, secondaryAltitude: Int)

    fun onStatusChanged(status: Int) {
    }

    /**
     * The GPS altitude corrected by the barometer, sent whenever a new reference is taken.
     */
    fun onReferenceAltitude(referenceAltitude: Int) {
    }

    /**
     * Milliseconds; negative means no wish.
     */
    fun getFastestInterval(): Long = -1L

    /**
     * 0 is the most precise; 3 asks for nothing more than the tracker's default.
     */
    fun getLocationEnginePriority(): Int = 3

    /**
     * Metres; negative means no wish.
     */
    fun getSmallestDisplacement(): Float = -1f
}
