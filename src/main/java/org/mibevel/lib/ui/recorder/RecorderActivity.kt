package org.mibevel.lib.ui.recorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.devices2.DeviceManager
import app.flags.OfflineMapsUnlockManager
import app.instruction.RouteNavigator
import app.ixnenia.TrackProfile
import app.map.camera.MapInfoWindowAdapter
import app.matching.MatchResult
import app.model.Altitude
import app.model.Way2
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.recorder.RecorderController
import app.route.WayEditViewModel
import app.route.WayPlanningAndDetailsActivity
import app.units.RerouteManager
import app.units.UnitFormatter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Calendar
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.mibevel.lib.R
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.ActivityRecorderBinding
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.BaseRecordingActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.utils.shared.RecorderDataStore
import org.mibevel.lib.view.cockpit.CockpitPagerAdapter.PageType
import org.mibevel.lib.view.cockpit.MibevelCockpitPagerView
import snackbar.SnackbarHelper

/**
 * Records a ride: the map with the recorded path, speed and cockpit values, and the controls to
 * pause, resume and finish. Started with the extra _id, the screen also follows that way with
 * turn-by-turn instructions and reroutes when the rider leaves it. Without it, a route started
 * earlier in the running recording is followed again.
 */
class RecorderActivity : BaseRecordingActivity(), MapInfoWindowAdapter.Listener {

    private lateinit var binding: ActivityRecorderBinding
    private val recorderController = RecorderController(this)
    private val handler = Handler(Looper.getMainLooper())
    private val dimRunnable = Runnable { setScreenDim(true) }

    lateinit var viewModel: RecorderViewModel
        private set

    /**
     * The way that is followed, null while recording without a route.
     */
    var currentWay: Way2? = null
    var lastLocation: Location? = null

    /**
     * Distance in metres from the start of [currentWay] to each of its points.
     */
    var distances: List<Int> = emptyList()
    var mapOverlay: RouteNavigator? = null
    var sessionController: RerouteManager? = null

    /**
     * True once the followed way is shown; locations are then matched against it.
     */
    var navigating = false

    /**
     * True when this screen started the recording, false when it came back to a running one.
     */
    var newRecording = false

    val cockpitView: MibevelCockpitPagerView?
        get() = binding.recordingUserdataBoxLayout.cockpitPagerView

    /**
     * Instructions are given only while navigation is unlocked.
     */
    val voiceNavigationEnabled: Boolean
        get() = OfflineMapsUnlockManager.getInstance(this).getNavigationStatus() == 100

