/*
 * Starts the recorder from launch extras of the planning activity. handleLaunchExtras picks the
 * first extra present. A stored last waypoint (by index) or a waypoint from search becomes target
 * index 1 through startRecorderForTarget. A plain start flag opens the recorder without a way. For
 * a target, a forever observer waits for a route id in alternativeRouteLive and then opens the
 * recorder with it, while a one-shot location listener feeds the first position to the view model
 * and starts matching.
 */
package app.route

import android.content.Intent
import android.location.Location
import android.os.Parcelable
import androidx.lifecycle.Observer
import app.analytics.FirebaseEvents
import app.location2.LocationTracker
import logging.Logger
import app.model.Waypoint
import app.units.DualTimer
import app.units.PermissionHelper
import org.mibevel.lib.ui.recorder.RecorderActivity
import org.mibevel.lib.utils.shared.PreferenceStore

private fun WayPlanningAndDetailsActivity.startRecorderForTarget(waypoint: Waypoint) {
    waypoint.index = 1
    planningViewModel.updateWaypoint(waypoint)

    // observeForever is not bound to the lifecycle. The observer ignores values whose primary id
    // is below 1 and removes itself on the first value with an id of at least 1, so the recorder
    // opens once.
    planningViewModel.alternativeRouteLive.observeForever(object : Observer<DualTimer> {
        override fun onChanged(value: DualTimer) {
            if (value.primary < 1) {
                return
            }
            planningViewModel.alternativeRouteLive.removeObserver(this)

            val intent = Intent(applicationContext, RecorderActivity::class.java)
            // The recorder gets the route's id under "_id", and the start is logged as one with a
            // way.
            intent.putExtra("_id", value.primary)
            startActivity(intent)
            FirebaseEvents.logRecorderStart(applicationContext, true)
        }
    })

    val tracker = LocationTracker.getOrCreate(this)
    // Declared before the callback so the callback can remove the listener that wraps it; it is
    // assigned right after the callback is built.
    var listener: AccurateLocationListener? = null

    val callback = object : LocationCallback() {
        override fun onLocationReceived(location: Location) {
            planningViewModel.updateCurrentLocation(location)
            // Matching starts only after the position is in the view model.
            planningViewModel.startMatching()
            // Removing the listener after the first location makes it one-shot.
            listener?.let {
                tracker.removeListener(it)
            }
        }
    }

    listener = AccurateLocationListener(callback).also {
        tracker.addListener(it)
    }
}

private fun WayPlanningAndDetailsActivity.startRecorderIfPermitted() {
    // Without fine location this only logs and returns; no permission is requested here.
    if (!PermissionHelper.hasFineLocation(this)) {
        Logger.warn("Cannot start recording: Location permission is missing!")
        return
    }

    // The recorder opens without an id, and the start is logged as one without a way.
    startActivity(Intent(applicationContext, RecorderActivity::class.java))
    FirebaseEvents.logRecorderStart(applicationContext, false)
}

fun WayPlanningAndDetailsActivity.handleLaunchExtras() {
    when {
        // Only the first matching branch runs, so the last-target index wins over a search
        // waypoint, and both win over the start flag. Each extra is removed once read, so a later
        // call with the same intent does not repeat it.
        intent.hasExtra("mibevel_extra_last_target_index") -> {
            val targetIndex = intent.getIntExtra("mibevel_extra_last_target_index", -1)
            intent.removeExtra("mibevel_extra_last_target_index")

            val lastWaypoints = PreferenceStore.getInstance(this).getLastWaypoints()

            // An index at or past the end of the stored list starts nothing.
            if (targetIndex < lastWaypoints.size) {
                val wp = lastWaypoints[targetIndex]
                Logger.info("Add target from last waypoints: ${wp.nameString}")
                startRecorderForTarget(wp)
            }
        }
        intent.hasExtra("mibevel_extra_search_waypoint") -> {
            // The extra is removed only when it holds a Waypoint, and only then is the target
            // started.
            val wp = intent.getParcelableExtra<Parcelable>("mibevel_extra_search_waypoint") as? Waypoint
            if (wp != null) {
                intent.removeExtra("mibevel_extra_search_waypoint")
                Logger.info("Add target from search: ${wp.nameString}")
                startRecorderForTarget(wp)
            }
        }
        intent.getBooleanExtra("mibevel_extra_start_recording", false) -> {
            intent.removeExtra("mibevel_extra_start_recording")
            startRecorderIfPermitted()
        }
    }
}
