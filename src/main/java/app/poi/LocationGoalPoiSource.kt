/*
 * Serves location goals as waypoints for a map tile. They are loaded from LocationGoalRepository
 * on first use, and the cached list is filtered to the tile's bounds on every call.
 */
package app.poi

import android.content.Context
import app.location.LocationGoalRepository
import logging.Logger
import app.poi2.Waypoint
import com.mapbox.mapboxsdk.geometry.LatLng
import io.swagger.client.ApiException
import org.mibevel.lib.offlinemaps.model.GridTileEntity

class LocationGoalPoiSource(private val context: Context) : PoiSource {
    private val goals = mutableListOf<Waypoint>()

    override suspend fun loadPois(entity: GridTileEntity): List<Waypoint> {
        synchronized(goals) {
            if( goals.isEmpty()) {
                try {
                    goals.addAll(LocationGoalRepository.loadGoals(context))
                } catch (ex: ApiException) {
                    Logger.error(ex, "Cannot load location goals")
                }
            }
        }
        return goals.filter {
            val bounds = entity.toBounds()
            val lat = it.latitude?.toDoubleOrNull()
            val lon = it.longitude?.toDoubleOrNull()
            lat != null && lon != null && bounds.contains(LatLng(lat, lon))
        }
    }
}
