/*
 * Turns a stored way into a geometry-based routing request. The way's tracks are merged,
 * optionally reversed, simplified per via segment, encoded, and then sent with a matching radius,
 * a name, the via indices and this handler's tag. The handler keeps one way and its nodeIndices:
 * setWay and prepareWay set them and buildGeometry rewrites them. A way must therefore be set
 * before sendMatchRequest, or that call only logs a message. showDialog asks the user to confirm
 * and then starts a forward request.
 */
package app.units

import android.content.Context
import android.content.DialogInterface
import logging.Logger
import app.model.ModelTrack
import app.model.Way2
import app.routing2.RoutingRequestLauncher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.StringIds
import org.mibevel.lib.userprofile.UserProfileStore

class WayMatchHandler(private val listener: MatchListener?) {
    private var way: Way2? = null
    /**
     * Sent with every routing request. The hash code makes the tag differ between handler
     * instances in most cases.
     */
    val tag = "org.mibevel.rest.onMatchingComplete-" + this.hashCode()
    private var wayName: String? = null
    private var wayRoadType: Int = 0
    private var wayMaxSpeed: Int = 0
    private var wayLanes: Int = 0
    private var wayLength: Int = 0
    private var nodeIndices = intArrayOf()

    interface MatchListener {
        fun onRouteConfirmed()
        fun onRouteCancelled()
    }

    /**
     * Saves five of the way's fields so that a later prepareWay can write them onto a replacement
     * way. The via indices are parsed from the way's stored string.
     */
    fun setWay(way: Way2) {
        this.way = way
        this.nodeIndices = TrackUtils.parseViaIndices(way.viaIndices)

        wayName = way.description
        wayRoadType = way.environment
        wayMaxSpeed = way.middleTrafficFlow
        wayLanes = way.surface
        wayLength = way.specialUsage
    }

    /**
     * Stamps newWay as a fresh bookmark: creation and change times in whole seconds, unlocked,
     * visible and owned by the current profile. It then writes back the fields saved by setWay,
     * which are null and 0 if setWay was never called. newWay itself is modified and then
     * returned.
     */
    fun prepareWay(context: Context, newWay: Way2): Way2 {
        way = newWay
        return way.also {
            it?.let { w ->
                nodeIndices = TrackUtils.parseViaIndices(w.viaIndices)
                val currentDate = System.currentTimeMillis() / 1000
                w.createdDate = currentDate
                w.changeTimestamp = currentDate

                w.locked = 0
                w.hidden = 0
                w.feUserId = UserProfileStore.getUserProfileId(context).toLong()
                w.waySource = Way2.WayScope.BOOKMARKS.value

                w.updateDescription(wayName)
                w.updateEnvironment(wayRoadType)
                w.updateMiddleTrafficFlow(wayMaxSpeed)
                w.updateSurface(wayLanes)
                w.updateSpecialUsage(wayLength)
            }
        }!!
    }

    /**
     * Tracks are decoded only when the list is present but empty; a null list makes this return
     * null. With no via indices the whole merged track is simplified. With a single piece, that
     * piece is simplified and nodeIndices stay as they were. With several pieces, nodeIndices are
     * rebuilt to match the simplified points.
     */
    private fun buildGeometry(reverse: Boolean): String? {
        way?.let { way ->
            if (way.tracks?.isEmpty() == true) {
                way.decodeWayData()
            }
        }

        // merge the way's tracks, simplify them per via segment and encode the result
        way?.let { way ->
            way.tracks?.let { tracks ->
                TrackUtils.mergeTracks(tracks).apply {
                    // For example, with 10 points and indices [0, 3, 9], mirroring gives [9, 6,
                    // 0], and reversing that list gives [0, 6, 9].
                    if (reverse) {
                        TrackUtils.reverseTrack(this)
                        // Mirror the via boundaries so they follow the reversed point order.
                        nodeIndices = nodeIndices.map { points.size - 1 - it }.reversed().toIntArray()
                    }
                }.run {
                    if (nodeIndices.isEmpty()) {
                        ModelTrack.simplify(this, 300.0)
                    } else {
                        val subTracks = TrackUtils.splitTrackByViaIndices(this, nodeIndices)
                        if (subTracks.size == 1) {
                            ModelTrack.simplify(subTracks.first(), 300.0)
                        } else {
                            val processedTracks = ArrayList<ModelTrack>()
                            // Indices point at the via points of the merged simplified track: each
                            // piece starts on the point the one before ends on, and the last index
                            // is the last point. For example, pieces of 4, 6 and 3 points give
                            // [0, 4, 10, 12].
                            val indicesList = arrayListOf(0)

                            subTracks.forEach { subTrack ->
                                val simplified = ModelTrack.simplify(subTrack, 300.0)

                                indicesList.add(indicesList.last() + simplified.points.size)
                                processedTracks.add(simplified)
                            }
                            // The running sum ends one past the last point, so the final entry is
                            // lowered to that point's index.
                            indicesList[indicesList.lastIndex]--

                            nodeIndices = indicesList.toIntArray()
                            TrackUtils.mergeTracks(processedTracks)
                        }
                    }
                }.let {
                    return TrackUtils.encodeTrack(it)
                }
            }
        }

        return null
    }

