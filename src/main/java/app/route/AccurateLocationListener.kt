package app.route

import android.location.Location
import app.location2.LocationListener
import app.location2.LocationTracker

/**
 * Lokaler LocationListener für präzise Positionsaktualisierungen.
 *
 * Leitet nur Standorte mit einer Genauigkeit von höchstens 50 Metern an den gesetzten
 * [LocationCallback] weiter; beim Erzeugen wird auch die zuletzt bekannte Position geprüft.
 */
internal class AccurateLocationListener(private val callback: LocationCallback) : LocationListener {
    /**
     * The last known fix is delivered once on creation if it meets the same 50 m bound, so the
     * caller needn't wait for a fresh update.
     */
    init {
        val lastLocation = LocationTracker.getCurrentLocation()
        if (lastLocation != null) {
            if (lastLocation.accuracy <= 50.0f) {
                callback.onLocationReceived(lastLocation)
            }
        }
    }

    override fun onStatusChanged(status: Int) {
        // No-op
    }

    override fun onLocationChanged(location: Location, primaryAltitude: Int, secondaryAltitude: Int) {
        val accuracy = location.accuracy
        // Less accurate fixes are dropped silently. The altitudes are not used.
        if (accuracy <= 50.0f) {
            callback.onLocationReceived(location)
        }
    }

    override fun getLocationEnginePriority(): Int = 0

    /**
     * At most one update per second, with no minimum movement.
     */
    override fun getFastestInterval(): Long = 1000

    override fun getSmallestDisplacement(): Float = 0.0f
}
