/*
 * Watches route-matching results while the user follows a loaded route and, once the user has
 * stayed off the route for a while, asks the routing launcher for a new route from the current
 * location through the via points not yet passed. loadWay fills the shared state that the other
 * methods read: tracks, via-point coordinates, via indices into the concatenated track points, the
 * round-trip flag and the routing profile. onMatchingResult stores the latest match, schedules or
 * cancels a delayed reroute job and may switch on via filtering; sendReroute runs inside that job.
 * The user methods rebuild the via list, drop or insert one entry, and send it as a user reroute.
 */
package app.units

import android.content.Context
import app.location2.LocationTracker
import app.ble.connection.AppLogger
import app.matching.MatchResult
import app.matching.RouteMatcher
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import app.routing2.RoutingRequestLauncher
import app.map.camera.MapInfoWindowAdapter.WaypointType
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.utils.shared.PreferenceStore
import java.util.Locale

/**
 * When a way is passed it is loaded at once, so the manager can react to matches without a later
 * loadWay call.
 */
class RerouteManager(context: Context, coroutineScope: CoroutineScope, way: Way2? = null) {
    companion object {
        private const val REROUTE_ACTION = "reroute_action"
        private const val USER_REROUTE_ACTION = "user_reroute_action"
        private const val RECALCULATION_SOURCE = "recalculation_android"
    }

    private val appContext: Context = context
    private val coroutineScope: CoroutineScope = coroutineScope
    /**
     * Routing profile from preferences; loadWay replaces it with the way's own profile when that
     * is not blank.
     */
    private var wayKey = PreferenceStore.getInstance(context).getRoutingProfile()
    private var wayPoints: List<ModelTrack>? = null
    private var firstWaypoint: ModelPoint? = null
    private var viaPointsJson: JsonArray? = null
    /**
     * Positions in the concatenation of all track points; sendReroute pairs entry i with
     * viaPointsJson entry i only when both lists have the same size.
     */
    private var viaIndices: List<Int> = emptyList()
    private var matchingResult: MatchResult? = null
    private var rerouteJob: Job? = null
    /**
     * When true, sendReroute skips via points whose index lies behind the matched position.
     */
    private var viaFilterEnabled = false
    /**
     * Runtime switch toggled by pauseRerouting and resumeRerouting; sendReroute also rereads the
     * stored preference each time, so turning it off in settings stops a pending reroute.
     */
    private var isRerouteEnabled = PreferenceStore.getInstance(context).isTbtAutoReroute()
    private var isRoundTrip = false
    private val analytics = RoutingRequestLauncher(context)

    init {
        if (way != null) {
            loadWay(way)
        }
    }

    private fun resolveViaPoints(): List<String> {
        viaPointsJson?.let {
            // Stored via-point coordinates take precedence; the first two numbers of each entry
            // are written with six decimals.
            return it.map { j -> formatJsonCoordinate(j.asJsonArray) }
        }
        val points = mutableListOf<String>()
        wayPoints?.forEach { track ->
            // first and last point of each track
            track.points.firstOrNull { points.add(it.formatLatLng()) }
            track.points.lastOrNull { points.add(it.formatLatLng()) }
        }
        // With neither via points nor track points, the current location becomes the only entry,
        // if it is known.
        if (points.isEmpty()) {
            LocationTracker.getCurrentLocation()?.let { points.add(formatPosition(LatLng(it))) }
        }
        return points
    }

    private fun buildViaIndices(): List<Int> {
        val wayPoints = this.wayPoints ?: return emptyList()
        val indices = mutableListOf<Int>()
        // start and end index of each track within the concatenated point list
        var index = -1
        // Tracks of 3 and 4 points give [0, 2, 3, 6]: each track starts one past the previous end
        // and ends size - 1 further on.
        for (track in wayPoints) {
            index++
            indices.add(index)
            index += track.points.size - 1
            indices.add(index)
        }
        return indices
    }

