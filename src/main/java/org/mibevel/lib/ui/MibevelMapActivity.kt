/*
 * Base for map screens: it hosts a MibevelMapView, passes each activity lifecycle call on to it,
 * and handles its control buttons through the NavigationListener callbacks. A subclass calls
 * initMapView once the layout is set; that creates the tile, POI and node-marker overlays and the
 * view model they rely on. On each resume, refreshMapStyle either redraws paths on the current
 * style or builds a new style from the stored preferences, and it re-attaches the offline-tile
 * observer. The selected-location marker is tracked in one field, which showCurrentLocation,
 * removeSelectLocationMarker and onInfoWindowClose share.
 */
package org.mibevel.lib.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import logging.Logger
import app.imaging.NotificationHelper
import app.map.NodeMarkerController
import app.map.OfflineTilesOverlay
import app.map.PoiOverlay
import app.map.SimpleMarkerOptions
import app.map.camera.MapStyles
import app.map.camera.MapType
import app.map.camera.applyLocale
import app.navigation.NavigationListener
import app.units.ThemeAttrs
import kotlinx.coroutines.launch
import offlinemaps.areas.DatabaseProvider
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager
import org.mibevel.lib.offlinemaps.model.OfflineDownloadMetadata
import org.mibevel.lib.offlinemaps.model.OfflineTilesViewModel
import org.mibevel.lib.ui.userreport.UserReportActivity
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.view.map.MibevelMapView
import kotlin.properties.Delegates

