/*
 * Turns the broadcasts that answer server requests into calls on a WayLoadCallback: store results
 * go to onWayStored and list results go to onServerLoaded.
 */
package app.ways

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

/**
 * This broadcast receiver handles the answers to requests on the network provider.
 */
class WayResultReceiver(private val listener: WayLoadCallback?) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without extras or an action are ignored, and a missing success flag counts as
        // failure.
        val extras = intent.extras ?: return
        val action = intent.action ?: return
        val success = extras.getBoolean("success", false)
        if ("org.mibevel.rest.onStoreComplete" == action) {
            // serverId is -1 when it is absent, and an error message is passed only on failure.
            if (listener != null) listener.onWayStored(
                success,
                extras.getLong("serverId", -1),
                if (success) null else extras.getString("errorMessage")
            )
        } else if ("org.mibevel.rest.onSelectComplete" == action) {
            notifySelect(extras, success)
        }
    }

    /**
     * Calls back only when both the filter list and the sort are present and not null; offset
     * falls back to 0 and keyword may be null.
     */
    private fun notifySelect(extras: Bundle, success: Boolean) {
        if (listener == null) return
        val offset = extras.getInt("offset")
        val keyword = extras.getString("searchKey")
        if (extras.containsKey("wayFilter") && extras.containsKey("waySort")) {
            val wayFilter = extras.getStringArrayList("wayFilter") ?: return
            val waySort = extras.getString("waySort") ?: return
            listener.onServerLoaded(success, wayFilter, waySort, keyword, offset)
        }
    }

    /**
     * Covers both actions handled in onReceive; WayListPresenter registers the receiver with this
     * filter.
     */
    fun createFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("org.mibevel.rest.onSelectComplete")
        filter.addAction("org.mibevel.rest.onStoreComplete")
        return filter
    }

    companion object {}
}
