/*
 * Holds the route a matcher works against and the rules applied after a raw match. matchTracks
 * records the tracks, whether the route closes on itself and its last flattened point index.
 * Subclasses supply matchLocationSuspend and may narrow its result with clampMatchResult, using
 * bounds merged by minIndexLimit and maxIndexLimit. findNearest scans every segment directly
 * without a spatial index. Point indices count points across all tracks in order, starting at 0.
 */
package app.matching

import logging.Logger
import app.model.ModelTrack
import app.units.TrackUtils
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class RouteMatcher(
    private val coroutineScope: CoroutineScope
) {

    companion object {
        /**
         * Walks every segment of every track and keeps the closest projected point. previousCoord
         * restarts for each track, so no segment spans two tracks. While a segment is examined,
         * index is its end point's global index, and that index is reported unless
         * closestPointOnLine hands back the prev object itself, which gives index - 1. No segments
         * at all gives -1 with Double.MAX_VALUE.
         */
        fun findNearest(location: LatLng, tracks: List<ModelTrack>): MatchResult {
            var closestPoint: LatLng? = null
            var bestIndex = -1
            var minDistance = Double.MAX_VALUE
            var index = 0

            tracks.forEach { track ->
                var previousCoord: LatLng? = null

                track.points.forEach { point ->
                    val currentCoord = point.toLatLng()
                    previousCoord?.let { prev ->
                        val onSegment = TrackUtils.closestPointOnLine(prev, currentCoord, location)
                        val distance = location.distanceTo(onSegment)
                        if (distance < minDistance) {
                            minDistance = distance
                            closestPoint = onSegment
                            bestIndex = if (onSegment === prev) index - 1 else index
                        }
                    }
                    previousCoord = currentCoord
                    index++
                }
            }

            return MatchResult(bestIndex, minDistance, closestPoint)
        }
    }

    var tracks: List<ModelTrack>? = null
    var circular = false
    var matchedIndex: Int = -1
    var maxIndex: Int? = null
        private set
    var minIndex: Int? = null
        private set

    /**
     * Total point count minus one, so three tracks of 4 points give 11. Null tracks or no points
     * give -1.
     */
    private fun computeLastIndex(): Int = tracks?.sumOf { it.points.size }?.minus(1) ?: -1

    /**
     * Compares only the first point of the first track with the last point of the last track,
     * using exact double equality. An empty first or last track counts as not circular.
     */
    private fun checkCircular(): Boolean {
        val firstPoint = tracks?.firstOrNull()?.points?.firstOrNull() ?: return false
        val lastPoint = tracks?.lastOrNull()?.points?.lastOrNull() ?: return false
        return firstPoint.latitude == lastPoint.latitude && firstPoint.longitude == lastPoint.longitude
    }

    open suspend fun matchTracks(tracks: List<ModelTrack>) {
        withContext(Dispatchers.Default) {
            // Qualified because the parameter shadows the property.
            this@RouteMatcher.tracks = tracks
            circular = checkCircular()
            matchedIndex = computeLastIndex()
        }
    }

    abstract suspend fun matchLocationSuspend(
        location: LatLng,
        speed: Double? = null,
        radius: Double? = null,
        maxLimit: Int? = null,
        minLimit: Int? = null
    ): MatchResult

    /**
     * Takes the smaller of the stored and call minimums, or null when both are null. A stored 3
     * with limit 5 gives 3; a stored null with limit 5 gives 5.
     */
    fun minIndexLimit(limit: Int?): Int? =
        minOf(minIndex ?: Int.MAX_VALUE, limit ?: Int.MAX_VALUE).takeIf { it < Int.MAX_VALUE }

    /**
     * Takes the larger of the stored and call maximums. Any result not above 0, including both
     * null, gives null, so a maximum of 0 never clamps.
     */
    fun maxIndexLimit(limit: Int?): Int? =
        maxOf(maxIndex ?: Int.MIN_VALUE, limit ?: Int.MIN_VALUE).takeIf { it > 0 }

    /**
     * Returns the result unchanged when the bounds conflict or it has no index. An index below
     * minIndex or above maxIndex is replaced by that bound's point and its distance to the
     * location, or by -1.0 with no point when none is obtained. With a minimum of 10 and a match
     * at 7, the result becomes point 10.
     */
    fun clampMatchResult(
        matchingResult: MatchResult,
        location: LatLng,
        minIndex: Int?,
        maxIndex: Int?
    ): MatchResult {
        if (minIndex != null && maxIndex != null && minIndex > maxIndex) {
            Logger.warn("Invalid indices: min=$minIndex max=$maxIndex")
            return matchingResult
        }
        if (matchingResult.pointIndex < 0) return matchingResult

        return when {
            minIndex != null && matchingResult.pointIndex < minIndex -> {
                val point = tracks?.let { TrackUtils.getPointAt(it, minIndex) }?.toLatLng()
                MatchResult(
                    minIndex,
                    point?.distanceTo(location) ?: -1.0,
                    point
                )
            }

            maxIndex != null && matchingResult.pointIndex > maxIndex -> {
                val point = tracks?.let { TrackUtils.getPointAt(it, maxIndex) }?.toLatLng()
                MatchResult(
                    maxIndex,
                    point?.distanceTo(location) ?: -1.0,
                    point
                )
            }

            else -> matchingResult
        }
    }

}
