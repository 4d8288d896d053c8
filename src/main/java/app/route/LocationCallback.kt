package app.route

import android.location.Location

/**
 * Receives the locations an [AccurateLocationListener] lets through.
 */
abstract class LocationCallback {
    abstract fun onLocationReceived(location: Location)
}