    /**
     * Runs on the IO dispatcher. buildGeometry runs before nodeIndices is read, so the request
     * carries the indices that match the geometry. A missing way or geometry is only logged.
     */
    suspend fun sendMatchRequest(context: Context, reverse: Boolean, name: String? = null) {
        withContext(Dispatchers.IO) {
            way?.also { way ->
                var wName: String? = name
                val title = way.title
                val reverseTitle = context.getString(StringIds.matchedWaySuffix)
                // An explicit name is used unchanged. Otherwise a forward request for the title
                // "Ridge" is named "Ridge" followed by the suffix string. A reversed request, or a
                // title that already contains the suffix, keeps the plain title.
                if (wName == null) {
                    wName = if (!reverse && !title.contains(reverseTitle)) {
                        "$title $reverseTitle"
                    } else {
                        title
                    }
                }

                buildGeometry(reverse)?.let {
                    RoutingRequestLauncher(context).requestGeomRoute(it, WayRadius.radius(way), 5.0, wName, way.privateWay, nodeIndices, tag)
                } ?: Logger.debug("Cannot get geom")
            } ?: Logger.debug("Cannot send matching request, way object is null!")
        }
    }

    /**
     * mainNavigation only selects the navigation wording for the message and buttons. Confirming
     * starts a forward request on coroutineScope and notifies the listener at once, without
     * waiting for the request. Both the cancel button and cancelling the dialog report
     * onRouteCancelled.
     */
    fun showDialog(context: Context, coroutineScope: CoroutineScope, mainNavigation: Boolean) {
        MaterialAlertDialogBuilder(context)
            .setMessage(if (mainNavigation) StringIds.matchDialogMessageNavigation else StringIds.matchDialogMessage)
            .setPositiveButton(if (mainNavigation) StringIds.matchDialogConfirmNavigation else StringIds.matchDialogConfirm
            ) { di: DialogInterface, _: Int ->
                di.dismiss()

                // confirm route
                coroutineScope.launch {
                    sendMatchRequest(context, false)
                }
                listener?.onRouteConfirmed()
            }
            .setNegativeButton(if (mainNavigation) StringIds.matchDialogCancelNavigation else StringIds.matchDialogCancel
            ) { di: DialogInterface, _: Int ->
                di.dismiss()
                listener?.onRouteCancelled()
            }
            .setOnCancelListener {
                it?.dismiss()
                listener?.onRouteCancelled()
            }
            .create()
            .show()
    }

    companion object WayRadius {
        /**
         * A positive accuracy plus 5 is clamped to the range 8 to 20: accuracy 2 gives 8.0, 10
         * gives 15.0 and 30 gives 20.0. An accuracy of zero or below gives 15.0.
         */
        fun radius(way: Way2): Double {
            return if (way.accuracy > 0) {
                val acc = way.accuracy + 5
                if (acc < 8) {
                    8.0

                } else min(acc.toDouble(), 20.toDouble())

            } else 15.0
        }
    }
}
