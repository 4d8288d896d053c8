package app.poi

import android.content.Context
import app.location.LocationGoalRepository
import logging.Logger
import app.poi2.Poi
import com.mapbox.mapboxsdk.geometry.LatLng
import io.swagger.client.ApiException
import org.mibevel.lib.offlinemaps.model.GridTileEntity

class LocationGoalPoiSource(private val context: Context) : PoiSource {
    private val goals = mutableListOf<Poi>()

    override suspend fun loadPois(entity: GridTileEntity): List<Poi> {
        // This blocks the thread, not just the coroutine. An empty result or an ApiException
        // leaves the list empty, so the next call retries. Other exceptions propagate.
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
            val lat = it.latitude
            val lon = it.longitude
            lat != null && lon != null && bounds.contains(LatLng(lat, lon))
        }
    }
}