abstract class MibevelMapActivity : BaseAdActivity(), NavigationListener,
    MapboxMap.OnInfoWindowCloseListener {
    lateinit var mibevelMapView: MibevelMapView
    protected var locationController: PoiOverlay? = null
        private set
    protected var trackingController: NodeMarkerController? = null
        private set
    private var tileOverlay: OfflineTilesOverlay? = null
    private var offlineTilesViewModel: OfflineTilesViewModel? = null
    private var selectedMarker: Marker? = null
    /**
     * Uses a notNull delegate, so reading it before onCreate throws. onCreate and onPause store
     * the label preference here, and refreshMapStyle compares against it to spot a change made
     * while the activity was paused.
     */
    private var lastLocalizeLabelsSetting: Boolean by Delegates.notNull()
    /**
     * Decides whether updateTracking reloads or clears the POI overlay.
     */
    protected var trackingEnabled = true

    override fun onZoomDownClicked() {
        // The dim broadcast is sent on every click, even when the zoom itself is skipped in mode
        // 2000.
        mibevelMapView.sendDimBroadcast()
        // mode 2000: user positioning
        if (mibevelMapView.mapViewControl.mode != 2000) {
            mibevelMapView.zoomOut()
        }
    }

    override fun onZoomUpClicked() {
        mibevelMapView.sendDimBroadcast()
        if (mibevelMapView.mapViewControl.mode != 2000) {
            mibevelMapView.zoomIn()
        }
    }

    override fun onOptionButtonClicked() {
        mibevelMapView.sendDimBroadcast()
        if (mibevelMapView.mapViewControl.mode != 2000) {
            mibevelMapView.centerOnLocation()
        }
    }

    override fun onFirstButtonClicked() {
        startActivity(Intent(this, UserReportActivity::class.java))
    }

    override fun onModeButtonClicked() {
        mibevelMapView.sendDimBroadcast()
        // The result comes back to onActivityResult, which checks for this same request code.
        startActivityForResult(createMapSettingsIntent(), 2230)
    }

    protected open fun syncUserProfile() {
        lifecycleScope.launch {
            val database = UserProfileStore.getDatabase(applicationContext)
            val userProfile = database.getUserProfileDao().getUserProfile()
            // The user report button is only changed when a profile exists; a null setting counts
            // as false.
            if (userProfile != null) {
                mibevelMapView.mapViewControl.setFirstButtonVisible(userProfile.showLocationBasedUserInput == true)
            }
        }
    }

    /**
     * The previous marker is removed first, so at most one selected-location marker is kept in
     * selectedMarker. If the theme has no bitmap for the icon, the callback returns after that
     * removal: no marker is added and the camera stays put.
     */
    protected fun showCurrentLocation(currentPosition: LatLng) {
        mibevelMapView.mapView.getMapAsync { mapboxMap ->
            mapboxMap.getStyle { style ->
                removeSelectLocationMarker(mapboxMap)
                val iconFactory = IconFactory.getInstance(this)
                // The icon is resolved through a wrapper that carries the app's theme resource, so
                // the bitmap follows the active theme.
                val themeAttrs: ThemeAttrs = ThemeAttrs.getInstance(ContextThemeWrapper(this, ThemeAttrs.getInstance(this).themeResId))
                val icon = iconFactory.fromBitmap(themeAttrs.getIconBitmap(DrawableIds.currentPositionMarker) ?: return@getStyle)
                val poiMarker = SimpleMarkerOptions()
                poiMarker.setPosition(currentPosition)
                poiMarker.setIcon(icon)
                selectedMarker = mapboxMap.addMarker(poiMarker)
                selectedMarker?.let { marker ->
                    mapboxMap.selectMarker(marker)
                }
                mibevelMapView.moveCameraToPoint(currentPosition, true)
            }
        }
    }

    /**
     * Reads trackingEnabled at call time; it runs on map readiness, after each style rebuild and
     * after the settings screen returns.
     */
    private fun updateTracking() {
        if (trackingEnabled) {
            locationController?.reload()
        } else {
            locationController?.clear()
        }
    }

    /**
     * With a map given and a marker set, the marker is removed at once. Without a map, or when no
     * marker is set, removal waits on getMapAsync and acts only if a marker exists when the map is
     * ready. selectedMarker itself is left unchanged.
     */
    protected fun removeSelectLocationMarker(mapboxMap: MapboxMap? = null) {
        if (mapboxMap?.let { mapboxMap ->
                selectedMarker?.let { selectedMarker ->
                    mapboxMap.removeMarker(selectedMarker)
                    Unit
                }
            } == null) {
            mibevelMapView.mapView.getMapAsync { mapboxMap ->
                selectedMarker?.let {
                    mapboxMap.removeMarker(it)
                }
            }
        }
    }

    /**
     * Must run before onStart: the lifecycle overrides use the lateinit mibevelMapView, and the !!
     * throws if the layout has no view with this id.
     */
    protected open fun initMapView(savedInstanceState: Bundle?) {
        mibevelMapView = findViewById<MibevelMapView>(ResourceIdsMany.mibevelMapView)!!
        mibevelMapView.restoreMapState(savedInstanceState)
        mibevelMapView.mapViewControl.addListener(this)
        mibevelMapView.setLifecycleScope(lifecycleScope)

        val mapView = mibevelMapView.mapView

        tileOverlay = OfflineTilesOverlay(mapView)
        locationController = PoiOverlay(this, lifecycleScope, mapView)
        trackingController = NodeMarkerController(this, lifecycleScope, mibevelMapView.mapView)

        // Tracking state is applied only once the map is ready, because the overlays work on the
        // loaded map.
        mapView.getMapAsync { mapboxMap ->
            updateTracking()
            mapboxMap.setOnInfoWindowCloseListener(this)
        }

        offlineTilesViewModel = ViewModelProvider(this).get(OfflineTilesViewModel::class.java)
        val downloadStateLiveData = OfflineDownloadManager.getInstance(this).getState()
        // The download flag is true only while the download state is ACTIVE; every other state,
        // including null, sets it false.
        downloadStateLiveData.observe(this) { downloadState ->
            DatabaseProvider.setDownloadActive(this, downloadState == OfflineDownloadManager.DownloadState.ACTIVE)
        }
    }

    override fun onInfoWindowClose(marker: Marker) {
        // Only the selected-location marker is removed when its info window closes; other markers
        // stay on the map.
        if (marker == selectedMarker) {
            removeSelectLocationMarker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2230 must match the request code used in onModeButtonClicked.
        if (data != null && requestCode == 2230) {
            // When night mode changed, the activity is recreated only if the current theme differs
            // from the requested one. Tracking is not refreshed in this branch.
            if (data.getBooleanExtra("mapSettingsNightmodeChanged", false)) {
                val themeAttrs: ThemeAttrs = ThemeAttrs.getInstance(this)
                val nightmodeValue = data.getBooleanExtra("mapSettingsIsNight", false)
                if (themeAttrs.isDarkTheme() != nightmodeValue) {
                    Logger.warn("Conflicting Nightmode Settings! Activity will be recreated.")
                    recreate()
                }
            } else {
                updateTracking()
                // If bike-path highlighting is off after the settings screen closes, pending info
                // updates on the node-marker controller are cancelled.
                if (!PreferenceStore.getInstance(this).isBikePathsHighlighted()) {
                    this.trackingController?.cancelInfoUpdate()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastLocalizeLabelsSetting = PreferenceStore.getInstance(this).isMapLocalizeLabels()
    }

    override fun onDestroy() {
        // The listener and overlays are released before the map view is destroyed, and super runs
        // last.
        mibevelMapView.mapViewControl.removeListener(this)
        locationController?.detach()
        trackingController?.clearMarker()
        mibevelMapView.onMapDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mibevelMapView.onMapLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mibevelMapView.onMapPause()

        // remember the label setting so a change can be detected on resume
        lastLocalizeLabelsSetting = PreferenceStore.getInstance(this).isMapLocalizeLabels()
    }

    override fun onResume() {
        super.onResume()
        mibevelMapView.onMapResume()
        // The style is checked on every resume because the settings screen may have changed map
        // type, night mode, bike paths or labels.
        refreshMapStyle()
        syncUserProfile()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mibevelMapView.saveMapState(outState)
    }

    override fun onStart() {
        super.onStart()
        mibevelMapView.onMapStart()
    }

    override fun onStop() {
        super.onStop()
        mibevelMapView.onMapStop()
    }

    protected open fun createMapSettingsIntent(): Intent {
        return Intent(this, AbstractActivityFactory.getInstance(this).getMapSettingsActivityClass())
    }

    protected open fun refreshMapStyle() {
        // Example: labels were off at onPause and are turned on in settings. On resume,
        // lastLocalizeLabelsSetting is false and localizeLabels is true, so the style is rebuilt
        // even when the style URL has not changed.
        mibevelMapView.mapView.getMapAsync { mapboxMap ->
            mapboxMap.getStyle { style->
                val prefsStore = PreferenceStore.getInstance(this)
                val mapType = MapType.fromId(prefsStore.getMapType())
                val nightMode = ThemeAttrs.getInstance(this).isDarkTheme()
                val highlightBikePaths = prefsStore.isBikePathsHighlighted()
                val localizeLabels = prefsStore.isMapLocalizeLabels()

                val targetStyleUrl = MapStyles.getResolvedStyleUrl(mapType, highlightBikePaths, nightMode)

                // When both the URL and the label setting match, only the paths are redrawn and
                // the loaded style is kept.
                if (targetStyleUrl == style.getUri() && lastLocalizeLabelsSetting == localizeLabels) {
                    mibevelMapView.redrawPaths(mapboxMap, style)
                } else {
                    DatabaseProvider.setDownloadActive(this)
                    // The new style's callback applies the locale when asked, then restores the
                    // direction overlay, paths, camera and tracking, which setting a style does
                    // not keep.
                    mapboxMap.setStyle(MapStyles.createStyleBuilder(mapType, highlightBikePaths, nightMode)) { style ->
                        if (localizeLabels) {
                            style.applyLocale()
                        }

                        mibevelMapView.setDirectionOverlayVisible(true)
                        mibevelMapView.redrawPaths(mapboxMap, style)
                        mibevelMapView.autoMapController?.updateCamera()
                        updateTracking()
                    }
                }
            }
            // refreshMapStyle runs on every resume, so old observers are removed first; otherwise
            // each resume would add another observer that redraws the tiles.
            offlineTilesViewModel?.getCompletedTileDownloads()?.removeObservers(this)
            offlineTilesViewModel?.getCompletedTileDownloads()?.observe(this) { list ->
                showOfflineTiles(list)
            }
        }
    }

    private fun showOfflineTiles(list: List<OfflineDownloadMetadata>?) {
        // A null list is ignored and leaves the tile layer as it is.
        if (list != null) {
            val prefs = PreferenceStore.getInstance(this)
            if (prefs.isOfflineMapsEnvironment()) {
                val downloadState = OfflineDownloadManager.getInstance(this).getState().value
                // The dialog appears only when no downloads are complete and none is running. The
                // tiles are still drawn afterward with the empty list.
                if (list.isEmpty() && downloadState == OfflineDownloadManager.DownloadState.INACTIVE) {
                    // The dialog is posted to the UI thread, since the activity is shown the
                    // message from there.
                    runOnUiThread{
                        NotificationHelper.showMessageDialog(this, "", getString(StringIds.NO_OFFLINE_TILES_AVAILABLE))
                    }
                }
                mibevelMapView.mapView.getMapAsync { mapboxMap ->
                    mapboxMap.getStyle { style ->
                        if (style != null) {
                            tileOverlay?.showDownloadedTiles(list, style)
                        }
                    }
                }
            } else {
                // Outside the offline-maps environment, the downloaded-tile fill layer is removed
                // from the current style.
                mibevelMapView.mapView.getMapAsync { mapboxMap ->
                    mapboxMap.getStyle { style: Style? ->
                        if (style != null) {
                            tileOverlay?.removeFillLayer(style)
                        }
                    }
                }
            }
        }
    }

    companion object {}
}
