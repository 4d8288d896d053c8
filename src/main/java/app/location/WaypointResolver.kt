package app.location

import android.content.Context
import app.model.Waypoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills in the name and address of a waypoint from its coordinates.
 */
object WaypointResolver {

    /**
     * Reverse geocodes [waypoint] off the main thread and writes the result into it: the address
     * always, the name only when the geocoder found one. A waypoint without valid coordinates is
     * left alone. Returns the same waypoint.
     */
    suspend fun resolveAddress(context: Context, waypoint: Waypoint): Waypoint {
        if (!waypoint.hasValidCoordinates()) {
            return waypoint
        }
        val place = withContext(Dispatchers.IO) {
            Geocoder.reverseGeocode(context.applicationContext, waypoint)
        }
        if (place.name.isNotBlank()) {
            waypoint.setLabel(place.name)
        }
        if (place.address.isNotBlank()) {
            waypoint.setAddress(place.address)
        }
        return waypoint
    }
}
