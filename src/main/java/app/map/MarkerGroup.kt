package app.map

import com.mapbox.mapboxsdk.annotations.Marker

/**
 * The markers one map tile has on the map. Its hash code is the id of the tile, the key it is kept
 * under while the tile is visible.
 */
class MarkerGroup(private val tileId: Int) : ArrayList<Marker>() {

    override fun hashCode(): Int = tileId

    override fun equals(other: Any?): Boolean =
        other is MarkerGroup && other.tileId == tileId && super.equals(other)
}
