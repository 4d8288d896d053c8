package org.mibevel.lib.offlinemaps.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Relation of an [area] with its related [continent].
 */
data class GridAreaWithContinent(
    @Embedded
    val area: GridAreaEntity,

    @Relation(
        parentColumn = "continent_id",
        entityColumn = "id",
    )
    val continent: Continent,
)
