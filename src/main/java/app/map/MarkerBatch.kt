package app.map

/**
 * The marker options of one map tile, before they are added to the map. Its hash code is the id
 * of the tile, the key it is cached under.
 */
class MarkerBatch(private val tileId: Int) : ArrayList<PoiMarkerOptions>() {

    override fun hashCode(): Int = tileId

    override fun equals(other: Any?): Boolean =
        other is MarkerBatch && other.tileId == tileId && super.equals(other)
}
