package org.mibevel.lib.offlinemaps.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Inverse of GridAreaWithTiles: joins tile hash to area ids through GridAreaTileCrossRef.
 */
data class GridTileWithAreas(
    @Embedded
    val tile: GridTileEntity,

    @Relation(
        parentColumn = "hash",
        entityColumn = "iso_code",
        associateBy = Junction(GridAreaTileCrossRef::class, parentColumn = "tile_hash", entityColumn = "iso_code"),
    )
    val areas: List<GridAreaEntity>,
)
