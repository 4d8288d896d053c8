package app.map

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import app.model.ModelTrack

/**
 * Draws the stretches of existing ways that are part of a planned route, as a line over the map.
 * [update] takes the segments, [draw] shows them and [clear] removes the line.
 */
class PlanningPathOverlay(private val mapView: MapView) {

    private var segments: List<ModelTrack> = emptyList()

    fun update(segments: List<ModelTrack>) {
        this.segments = segments.toList()
    }

    fun draw() {
        val features = segments.filter { it.points.size > 1 }.map { track ->
            Feature.fromGeometry(LineString.fromLngLats(track.points.map { Point.fromLngLat(it.longitude, it.latitude) }))
        }
        val collection = FeatureCollection.fromFeatures(features)
        mapView.getMapAsync { map ->
            map.getStyle { style ->
                val source = style.getSource(SOURCE_ID) as? GeoJsonSource
                if (source != null) {
                    source.setGeoJson(collection)
                } else {
                    style.addSource(GeoJsonSource(SOURCE_ID, collection))
                    style.addLayer(
                        LineLayer(LAYER_ID, SOURCE_ID).withProperties(
                            PropertyFactory.lineColor(LINE_COLOR),
                            PropertyFactory.lineWidth(6.0f),
                            PropertyFactory.lineOpacity(0.8f),
                            PropertyFactory.lineJoin("round")
                        )
                    )
                }
            }
        }
    }

    fun clear() {
        segments = emptyList()
        mapView.getMapAsync { map ->
            map.getStyle { style ->
                style.removeLayer(LAYER_ID)
                style.removeSource(SOURCE_ID)
            }
        }
    }

    private companion object {
        const val SOURCE_ID = "planning_path_source"
        const val LAYER_ID = "planning_path_layer"
        const val LINE_COLOR = "#1E88E5"
    }
}
