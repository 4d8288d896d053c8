package org.mibevel.lib.offlinemaps.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * [Room entity](https://developer.android.com/training/data-storage/room/defining-data) which connects
 * grid areas to the grid tiles they cover.
 */
@Entity(primaryKeys = ["iso_code", "tile_hash"])
data class GridAreaTileCrossRef(
        @ColumnInfo(name = "iso_code") val iso_code: String,
        @ColumnInfo(name = "tile_hash") val tile_hash: Int
)
