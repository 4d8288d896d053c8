package app.poi2

import org.mibevel.lib.offlinemaps.model.GridTileEntity

/**
 * A POI search service: the nearest address of a position, the POIs of a map tile and the POIs of
 * some categories around a position. Distances are in metres.
 */
interface PoiProvider {
    /**
     * The nearest address within the distance, or null when there is none.
     */
    fun nearestWaypoint(latitude: Double, longitude: Double, distance: Int): Waypoint?

    /**
     * The POIs of the given categories inside the tile, asked of the given cores.
     */
    fun findMapPois(mapTile: GridTileEntity, categories: List<String>, cores: List<String>): WaypointFinderResult

    /**
     * The POIs of the given categories around the position, nearest first; within 50 km unless
     * given, and a page size below 1 asks for 10.
     */
    fun findWaypoints(
        latitude: Double,
        longitude: Double,
        poiTypes: List<String>,
        cores: String?,
        distance: Int = 50000,
        pageSize: Int = 0
    ): WaypointFinderResult
}
