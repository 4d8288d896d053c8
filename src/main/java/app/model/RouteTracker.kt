/*
 * Tracks a chosen stretch of a recorded way between a start and an end marker. Markers are snapped
 * onto the way's segments through a route matcher and stored as point indices over all segments
 * joined end to end; getIntermediateTrack uses those indices to cut out the stretch for the map.
 * advanceSnap calls snapStart and snapEnd, which call moveStart and moveEnd. Those two methods and
 * the reversal entry points hold one mutex, so indices, points and timestamps change together.
 * Reversal flips the segment order and mirrors stored indices as pointCount minus index.
 * Reverse-geocoding jobs fill in labels and addresses for either end.
 */
package app.model

import android.content.Context
import logging.Logger
import app.location.Geocoder
import app.location.Place
import app.map.DragMarkerController
import app.map.IndexListener
import app.matching.RTreeRouteMatcher
import app.matching.RouteMatcher
import app.route.PlanningElement
import app.units.TrackUtils
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.max
import kotlin.math.min

class RouteTracker(coroutineScope: CoroutineScope, way: Way2) : PlanningElement {
    val wayId = way.localId
    val wayLength = way.serverId
    val stepCount = TrackUtils.getWayIcon(way)
    val matcher: RouteMatcher = RTreeRouteMatcher(coroutineScope)
    var wayName: String = way.title
    var startPoint: LatLng? = null
        private set
    var endPoint: LatLng? = null
        private set
    private var startIndex: Int? = null
    private var endIndex: Int? = null
    /**
     * The two timestamps record which marker moved last, and getIntermediateTrack picks the
     * segment run that contains that marker.
     */
    private var startTimeMillis = 0L
    private var endTimeMillis = 0L
    var startAddress: String? = null
    var endAddress: String? = null
    var startLabel: String = startPoint?.let { Waypoint.formatCoordinates(it.latitude, it.longitude) } ?: ""
    var endLabel: String = endPoint?.let { Waypoint.formatCoordinates(it.latitude, it.longitude) } ?: ""
    var segments: List<ModelTrack> = way.tracks
        private set
    private val mutex = Mutex()
    private var startJob: Job? = null
    private var endJob: Job? = null

    init {
        // The matcher indexes fresh ModelTrack objects with copied point lists, built once at
        // construction. Indices it returns are therefore in the orientation the segments had at
        // that moment, which is why moveStart and moveEnd mirror them when reversed is true.
        coroutineScope.launch(Dispatchers.Default) {
            val tracks = segments.map { ModelTrack().apply { points = it.points.toMutableList() }}
            matcher.matchTracks(tracks)
        }
    }

    /**
     * pointCount is fixed at construction, so every index conversion below assumes reversal never
     * changes the total number of points.
     */
    private val pointCount = segments.sumOf { it.points.size }

    override fun hasSegments() = segments.isNotEmpty()

    private val firstPoint
        get() = segments.firstOrNull()?.points?.firstOrNull()?.toLatLng()

    private val lastPoint
        get() = segments.lastOrNull()?.points?.lastOrNull()?.toLatLng()

    private var reversed: Boolean = false
    override var index: Int = 0

    val isReversed get() = reversed

    var startListener: DragMarkerController? = null
    var endListener: DragMarkerController? = null

    /**
     * Returns the part of the track between the start and end points, for map display.
     */
    fun getIntermediateTrack(): List<ModelTrack> {
        if (startIndex == null && endIndex == null) {
            return segments
        }
        // If the start moved at the same time as the end or later, its index picks the run,
        // defaulting to 0. Otherwise the end index picks it, defaulting to the last point. With
        // startIndex 40 set after endIndex, point 40 locates the segment, and gaps around it bound
        // the range.
        val midpoint = if (startTimeMillis >= endTimeMillis) startIndex ?: 0 else endIndex ?: (pointCount - 1)
        val midPolyIndex = TrackUtils.getTrackIndexOf(segments, midpoint)
        var plsFrom = firstIndexAt(midPolyIndex)
        var plsTill = lastIndexAt(midPolyIndex)
        // A set marker index overrides the gap-derived bound on its side, so the stretch is
        // limited only by markers that are present.
        plsFrom = startIndex ?: plsFrom
        plsTill = endIndex ?: plsTill
        // A start at or after the end gives no track at all, not a one-point or inverted sublist.
        if (plsFrom >= plsTill) return emptyList()
        val displayFrom = max(0, plsFrom)
        // subList's upper bound is exclusive, so one is added to include the end point unless the
        // route is reversed. min keeps the bound at or below pointCount.
        val displayTill = min(pointCount, plsTill + if (reversed) 0 else 1)
        val wholeTrack = TrackUtils.mergeTracks(segments)
        val intermediateTrack = ModelTrack()
        intermediateTrack.points = wholeTrack.points.subList(displayFrom, displayTill)
        Logger.debug("Intermediate track from $displayFrom to $displayTill")
        return listOf(intermediateTrack)
    }

