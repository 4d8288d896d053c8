package org.mibevel.lib.offlinemaps.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * [Room entity](https://developer.android.com/training/data-storage/room/defining-data) which connects
 * continents to the grid areas they contain.
 */
@Entity(primaryKeys = ["code", "iso_code"])
data class ContinentAreaCrossRef(
        @ColumnInfo(name = "code") var code: String,
        @ColumnInfo(name = "iso_code") val iso_code: String
)
