package app.listener

import android.content.Context
import logging.Logger
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.style.sources.GeometryTileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mibevel.lib.offlinemaps.model.ContinentCode

/**
 * Creates a data source with GeoJSON data.
 * @param continentCode ContinentCode to fetch the features from Database.
 */
class OfflineTileProvider(private val continentCode: ContinentCode) : GeometryTileProvider {

    var callback: LifecycleListener? = null

    private var features = FeatureCollection.fromFeatures(emptyList())

    /**
     * Loads the grid features from the database and notifies the callback
     * about success or failure.
     */
    fun loadFeatures(context: Context, coroutineScope: CoroutineScope) {
        // The load runs on the IO dispatcher. loadGridLines then moves its own work to
        // Dispatchers.Default.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // Each load uses a new builder, because GridLineBuilder collects edges in its maps
                // and never clears them.
                val loadedFeatures = GridLineBuilder().loadGridLines(context, continentCode)
                    ?: throw NullPointerException("FeatureCollection was null.")
                // The whole collection is swapped in at once. Readers see either the empty
                // collection or the finished grid.
                features = loadedFeatures
                callback?.onStopped()
            } catch (e: Exception) {
                Logger.error(e)
                // Both a null result and any thrown exception are logged and end here.
                callback?.onStarted()
            }
        }
    }

    /**
     * Provides the loaded grid features, independent of the requested bounds.
     *
     * @param bounds   LatLngBounds that are requested from the feature source
     * @param zoomLevel Zoom level of requested bounds
     * @return FeatureCollection containing the grid lines
     */
    override fun getFeaturesForBounds(bounds: LatLngBounds, zoomLevel: Int): FeatureCollection {
        // Bounds and zoom are ignored. Every request gets the full grid, which stays empty until a
        // load succeeds.
        return features
    }

}
