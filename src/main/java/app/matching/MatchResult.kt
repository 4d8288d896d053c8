package app.matching

import app.instruction.RevolutionDataResolver
import com.mapbox.mapboxsdk.geometry.LatLng

class MatchResult(
    val pointIndex: Int = -1,
    val distance: Double = -1.0,
    val matchedPointOnSegment: LatLng? = null
) {

    companion object

    /**
     * At most RevolutionDataResolver.maxDistance counts as on route; a distance exactly at that
     * bound is included.
     */
    fun isOnRoute(): Boolean {
        return distance <= RevolutionDataResolver.maxDistance
    }

    override fun toString(): String {
        return "pointIndex: $pointIndex - distance: $distance - isOnRoute: ${isOnRoute()} - matchedPointOnSegment: $matchedPointOnSegment"
    }

}