    private fun sendReroute() {
        // Both the in-memory switch and the stored preference must allow rerouting; a missing
        // location or missing tracks also ends the attempt silently.
        if (!isRerouteEnabled || !PreferenceStore.getInstance(appContext).isTbtAutoReroute()) return

        val bearingLocation = LocationTracker.getCurrentLocation() ?: return
        val position = LatLng(bearingLocation)
        val viaPoints = mutableListOf<String>()
        // The current position is always the first entry, so the new route starts where the user
        // is.
        viaPoints.add("${position.latitude},${position.longitude}")

        val wayPoints = this.wayPoints ?: return
        val viaPointsJson = this.viaPointsJson
        if (viaPointsJson != null) {
            // This fallback applies when indices and coordinates cannot be paired: the route then
            // goes straight to the final via point, and nothing is sent when there are fewer than
            // two coordinates.
            if (this.viaIndices.size < 2 || viaPointsJson.size() != this.viaIndices.size) {
                if (viaPointsJson.size() >= 2) {
                    try {
                        viaPoints.add(formatJsonCoordinate(viaPointsJson.last().asJsonArray))
                    } catch (x: Exception) {
                        // we should send reroute but something went wrong
                        AppLogger.error("Can't parse viaPoints in fallback case")
                    }
                } else {
                    // not enough via points - stop here
                    return
                }
            } else {
                // The latest match's point index is preferred; -1 falls back to the track point
                // nearest the current position.
                val startIndex = matchingResult?.pointIndex ?: -1
                val startViaIndex = if (startIndex != -1) startIndex
                else RouteMatcher.findNearest(position, wayPoints).pointIndex


                // Entry 0 is the original start and is skipped. Example: with indices [0, 2, 3,
                // 6], the user matched at 3 and filtering on, the entries at 3 and 6 are kept;
                // with filtering off, all three are kept.
                for (i in 1..<this.viaIndices.size) {
                    val viaIndex = this.viaIndices[i]

                    //Filter out the viaIndex which has already been passed
                    if (viaIndex >= startViaIndex || !viaFilterEnabled)
                        try {
                            val pointJson = viaPointsJson[i].asJsonArray

                            viaPoints.add(formatJsonCoordinate(pointJson))
                        } catch (x: IllegalStateException) {
                            AppLogger.error("Can't parse viaPoints")
                        }
                }
            }
        } else {
            // Without via coordinates, the route is sent back to the way's first point.
            val firstPoint = firstWaypoint ?: return
            viaPoints.add(firstPoint.formatLatLng())
        }
        // Only the current position means there is no destination, so nothing is requested.
        if (viaPoints.size < 2) {
            return
        }

        analytics.requestRoundtripRoute(
            REROUTE_ACTION, wayKey,
            viaPoints.toTypedArray(),
            RECALCULATION_SOURCE,
            isRoundTrip, true, false)
    }

    /**
     * Locale.US keeps the decimal separator a dot whatever the device locale.
     */
    private fun formatJsonCoordinate(j: JsonArray): String = String.format(
        Locale.US, "%.6f,%.6f", j[0].asDouble, j[1].asDouble
    )

    private fun formatPosition(latLng: LatLng): String = String.format(
        Locale.US, "%.6f,%.6f", latLng.latitude, latLng.longitude
    )

    /**
     * Later off-route results can still start a new job.
     */
    fun cancelRerouteJob() {
        rerouteJob?.cancel()
    }

    fun onMatchingResult(result: MatchResult) {
        if (!isRerouteEnabled) return

        this.matchingResult = result

        if (!result.isOnRoute()) {
            // A new job starts only when none is running, so repeated off-route results do not
            // push the 10 s timer back.
            if (rerouteJob == null || rerouteJob?.isActive == false) {
                rerouteJob = coroutineScope.launch(Dispatchers.Default) {
                    // reroute only if still off the route after 10 s
                    delay(10000)
                    sendReroute()
                }
            }
        } else {
            // back on the route: cancel a pending reroute
            rerouteJob?.cancel()
        }
        // Filtering turns on once the user is matched before the second-to-last via index; with
        // [0, 2, 3, 6], any point index from 0 to 2 enables it. It is never turned off here.
        if (!viaFilterEnabled && this.viaIndices.size > 1 && result.pointIndex >= 0 && result.pointIndex < this.viaIndices[viaIndices.size - 2]) {
            viaFilterEnabled = true
        }
    }

