/*
 * Handles messages from a paired wearable by their path. Requests for saved targets and text
 * searches are answered through the navigation view taken from the device manager. Selections and
 * a recording request open the way-planning screen above the home screen. onCreate must run first,
 * because it starts the device scan and fills cockpit, which every reply uses. Searches run in
 * coroutines on a main-thread scope whose job is cancelled in onDestroy, and their results are
 * kept in the shared waypoints list so that an index chosen later can be resolved against them.
 */
package org.mibevel.lib.utils.smartwatch

import android.content.Intent
import app.devices2.DeviceManager
import app.location2.LocationTracker
import app.model.Waypoint
import app.navigation2.NavigationViewBase
import app.poi2.TextWaypointFinder
import app.wear.paths.WearPaths
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.PreferenceStore

class SmartwatchService : WearableListenerService() {

    private lateinit var cockpit: NavigationViewBase

    /**
     * SupervisorJob keeps one failed search from cancelling the other running searches, and
     * cancelling it in onDestroy stops any search still pending.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCreate() {
        super.onCreate()
        val deviceManager = DeviceManager.getInstance(applicationContext)
        deviceManager.startScan(applicationContext)
        cockpit = deviceManager.getLeManager()
    }

    override fun onDestroy() {
        super.onDestroy()
        DeviceManager.getInstance(applicationContext).stopNavigation()
        job.cancel()
    }

    /**
     * Paths not listed here fall to the else branch and are only logged.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        when (messageEvent.path) {
            WearPaths.requestLastTargetsPath -> {
                sendSavedWaypoints()
            }
            WearPaths.selectedLastTargetPath -> {
                handleLastTarget(messageEvent)
            }
            WearPaths.selectedSearchTargetPath -> {
                handleSearchWaypoint(messageEvent)
            }
            WearPaths.searchTargetPath -> {
                handleQuery(messageEvent)
            }
            WearPaths.startRecordingPath -> {
                handleStartRecording()
            }
            else -> {
                Logger.info("Received unsupported Message: %s", messageEvent.path)
            }
        }
    }

    private fun handleQuery(event: MessageEvent) {
        // A blank or whitespace-only payload starts no search.
        val query = String(event.data)
        if (query.isNotBlank()) {
            scope.launch {
                val results = searchWaypoints(query)
                // This runs on the main dispatcher after the IO search. The labels are in the same
                // order as waypoints, so position i on the watch names waypoints[i].
                cockpit.setLabels(results.toTypedArray())
            }
        } else {
            Logger.info("Query is blank.")
        }
    }

    private fun handleLastTarget(event: MessageEvent) {
        val intent = createWayPlanningIntent()
        // The payload is the index as decimal text, such as "2". Non-numeric text makes toInt
        // throw NumberFormatException, and the index goes into the extra without a range check.
        val i = event.data.toString(Charsets.UTF_8).toInt()
        intent.putExtra("mibevel_extra_last_target_index", i)
        // The array builds the back stack with way planning on top and home beneath it, so going
        // back leads to home.
        startActivities(arrayOf(createHomeIntent(), intent))
    }

    private fun handleSearchWaypoint(event: MessageEvent) {
        val i = event.data.toString(Charsets.UTF_8).toInt()
        // An empty list gets past the null return below but then fails the range check for every
        // index, so it logs twice and starts nothing.
        if (waypoints.isNullOrEmpty()) {
            Logger.warn("List of waypoints is null or empty!")
        }
        val wps = waypoints ?: return
        // With 3 waypoints, indices 0 to 2 pass, while 3 or -1 log and return.
        if ((i < 0) or (i >= wps.size)) {
            Logger.warn("Wrong index $i")
            return
        }
        val intent = createWayPlanningIntent()
        intent.putExtra("mibevel_extra_search_waypoint", wps[i])
        startActivities(arrayOf(createHomeIntent(), intent))
    }

    private fun handleStartRecording() {
        val intent = createWayPlanningIntent()
        intent.putExtra("mibevel_extra_start_recording", true)
        startActivities(arrayOf(createHomeIntent(), intent))
    }

    private suspend fun searchWaypoints(query: String): List<String> {
        return withContext(Dispatchers.IO) {
            val results = mutableListOf<String>()

            // Each search replaces the shared list, so indices sent later refer only to the newest
            // results.
            waypoints = TextWaypointFinder(applicationContext).searchWaypoints(
                query,
                LocationTracker.getCurrentLocation()
            ).waypointList.map { searchResult ->
                val wp = Waypoint()
                searchResult.subLabel?.let { wp.setAddress(it) }
                searchResult.label?.let { wp.setLabel(it) }
                // A field missing from the result, or a coordinate that doesn't parse as a number,
                // leaves the Waypoint's own default in place.
                searchResult.latitude?.toDoubleOrNull()?.let { wp.latitude = it }
                searchResult.longitude?.toDoubleOrNull()?.let { wp.longitude = it }
                wp
            }

            waypoints?.forEach {
                // Label is "name, address".
                results.add("${it.nameString}, ${it.addressString}")
            }
            return@withContext results
        }
    }

    private fun sendSavedWaypoints() {
        val wps = PreferenceStore.getInstance(applicationContext).getLastWaypoints().map {
            it.nameString
        }
        // Only the names are sent, and the index chosen from them is passed on unchecked by
        // handleLastTarget.
        cockpit.setTexts(wps.toTypedArray())
    }

    private fun createHomeIntent(): Intent {
        val activityProvider = AbstractActivityFactory.getInstance(applicationContext)
        val intent = Intent(applicationContext, activityProvider.getHomeActivityClass())
        // Starting activities from a service needs NEW_TASK, and CLEAR_TOP drops any activities
        // above an existing home screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    private fun createWayPlanningIntent(): Intent {
        val activityProvider = AbstractActivityFactory.getInstance(applicationContext)
        return Intent(applicationContext, activityProvider.getWayPlanningAndDetailsActivityClass())
    }

    companion object {

        /**
         * Lives in the companion, so it outlives a single service instance and is shared by any
         * instance that follows.
         */
        private var waypoints: List<Waypoint>? = null

    }
}
