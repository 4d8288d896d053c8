/*
 * Serves favourite locations as waypoints for a map tile. The first loadPois call reads every
 * favourite from the database, converts each into a Waypoint and caches it. Later calls reuse the
 * cache and only filter it to the tile's bounds. All of this runs on the IO dispatcher.
 */
package app.poi

import android.content.Context
import app.favorite.FavoriteLocationEntity
import app.poi2.Waypoint
import app.units.CoordinateParser
import app.units.ThemeAttrs
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.mibevel.lib.data.favoritelocation.FavoriteLocationDatabase
import org.mibevel.lib.offlinemaps.model.GridTileEntity

class FavoritePoiSource(val context: Context) : PoiSource {
    private val favorites = mutableListOf<Waypoint>()
    private val mutex = Mutex()

    override suspend fun loadPois(entity: GridTileEntity): List<Waypoint> {
        return withContext(Dispatchers.IO) {
            // The mutex keeps concurrent first calls from loading and appending the favourites
            // twice. An empty database leaves the cache empty, so it is queried again on the next
            // call.
            mutex.withLock {
                if (favorites.isEmpty()) {
                    val database = FavoriteLocationDatabase.getDatabase(context.applicationContext)
                    val dao = database.favoriteLocationDao()
                    favorites.addAll(dao.getAllFavorites().map { convertFavorite(it) })
                }
            }

            favorites.filter {
                val lat = it.latitude?.toDoubleOrNull()
                val lon = it.longitude?.toDoubleOrNull()
                // Coordinates are stored as strings, so entries that fail to parse back or are not
                // valid coordinates are dropped instead of throwing.
                lat != null && lon != null && CoordinateParser.isValidCoordinate(lat, lon)
                        && entity.toBounds().contains(LatLng(lat, lon))
            }
        }
    }

    private fun convertFavorite(fav: FavoriteLocationEntity): Waypoint {
        return fav.toPoi(context)
    }

    private fun FavoriteLocationEntity.toPoi(context: Context) = Waypoint().apply {
        label = getFavoriteName()
        subLabel = this@toPoi.getAddress()
        latitude = this@toPoi.getLatitude().toString()
        longitude = this@toPoi.getLongitude().toString()
        category = "favorite"
        styleRes = ThemeAttrs.getInstance(context).attrM
    }
}
