/*
 * Works through the ways returned by loadMyWays one at a time. start loads them through
 * WayListPresenter, onWaysLoaded fills the queue and registers the receiver, and each onWayStored
 * call sends the next way. When the queue is empty it unregisters the receiver and clears busy.
 * Without a user profile nothing starts.
 */
package app.download

import android.content.Context
import logging.Logger
import app.model.Way2
import app.ways.WayListPresenter
import app.ways.WayLoadCallback
import kotlinx.coroutines.CoroutineScope
import org.mibevel.lib.userprofile.UserProfileStore
import java.util.concurrent.ConcurrentLinkedQueue

class WayDownloadQueue(context: Context, coroutineScope: CoroutineScope) : WayLoadCallback {

    private val client = WayListPresenter(context, this, coroutineScope)
    private val queue = ConcurrentLinkedQueue<Way2>()
    private val enabled = UserProfileStore.hasUserProfile(context)
    @Volatile
    private var busy = false

    /**
     * Takes one way per call, so uploads run strictly one after another, each waiting for
     * onWayStored.
     */
    private fun sendNext() {
        val way = queue.poll()
        if (way != null) {
            client.uploadWay(way.localId)
        } else {
            client.unregisterReceiver()
            busy = false
        }
    }

    override fun onServerLoaded(
        success: Boolean,
        originWayFilter: List<String>,
        originWaySort: String,
        search: String?,
        offset: Int?
    ) {
    }

    override fun onWaysLoaded(sourceType: Int, ways: List<Way2>) {
        // The queue is replaced, not appended to, so a reload drops ways that were not yet sent.
        queue.clear()
        queue.addAll(ways)
        client.registerReceiver()
        sendNext()
    }

    override fun onWayStored(success: Boolean, serverId: Long, errorMsg: String?) {
        Logger.info("ServerID: $serverId; Success: $success")
        sendNext()
    }

    fun start() {
        if (enabled && !busy) {
            busy = true
            client.loadMyWays()
        }
    }
}
