/*
 * Builds one saved way that runs around a route element. It routes from the waypoints before the
 * first RouteTracker to that tracker's start, and from the tracker's end to the waypoints after
 * it. startOverplanWay registers a local receiver for two per-instance actions and sends up to two
 * roundtrip requests. Each result carries a way id, and that way is loaded through
 * WayQueryHandler. Once every requested leg is loaded, saveOverplanWay merges both legs with the
 * tracker's intermediate track off the main thread, inserts a hidden Way2 and reports its id to
 * the listener.
 */
package app.units

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri

import app.analytics.FirebaseEvents
import app.model.ModelTrack
import app.model.RouteTracker
import app.model.Way2
import app.model.Waypoint
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.provider.WayQueryHandler
import app.route.PlanningElement
import app.routing2.RoutingRequestLauncher

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger

import org.mibevel.lib.userprofile.UserProfileStore

/**
 * The listener gets onTimingUpdate with the inserted way's id, or onTimingReset when a leg's way
 * row cannot be read; both calls are posted on the main dispatcher through coroutineScope.
 */
class OverplanWayCalculator(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val listener: TimingListener,
) : WayQueryHandler.Listener {
    /**
     * Set only by requestPostWayRouting to the first RouteTracker. Its start and end points become
     * the joining waypoints of the two legs, and its intermediate track fills the middle of the
     * merged way.
     */
    private var anchorElement: RouteTracker? = null

    /**
     * Loaded way rows for the leg ending at the anchor's start (pre) and the leg starting at the
     * anchor's end (post). A leg that was never loaded leaves its record null and adds no track or
     * via indices.
     */
    private var preWayRecord: Way2? = null
    private var postWayRecord: Way2? = null

    /**
     * True while a requested leg has not been loaded yet. The flags are set from the request
     * methods' return values and cleared in onQueryComplete, so a leg that was never requested
     * counts as present.
     */
    private var preWayMissing = false
    private var postWayMissing = false

    private var finished = false
    /**
     * Used as both the routing request title and the saved way's title; it stays empty unless
     * updateRouteLabel finds both labels.
     */
    private var routeLabel = ""

    /**
     * These stay -1 until a result broadcast arrives. They are compared with the loaded row's
     * localId to tell which leg a query result belongs to.
     */
    private var preWayId = -1L
    private var postWayId = -1L

    /**
     * Adding hashCode keeps this instance's results apart from those of any other calculator
     * registered at the same time.
     */
    private val preAction = "overplanWayCalculatorPre-${hashCode()}"
    private val postAction = "overplanWayCalculatorPost-${hashCode()}"

    private val contentObserver = WayQueryHandler(context.contentResolver, this)

    private val routePlanner = RoutingRequestLauncher(context)

    /**
     * Results without extras are ignored. A missing wayId extra gives -1, which is still stored
     * and queried.
     */
    private val wayReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, result: Intent) {
            result.extras?.let { bundle ->
                val wayId = bundle.getLong("wayId", -1L)

                // The action tells which leg the id is for, because one query handler and one
                // callback serve both legs.
                when (result.action) {
                    preAction -> {
                        Logger.debug("Received pre way: $wayId")
                        preWayId = wayId
                        contentObserver.queryAsync(
                            WayContract.WayUris.buildWayUri(wayId),
                            WayDatabaseHelper.WayColumns.PROJECTION,
                        )
                    }
                    postAction -> {
                        Logger.debug("Received post way: $wayId")
                        postWayId = wayId
                        contentObserver.queryAsync(
                            WayContract.WayUris.buildWayUri(wayId),
                            WayDatabaseHelper.WayColumns.PROJECTION,
                        )
                    }
                    else -> {
                        Logger.debug("Did receive unknown broadcast result: $result")
                    }
                }
            }
        }
    }

    /**
     * Builds the leg after the anchor: the anchor's end point first, then every Waypoint after the
     * first RouteTracker, with the result delivered on postAction. It reads anchorElement, so it
     * must run after requestPostWayRouting. Returns true only when a request was sent, which needs
     * at least two waypoints.
     */
    private fun requestPreWayRouting(planningElements: List<PlanningElement>, routingProfile: String): Boolean {
        var isRequesting = true

        // With no RouteTracker the index is -1, so the loop below starts at element 0.
        val indexOfRouteTrackerElement = planningElements
            .indexOfFirst { it is RouteTracker }
            .takeIf { it > -1 }
            ?: -1

        val waypoints = ArrayList<Waypoint>()

        anchorElement?.endPoint?.let { endPoint ->
            val anchorStart = Waypoint().apply {
                latitude = endPoint.latitude
                longitude = endPoint.longitude
            }

            waypoints.add(anchorStart)
        }

        // Only Waypoint elements are routed; a later RouteTracker or other element is skipped
        // rather than ending the list.
        for (i in indexOfRouteTrackerElement + 1..<planningElements.size) {
            val element = planningElements[i]
            if (element !is Waypoint) {
                continue
            }

            waypoints.add(element)
        }

        // Example: the anchor end plus one following waypoint gives two targets and a request. If
        // no waypoint follows, only the anchor end remains and nothing is requested.
        if (waypoints.size > 1) {
            val waypointIds = RoundtripHelper.collectTargetIds(waypoints)

            routePlanner.requestRoundtripRoute(
                resultAction = postAction,
                routingProfile = routingProfile,
                targets = waypointIds,
                title = routeLabel,
            )
        } else {
            isRequesting = false
        }

        return isRequesting
    }

    /**
     * Builds the leg before the anchor: every Waypoint up to the first RouteTracker, then that
     * tracker's start point, with the result delivered on preAction. Returns true only when at
     * least two waypoints were collected and a request was sent.
     */
    private fun requestPostWayRouting(planningElements: List<PlanningElement>, routingProfile: String): Boolean {
        var isRequesting = true

        val waypoints = ArrayList<Waypoint>()

        // The loop stops at the first RouteTracker, so waypoints behind it are left to
        // requestPreWayRouting.
        for (element in planningElements) {
            if (element is RouteTracker) {
                anchorElement = element
                break
            }

            if (element is Waypoint) {
                waypoints.add(element)
            }
        }

        anchorElement?.startPoint?.let { startPoint ->
            val anchorEnd = Waypoint().apply {
                latitude = startPoint.latitude
                longitude = startPoint.longitude
            }

            waypoints.add(anchorEnd)
        }

        if (waypoints.size > 1) {
            val waypointIds = RoundtripHelper.collectTargetIds(waypoints)

            routePlanner.requestRoundtripRoute(
                resultAction = preAction,
                routingProfile = routingProfile,
                targets = waypointIds,
                title = routeLabel,
            )
        } else {
            isRequesting = false
        }

        return isRequesting
    }

    /**
     * The geometry bytes hold a JSON array of encoded track strings, and only the first one is
     * decoded. An empty array or a blank first entry gives null, so that leg adds no track.
     */
    private fun parseEncodedWay(
        geometry: ByteArray,
    ): ModelTrack? {
        return Gson()
            .fromJson(String(geometry), Array<String>::class.java)
            .firstOrNull()
            ?.takeIf { it.isNotBlank() }
            ?.let { TrackUtils.decodeTrack(it) }
    }

    /**
     * Does nothing after markFinished. Otherwise it joins the pre leg, the anchor's intermediate
     * track and the post leg in that order. A leg without a record or without decodable geometry
     * is left out.
     */
    private fun saveOverplanWay() {
        if (finished) {
            return
        }

        coroutineScope.launch(Dispatchers.Default) {
            val tracks = ArrayList<ModelTrack>()

            preWayRecord?.geom?.let { geometry ->
                parseEncodedWay(geometry)?.let {
                    tracks.add(it)
                }
            }

            anchorElement?.getIntermediateTrack()?.let {
                tracks.addAll(it)
            }

            postWayRecord?.geom?.let { geometry ->
                parseEncodedWay(geometry)?.let {
                    tracks.add(it)
                }
            }

            val mergedTrack = TrackUtils.mergeTracks(tracks)

            // Each leg's via indices point into that leg's own points; calculateWayAsync shifts
            // the post ones onto the merged track.
            val preVia = preWayRecord?.viaIndices?.let {
                TrackUtils.parseViaIndices(it)
            } ?: intArrayOf()

            val postVia = postWayRecord?.viaIndices?.let {
                TrackUtils.parseViaIndices(it)
            } ?: intArrayOf()

            val newWay = calculateWayAsync(mergedTrack, preVia, postVia)

            // Only primary is set, to the inserted row's id, and the listener call is switched
            // back to the main dispatcher.
            DualTimer().apply {
                primary = newWay.localId
            }.let {
                launch(Dispatchers.Main) {
                    listener.onTimingUpdate(it)
                }
            }
        }
    }

    /**
     * Builds the via index list for the merged track, then fills a Way2 with the derived fields.
     * It inserts the way through the content resolver and returns it with the local id parsed from
     * the resulting URI.
     */
    private suspend fun calculateWayAsync(
        overplannedTrack: ModelTrack,
        preViaIndices: IntArray,
        postViaIndices: IntArray,
    ): Way2 {
        return withContext(Dispatchers.Default) {
            val fullVia = ArrayList<Int>()

            fullVia.addAll(preViaIndices.toList())

            // Without pre via indices, the way still starts with a via at index 0.
            if (fullVia.isEmpty()) {
                fullVia.add(0)
            }

            // On an empty track the last index falls back to the last via so far, which is 0 when
            // there were no pre vias.
            val lastPointIndex = if (overplannedTrack.points.isNotEmpty()) {
                overplannedTrack.points.size - 1
            } else {
                fullVia.last()
            }

            // Example: pre via [0, 12, 40], a merged track of 100 points and post via [0, 30, 55]
            // give an offset of 99 - 55 = 44. The post vias become [44, 74, 99], so fullVia is [0,
            // 12, 40, 44, 74, 99]. With no post vias, only 99 is appended.
            if (postViaIndices.isEmpty()) {
                fullVia.add(lastPointIndex)
            } else {
                // Shift the post way's via indices so its last one lands on the merged track's end
                val offset = lastPointIndex - postViaIndices.last()

                postViaIndices.forEach { i ->
                    fullVia.add(i + offset)
                }
            }

            val newWay = Way2().apply {
                updateTitle(routeLabel)
                updateTracks(listOf(overplannedTrack))
                // Creation and change times are stored in whole seconds and are equal on a new
                // way.
                createdDate = System.currentTimeMillis() / 1000
                changeTimestamp = createdDate
                hidden = 1
                updatePrivateWay(UserProfileStore.fetchWayPrivacy(context))
                waySource = Way2.WayScope.BOOKMARKS.value
                wayType = Way2.WayType.CALCULATED_START_TARGET.value
                // distanceBetweenPoints returns meters, so the result is divided to get kilometers.
                length = TrackUtils.distanceBetweenPoints(overplannedTrack, 0, overplannedTrack.points.size - 1) / 1000.0

                updateViaIndices(Gson().toJson(fullVia.toIntArray(), IntArray::class.java))

                // Each via index is looked up in the merged track, so every index must be below
                // its point count. The result is an array of bracketed formatted coordinates, or
                // [] for an empty track.
                updateViaPoints(if (fullVia.isEmpty() || overplannedTrack.points.isEmpty()) {
                    "[]"
                } else {
                    buildString {
                        append("[")
                        fullVia.forEachIndexed { i, index ->
                            if (i > 0) {
                                append(",")
                            }

                            val point = overplannedTrack.points[index]
                            val formatted = point.formatLatLng()

                            append("[$formatted]")
                        }
                        append("]")
                    }
                })

                encodeWayData()
            }

            val wayUri = context.contentResolver.insert(
                WayContract.WayUris.WAY_URI,
                newWay.toContentValues(),
            )

            newWay.localId = WayContract.WayUris.getWayId(wayUri)

            newWay
        }
    }

    /**
     * Takes the first element's start label and the last element's end label, for example "Home -
     * Lake". If either is missing or empty, the previous label is kept, which is empty at first.
     */
    private fun updateRouteLabel(planningElements: List<PlanningElement>) {
        if (planningElements.isEmpty()) {
            return
        }

        val startLabel = when (val startElement = planningElements.first()) {
            is Waypoint -> startElement.nameString
            is RouteTracker -> startElement.startLabel
            else -> null
        }

        val endLabel = when (val endElement = planningElements.last()) {
            is Waypoint -> endElement.nameString
            is RouteTracker -> endElement.endLabel
            else -> null
        }

        if (!startLabel.isNullOrEmpty() && !endLabel.isNullOrEmpty()) {
            routeLabel = "$startLabel - $endLabel"
        }
    }

    /**
     * Only queries are issued, so the other completion callbacks have nothing to do.
     */
    override fun onInsertComplete(token: Int, cookie: Any?, uri: Uri?) {}

    override fun onUpdateComplete(token: Int, cookie: Any?, result: Int) {}

    override fun onDeleteComplete(token: Int, cookie: Any?, result: Int) {}

    override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
        // A missing or empty row resets the timing, and the receiver is unregistered.
        if (cursor == null || !cursor.moveToFirst()) {
            cursor?.close()

            LocalBroadcastManager.getInstance(context).unregisterReceiver(wayReceiver)

            coroutineScope.launch(Dispatchers.Main) {
                listener.onTimingReset()
            }
        } else {
            val rec = Way2()
            rec.readFromCursor(cursor)

            // The row is matched by id to its leg. A row matching neither id changes no state, but
            // it still goes through the completion check below.
            if (rec.localId == preWayId) {
                preWayMissing = false
                preWayRecord = rec
            } else if (rec.localId == postWayId) {
                postWayMissing = false
                postWayRecord = rec
            }

            cursor.close()

            // Saving waits until every requested leg is loaded. The receiver is removed first, so
            // no later results are handled.
            if (!preWayMissing && !postWayMissing) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(wayReceiver)

                saveOverplanWay()
            }
        }
    }

    /**
     * All work runs on the main dispatcher. The two request calls must stay in this order, because
     * requestPostWayRouting sets anchorElement, and requestPreWayRouting and the analytics call
     * both read it. Each return value marks a leg as awaited.
     */
    fun startOverplanWay(planningElementList: List<PlanningElement>, routingProfile: String) {
        Logger.debug("Overplan way routing profile: $routingProfile")

        for (element in planningElementList) {
            Logger.debug("Element: $element")
        }

        coroutineScope.launch(Dispatchers.Main) {
            updateRouteLabel(planningElementList)

            LocalBroadcastManager.getInstance(context).registerReceiver(
                wayReceiver,
                IntentFilter().apply {
                    addAction(preAction)
                    addAction(postAction)
                },
            )

            preWayMissing = requestPostWayRouting(planningElementList, routingProfile)
            postWayMissing = requestPreWayRouting(planningElementList, routingProfile)

            // If neither leg was requested, no result will arrive, so the receiver is removed at
            // once and no way is saved.
            if (!preWayMissing && !postWayMissing) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(wayReceiver)
            }

            FirebaseEvents.logRoutingRequest(
                context,
                "via_other_route",
                routingProfile,
                anchorElement?.wayLength,
            )
        }
    }

    /**
     * Only saveOverplanWay checks this flag. Pending requests and queries still complete and fill
     * the records, but no way is inserted and no timing update is sent.
     */
    fun markFinished() {
        finished = true
    }
}
