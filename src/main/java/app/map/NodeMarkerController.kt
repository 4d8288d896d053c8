/*
 * Listens for map clicks once the map is ready. When bike path highlighting is on and the tap hits
 * a rendered feature carrying the ref property, it places one marker at that feature's point and
 * selects it. It then launches a coroutine that reverse-geocodes the marker position off the main
 * thread and, if the info window is still open, shows the place name as the snippet.
 * selectedMarker and updateJob are shared state: each new marker first cancels the previous lookup
 * and removes the previous marker, and clearMarker and cancelInfoUpdate let callers drop that
 * state.
 */
package app.map

import android.content.Context
import app.location.Geocoder
import app.location.Place
import app.units.ThemeAttrs
import logging.Logger
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.utils.shared.PreferenceStore

class NodeMarkerController(
        private val context: Context,
        private val coroutineScope: CoroutineScope,
        mapView: MapView
) : MapboxMap.OnMapClickListener {
    /**
     * Set once the map is ready; until then showNodeMarker and onMapClick return early.
     */
    private var mapboxMap: MapboxMap? = null
    /**
     * The one marker this controller has placed, or null; it is removed before a new one is added.
     */
    private var selectedMarker: Marker? = null
    private var updateJob: Job? = null

    init {
        mapView.getMapAsync { map ->
            mapboxMap = map
            // Registers this controller for clicks only after the map object exists.
            map?.addOnMapClickListener(this)
        }
    }

    private fun showNodeMarker(ref: String, position: LatLng) {
        Logger.debug("Click on bicycle node $ref at $position")
        val mapboxMap = mapboxMap ?: return
        // Without a scaled icon no marker is placed and the previous one stays.
        val icon = ThemeAttrs.getInstance(context)
                .getScaledIcon(DrawableIds.bicycle_node, ThemeAttrs.smallRect) ?: return

        val marker = PoiMarkerOptions()
                .position(position)
                .icon(IconFactory.getInstance(context).fromBitmap(icon))
                .title(context.getString(StringIds.bicycle_node_title, ref))
        // Cancels any pending lookup and hides the old info window before the old marker is
        // removed.
        cancelInfoUpdate()
        selectedMarker?.let { mapboxMap.removeMarker(it) }
        val addedMarker = mapboxMap.addMarker(marker).also {
            mapboxMap.selectMarker(it)
        }
        updateJob = coroutineScope.launch(Dispatchers.Main) {
            // A null result (no selected marker) or a blank name leaves the snippet unchanged.
            val info = fetchNodeInfo() ?: return@launch
            if (info.isNotBlank()) {
                // Updates only while the window is open, so a window closed in the meantime is not
                // reopened.
                if (addedMarker.isInfoWindowShown) {
                    // Re-select so the info window shows the new snippet
                    mapboxMap.deselectMarker(addedMarker)
                    addedMarker.snippet = info
                    mapboxMap.selectMarker(addedMarker)
                }
            }
        }
        // fetchNodeInfo reads this field, so it must point at the new marker before the launched
        // body runs.
        selectedMarker = addedMarker
    }

    private suspend fun fetchNodeInfo(): String? {
        val position = selectedMarker?.position ?: return null
        // The reverse geocode runs on the IO dispatcher, and its name is returned to the calling
        // coroutine.
        return withContext(Dispatchers.IO) {
            Geocoder.reverseGeocode(context, Place(latitude = position.latitude, longitude = position.longitude))
        }.name
    }

    fun clearMarker() {
        cancelInfoUpdate()
        selectedMarker?.let {
            mapboxMap?.removeMarker(it)
            selectedMarker = null
        }
    }

    /**
     * Stops the lookup and hides the window but keeps the marker on the map.
     */
    fun cancelInfoUpdate() {
        updateJob?.cancel()
        updateJob = null
        selectedMarker?.hideInfoWindow()
    }

    override fun onMapClick(point: LatLng): Boolean {
        // Returning false leaves the click unhandled for other listeners.
        if (!PreferenceStore.getInstance(context).isBikePathsHighlighted()) return false

        val map = mapboxMap ?: return false
        val screenPoint = map.projection.toScreenLocation(point)
        // Only rendered features with the ref property match, and the first one hit is used.
        val feature = map.queryRenderedFeatures(screenPoint, Expression.has(KEY_REF)).firstOrNull()
        val ref = feature?.getStringProperty(KEY_REF) ?: return false
        val geometry = feature.geometry() ?: return false
        // The geometry is read back as a Point through its JSON form to get its coordinates.
        val geoPoint = Point.fromJson(geometry.toJson())
        showNodeMarker(ref, LatLng(geoPoint.latitude(), geoPoint.longitude()))

        return true
    }

    companion object {
        private const val KEY_REF = "rcn_ref_num"
    }
}
