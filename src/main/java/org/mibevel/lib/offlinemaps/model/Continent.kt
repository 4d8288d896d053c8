package org.mibevel.lib.offlinemaps.model

import android.content.Context

import androidx.room.Entity
import androidx.room.PrimaryKey

import offlinemaps.areas.DatabaseProvider

/**
 * [Room entity](https://developer.android.com/training/data-storage/room/defining-data) describing a
 * single continent to which multiple offline maps areas are aggregated in the application.
 */
@Entity
data class Continent(
        @PrimaryKey val code: String
) {
    companion object {
        /**
         * Get a list of all loaded continents from the database.
         * The list will be filtered to only include continents associated with the given tile (represented
         * by the [GridTileEntity.hash]).
         *
         * @param context
         * @param tileHash the tile [GridTileEntity.hash] for which the filter will be applied
         */
        suspend fun getContinents(context: Context, tileHash: Int): List<Continent> {
            val continents = mutableListOf<Continent>()
            val db = DatabaseProvider.getDatabase(context)
            // An unknown tile hash yields an empty list. Areas without a continent are skipped,
            // and a continent is added once per matching area, so the list can hold duplicates.
            db.getGridTileDao().getTileWithAreas(tileHash)?.let { tileWithAreas ->
                tileWithAreas.areas.forEach { area ->
                    db.getGridAreaDao().getGridArea(area.isoCode)?.let {
                        continents.add(it.continent)
                    }
                }
            }
            return continents
        }
    }
}