    private fun reverseRoute() {
        reversed = !reversed
        val oldEndLabel = endLabel
        endLabel = startLabel
        startLabel = oldEndLabel
        val oldEndAddress = endAddress
        endAddress = startAddress
        startAddress = oldEndAddress
        val oldEndPoint = endPoint
        endPoint = startPoint
        startPoint = oldEndPoint
        // Mirroring swaps the roles of the ends. With pointCount 100 and endIndex 30, the new
        // startIndex is 70. An unset end leaves the start unset.
        val newStart = endIndex?.let { pointCount - it }
        val newEnd = startIndex?.let { pointCount - it }
        startIndex = newStart
        endIndex = newEnd
        val oldEndTime = endTimeMillis
        endTimeMillis = startTimeMillis
        startTimeMillis = oldEndTime
        // asReversed flips the segment order and reverseTrack flips each segment's points, so the
        // joined point sequence runs backwards.
        segments = segments.asReversed().map {
            TrackUtils.reverseTrack(it)
        }
    }

    /**
     * Restores the original direction if the route is currently reversed.
     */
    suspend fun reverseIfNeeded(): Unit = mutex.withLock {
        if (reversed) {
            reverseRoute()
        }
    }

    /**
     * Reverses the route while holding the lock.
     */
    suspend fun reverseLocked(): Unit = mutex.withLock {
        reverseRoute()
    }

    private fun lastIndexAt(midPolyIndex: Int): Int {
        val gapIndex = TrackUtils.findGapAfter(segments, midPolyIndex)
        return TrackUtils.getLastPointIndex(segments, gapIndex) ?: (pointCount - 1)
    }

    private fun firstIndexAt(midPolyIndex: Int): Int {
        val gapIndex = TrackUtils.findGapBefore(segments, midPolyIndex)
        return TrackUtils.getFirstPointIndex(segments, gapIndex) ?: 0
    }

    /**
     * When the matcher finds nothing within the radius and index limits, the start falls back to
     * the first point at index 0. A waypoint without coordinates changes nothing.
     */
    private suspend fun snapStart(point: Waypoint, minIndex: Int?, maxIndex: Int?) {
        point.latLng?.let { ll ->
            val result = matcher.matchLocationSuspend(ll, radius = 0.3, minLimit = minIndex, maxLimit = maxIndex)
            result.matchedPointOnSegment?.let {
                moveStart(result.pointIndex, it)
            } ?: firstPoint?.let {
                moveStart(0, it)
            }
        }
    }

    /**
     * The no-match fallback is the last point at index pointCount - 1.
     */
    private suspend fun snapEnd(point: Waypoint, minIndex: Int?, maxIndex: Int?) {
        point.latLng?.let { ll ->
            val result = matcher.matchLocationSuspend(ll, radius = 0.3, minLimit = minIndex, maxLimit = maxIndex)
            result.matchedPointOnSegment?.let {
                moveEnd(result.pointIndex, it)
            } ?: lastPoint?.let {
                moveEnd(pointCount - 1, it)
            }
        }
    }

    /**
     * Snaps unset start and end points to the waypoints before and after [source].
     * Returns whether any point was snapped.
     */
    suspend fun advanceSnap(wpt: List<*>, source: Int, listener: IndexListener): Boolean {
        var snapped = false
        // The start is snapped only while unset and only when a waypoint exists before source.
        // That waypoint becomes the start.
        if (startPoint == null && source > 0 && source < wpt.size) {
            (wpt[source - 1] as? Waypoint)?.let { prev ->
                if (reversed) {
                    // When reversed, the bounds are converted into the matcher's orientation. The
                    // range runs from the mirrored end index back toward the start of the end
                    // marker's gap-free run.
                    val minRoutePos = endIndex?.let { pointCount - it }
                    val maxRoutePos = endIndex?.let {
                        pointCount - firstIndexAt(TrackUtils.getTrackIndexOf(segments, it)) - 1
                    }
                    snapStart(prev, minRoutePos, maxRoutePos)
                    listener.onLowIndex(startIndex)
                } else {
                    // Forward, the start is limited to the run containing the end marker and may
                    // not pass the end marker.
                    val minRoutePos = endIndex?.let {
                        firstIndexAt(TrackUtils.getTrackIndexOf(segments, it))
                    }
                    val maxRoutePos = endIndex
                    snapStart(prev, minRoutePos, maxRoutePos)
                    listener.onHighIndex(startIndex)
                }
                snapped = true
            }
        }
        // The end is snapped only while unset and only when a waypoint follows source.
        if (endPoint == null && source >= 0 && source < wpt.size - 1) {
            (wpt[source + 1] as? Waypoint)?.let { next ->
                if (reversed) {
                    val minRoutePos =
                        startIndex?.let { pointCount - lastIndexAt(TrackUtils.getTrackIndexOf(segments, it)) }
                    val maxRoutePos = startIndex?.let { pointCount - it }
                    snapEnd(next, minRoutePos, maxRoutePos)
                    // The reported index is mirrored back, because endIndex is stored in mirrored
                    // form while reversed.
                    listener.onHighIndex(endIndex?.let { pointCount - it })
                } else {
                    val minRoutePos = startIndex
                    val maxRoutePos = startIndex?.let { lastIndexAt(TrackUtils.getTrackIndexOf(segments, it)) }
                    snapEnd(next, minRoutePos, maxRoutePos)
                    listener.onLowIndex(endIndex)
                }
                snapped = true
            }
        }
        return snapped
    }

