/*
 * Loads the ways produced by a round-trip routing request and hands them to the ItemsListener.
 * onFailure must run first to store the starting point, interval, period and title. onComplete
 * then registers a local receiver for "roundtrip_action" and launches the request. The reply
 * carries way ids, and each non-negative id is queried asynchronously. Once every query has called
 * back, the receiver is unregistered and the collected DualTimer list is delivered.
 */
package app.units

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import app.model.Waypoint
import app.model.Way2
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.provider.WayQueryHandler
import app.routing2.RoutingRequestLauncher
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class RoundtripPresenter(private val context: Context,
                         private val roundtripListener: ItemsListener
) : TransferCallback, WayQueryHandler.Listener {

    private var startingPoint: Waypoint? = null
    private var interval = 0
    private var period: String? = null

    /**
     * receivedCount counts query callbacks for the current result and expectedCount says how many
     * are due; ways gets one DualTimer per way row found.
     */
    private var receivedCount = 0
    private var expectedCount = 0
    private var title = ""
    private val ways = ArrayList<DualTimer>()

    private val tracker = RoutingRequestLauncher(context)
    private val queryHandler = WayQueryHandler(context.contentResolver, this)

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            // A broadcast without extras or without a wayIdList is ignored, and the receiver stays
            // registered for a later one.
            if (bundle != null) {
                val success = bundle.getBoolean("success", false)
                val wayIdList = bundle.getLongArray("wayIdList")
                if (wayIdList != null) {
                    if (wayIdList.isNotEmpty() && success) {
                        // This is set before any query starts, so onQueryComplete always compares
                        // against the number of queries for the current result.
                        expectedCount = wayIdList.count { it > -1 }
                        if (expectedCount == 0) {
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                            roundtripListener.onItemsLoaded(ways)
                        }
                        for (id in wayIdList) {
                            if (id > -1) {
                                queryHandler.queryAsync(WayContract.WayUris.buildWayUri(id), WayDatabaseHelper.WayColumns.PROJECTION)
                            }
                        }
                    } else {
                        // A failed result or an empty id list ends loading at once with an empty
                        // list.
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                        roundtripListener.onItemsLoaded(mutableListOf<Way2>())
                    }
                }
            }
        }
    }

    /**
     * Resets the collected state so that a repeated call starts a fresh result. The receiver is
     * registered before the request is launched, so a reply on "roundtrip_action" already finds it
     * in place.
     */
    @Synchronized
    override /* TransferCallback */ fun onComplete() {
        ways.clear()
        receivedCount = 0

        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, IntentFilter("roundtrip_action"))

        trackRoundtrip()
    }

    override /* TransferCallback */ fun onFailure(startingPoint: Waypoint, interval: Int, period: String?) {
        this.startingPoint = startingPoint
        this.interval = interval
        // A null or blank period falls back to "daily". The title comes from describeRange with
        // startFirst, i.e. the start label plus the point's name.
        this.period = if (period != null && !period.isBlank()) period else "daily"
        title = RoundtripHelper.describeRange(listOf(startingPoint), true, context)
    }

    /**
     * Returns without sending a request if onFailure has not yet stored a period and starting
     * point, or if the start has no coordinate string; the receiver registered by onComplete then
     * stays registered.
     */
    private fun trackRoundtrip() {
        val period = period ?: return
        val startingPoint = startingPoint ?: return

        val startStr = startingPoint.coordinateString
        if (startStr != null) {
            tracker.requestRouteFromStart(startStr, title, period, interval, "roundtrip_action")
        }
    }

    /**
     * A missing row still counts toward receivedCount, so delivery is not held back. For example,
     * ids [5, -1, 7] give expectedCount 2, and the list goes out after the second callback holding
     * zero to two timers.
     */
    override /* WayQueryHandler.Listener */ fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
        if (cursor != null && cursor.moveToFirst()) {
            val way = Way2()
            way.readFromCursor(cursor)
            cursor.close()

            val timer = DualTimer()
            timer.setPrimary(way.localId)
            ways.add(timer)
        } else {
            cursor?.close()
        }

        receivedCount++
        if (receivedCount == expectedCount) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
            roundtripListener.onItemsLoaded(ways)
        }
    }

    override // WayQueryHandler.Listener
    fun onInsertComplete(token: Int, cookie: Any?, uri: Uri?) {
        // nothing to do
    }

    override // WayQueryHandler.Listener
    fun onUpdateComplete(token: Int, cookie: Any?, result: Int) {
        // nothing to do
    }

    override // WayQueryHandler.Listener
    fun onDeleteComplete(token: Int, cookie: Any?, result: Int) {
        // nothing to do
    }

    companion object {}
}
