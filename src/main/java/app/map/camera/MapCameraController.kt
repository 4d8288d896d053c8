/*
 * Drives the map camera through the location component and switches it among standing, driving,
 * free and paused modes. Speed updates move it between standing and driving, with tilt, padding
 * and speed-based auto zoom. A touch on the map switches to free mode, and a 20 s timer later
 * restores the earlier mode. updateCamera applies the current mode and compass flag to the
 * location component, and most transitions call it after changing state. The map reference arrives
 * asynchronously in init, so methods that need it do nothing until then, and pause forces compass
 * mode while resume restores the saved value.
 */
package app.map.camera

import android.content.Context
import android.view.MotionEvent
import android.view.View
import app.instruction.Instruction.TurnAction
import app.instruction.InstructionListener
import app.instruction.InstructionListener.ArrowDirection
import logging.Logger
import app.navigation.NavigationListener
import snackbar.SnackbarHelper
import app.units.UnitFormatter
import app.units.ZoomLevelSelector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.location.modes.CameraMode as LocationCameraMode
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import org.mibevel.lib.StringIds
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.view.map.MibevelMapView
import kotlin.math.roundToInt
import java.math.RoundingMode
import java.util.Timer
import java.util.TimerTask

/**
 * Registers itself with the map view's control listener, so zoom button clicks and the listener
 * callbacks below arrive here.
 */
class MapCameraController(context: Context, mibevelMapView: MibevelMapView) : NavigationListener, InstructionListener {

    private val appContext = context.applicationContext
    /**
     * Last known target; it is only read in setTargetLocation, where a standing camera eases to
     * it.
     */
    private var targetLatLng: LatLng? = null

    /**
     * Set by initCamera or setCameraInitialized; it decides whether the free-mode hint snackbar is
     * shown.
     */
    var isCameraInitialized: Boolean = false
        private set

    /**
     * Base top padding in pixels, set through setTopPadding; both padding helpers build on it.
     */
    private var topPadding: Int = 0
    /**
     * True means north-up tracking without tilt; savedCompassMode keeps the user's value while a
     * pause forces this on.
     */
    private var compassMode = false
    private var savedCompassMode = false

    /**
     * STANDING and DRIVING follow the location at rest and in motion, FREE turns tracking off so
     * the user can pan, and PAUSED shows a fixed north-up view.
     */
    private enum class CameraMode {
        STANDING,
        DRIVING,
        FREE,
        PAUSED
    }

    private var mode = CameraMode.STANDING
    /**
     * Mode to return to when the idle timer ends free mode.
     */
    private var previousMode = CameraMode.STANDING
    /**
     * When true, auto zoom goes to defaultZoom instead of a speed-based level; the listener
     * callbacks near the end set and clear it.
     */
    private var zoomFixed = false
    private var zoomInterpolator: ZoomLevelSelector

    /**
     * Driving tilt in degrees; the idle reset may lower it to the tilt the user left, capped at
     * 50.
     */
    private var tiltAngle = 50.0

    /**
     * False while a driving tilt animation runs, so onSpeedChanged skips auto zoom until the tilt
     * settles or is cancelled.
     */
    private var tiltAnimationDone = true
    private var mapboxMap: MapboxMap? = null
    /**
     * Mirrors the auto-zoom preference: when true the zoom buttons are hidden and speed drives the
     * zoom.
     */
    private var zoomControlsHidden = false
    private var idleTimer: Timer? = null
    private val mapView = mibevelMapView

    val isCompassMode: Boolean
        get() = compassMode

    init {
        zoomInterpolator = ZoomLevelSelector(zoomLevels)

        // Until this callback runs, mapboxMap is null and padding, speed and camera updates do
        // nothing.
        mapView.mapView.getMapAsync { map ->
            mapboxMap = map
            // Action 1 toggles compass mode. Returning true outside free mode consumes the touch,
            // so the compass view only passes touches on while the user pans freely.
            mapView.getCompassView()?.setOnTouchListener { _, event ->
                if (event.action == 1) {
                    toggleCompassMode()
                }
                mode != CameraMode.FREE
            }
        }

        zoomControlsHidden = PreferenceStore.getInstance(appContext).isAutoZoom()

        if (zoomControlsHidden) {
            mapView.mapViewControl.setVisibilityZoomControls(View.GONE)
        } else {
            mapView.mapViewControl.setVisibilityZoomControls(View.VISIBLE)
        }

        mapView.mapViewControl.addListener(this)
        // Runs after the selector is built so a clamped level list replaces it.
        clampZoomLevels()
    }

