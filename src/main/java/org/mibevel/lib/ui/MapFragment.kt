/*
 * Hosts a MibevelMapView, passes the fragment lifecycle on to it, and adds overlays for POIs,
 * offline-download markers and downloaded-tile outlines. onViewCreated builds the overlays and the
 * view model. Each onResume waits for the map and its style, then either rebuilds the style when
 * the resolved style URL or the label-localization setting differs, or just redraws paths. The
 * same resume path re-registers an observer on completed tile downloads, which either draws those
 * tiles or removes their fill layer. lastLocalizeLabelsSetting is captured in onViewCreated and
 * onPause so the next resume can tell whether the setting changed meanwhile.
 */
package org.mibevel.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.map.NodeMarkerController
import app.map.OfflineTilesOverlay
import app.map.PoiOverlay
import app.map.camera.MapStyles
import app.map.camera.MapType
import app.map.camera.applyLocale
import app.navigation.NavigationListener
import app.imaging.NotificationHelper
import app.units.ThemeAttrs
import offlinemaps.areas.DatabaseProvider
import org.mibevel.lib.StringIds
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager.DownloadState
import org.mibevel.lib.offlinemaps.model.OfflineTilesViewModel
import org.mibevel.lib.offlinemaps.model.OfflineDownloadMetadata
import org.mibevel.lib.ui.userreport.UserReportActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.view.map.MibevelMapView

open class MapFragment : Fragment(), NavigationListener {
  
  /**
   * Must be initialized before onViewCreated runs, because every lifecycle callback below
   * dereferences it and a lateinit property throws when read unset.
   */
  protected lateinit var mibevelMapView: MibevelMapView
  
  /**
   * Map overlay with POIs
   */
  private var mapLayerController: PoiOverlay? = null
  
  /**
   * Map overlay for offline download markers
   */
  private var offlineDownloadController: NodeMarkerController? = null
  
  /**
   * Map overlay for showing downloaded tiles
   */
  private var offlineTileOverlay: OfflineTilesOverlay? = null
  
  /**
   * Obtained through ViewModelProvider(this), so it is scoped to this fragment; its
   * completedTileDownloads LiveData drives updateOfflineTiles.
   */
  private var offlineTilesViewModel: OfflineTilesViewModel? = null
  
  /**
   * Delegates.notNull throws if read before the first assignment. For example, if it was false at
   * onPause and label localization is then enabled, applyMapStyle sees true != false on resume and
   * rebuilds the style even though the URL is unchanged.
   */
  private var lastLocalizeLabelsSetting: Boolean by Delegates.notNull()
  
  /**
   * Reloads the POI overlay once the map is ready
   *
   * @param mapboxMap map
   */
  private fun onMapReadyRefresh(mapboxMap: MapboxMap) {
    mapLayerController?.reload()
  }
  
  /**
   * load map style
   */
  private fun loadMapStyle() {
    // Both the style check and the observer registration wait until the map is ready.
    mibevelMapView.mapView.getMapAsync { mapboxMap -> observeCompletedTileDownloads(mapboxMap) }
  }
  
  private fun observeCompletedTileDownloads(mapboxMap: MapboxMap) {
    mapboxMap.getStyle { style -> applyMapStyle(mapboxMap, style) }
    
    // With no view there is no owner, so the observer is not registered. The style request above
    // still runs.
    val owner = viewLifecycleOwnerLiveData.value ?: return
    // Each onResume reaches this point. Removing first keeps observers from stacking, which would
    // otherwise call updateOfflineTiles once per registration for every change.
    offlineTilesViewModel?.completedTileDownloads?.removeObservers(owner)
    offlineTilesViewModel?.completedTileDownloads?.observe(owner, Observer { tiles -> updateOfflineTiles(tiles) })
  }
  
