/*
 * Rejects any location whose accuracy exceeds 150, then adds the accuracy to a 12-entry tracker
 * and accepts the location only if it is at most 17% above the tracker's value.
 */
package app.location2

import android.location.Location
import app.filter.AccuracyTracker

class LocationAccuracyFilter {
    private val accuracyFilter = AccuracyTracker(12, 100.0f)

    fun isAccurate(location: Location): Boolean {
        if (location.accuracy > 150) {
            return false
        }
        accuracyFilter.add(location.accuracy)
        return location.accuracy <= accuracyFilter.value() + accuracyFilter.value() * 0.17
    }

    companion object {}
}
