package org.mibevel.lib.offlinemaps.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Inverse of GridAreaWithTiles: joins tile hash to area ids through GridAreaTileMapEntity.
 */
data class GridTileWithAreas(
    @Embedded
    val tile: GridTileEntity,

    @Relation(
        parentColumn = "hash",
        entityColumn = "id",
        associateBy = Junction(GridAreaTileMapEntity::class),
    )
    val areas: List<GridAreaEntity>,
)
