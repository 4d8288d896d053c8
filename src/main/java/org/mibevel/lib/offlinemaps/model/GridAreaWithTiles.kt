package org.mibevel.lib.offlinemaps.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Room relation that loads an area's tiles through GridAreaTileCrossRef, matching area id to tile
 * hash.
 */
data class GridAreaWithTiles(
    @Embedded
    val area: GridAreaEntity,

    @Relation(
        parentColumn = "iso_code",
        entityColumn = "hash",
        associateBy = Junction(GridAreaTileCrossRef::class, parentColumn = "iso_code", entityColumn = "tile_hash"),
    )
    val tiles: List<GridTileEntity>,
)
