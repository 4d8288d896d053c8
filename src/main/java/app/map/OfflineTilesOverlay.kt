/*
 * Draws a translucent fill over the whole map with holes cut out for downloaded offline tiles, so
 * only areas not yet downloaded are tinted. showDownloadedTiles turns download metadata into grid
 * tiles and hands them to addFillLayer. addFillLayer rebuilds a single polygon source and fill
 * layer under fixed ids. removeFillLayer drops both, and addFillLayer calls it first so repeated
 * calls replace the overlay instead of stacking it.
 */
package app.map

import androidx.core.content.ContextCompat
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import org.mibevel.lib.offlinemaps.model.OfflineDownloadMetadata
import org.mibevel.lib.offlinemaps.model.OfflineTilesViewModel

private const val OFFLINE_FILL_SOURCE_ID = "offline-fill-source-id"
private const val OFFLINE_FILL_LAYER_ID = "offline-fill-layer-id"

class OfflineTilesOverlay(private val mapView: MapView) {
    private val fillColor = ContextCompat.getColor(mapView.context, ColorRes2.offlineTilesFill)

    private fun addFillLayer(l: List<GridTileEntity>, style: Style) {
        // Closed ring around the whole world, with the first point repeated at the end; it becomes
        // the polygon's outer ring.
        val worldPoints =
            listOf(
                Point.fromLngLat(-180.0, 90.0),
                Point.fromLngLat(180.0, 90.0),
                Point.fromLngLat(180.0, -90.0),
                Point.fromLngLat(-180.0, -90.0),
                Point.fromLngLat(-180.0, 90.0)
            )

        val worldFeature = LineString.fromLngLats(worldPoints)

        val tilePointFeatures = mutableListOf<LineString>()

        // Each tile becomes a closed rectangular ring; e.g. lat 10..11 and lon 20..21 give
        // (20,11), (21,11), (21,10), (20,10), (20,11) in lon, lat order.
        l.forEach {
            val latMin = GridTileEntity.calcLatMin(it)
            val latMax = GridTileEntity.calcLatMax(it)
            val lonMin = GridTileEntity.calcLonMin(it)
            val lonMax = GridTileEntity.calcLonMax(it)

            val tilePoints =
                listOf(
                    Point.fromLngLat(lonMin, latMax),
                    Point.fromLngLat(lonMax, latMax),
                    Point.fromLngLat(lonMax, latMin),
                    Point.fromLngLat(lonMin, latMin),
                    Point.fromLngLat(lonMin, latMax)
                )

            tilePointFeatures.add(LineString.fromLngLats(tilePoints))
        }

        removeFillLayer(style)

        // Tile rings are inner rings of the world polygon, so the fill skips them; an empty tile
        // list tints the whole world.
        val source = GeoJsonSource(OFFLINE_FILL_SOURCE_ID, Feature.fromGeometry(Polygon.fromOuterInner(worldFeature, tilePointFeatures)))
        style.addSource(source)

        val fillLayer =
            FillLayer(OFFLINE_FILL_LAYER_ID, OFFLINE_FILL_SOURCE_ID)
                .withProperties(PropertyFactory.fillColor(fillColor), PropertyFactory.fillOpacity(.40f))

        // The fill is inserted directly below the style layer with this id.
        style.addLayerBelow(fillLayer, "mapbox-location-background-layer")
    }

    fun removeFillLayer(style: Style) {
        style.removeLayer(OFFLINE_FILL_LAYER_ID)
        style.removeSource(OFFLINE_FILL_SOURCE_ID)
    }

    fun showDownloadedTiles(
        downloadMetadataList: List<OfflineDownloadMetadata>,
        style: Style
    ) {
        val gridTileList = OfflineTilesViewModel.getGridTileList(downloadMetadataList)
        addFillLayer(gridTileList, style)
    }

    companion object {}
}
