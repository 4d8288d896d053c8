/*
 * Holds one fetched forecast icon with the place, target time and fetch time it belongs to, and
 * decides whether it can answer a later request.
 */
package app.listener2

import app.model.ModelPoint
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class WeatherCacheEntry(
    private val destination: ModelPoint,
    private val destinationTime: Calendar,
    private val iconId: Int,
    private val timestamp: Date
) {

    /**
     * Example: an entry fetched at 10:00 answers until just before 11:30 (90 × 60 × 1000 =
     * 5,400,000 ms), and only for a matching destination.
     */
    fun isValid(destination: ModelPoint, destinationTime: Calendar): Boolean {
        // A cached forecast expires 90 minutes after it was fetched
        val isValidTimestamp = Date().before(Date((this.timestamp.time + 1000 * 60 * 90)))
        return isValidTimestamp && matchesDestination(destination, destinationTime)
    }

    /**
     * Target times may differ by less than 90 minutes in either direction, and latitude and
     * longitude must each agree within 0.00001 degrees.
     */
    private fun matchesDestination(destination: ModelPoint, destinationTime: Calendar): Boolean {
        return (abs(this.destinationTime.timeInMillis - destinationTime.timeInMillis)
                < 1000 * 60 * 90) &&
                abs(this.destination.latitude - destination.latitude) < 0.00001 &&
                abs(this.destination.longitude - destination.longitude) < 0.00001
    }

    fun getIconId(): Int {
        return this.iconId
    }
}
