/*
 * Draws ring outlines around a point on a Mapbox map, one per radius in metres, using up to five
 * fixed colors. paint computes the circle polygons on Dispatchers.Default inside the given
 * coroutine scope, then applies them in the map's style callback. Each ring index owns one GeoJSON
 * source and one line layer, made on first use and then only given new geometry. Indices the
 * current call does not fill are emptied, so each call replaces what the previous one drew.
 */
package overlay

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Draws the e-bike's range as rings around a position: one ring per support level, with the
 * radius in metres that the level allows. The rings of a later call replace the earlier ones.
 */
class RoutePainter(private val context: Context, private val coroutineScope: CoroutineScope) {

    /**
     * levels are radii in metres, read in order; index i uses the color RING_COLORS[i].
     */
    fun paint(mapView: MapView, center: LatLng, levels: List<Number>) {
        // The work runs in the caller's scope, so cancelling that scope before the map callback
        // stops the painting.
        coroutineScope.launch {
            // Rings are built off the main thread; a level without a range (0 or less) gets an
            // empty ring.
            val rings = withContext(Dispatchers.Default) {
                // At most as many rings as there are colors: 7 levels give 5 rings, and the last 2
                // are dropped.
                levels.take(RING_COLORS.size).map { radius ->
                    if (radius.toDouble() <= 0.0) {
                        FeatureCollection.fromFeatures(emptyList())
                    } else {
                        // TurfTransformation.circle returns a polygon with STEPS vertices around
                        // the center at the given radius in metres.
                        val circle = TurfTransformation.circle(
                            Point.fromLngLat(center.longitude, center.latitude),
                            radius.toDouble(), STEPS, TurfConstants.UNIT_METRES
                        )
                        // Only the outer ring of the polygon is kept, as a line, because the rings
                        // are drawn as outlines by a LineLayer.
                        FeatureCollection.fromFeature(Feature.fromGeometry(circle.outer()))
                    }
                }
            }
            Logger.debug("Painting ${rings.size} range rings around $center")
            // The map and its style are reached asynchronously, and the style block runs once the
            // style is loaded.
            mapView.getMapAsync { map ->
                map.getStyle { style ->
                    rings.forEachIndexed { index, ring ->
                        val sourceId = SOURCE_ID + index
                        // The safe cast gives null when the source does not exist yet.
                        val source = style.getSource(sourceId) as? GeoJsonSource
                        // A ring index seen before keeps its layer and color; only its geometry
                        // changes.
                        if (source != null) {
                            source.setGeoJson(ring)
                        } else {
                            // The first use of an index adds its source and a line layer tied to
                            // it by the same numeric suffix.
                            style.addSource(GeoJsonSource(sourceId, ring))
                            style.addLayer(
                                LineLayer(LAYER_ID + index, sourceId).withProperties(
                                    PropertyFactory.lineColor(RING_COLORS[index]),
                                    PropertyFactory.lineWidth(3.0f),
                                    PropertyFactory.lineOpacity(0.8f)
                                )
                            )
                        }
                    }
                    // Empties leftover rings: if the last call drew 5 rings and this one draws 3,
                    // sources 3 and 4 get an empty collection, and their layers stay but draw
                    // nothing.
                    for (index in rings.size until RING_COLORS.size) {
                        (style.getSource(SOURCE_ID + index) as? GeoJsonSource)
                            ?.setGeoJson(FeatureCollection.fromFeatures(emptyList()))
                    }
                }
            }
        }
    }

    /**
     * The ID prefixes get the ring index added, for example range_ring_source_0 and
     * range_ring_layer_0.
     */
    private companion object {
        const val SOURCE_ID = "range_ring_source_"
        const val LAYER_ID = "range_ring_layer_"
        /**
         * Vertices per circle, so each ring is a 64-sided polygon.
         */
        const val STEPS = 64

        /** Level 1 (widest ring) red to level 5 (narrowest) green. */
        val RING_COLORS = listOf("#D32F2F", "#F57C00", "#FBC02D", "#7CB342", "#388E3C")
    }
}
