/*
 * Looks up points of interest of one category around a location through SolrPoiProvider on the IO
 * dispatcher, so blocking work stays off the caller's thread.
 */
package app.poi2

import android.content.Context
import android.location.Location
import app.poi.PoiCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NearbyPoiLoader {
    suspend fun fetchNearby(context: Context, location: Location, category: PoiCategory, radius: Int = 20000): WaypointFinderResult {
        return withContext(Dispatchers.IO) {
            val solrProvider = SolrPoiProvider(context)
            // A category without solrCore yields an empty WaypointFinderResult; with
            // distanceFilter set, radius is not passed on.
            category.solrCore?.let {
                if (category.distanceFilter)
                    solrProvider.findWaypoints(location.latitude, location.longitude, listOf(category.name), it)
                else
                    solrProvider.findWaypoints(location.latitude, location.longitude, listOf(category.name), it, radius)
            }
                ?: WaypointFinderResult()
        }
    }
}
