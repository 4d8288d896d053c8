package app.recorder

import androidx.lifecycle.lifecycleScope
import app.download.WayLoader
import app.instruction.RouteNavigator
import logging.Logger
import app.model.ModelPoint
import app.ixnenia.RouteTimeProfile
import app.units.RerouteManager
import app.units.TrackUtils
import com.mapbox.mapboxsdk.geometry.LatLng
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.ui.recorder.RecorderActivity
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * Drives the start of a recording for a [RecorderActivity], holding the activity only weakly.
 */
class RecorderController(activity: RecorderActivity) {

    /**
     * Held weakly so a pending start never keeps the activity alive; each step re-reads it and
     * stops quietly once it is gone.
     */
    private val activityRef = WeakReference(activity)
    private var job: Job? = null

    fun cancelScope() {
        job?.cancel()
    }

    /**
     * Prepares the way data, sets the planned speed and matches the current position against the way.
     */
    private suspend fun validateStartPosition() = withContext(Dispatchers.IO) {
        val activity = activityRef.get() ?: return@withContext
        val way = activity.currentWay ?: return@withContext
        way.decodeWayData()

        val currentLocation = activity.lastLocation?.let { LatLng(it) }
        val distances = TrackUtils.cumulativeDistances(way.tracks)
        activity.distances = distances

        val internalEta = way.computeSpeedFactor(activity, way.routingProfile)
        // Planned time comes from the internal ETA first, then from the time-of-geometry profile,
        // and last from the way's stored duration.
        val plannedSeconds: Long = internalEta?.toLong() ?: run {
            val geometry = way.timeOfGeom
            if (geometry != null && geometry.isNotEmpty()) {
                // totalTime is divided by 1000 to get seconds, e.g. 5,400,000 gives 5400 s.
                RouteTimeProfile(geometry, way.tracks).totalTime / 1000L
            } else {
                way.duration
            }
        }

        // A zero or negative value leaves the planned speed unset. For example, 5400 s is 1.5 h, so 30 km
        // gives 20 km/h.
        if (plannedSeconds > 0) {
            val plannedHours = plannedSeconds.toDouble() / 3600.0
            activity.viewModel.setPlannedSpeed(way.length / plannedHours)
        }

        try {
            val matcher = activity.viewModel.recorder ?: return@withContext
            // Tracks must be matched before a single position can be matched against them.
            matcher.matchTracks(way.tracks)
            val position = currentLocation ?: return@withContext
            val matchedPosition = matcher.matchLocationSuspend(position)
            // withContext waits for this child, so onMatchingResult runs before startRecording
            // goes on to setUpView.
            launch(Dispatchers.Main) {
                activityRef.get()?.onMatchingResult(matchedPosition)
            }
        } catch (ex: Exception) {
            Logger.error(ex, "Cannot start position validator")
        }
    }

    /**
     * Returns the last point of the last track of the current way, used as the destination.
     */
    private fun findDestination(): ModelPoint? {
        val activity = activityRef.get() ?: return null
        val way = activity.currentWay ?: return null
        return way.tracks.lastOrNull()?.points?.lastOrNull()
    }

    /**
     * Sets up the navigation overlay for the current way when voice navigation is on.
     */
    private suspend fun updatePosition() {
        val activity = activityRef.get() ?: return
        val way = activity.currentWay ?: return
        val routeInstructions = way.routeInstructions
        if (activity.voiceNavigationEnabled && routeInstructions.length > 0) {
            if (activity.mapOverlay != null) {
                activity.mapOverlay?.updateWay(way)
                val wayBytes = WayLoader.loadWays(activity, way)

                activity.syncRecordedWay(wayBytes)
            } else {
                val preferenceStore = PreferenceStore.getInstance(activity)

                activity.mapOverlay = RouteNavigator(activity, way)

                val instructionView = activity.mibevelMapView.mapViewControl.instructionView
                if (instructionView != null) {
                    activity.mapOverlay?.attachInstructionView(instructionView)
                }
                activity.mapOverlay?.setDimmingEnabled(preferenceStore.isTbtNotifications())

                val autoMapController = activity.mibevelMapView.autoMapController
                if (autoMapController != null) {
                    activity.mapOverlay?.attachInstructionView(autoMapController)
                }

                if ((preferenceStore.isTbtWarningDialog())) {
                    activity.showTbtWarningDialog()
                }

                // Without a matcher or a last location, the new overlay stays set up but gets no
                // initial position.
                val matcher = activity.viewModel.recorder ?: return
                val location = activity.lastLocation ?: return
                val currentPosition = LatLng(location)
                val matchedLocation = matcher.matchLocationSuspend(currentPosition)

                activity.mapOverlay?.onLocationChanged(
                    currentPosition, 0f, matchedLocation
                )
            }
        }
    }

    /**
     * Creates the [RerouteManager] on first use, otherwise hands it the current way.
     */
    private fun updateRouteTracker() {
        val activity = activityRef.get() ?: return
        val way = activity.currentWay ?: return
        // The manager is built only once; later starts reuse it with the new way.
        if (activity.sessionController == null) {
            // First call - create it
            activity.sessionController = RerouteManager(
                activity, activity.lifecycleScope, way
            )
        } else {
            // Subsequent calls - load the new way
            activity.sessionController?.loadWay(way)
        }
    }

    /**
     * Shows the way on the map, sets the destination and finishes the recorder setup.
     */
    private suspend fun setUpView() {
        val activity = activityRef.get() ?: return
        activity.navigating = true
        updatePosition()
        val newRecording = activity.newRecording
        activity.mibevelMapView.drawWayPath(
            activity.currentWay,
            (newRecording && activity.lastLocation == null),
            null,
            null,
            true,
            false
        )
        findDestination()?.let {
            activity.viewModel.navigationState.destination = it
            activity.cockpitView?.setDestination(it)
        }
        updateRouteTracker()
        activity.attachInfoWindowAdapter()
        activity.dismissProgressDialog()

        activity.onCursorLoaded()
    }

    private fun resetRecorder() {
        activityRef.get()?.onWayLoading()
    }

    /**
     * Resets the recorder, validates the start position and sets up the view.
     */
    suspend fun startRecording() {
        // Order matters: validation sets distances and planned speed before the view is built from
        // them.
        resetRecorder()
        validateStartPosition()
        setUpView()
    }

    /**
     * Cancels any running start and launches [startRecording] on the main thread.
     */
    fun restartRecording() {
        val activity = activityRef.get() ?: return
        // Cancels any earlier start first, so two starts never interleave their updates to the
        // same activity.
        cancelScope()
        // Runs on the main thread; validateStartPosition moves its own work to IO and returns
        // before setUpView touches the views.
        job = activity.lifecycleScope.launch(Dispatchers.Main) {
            startRecording()
        }
    }
}