  private fun applyMapStyle(mapboxMap: MapboxMap, loadedStyle: Style) {
    val context = context ?: return
    val preferences = PreferenceStore.getInstance(context)
    val mapType = MapType.fromId(preferences.getMapType())
    val isDark = ThemeAttrs.getInstance(context).isDarkTheme()
    
    val highlightBikePaths = preferences.isBikePathsHighlighted()
    val localizeLabels = preferences.isMapLocalizeLabels()
    
    val resolvedStyle = MapStyles.getResolvedStyleUrl(mapType, highlightBikePaths, isDark)
    // If the URL matches loaded uri and the localize flag is unchanged, only the paths are redrawn
    // on the current style.
    val styleChanged = resolvedStyle != loadedStyle.uri || lastLocalizeLabelsSetting != localizeLabels
    if (styleChanged) {
      DatabaseProvider.setDownloadActive(context)
      // setStyle replaces the whole style. The callback therefore redraws paths, updates the
      // camera and reloads POIs on the new style.
      mapboxMap.setStyle(MapStyles.createStyleBuilder(mapType, highlightBikePaths, isDark)) { style ->
        onStyleApplied(
          localizeLabels,
          mapboxMap,
          style
        )
      }
    } else {
      mibevelMapView.redrawPaths(mapboxMap, loadedStyle)
    }
  }
  
  private fun onStyleApplied(
    localizeLabels: Boolean,
    mapboxMap: MapboxMap,
    style: Style,
  ) {
    if (localizeLabels) {
      style.applyLocale()
    }
    // Runs in this order only after the new style has loaded: locale, direction overlay, paths,
    // camera, POI reload.
    mibevelMapView.setDirectionOverlayVisible(true)
    mibevelMapView.redrawPaths(mapboxMap, style)
    mibevelMapView.autoMapController?.updateCamera()
    // and reload the POI layer
    mapLayerController?.reload()
  }
  
