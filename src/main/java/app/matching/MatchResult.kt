package app.matching

import app.instruction.RouteNavigator
import com.mapbox.mapboxsdk.geometry.LatLng

class MatchResult(
    val pointIndex: Int = -1,
    val distance: Double = -1.0,
    val matchedPointOnSegment: LatLng? = null
) {

    companion object {}

    /**
     * At most RouteNavigator.rerouteDistance counts as on route; a distance exactly at that bound
     * is included.
     */
    fun isOnRoute(): Boolean {
        return distance <= RouteNavigator.rerouteDistance
    }

    override fun toString(): String {
        return "pointIndex: $pointIndex - distance: $distance - isOnRoute: ${isOnRoute()} - matchedPointOnSegment: $matchedPointOnSegment"
    }

}