    fun loadWay(way: Way2) {
        //if the way has routing key, override current
        if (!way.routingProfile.isBlank()) this.wayKey = way.routingProfile
        val tracks = way.tracks
        this.wayPoints = tracks
        tracks?.firstOrNull()?.let { this.firstWaypoint = it.points.firstOrNull() }
        isRoundTrip = way.isRoundtrip()

        val viaPointsRaw = way.viaIndices
        // Round trips start with filtering off; onMatchingResult can turn it on later.
        this.viaFilterEnabled = !isRoundTrip
        // A missing or malformed index string yields an empty list, which is then rebuilt from
        // track start and end points.
        this.viaIndices = try {
            JsonParser.parseString(viaPointsRaw).getAsJsonArray().map { it.asInt }
        } catch (x: java.lang.Exception) {
            emptyList()
        }
        if (this.viaIndices.isEmpty()) {
            this.viaIndices = buildViaIndices()
        }
        // With two or fewer indices, filtering is forced on regardless of round-trip state.
        if (this.viaIndices.size <= 2) {
            this.viaFilterEnabled = true
        }
        this.viaPointsJson = try {
            JsonParser.parseString(way.viaPoints).getAsJsonArray()
        } catch (x: java.lang.Exception) {
            null
        }
        // Replaces the previous way's match with a fresh MatchResult.
        this.matchingResult = MatchResult()
    }

    /**
     * Removes the via entry at viaIndex from the list resolveViaPoints builds and requests a route
     * through the rest. It returns false when the index is out of range, or when fewer than two
     * entries remain, or only two equal ones, such as a round trip's start and end.
     */
    suspend fun rerouteWithoutViaPoint(viaIndex: Int): Boolean {
        return withContext(Dispatchers.Default) {
            val viaPoints = resolveViaPoints().toMutableList()
            if (viaPoints.isEmpty()) {
                return@withContext false
            }

            if (viaIndex < 0 || viaIndex >= viaPoints.size) {
                return@withContext false
            }

            viaPoints.removeAt(viaIndex)
            if (viaPoints.size < 2 || (viaPoints.size == 2 && viaPoints.first() == viaPoints.last()))
                return@withContext false

            analytics.requestRoundtripRoute(
                USER_REROUTE_ACTION, wayKey,
                viaPoints.toTypedArray(),
                RECALCULATION_SOURCE,
                false, true, false
            )

            true
        }
    }

    /**
     * Adds the tapped point to the via list and requests a new route, returning false only when no
     * via list could be built. NEXT_VIA inserts right after the first entry, VIA at the slot
     * matching its nearest track position, and any other type at the end; without tracks the point
     * is appended.
     */
    suspend fun insertUserReroute(point: LatLng, waypointType: WaypointType): Boolean {
        return withContext(Dispatchers.Default) {
            val viaPoints = resolveViaPoints().toMutableList()
            if (viaPoints.isEmpty()) {
                return@withContext false
            }
            val wayPoints = this@RerouteManager.wayPoints

            if (wayPoints != null) {
                val index = when (waypointType) {
                    WaypointType.NEXT_VIA -> 1
                    WaypointType.VIA -> {
                        if (viaIndices.isEmpty()) {
                            1
                        } else {
                            val pointMatch = RouteMatcher.findNearest(point, wayPoints).pointIndex
                            var position = 0
                            // Counts the via indices before the nearest track point. Example:
                            // indices [0, 2, 3, 6] and nearest point 4 give position 3, between
                            // the via points at 3 and 6; the cap keeps add within bounds.
                            while (position < this@RerouteManager.viaIndices.size &&
                                pointMatch > this@RerouteManager.viaIndices[position]
                            ) {
                                position++
                            }
                            position.coerceAtMost(viaPoints.size)
                        }
                    }
                    else -> viaPoints.size
                }
                viaPoints.add(index, "${point.latitude},${point.longitude}")
            } else {
                viaPoints.add("${point.latitude},${point.longitude}")
            }

            analytics.requestRoundtripRoute(
                USER_REROUTE_ACTION, wayKey,
                viaPoints.toTypedArray(),
                RECALCULATION_SOURCE,
                false, true, false
            )

            true
        }
    }

    /**
     * Counts via indices, which come either from the way or from track boundaries.
     */
    val viaPointCount: Int get() = viaIndices.size

    /**
     * Blocks new scheduling and makes any pending job return without sending; it does not cancel
     * the job.
     */
    fun pauseRerouting() {
        isRerouteEnabled = false
    }

    fun resumeRerouting() {
        isRerouteEnabled = true
    }
}