  /**
   * Outlines are drawn only when the offline-maps environment is on and the download manager is
   * INACTIVE; in any other case the fill layer is removed instead.
   */
  private fun updateOfflineTiles(offlineTiles: List<OfflineDownloadMetadata>?) {
    val activity = activity ?: return
    if (offlineTiles == null) return
    // A state value of null is not INACTIVE, so it leads to removing the fill layer.
    val state = OfflineDownloadManager.getInstance(activity).getState().value
    val showOfflineTiles = PreferenceStore.getInstance(activity).isOfflineMapsEnvironment()
      && state == DownloadState.INACTIVE
    
    if (showOfflineTiles) {
      // An empty list in the showing case opens a dialog and still passes the empty list on to the
      // overlay.
      if (offlineTiles.isEmpty()) {
        // Launched in lifecycleScope on the main thread, so the dialog job is cancelled with the
        // fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
          NotificationHelper.showMessageDialog(activity, "", getString(StringIds.noOfflineTilesMessage))
        }
      }
      mibevelMapView.mapView.getMapAsync { mapboxMap -> applyOfflineTiles(offlineTiles, mapboxMap) }
    } else {
      mibevelMapView.mapView.getMapAsync { mapboxMap -> loadOverlayStyle(mapboxMap) }
    }
  }
  
  private fun loadOverlayStyle(mapboxMap: MapboxMap) {
    mapboxMap.getStyle { style -> applyOverlayStyle(style) }
  }
  
  /**
   * Any null style is ignored, leaving the layer in place.
   */
  private fun applyOverlayStyle(style: Style?) {
    if (style != null) {
      offlineTileOverlay?.removeFillLayer(style)
    }
  }
  
  private fun applyOfflineTiles(
    offlineTiles: List<OfflineDownloadMetadata>,
    mapboxMap: MapboxMap,
  ) {
    mapboxMap.getStyle { style -> showOfflineTiles(offlineTiles, style) }
  }
  
  private fun showOfflineTiles(
    offlineTiles: List<OfflineDownloadMetadata>,
    style: Style?,
  ) {
    if (style != null) {
      offlineTileOverlay?.showDownloadedTiles(offlineTiles, style)
    }
  }
  
  override fun onBottomFirstButtonClicked() {
  }
  
  /**
   * Read only in onViewCreated, so a change takes effect only when the view is created again.
   */
  protected var autoMapEnabled = true
  
  override fun onModeButtonClicked() {
    openMapSettings()
  }
  
  open fun openMapSettings() {
    val context = context ?: return
    val mapSettingsIntent = Intent(
      context,
      AbstractActivityFactory.getInstance(context).getMapSettingsActivityClass()
    )
    // The request code lets onActivityResult recognize the return from map settings.
    startActivityForResult(
      mapSettingsIntent,
      REQUEST_LAYER_SETTINGS
    )
  }
  
  override fun onOptionButtonClicked() {
    mibevelMapView.centerOnLocation()
  }
  
  override fun onFirstButtonClicked() {
    startActivity(Intent(context, UserReportActivity::class.java))
  }
  
  override fun onBottomSecondButtonClicked() {
  }
  
  override fun onBottomThirdButtonClicked() {
  }
  
  /**
   * Change settings
   *
   * @param requestCode for matching the activity
   * @param resultCode  for matching the activity
   * @param data        the result data
   */
  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    
    // re-initialize the layer controller if the layer settings changed
    if (requestCode == REQUEST_LAYER_SETTINGS) {
      mapLayerController?.reload()
      val context: Context? = context
      if (context != null) {
        val preferences: PreferenceStore = PreferenceStore.getInstance(context)
        
        if (!preferences.isBikePathsHighlighted()) {
          offlineDownloadController?.cancelInfoUpdate()
        }
      }
    }
  }
  
  override fun onZoomUpClicked() {
    mibevelMapView.zoomIn()
  }
  
  override fun onZoomDownClicked() {
    mibevelMapView.zoomOut()
  }
  
  companion object {
    /**
     * Compared only against the request code passed to startActivityForResult above.
     */
    private const val REQUEST_LAYER_SETTINGS = 2230
  }
  
  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    
    mibevelMapView.restoreMapState(savedInstanceState)
    mibevelMapView.mapViewControl.setRetainInstance(true)
    mibevelMapView.setLifecycleScope(lifecycleScope)
    
    offlineTilesViewModel = ViewModelProvider(this).get(OfflineTilesViewModel::class.java)
    
    val mapboxMapView = mibevelMapView.mapView
    // Returning here leaves the overlays null, and their later uses are all null-safe calls.
    val context = context ?: return
    // POI overlays
    if (autoMapEnabled) {
      mapLayerController = PoiOverlay(
        context,
        lifecycleScope,
        mapboxMapView
      )
      // and resume the controller
      mapboxMapView.getMapAsync { map -> onMapReadyRefresh(map) }
    }
    
    // offline downloads
    offlineDownloadController =
      NodeMarkerController(
        context,
        lifecycleScope,
        mapboxMapView
      )
    
    // offline tiles
    offlineTileOverlay =
      OfflineTilesOverlay(mapboxMapView)
    
    // Bound to viewLifecycleOwner so the observer is dropped when the view is destroyed; the flag
    // passed is true only for ACTIVE.
    OfflineDownloadManager.getInstance(context).getState().observe(viewLifecycleOwner, Observer {
        state -> DatabaseProvider.setDownloadActive(context, state == DownloadState.ACTIVE)
    })
    lastLocalizeLabelsSetting = PreferenceStore.getInstance(context).isMapLocalizeLabels()
  }
  
  override fun onDestroyView() {
    super.onDestroyView()
    // The overlays are released before the map view itself is destroyed.
    mapLayerController?.detach()
    offlineDownloadController?.clearMarker()
    mibevelMapView.onMapDestroy()
  }
  
  override fun onLowMemory() {
    super.onLowMemory()
    mibevelMapView.onMapLowMemory()
  }
  
  override fun onPause() {
    super.onPause()
    // Removing the listener here and re-adding it in onResume keeps button callbacks limited to
    // the resumed state.
    mibevelMapView.mapViewControl.removeListener(this)
    mibevelMapView.onMapPause()
    val context = context ?: return
    // Snapshot taken before the settings screen may change the value, so applyMapStyle can compare
    // it on resume.
    lastLocalizeLabelsSetting = PreferenceStore.getInstance(context).isMapLocalizeLabels()
  }
  
  override fun onResume() {
    super.onResume()
    mibevelMapView.onMapResume()
    mibevelMapView.mapViewControl.addListener(this)
    // Runs after the map view resumes and the listener is attached, so the style check and the
    // tile observer start on a live map.
    loadMapStyle()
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
}
