package org.mibevel.lib.offlinemaps.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * [Room entity](https://developer.android.com/training/data-storage/room/relationships)
 * representing many-to-many relation of [GridAreaEntity] and [Continent]
 */
data class ContinentWithAreas(
        @Embedded val continent: Continent,
        @Relation(
                parentColumn = "code",
                entityColumn = "iso_code",
                associateBy = Junction(ContinentAreaCrossRef::class)
        )
        val areas: List<GridAreaEntity>
) {
    /**
     * Returns a list of all ISO codes of map areas related to this continent.
     */
    fun getAllIsoCodes(): List<String> {
        // Keeps the order of areas; an empty relation gives an empty list.
        val isoCodes = mutableListOf<String>()
        areas.forEach {
            isoCodes.add(it.isoCode)
        }
        return isoCodes
    }
}
