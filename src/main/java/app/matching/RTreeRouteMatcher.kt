/*
 * Matches a location to a route of one or more tracks by storing each pair of consecutive points
 * as a line segment in an R-tree, keyed by point index. matchTracks first lets the base class
 * record the tracks, whether the route is a loop and its last index. It then rebuilds the tree in
 * a job, and matchLocationSuspend joins that job before reading the tree. A match searches a box
 * around the location and keeps the segment with the closest projected point. When that result is
 * off route it falls back to a nearest-entry search, then applies the base class's loop rewrite
 * and index clamping.
 */
package app.matching

import app.instruction.RouteNavigator
import logging.Logger
import app.model.ModelPoint
import app.model.ModelTrack
import app.units.TrackUtils
import com.github.davidmoten.rtree.Entry
import com.github.davidmoten.rtree.RTree
import com.github.davidmoten.rtree.geometry.Geometries
import com.github.davidmoten.rtree.geometry.Geometry
import com.github.davidmoten.rtree.geometry.Line
import com.github.davidmoten.rtree.geometry.Point
import com.github.davidmoten.rtree.geometry.Rectangle
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class RTreeRouteMatcher(coroutineScope: CoroutineScope) : RouteMatcher(coroutineScope) {

    companion object {
        /**
         * Returns every segment whose bounds meet a square box around the point. The point's x is
         * latitude and its y longitude, the same layout buildIndex uses when storing segments.
         */
        private fun searchObservable(
            searchTree: RTree<Int, Geometry>,
            point: Point
        ): Observable<Entry<Int, Geometry>> {
            // rerouteDistance is scaled by 1/1000 to the kilometre unit of destinationPoint, then
            // widened by half as a margin. For example, 50 becomes a reach of 0.075 in each
            // direction.
            val searchArea = RouteNavigator.rerouteDistance / 1000.0 * 1.5
            return searchTree.search(boundingBox(GeoPoint(point.x(), point.y()), searchArea))
        }

        /**
         * Builds the box by moving the given distance due north, south, east and west and taking
         * the outer coordinates, with latitude on the x axis and longitude on the y axis. At 0.075
         * km each side lies about 0.00067 degrees of latitude from the centre.
         */
        private fun boundingBox(center: GeoPoint, distance: Double): Rectangle {
            val top = center.destinationPoint(distance, 0.0)
            val bottom = center.destinationPoint(distance, 180.0)
            val right = center.destinationPoint(distance, 90.0)
            val left = center.destinationPoint(distance, 270.0)
            return Geometries.rectangle(bottom.latitude, left.longitude, top.latitude, right.longitude)
        }
    }

    private class GeoPoint(val latitude: Double, val longitude: Double) {
        companion object {}

        /**
         * Uses the spherical destination formula. The distance in kilometres divided by the mean
         * Earth radius gives the angular distance, and with the bearing in degrees clockwise from
         * north this yields the end latitude and longitude in degrees.
         */
        fun destinationPoint(distance: Double, bearing: Double): GeoPoint {
            val earthRadius = 6371.01
            val angularDistance = distance / earthRadius
            val bearingRad = Math.toRadians(bearing)
            val latitudeRad = Math.toRadians(latitude)
            val longitudeRad = Math.toRadians(longitude)
            val destLat = asin(
                sin(latitudeRad) * cos(angularDistance) +
                        cos(latitudeRad) * sin(angularDistance) * cos(bearingRad)
            )
            // normalized to [-PI, PI) for non-negative input
            val destLong = (longitudeRad + atan2(
                sin(bearingRad) * sin(angularDistance) * cos(latitudeRad),
                cos(angularDistance) - sin(latitudeRad) * sin(destLat)
            ) + Math.PI) % (2 * Math.PI) - Math.PI
            return GeoPoint(Math.toDegrees(destLat), Math.toDegrees(destLong))
        }
    }

    /**
     * The tree is immutable and add returns a new tree, so every insert reassigns this field; it
     * stays null until the first build.
     */
    private var spatialIndex: RTree<Int, Geometry>? = null
    /**
     * Holds the job that builds the current index. withContext in matchTracks does not return
     * until the job finishes, but keeping it here lets a match running at the same time wait for
     * it.
     */
    private var refreshJob: Job? = null

    override suspend fun matchTracks(tracks: List<ModelTrack>) {
        withContext(Dispatchers.Default) {
            // The base matchTracks must run first, because buildIndex reads the tracks it stores.
            refreshJob = launch {
                super.matchTracks(tracks)
                buildIndex()
            }
        }
    }

    /**
     * Each segment's key is the flattened index of its start point across all tracks. For two
     * tracks of three points each, the keys are 0 and 1, then 3 and 4, since point 2 starts no
     * segment. When tracks is null, the previous tree stays in place.
     */
    private fun buildIndex() {
        tracks?.let {
            var index = 0
            // Starting from a fresh R*-tree, with at most 16 children per node, keeps segments of
            // earlier tracks from lingering.
            spatialIndex = RTree.star().maxChildren(16).create()
            for (track in it) {
                // An empty track adds no points, so it must not advance the index.
                if (track.points.isEmpty()) continue
                var prevPoint: ModelPoint? = null
                for (currentPoint in track.points) {
                    prevPoint?.let {
                        spatialIndex =
                            spatialIndex?.add(
                                index++,
                                Geometries.line(
                                    it.latitude,
                                    it.longitude,
                                    currentPoint.latitude,
                                    currentPoint.longitude
                                )
                            )
                    }
                    prevPoint = currentPoint
                }
                // keeps segment indices aligned with point indices across tracks
                index++
            }
        }
    }

    /**
     * Fallback that asks the tree for its single entry nearest the location within radius,
     * measured in the tree's latitude/longitude units rather than metres. No entry yields index -1
     * with Double.MAX_VALUE, and an error yields -1 with Int.MAX_VALUE; both count as off route.
     */
    private fun findNearestPoint(location: LatLng, radius: Double): MatchResult {
        return try {
            val tree = spatialIndex ?: throw RuntimeException("R-tree is null")
            val point = Geometries.point(location.latitude, location.longitude)
            return findClosestSegmentPoint(
                tree.nearest(point, radius, 1).toList().toBlocking().single(),
                location
            )
        } catch (e: Exception) {
            Logger.error(e, "Error while finding nearest point")
            MatchResult(-1, Int.MAX_VALUE.toDouble(), null)
        }
    }

    /**
     * Projects the location onto every candidate segment and keeps the strictly smallest distance,
     * so the first of equal candidates wins. The index is the segment's start point only when the
     * projection lands exactly on it; otherwise it is the end point, so a projection midway along
     * segment 4 reports index 5. An empty list gives -1 with Double.MAX_VALUE.
     */
    private fun findClosestSegmentPoint(
        entries: MutableList<Entry<Int, Geometry>>,
        location: LatLng
    ): MatchResult {
        var minDistance = Double.MAX_VALUE
        var bestIndex = -1
        var nearestPoint: LatLng? = null

        for (entry in entries) {
            val index = entry.value()
            // The cast holds because buildIndex inserts only lines.
            val line = entry.geometry() as Line
            val x1 = line.x1()
            val y1 = line.y1()
            val x2 = line.x2()
            val y2 = line.y2()
            val closestPoint = TrackUtils.closestPointOnSegment(x1, y1, x2, y2, location)
            val distance = location.distanceTo(closestPoint)
            if (distance < minDistance) {
                minDistance = distance
                bestIndex = if (closestPoint == LatLng(x1, y1)) {
                    index
                } else {
                    index + 1
                }
                nearestPoint = closestPoint
            }
        }
        return MatchResult(bestIndex, minDistance, nearestPoint)
    }

    private suspend fun awaitRefresh() {
        refreshJob?.join()
    }

    override suspend fun matchLocationSuspend(
        location: LatLng,
        speed: Double?,
        radius: Double?,
        maxLimit: Int?,
        minLimit: Int?
    ): MatchResult {
        return withContext(Dispatchers.Default) {
            // Waits for any pending index build, so the tree read below reflects the latest
            // tracks.
            awaitRefresh()
            var result = try {
                val tree = spatialIndex ?: throw RuntimeException("R-tree is null")
                val point = Geometries.point(location.latitude, location.longitude)
                findClosestSegmentPoint(
                    searchObservable(
                        tree,
                        point
                    ).toList().toBlocking().single(),
                    location
                )
            } catch (e: Exception) {
                Logger.error(e, "Error while finding nearest point")
                MatchResult(-1, Int.MAX_VALUE.toDouble(), null)
            }
            // Bounding-box hits beyond rerouteDistance fall back to a nearest-neighbour search, using
            // radius 0.1 when none is given.
            if (!result.isOnRoute()) {
                result = findNearestPoint(location, radius ?: 0.1)
            }
            // A null speed becomes Double.MAX_VALUE and fails this test; only a known speed below
            // 200 passes.
            val speedOK = (speed ?: Double.MAX_VALUE) < 200
            // On a loop the last point coincides with the first, so a match on the last index
            // (matchedIndex) is moved to index 1. The distance and matched point are kept.
            if (circular && result.pointIndex == matchedIndex && speedOK) {
                result = MatchResult(
                    1, result.distance, result.matchedPointOnSegment
                )
            }
            // Clamping runs when either a call limit or a stored bound exists. The helpers merge
            // the two, so the lower minimum and the higher maximum take effect.
            if ((maxLimit != null) || (minLimit != null) || maxIndex != null || minIndex != null) {
                result = clampMatchResult(
                    result,
                    location,
                    minIndex = minIndexLimit(minLimit),
                    maxIndex = maxIndexLimit(maxLimit)
                )
            }
            result
        }
    }
}