    private var paused = false
    private var bearing = 0f
    private var recordedDistance = 0f
    private var recordedDuration = 0L
    private var startAltitude: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before the base starts the service, which marks the recording as running.
        val recordingRunning = RecorderDataStore.getInstance(applicationContext).isServiceRecordingState()
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder)
        binding.lifecycleOwner = this
        initMapView(savedInstanceState)

        val dataStore = RecorderDataStore.getInstance(applicationContext)
        if (intent.hasExtra("_id")) {
            dataStore.setNavWayId(intent.getLongExtra("_id", -1L))
        } else if (!recordingRunning) {
            // A new recording without a route must not follow the route of an earlier one.
            dataStore.setNavWayId(-1L)
        }
        newRecording = !recordingRunning
        val navWayId = dataStore.getNavWayId()

        viewModel = ViewModelProvider(this, RecorderViewModel.createInitializer(navWayId))[RecorderViewModel::class.java]
        viewModel.sensorManager.setRecorderActivity(this)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (voiceNavigationEnabled) {
            volumeControlStream = AudioManager.STREAM_MUSIC
        }

        mibevelMapView.mapViewControl.mode = 2000
        mibevelMapView.mapViewControl.addListener(this)
        mibevelMapView.setHeightOffsetDependingOnSpeedometer(true)
        cockpitView?.setLifecycleOwner(this)
        binding.recordingUserdataBoxLayout.recorderUserdataPulseSpeedometerLayout.txtSpeedInKmhUnit.text =
            UnitFormatter.getInstance(this).speedUnit

        lastLocation = savedInstanceState?.getParcelable("recorder_activity_last_location")
        lastLocation?.let { mibevelMapView.setLocation(LatLng(it)) }

        val broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.registerReceiver(dimReceiver, IntentFilter("mibevel_dim_action"))
        broadcastManager.registerReceiver(rerouteReceiver, IntentFilter().apply {
            addAction("reroute_action")
            addAction("user_reroute_action")
        })

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showStopDialog()
            }
        })

        if (navWayId > 0) {
            loadWay(navWayId)
        }
    }

    override fun onResume() {
        super.onResume()
        showBatteryOptimizationDialog()
    }

    override fun onPause() {
        super.onPause()
        // A pending dim is dropped when the screen is left; the brightness itself is not touched.
        handler.removeCallbacks(dimRunnable)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        lastLocation?.let { outState.putParcelable("recorder_activity_last_location", it) }
    }

    override fun onDestroy() {
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.unregisterReceiver(dimReceiver)
        broadcastManager.unregisterReceiver(rerouteReceiver)
        recorderController.cancelScope()
        sessionController?.cancelRerouteJob()
        mapOverlay?.release()
        mapOverlay = null
        super.onDestroy()
    }

    override fun createMapSettingsIntent(): Intent {
        return super.createMapSettingsIntent()
            .putExtra("intentMapSettingsForRecording", true)
            .putExtra("intentMapSettingsForNavigation", currentWay != null)
    }

    /**
     * Loads the way to follow from the provider and starts following it.
     */
    private fun loadWay(wayId: Long) {
        onWayLoading()
        lifecycleScope.launch {
            val way = withContext(Dispatchers.IO) {
                contentResolver.query(WayContract.WayUris.buildWayUri(wayId),
                    WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) Way2().apply { readFromCursor(cursor) } else null
                }
            }
            if (way == null) {
                Logger.warn("Way %d to follow was not found.", wayId)
                dismissProgressDialog()
                return@launch
            }
            currentWay = way
            viewModel.createRecorder()
            recorderController.restartRecording()
        }
    }

    fun onWayLoading() {
        mibevelMapView.setLoadingVisible(true)
    }

    fun dismissProgressDialog() {
        mibevelMapView.setLoadingVisible(false)
    }

    /**
     * The followed way is shown, so the cockpit gets the pages for what remains of it.
     */
    fun onCursorLoaded() {
        cockpitView?.refreshPageIndicator(PageType.REMAINING_PAGE)
        cockpitView?.refreshPageIndicator(PageType.WEATHER_PAGE)
    }

    /**
     * Hands the height profile of a new or rerouted way to the connected displays.
     */
    fun syncRecordedWay(wayBytes: ByteArray?) {
        val way = currentWay ?: return
        if (wayBytes == null) return
        lifecycleScope.launch(Dispatchers.Default) {
            TrackProfile(applicationContext, DeviceManager.getInstance(applicationContext).getLeManager()).load(way)
        }
    }

    fun showTbtWarningDialog() {
        if (isFinishing) return
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.GlobalTip)
            .setMessage(R.string.TBTWarning)
            .setCancelable(true)
            .setPositiveButton(R.string.GlobalOk, null)
            .setNeutralButton(R.string.GlobalDontShowAgain) { _, _ ->
                PreferenceStore.getInstance(this).setTbtWarningDialog(false)
            }
            .show()
    }

    /**
     * Points picked on the map can be added to the followed way as the next via point, a via
     * point or the new destination.
     */
    fun attachInfoWindowAdapter() {
        mibevelMapView.mapView.getMapAsync { map ->
            map.infoWindowAdapter = MapInfoWindowAdapter(this).apply {
                setListener(this@RecorderActivity)
                setStartVisible(View.GONE)
                setNextViaVisible(View.VISIBLE)
            }
        }
    }

    override fun onWaypointSelected(marker: Marker, type: MapInfoWindowAdapter.WaypointType) {
        marker.hideInfoWindow()
        val controller = sessionController ?: return
        lifecycleScope.launch {
            if (!controller.insertUserReroute(marker.position, type)) {
                showSnackbar(StringIds.routeRequestFailed)
            }
        }
    }

    fun onMatchingResult(result: MatchResult) {
        sessionController?.onMatchingResult(result)
        val cockpit = cockpitView ?: return
        val distances = distances
        if (result.isOnRoute() && result.pointIndex in distances.indices) {
            val remaining = distances.last() - distances[result.pointIndex]
            cockpit.setRemainingDistance(remaining / 1000.0, true)
            val plannedSpeed = viewModel.navigationState.plannedSpeed
            if (plannedSpeed > 0) {
                // km over km/h, e.g. 15 km at 20 km/h take 2700 s.
                val seconds = (remaining / 1000.0 / plannedSpeed * 3600).roundToInt()
                cockpit.setTimeRemaining(seconds, true)
                val arrival = Calendar.getInstance()
                arrival.add(Calendar.SECOND, seconds)
                cockpit.setDestinationTime(arrival, true)
            }
        } else {
            cockpit.setRemainingDistance(0.0, false)
        }
    }

    fun onLocationUpdated(location: Location, distance: Float, altitude: Altitude) {
        val previous = lastLocation
        if (location.hasBearing()) {
            bearing = location.bearing
        } else if (previous != null && previous.distanceTo(location) > 0) {
            bearing = (previous.bearingTo(location) + 360f) % 360f
        }
        lastLocation = location
        recordedDistance = distance

        val position = LatLng(location)
        mibevelMapView.setLocation(position)
        if (!paused) {
            lifecycleScope.launch { mibevelMapView.setLocationAsync(location, false) }
        }
        cockpitView?.setDistanceAndDuration(distance.toDouble(), recordedDuration)

        val start = startAltitude ?: altitude.current.also { startAltitude = it }
        // Whatever was climbed and is no longer above the start was descended again.
        val down = max(0, altitude.uphill - (altitude.current - start))
        cockpitView?.setElevations(altitude.uphill.toDouble(), down.toDouble())

        val matcher = viewModel.recorder ?: return
        if (!navigating || currentWay == null) return
        val speed = if (location.hasSpeed()) location.speed * 3.6 else null
        lifecycleScope.launch {
            val result = matcher.matchLocationSuspend(position, speed)
            mapOverlay?.onLocationChanged(position, bearing, result)
            onMatchingResult(result)
            val destination = viewModel.navigationState.destination ?: return@launch
            if (position.distanceTo(destination.toLatLng()) <= RouteNavigator.arrivalDistance) {
                cockpitView?.setRemainingDistance(0.0, true)
            }
        }
    }

    fun updateSpeed(speed: Float, stoppedTime: Long) {
        recordedDuration = stoppedTime
        val kmh = speed * 3.6
        // One decimal below 100, e.g. 23.46 shows as 23.5 and 123.4 as 123.
        binding.recordingUserdataBoxLayout.recorderUserdataPulseSpeedometerLayout.txtSpeedInKmh.text =
            UnitFormatter.getInstance(this).formatSpeed(kmh, if (kmh < 100.0) 1 else 0, false)
        cockpitView?.setDistanceAndDuration(recordedDistance.toDouble(), stoppedTime)
        RouteNavigator.updateSpeed(kmh.toFloat())
        mibevelMapView.setSpeed(speed)
    }

    fun updatePulse(bpm: Int) {
        cockpitView?.setPulse(bpm)
    }

    /**
     * A crank cadence is preferred; the wheel cadence stands in without a crank sensor.
     */
    fun updateCadence(wheelCadence: Int, crankCadence: Int) {
        cockpitView?.setCadence(if (crankCadence > 0) crankCadence else wheelCadence)
    }

    fun updateBatteryPercent(percent: Int) {
        cockpitView?.setBatteryPercentStatus(percent)
    }

    /**
     * The distances the e-bike reports: trip, tour and the remaining range of the system.
     */
    fun updateElevationStats(trip: Int, tour: Int, system: Int) {
        cockpitView?.setDistances(trip, tour, system)
    }

    fun onRecordingPaused() {
        paused = true
        showSnackbar(R.string.RecorderPauseTooltip)
    }

    fun onRecordingResumed() {
        paused = false
        showSnackbar(R.string.RecorderStartTooltip)
    }

    /**
     * The service has created a new recording: the path and the values of an earlier one are
     * cleared and the controls are explained.
     */
    fun onRecordingCreated() {
        newRecording = true
        paused = false
        recordedDistance = 0f
        recordedDuration = 0L
        startAltitude = null
        lifecycleScope.launch { mibevelMapView.setLocationAsync(lastLocation ?: return@launch, true) }
        mibevelMapView.mapViewControl.showBottomPopup()
    }

    /**
     * The recording has stopped. A saved recording opens its details when they were asked for;
     * either way this screen closes.
     */
    fun finishOrOpenDetails(isSave: Boolean, showWayDetailsAfterSave: Boolean, wayId: Long) {
        if (isSave && showWayDetailsAfterSave && wayId > -1) {
            val intent = Intent(applicationContext, AbstractActivityFactory.getInstance(this).getWayPlanningAndDetailsActivityClass())
            intent.putExtra("_id", wayId)
            intent.putExtra("way_details_mode", WayEditViewModel.WayOrigin.RECORD)
            intent.putExtra("way_planning_details_starting_mode", WayPlanningAndDetailsActivity.StartingMode.DETAILS)
            startActivity(intent)
        }
        finish()
    }

    /**
     * The first bottom button opens the recording controls: pause or resume, and finish.
     */
    override fun onBottomFirstButtonClicked() {
        mibevelMapView.mapViewControl.setBottomButtonsExpanded(true)
    }

    override fun onBottomSecondButtonClicked() {
        mibevelMapView.mapViewControl.setBottomButtonsExpanded(false)
        if (isRecordingPaused()) {
            resumeRecording()
        } else {
            pauseRecording()
        }
    }

    override fun onBottomThirdButtonClicked() {
        mibevelMapView.mapViewControl.setBottomButtonsExpanded(false)
        showStopDialog()
    }

    /**
     * A recording with too few points to be kept is discarded without asking.
     */
    private fun showStopDialog() {
        if (getRecordingBinder() == null) {
            finish()
            return
        }
        if (!isRecordingActive()) {
            stopRecording()
            return
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(StringIds.saveWayDialogTitle)
            .setPositiveButton(StringIds.button_save) { _, _ ->
                getRecordingBinder()?.finishRecording(true, true)
            }
            .setNeutralButton(StringIds.cancelRecordingLabel) { _, _ ->
                stopRecording()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showBatteryOptimizationDialog() {
        if (viewModel.batteryOptimizationDialogWasShown) return
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isIgnoringBatteryOptimizations(packageName)) return
        viewModel.batteryOptimizationDialogWasShown = true
        MaterialAlertDialogBuilder(this)
            .setMessage(StringIds.battery_optimization_message)
            .setPositiveButton(R.string.GlobalOk) { _, _ ->
                startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showSnackbar(resId: Int) {
        val anchor = mibevelMapView.mapViewControl.bottomButtonsLayout ?: binding.root
        SnackbarHelper.make(anchor, resId, -1).show()
    }

    /**
     * Dims the screen down to the lowest brightness, or gives the brightness back to the system.
     * Does nothing unless auto dimming is switched on.
     */
    private fun setScreenDim(dim: Boolean) {
        if (!PreferenceStore.getInstance(this).isTbtAutoDim()) return
        if (!dim) {
            handler.removeCallbacks(dimRunnable)
        }
        val params = window.attributes
        params.screenBrightness = if (dim) 0.01f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = params
    }

    /**
     * Brightens the screen and dims it again after ten seconds.
     */
    private fun scheduleDim() {
        setScreenDim(false)
        if (PreferenceStore.getInstance(this).isTbtAutoDim()) {
            handler.postDelayed(dimRunnable, 10000)
        }
    }

    private val dimReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("mibevel_dim_timer", false)) {
                scheduleDim()
            } else {
                setScreenDim(intent.getBooleanExtra("mibevel_dim", true))
            }
        }
    }

    /**
     * A successful reroute replaces the followed way with the new one.
     */
    private val rerouteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val wayId = intent.getLongExtra("wayId", -1L)
            if (intent.getBooleanExtra("success", false) && wayId > 0) {
                RecorderDataStore.getInstance(applicationContext).setNavWayId(wayId)
                mapOverlay?.onReroute()
                loadWay(wayId)
            } else {
                showSnackbar(StringIds.routeRequestFailed)
            }
        }
    }
}