    suspend fun moveStart(index: Int, ll: LatLng): Unit = mutex.withLock {
        if (index > -1 && index < pointCount) {
            // A matcher index is stored mirrored while reversed. With pointCount 100, index 25
            // becomes startIndex 75.
            startIndex = if (reversed) pointCount - index else index
            startPoint = ll
            startTimeMillis = System.currentTimeMillis()
            val ei = endIndex
            val si = startIndex
            if (ei != null && si != null) {
                // If the end now lies past the gap-free run that holds the new start, the end is
                // pulled back to that run's last point, and the end marker's controller is moved
                // to match.
                val newEnd = lastIndexAt(TrackUtils.getTrackIndexOf(segments, si))
                if (ei > newEnd) {
                    endIndex = newEnd
                    endPoint = TrackUtils.getPointAt(segments, newEnd)?.toLatLng()
                    endTimeMillis = System.currentTimeMillis()
                    endPoint?.let { endListener?.updateLocation(it) }
                }
            }
        } else {
            Logger.warn("Invalid index $index")
        }
    }

    suspend fun moveEnd(index: Int, ll: LatLng): Unit = mutex.withLock {
        if (index > -1 && index < pointCount) {
            // Mirroring here follows the same rule as in moveStart.
            endIndex = if (reversed) pointCount - index else index
            endPoint = ll
            endTimeMillis = System.currentTimeMillis()
            val si = startIndex
            val ei = endIndex
            if (si != null && ei != null) {
                // This mirrors moveStart's clamp: a start before the run holding the new end is
                // pushed forward to the run's first point.
                val newStart = firstIndexAt(TrackUtils.getTrackIndexOf(segments, ei))
                if (si < newStart) {
                    startIndex = newStart
                    startPoint = TrackUtils.getPointAt(segments, newStart)?.toLatLng()
                    startTimeMillis = System.currentTimeMillis()
                    startPoint?.let { startListener?.updateLocation(it) }
                }
            }
        } else {
            Logger.warn("Invalid index $index")
        }
    }

    suspend fun fetchStartAddress(context: Context): Unit = withContext(Dispatchers.IO) {
        // Cancelling the previous job keeps an older, slower lookup from overwriting a newer
        // result.
        startJob?.cancel()
        startJob = launch {
            // With no start marker, the first track point is geocoded instead. A way with no
            // points makes no lookup.
            val ll = startPoint ?: firstPoint ?: return@launch
            val place = Place(latitude = ll.latitude, longitude = ll.longitude)
            val geo = Geocoder.reverseGeocode(context, place)
            // A blank place name keeps the current label, but the address is always replaced, even
            // by an empty one.
            if (geo.name.isNotBlank()) {
                startLabel = geo.name
            }
            startAddress = geo.address
        }
    }

    suspend fun fetchEndAddress(context: Context): Unit = withContext(Dispatchers.IO) {
        endJob?.cancel()
        endJob = launch {
            val ll = endPoint ?: lastPoint ?: return@launch
            val place = Place(latitude = ll.latitude, longitude = ll.longitude)
            val geo = Geocoder.reverseGeocode(context, place)
            if (geo.name.isNotBlank()) {
                endLabel = geo.name
            }
            endAddress = geo.address
        }
    }

    suspend fun loadAddresses(context: Context) {
        // withContext returns only after its launched child finishes, so the start lookup
        // completes before the end lookup begins.
        fetchStartAddress(context)
        fetchEndAddress(context)
    }

    companion object {}
}