    /**
     * Lowers defaultZoom and every zoom level above the map view's maximum, rebuilding the
     * selector when a level changes. Example: a maximum of 16.5 turns levels 18, 17, 16, 15, 14
     * into 16.5, 16.5, 16, 15, 14 and defaultZoom 17 into 16.5. These values live in the
     * companion, so the change holds for every instance.
     */
    private fun clampZoomLevels() {
        val maxZoom = mapView.maxZoomLevel
        if (defaultZoom > maxZoom) {
            defaultZoom = maxZoom
        }
        for (i in zoomLevels.indices) {
            if (zoomLevels[i] > maxZoom) {
                zoomLevels[i] = maxZoom
                zoomInterpolator = ZoomLevelSelector(zoomLevels)
            }
        }
    }

    /**
     * Ignored while paused or free, where updateCamera does not read the flag.
     */
    private fun toggleCompassMode() {
        if (mode == CameraMode.PAUSED || mode == CameraMode.FREE) return
        compassMode = !compassMode
        updateCamera()
    }

    /**
     * Pushes the focus point down for tilted driving: the top padding plus half the map height.
     * Example: topPadding 40 on a map 1000 pixels high gives 540.
     */
    private fun applyTopPadding() {
        mapboxMap?.let {
            val footerRadius = (it.height / 2).roundToInt()
            it.setPadding(0, topPadding + footerRadius, 0, 0)
        }
    }

    /**
     * Padding for untilted views: only the configured top padding.
     */
    private fun applyPadding() {
        mapboxMap?.setPadding(0, topPadding, 0, 0)
    }

    /**
     * Zooms one step from the current level while the location component tracks, e.g. level 15
     * with step 1 animates to 16. Returns false when there is no component, tracking is off or the
     * call throws, so the caller falls back to the map view's plain zoom.
     */
    private fun zoomBy(step: Double): Boolean {
        return try {
            val locationComponent = mapView.getLocationComponent()
            if (locationComponent != null &&
                locationComponent.cameraMode != LocationCameraMode.NONE &&
                locationComponent.cameraMode != LocationCameraMode.NONE_COMPASS &&
                locationComponent.cameraMode != LocationCameraMode.NONE_GPS
            ) {
                locationComponent.zoomWhileTracking(mapView.zoomLevel + step)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            Logger.error(e, "Cannot zoom: ")
            false
        }
    }

    /**
     * The compass flag is saved and forced before updateCamera, so the paused view is drawn
     * north-up and onResume can restore the user's choice.
     */
    fun onPause() {
        cancelIdleTimer()
        mode = CameraMode.PAUSED
        saveAndForceCompass()
        updateCamera()
    }

    fun onNavigationStart() {}
    fun onNavigationStop() {}

    /**
     * A null location keeps the earlier target. The auto-zoom preference is read again on each
     * call; in free mode the zoom buttons stay visible as the touch listener set them.
     */
    fun setTargetLocation(latLng: LatLng?) {
        latLng?.let {
            targetLatLng = it
        }

        val autoZoom = PreferenceStore.getInstance(appContext).isAutoZoom()
        zoomControlsHidden = autoZoom

        if (mode != CameraMode.FREE) {
            if (autoZoom) {
                mapView.mapViewControl.setVisibilityZoomControls(View.GONE)
            } else {
                mapView.mapViewControl.setVisibilityZoomControls(View.VISIBLE)
            }
        }

        if (mode == CameraMode.STANDING) {
            targetLatLng?.let { target ->
                mapboxMap?.easeCamera(CameraUpdateFactory.newLatLng(target))
            }
        }
    }

    fun installTouchListener() {
        mapView.mapView.setOnTouchListener(object : View.OnTouchListener {
            // Per-listener flag set when a press enters free mode, so only the matching action 1
            // reapplies the plain padding.
            private var releaseNeeded = false

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Every action 0 dims and restarts the 20 s idle timer; only a press outside free
                // mode records previousMode and switches to free.
                if (event.action == 0) {
                    mapView.sendDimBroadcast()
                    cancelIdleTimer()
                    startIdleTimer()

                    if (mode != CameraMode.FREE) {
                        previousMode = mode
                        mode = CameraMode.FREE
                        releaseNeeded = true

                        if (isCameraInitialized) {
                            val bottomButtons = mapView.mapViewControl.bottomButtonsLayout
                            if (bottomButtons != null) {
                                // The formatted 20 matches the 20000 ms delay in startIdleTimer;
                                // change both together.
                                val formattedTimeout =
                                    UnitFormatter.getOrCreate(appContext)
                                        .formatNumber(
                                            20.0,
                                            0,
                                            RoundingMode.HALF_EVEN
                                        )

                                val message = String.format(
                                    appContext.getString(StringIds.freeCameraTimeoutHint),
                                    formattedTimeout
                                )

                                SnackbarHelper.make(
                                    bottomButtons,
                                    message,
                                    0
                                ).show()
                            }
                        }

                        mapView.mapViewControl.setVisibilityZoomControls(View.VISIBLE)

                        // Runs updateCamera on the main dispatcher, which turns tracking off and
                        // raises the frame rate for panning.
                        GlobalScope.launch(Dispatchers.Main) {
                            updateCamera()
                        }
                    }
                } else if (event.action == 1 && releaseNeeded) {
                    releaseNeeded = false
                    applyPadding()
                }

                // Returning false leaves the event to the map view, so its pan and zoom gestures
                // still work.
                v.performClick()
                return false
            }
        })
    }

