/*
 * Draws rotated arrow markers along a track on a Mapbox map, spaced more tightly as the camera
 * zooms in. setRoute copies the track's coordinates into points under pointsMutex. refreshMarkers
 * then picks a stride from the rounded camera zoom and, when the stride changed or a refresh is
 * forced, rebuilds the features on the IO dispatcher. Each feature carries the bearing from the
 * preceding track point, and the marker source and symbol layer are then replaced on the main
 * dispatcher under styleMutex. Camera idle events are debounced by 100 ms through a main-looper
 * handler.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.mapbox.turf.TurfMeasurement
import app.model.ModelTrack
import app.units.ThemeAttrs
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.mibevel.lib.DrawableIds
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt

/**
 * Registers itself as a camera idle listener once the map is ready, so marker spacing follows zoom
 * changes.
 */
class DirectionMarkers(private val mapView: MapView) : MapboxMap.OnCameraIdleListener {

    /**
     * Starts at zero, but stepForZoom never returns less than 1, so the first refresh always
     * counts as a change and the modulus below never divides by zero.
     */
    private var stride = 0
    private var idleTask: Runnable? = null
    private var route: ModelTrack? = null
    /**
     * Read and written only while holding pointsMutex.
     */
    private val points: MutableList<Point> = ArrayList()
    private val pointsMutex = Mutex()
    /**
     * Keeps two rebuilds from interleaving their removal and re-adding of the same layer and
     * source.
     */
    private val styleMutex = Mutex()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * If this is null and the style has no arrow image yet, the layer update is skipped.
     */
    private val directionBitmap: Bitmap?

    init {
        mapView.getMapAsync { mapboxMap -> mapboxMap.addOnCameraIdleListener(this) }
        val context = mapView.context
        val themeAttrs = ThemeAttrs.getInstance(context)
        directionBitmap = themeAttrs.getScaledIcon(DrawableIds.ic_direction_arrow, Rect(0, 0, 21, 24))
    }

    // Marker spacing in track points for the given zoom level, capped at half the points plus one
    private fun stepForZoom(zoom: Int): Int {
        val len = points.size
        val m = len / 2 + 1

        // Zoom levels above 17 keep this default of 2.
        var step = 2
        when(zoom) {
            9 -> step = 960
            10 -> step = 640
            11 -> step = 320
            12 -> step = 160
            13 -> step = 80
            14 -> step = 40
            15 -> step = 20
            16 -> step = 10
            17 -> step = 5
            else -> if(zoom <= 17) step = m // < 9 -> 1 marker or less
        }
        // For example, with 100 points m is 51: zoom 14 keeps 40, but zoom 12 clamps 160 down to
        // 51, which leaves one marker.
        if(step > m) {
            step = m
        }
        return step
    }

    suspend fun refreshRoute() {
        refreshMarkers(true)
    }

    /**
     * Removes this object from the map's camera idle listeners once the map is available.
     */
    fun registerIdleListener() {
        mapView.getMapAsync { mapboxMap -> mapboxMap.removeOnCameraIdleListener(this) }
    }

    override fun onCameraIdle() {
        // Cancelling first restarts the 100 ms wait, so a burst of idle events produces a single
        // refresh.
        cancelIdleTask()
        idleTask = Runnable {
            refreshMarkers(false)
            idleTask = null
        }
        handler.postDelayed(idleTask!!, 100) // 100 ms
    }

    @Synchronized
    fun cancelIdleTask() {
        if (idleTask != null) {
            handler.removeCallbacks(idleTask!!)
            idleTask = null
        }
    }

    suspend fun setRoute(route: ModelTrack?) {
        // This is an identity check, so passing the same object again returns early even if its
        // points were changed in place.
        if (this.route === route) {
            return
        }
        this.route = route;

        pointsMutex.withLock {
            points.clear()
            this.route?.points?.forEach {
                points.add(Point.fromLngLat(it.longitude, it.latitude))
            }
        }

        // Forced because the stride may be unchanged while the points are new.
        refreshMarkers(true)
    }

    fun refreshMarkers(forceRefres: Boolean) {
        mapView.getMapAsync { mapboxMap ->
            val zoom = mapboxMap.cameraPosition.zoom.roundToInt()
            val ns = stepForZoom(zoom)
            // Camera moves that keep the same stride skip the rebuild unless a refresh is forced.
            if (ns != stride || forceRefres) {
                stride = ns
                MainScope().launch(Dispatchers.IO) {
                    buildBearingFeatures()
                }
            }
        }
    }

    private suspend fun buildBearingFeatures() {
        var prev: Point? = null
        val features = mutableListOf<Feature>()
        var i = 0
        pointsMutex.withLock {
            for (p in points) {
                // Places a marker at every stride-th index, never at index 0. For example, 10
                // points with a stride of 3 put markers at indices 3, 6 and 9.
                if (i > 0 && i % stride == 0 && prev != null) {
                    val bearing = TurfMeasurement.bearing(prev, p)
                    val properties = JsonObject()
                    properties.add("bearing", JsonPrimitive(bearing))
                    val f = Feature.fromGeometry(p, properties)
                    features.add(f)
                }
                prev = p
                i++
            }
        }
        val collection = FeatureCollection.fromFeatures(features)
        // Captured so the style update is launched from the building coroutine's context, switched
        // to the Main dispatcher.
        val ctx = coroutineContext
        mapView.getMapAsync { mapboxMap ->
            mapboxMap.getStyle { style ->
                CoroutineScope(ctx).launch(Dispatchers.Main) {
                    styleMutex.withLock {
                        // If the style is not fully loaded, the previous markers stay until the
                        // next refresh.
                        if (!style.isFullyLoaded) {
                            return@launch
                        }

                        if (style.getImage("direction-image") == null) {
                            val bmp = directionBitmap ?: return@launch
                            style.addImage("direction-image", bmp)
                        }

                        // The layer is removed before its source because Mapbox will not remove a
                        // source that a layer still uses.
                        style.removeLayer("markerlayer")
                        style.removeSource("markersource")
                        val source = GeoJsonSource("markersource", collection)
                        style.addSource(source)
                        // Each icon is rotated by its feature's bearing relative to the map, and
                        // arrows that would overlap are hidden.
                        val symbolLayer = SymbolLayer("markerlayer", "markersource").withProperties(
                            PropertyFactory.iconImage("direction-image"),
                            PropertyFactory.iconAllowOverlap(false),
                            PropertyFactory.iconRotationAlignment("map"),
                            PropertyFactory.iconRotate(Expression.get("bearing"))
                        )
                        style.addLayerAbove(symbolLayer, "com.mapbox.annotations.points")
                    }
                }
            }
        }
    }

    companion object {}
}
