package app.poi

import app.poi2.Waypoint
import org.mibevel.lib.offlinemaps.model.GridTileEntity

/**
 * A source of POIs for the map overlay, asked tile by tile.
 */
interface PoiSource {
    /**
     * The POIs inside the tile's bounds; an empty list when there are none.
     */
    suspend fun loadPois(entity: GridTileEntity): List<Waypoint>
}