    fun setCameraInitialized(initialized: Boolean) {
        isCameraInitialized = initialized
    }

    fun onRouteEnd() {}

    fun setTopPadding(padding: Int) {
        topPadding = padding
    }

    /**
     * Only the first call positions the camera: the flag is raised before the async callback, so a
     * second call while it is pending queues no second initial position. That position is the
     * target at zoom 16, after which updateCamera applies the mode. Later calls only store the
     * target, and only once the map is attached.
     */
    @Synchronized
    fun initCamera(target: LatLng?) {
        if (!isCameraInitialized) {
            isCameraInitialized = true
            mapView.mapView.getMapAsync { mapbox ->
                mapbox.cameraPosition = CameraPosition.Builder().target(target).zoom(16.0).build()
                targetLatLng = target
                updateCamera()
            }
            return
        }

        if (mapboxMap != null) {
            targetLatLng = target
        }
    }

    /**
     * Always returns to standing, whatever mode was active before the pause.
     */
    fun onResume() {
        mode = CameraMode.STANDING
        compassMode = savedCompassMode
        updateCamera()
    }

    fun onTurnStart() {}

    /**
     * Moves between standing and driving from the reported speed in m/s and runs auto zoom while
     * driving. Free mode and a detached map are ignored, and any exception is logged and dropped.
     */
    @Synchronized
    fun onSpeedChanged(speedMps: Float) {
        val map = mapboxMap ?: return
        if (mode == CameraMode.FREE) return

        try {
            val zoom = map.cameraPosition.zoom
            val locationComponent = mapView.getLocationComponent()

            // Paused: keep the north-up untilted view and leave the mode unchanged.
            if (mode == CameraMode.PAUSED) {
                applyPadding()
                locationComponent?.let {
                    it.setCameraMode(LocationCameraMode.TRACKING_GPS_NORTH)
                    it.setRenderMode(RenderMode.COMPASS)
                    it.tiltWhileTracking(0.0)
                }
            } else if (speedMps <= 0.0) {
                // At zero speed a driving camera untilts over 800 ms, then ZoomOnFinishCallback
                // zooms to 16; the mode becomes standing either way, and a standing camera gets no
                // camera calls.
                if (mode == CameraMode.DRIVING) {
                    applyPadding()

                    locationComponent?.let {
                        if (compassMode) {
                            it.setCameraMode(LocationCameraMode.TRACKING_GPS_NORTH)
                        } else {
                            it.setCameraMode(LocationCameraMode.TRACKING_COMPASS)
                        }

                        it.setRenderMode(RenderMode.COMPASS)
                        it.tiltWhileTracking(0.0, 800L, ZoomOnFinishCallback(it))
                    }
                }

                mode = CameraMode.STANDING
            } else {
                // Only the step from standing starts a tilt animation; later driving updates skip
                // it.
                if (mode == CameraMode.STANDING && locationComponent != null) {
                    val tiltTarget: Double
                    if (compassMode) {
                        applyPadding()
                        locationComponent.setCameraMode(LocationCameraMode.TRACKING_GPS_NORTH)
                        tiltTarget = 0.0
                    } else {
                        applyTopPadding()
                        locationComponent.setCameraMode(LocationCameraMode.TRACKING_GPS)
                        tiltTarget = tiltAngle
                    }

                    locationComponent.setRenderMode(RenderMode.GPS)
                    tiltAnimationDone = false
                    locationComponent.tiltWhileTracking(
                        tiltTarget,
                        800L,
                        object : MapboxMap.CancelableCallback {
                            override fun onFinish() {
                                tiltAnimationDone = true
                            }

                            override fun onCancel() {
                                tiltAnimationDone = true
                            }
                        })
                }

                mode = CameraMode.DRIVING

                // Auto zoom needs the auto-zoom preference, no pending tilt animation and a
                // location component. zoomFixed pins the zoom at defaultZoom; otherwise the
                // selector picks a level from speed and current zoom. Zoom is animated only when
                // it differs, and a finished animation hides the direction overlay.
                if (zoomControlsHidden && tiltAnimationDone && locationComponent != null) {
                    if (zoomFixed) {
                        if (zoom != defaultZoom) {
                            locationComponent.zoomWhileTracking(
                                defaultZoom,
                                800L,
                                object : MapboxMap.CancelableCallback {
                                    override fun onFinish() {
                                        mapView.setDirectionOverlayVisible(false)
                                    }

                                    override fun onCancel() {}
                                })
                        }
                    } else {
                        val newZoom = zoomInterpolator.selectZoomLevel(speedMps, zoom, 2.0f)
                        if (zoom != newZoom) {
                            locationComponent.zoomWhileTracking(
                                newZoom,
                                800L,
                                object : MapboxMap.CancelableCallback {
                                    override fun onFinish() {
                                        mapView.setDirectionOverlayVisible(false)
                                    }

                                    override fun onCancel() {}
                                })
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e, "Cannot set speed: ")
        }
    }

    /**
     * Each call creates a new Timer, so the touch listener cancels the old one first and only one
     * reset stays pending. IdleResetTask runs on the timer thread after 20000 ms.
     */
    fun startIdleTimer() {
        Timer().also {
            it.schedule(IdleResetTask(), 20000L)
            idleTimer = it
        }
    }

    /**
     * Leaves free mode without repainting; the camera keeps its setting until the next
     * updateCamera or speed update.
     */
    fun resetMode() {
        cancelIdleTimer()
        mode = CameraMode.STANDING
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is cleared and startIdleTimer builds a
     * fresh one.
     */
    fun cancelIdleTimer() {
        idleTimer?.cancel()
        idleTimer?.purge()
        idleTimer = null
    }

    /**
     * Tries a tracking zoom first and falls back to the map view's own zoom when tracking is off.
     */
    override fun onZoomUpClicked() {
        if (!zoomBy(1.0)) {
            mapView.zoomIn()
        }
    }

    /**
     * onStop and onClear pin auto zoom to defaultZoom; onBearingChanged and onReset release it
     * back to speed-based levels.
     */
    override fun onStop() {
        zoomFixed = true
    }

    override fun onZoomDownClicked() {
        if (!zoomBy(-1.0)) {
            mapView.zoomOut()
        }
    }

    override fun onClear() {
        zoomFixed = true
    }

    /**
     * Works only once the style is fully loaded and a location component exists; otherwise it
     * returns and nothing changes until the next call. Tracking modes cap the frame rate at 15,
     * and free mode raises it to 60 for smooth panning.
     */
    fun updateCamera() {
        mapboxMap?.getStyle(object : Style.OnStyleLoaded {
            override fun onStyleLoaded(style: Style) {
                if (!style.isFullyLoaded) {
                    return
                }

                val locationComponent = mapView.getLocationComponent()
                if (locationComponent == null) {
                    return
                }

                if (locationComponent.isLocationComponentActivated && locationComponent.isLocationComponentEnabled) {
                    when (mode) {
                        CameraMode.DRIVING -> {
                            if (compassMode) {
                                applyPadding()
                                locationComponent.setCameraMode(LocationCameraMode.TRACKING_GPS_NORTH)
                                locationComponent.tiltWhileTracking(0.0)
                            } else {
                                applyTopPadding()
                                locationComponent.setCameraMode(LocationCameraMode.TRACKING_GPS)
                                locationComponent.tiltWhileTracking(tiltAngle)
                            }

                            locationComponent.setRenderMode(RenderMode.GPS)
                            mapView.mapView.setMaximumFps(15)
                        }

                        CameraMode.STANDING -> {
                            applyPadding()

                            if (compassMode) {
                                locationComponent.setCameraMode(LocationCameraMode.TRACKING_GPS_NORTH)
                            } else {
                                locationComponent.setCameraMode(LocationCameraMode.TRACKING_COMPASS)
                            }

                            locationComponent.setRenderMode(RenderMode.COMPASS)
                            mapView.mapView.setMaximumFps(15)
                        }

                        CameraMode.PAUSED -> {
                            applyPadding()
                            locationComponent.setCameraMode(LocationCameraMode.TRACKING_GPS_NORTH)
                            locationComponent.setRenderMode(RenderMode.COMPASS)
                            locationComponent.tiltWhileTracking(0.0)
                            mapView.mapView.setMaximumFps(15)
                        }

                        CameraMode.FREE -> {
                            locationComponent.setCameraMode(LocationCameraMode.NONE)
                            locationComponent.setRenderMode(RenderMode.COMPASS)
                            mapView.mapView.setMaximumFps(60)
                        }
                    }
                } else {
                    Logger.warn("Location component is not activated or enabled")
                }
            }
        })
    }

    override fun showInstruction(
        action: TurnAction,
        arrow: ArrowDirection?,
        roundaboutExit: Int?
    ) {
    }

    override fun updateInstruction(
        action: TurnAction,
        distance: Int,
        arrow: ArrowDirection?,
        roundaboutExit: Int?
    ) {
    }

    /**
     * Each bearing update releases zoomFixed, so auto zoom follows speed again.
     */
    override fun onBearingChanged(
        relativeBearing: Float,
        absoluteBearing: Float,
        distance: Float
    ) {
        zoomFixed = false
    }

    override fun setPrimaryInstructionWayname(wayname: String) {}
    override fun setVisibilityPrimaryInstruction(visibility: Int) {}
    override fun setVisibilityPrimaryInstructionWayname(visibility: Int) {}
    override fun setVisibilitySecondaryInstruction(visibility: Int) {}
    override fun setPrimaryInstructionDistance(distanceMeters: Int) {}
    override fun setInstructionViewOnClickListener(listener: View.OnClickListener) {}
    override fun onHide() {}
    override fun onShow() {}

    override fun onReset() {
        zoomFixed = false
    }

    /**
     * Called from onPause; onResume reads savedCompassMode back.
     */
    fun saveAndForceCompass() {
        savedCompassMode = compassMode
        compassMode = true
    }

    /**
     * Used when a driving camera stops: after the 800 ms untilt it zooms to 16, while a cancelled
     * tilt leaves the zoom unchanged.
     */
    private class ZoomOnFinishCallback(private val locationComponent: LocationComponent) :
        MapboxMap.CancelableCallback {
        override fun onFinish() {
            locationComponent.zoomWhileTracking(16.0)
        }

        override fun onCancel() {}
    }

    // Leaves free mode and returns to the mode that was active before the map was touched.
    private inner class IdleResetTask : TimerTask() {
        /**
         * Runs on the timer thread, so the work is posted to the main dispatcher before it touches
         * the map or views.
         */
        override fun run() {
            GlobalScope.launch(Dispatchers.Main) {
            // If free mode already ended, e.g. through resetMode, nothing is restored.
            if (mode == CameraMode.FREE) {
                mode = previousMode

                val map = mapboxMap ?: return@launch

                // Keeps the tilt the user set while panning as the new driving tilt, capped at 50:
                // 62 becomes 50, 35 stays 35. Compass mode skips it, since its tilt is 0.
                if (!isCompassMode && previousMode == CameraMode.DRIVING) {
                    val currentTilt = map.cameraPosition.tilt
                    tiltAngle = if (currentTilt > 50.0) 50.0 else currentTilt
                }

                // Reapplies the restored mode, puts zoom button visibility back to the auto-zoom
                // setting and clears marker selection.
                GlobalScope.launch(Dispatchers.Main) {
                    updateCamera()

                    if (zoomControlsHidden) {
                        mapView.mapViewControl.setVisibilityZoomControls(View.GONE)
                    } else {
                        mapView.mapViewControl.setVisibilityZoomControls(View.VISIBLE)
                    }

                    map.deselectMarkers()
                }
            }
            }
        }
    }

    /**
     * Shared by all instances; clampZoomLevels writes to both.
     */
    companion object {
        private var defaultZoom = 17.0
        private val zoomLevels = doubleArrayOf(18.0, 17.0, 16.0, 15.0, 14.0)
    }
}
