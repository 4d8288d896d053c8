package org.mibevel.lib.data.favoritelocation

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.favorite.FavoriteDao
import app.favorite.FavoriteLocationEntity

/**
 * Room database of the favourite locations (table favorite_location), implemented by
 * FavoriteLocationDatabase_Impl.
 */
@Database(entities = [FavoriteLocationEntity::class], version = 1)
abstract class FavoriteLocationDatabase : RoomDatabase() {
    abstract fun favoriteLocationDao(): FavoriteDao

    companion object {
        @Volatile
        private var instance: FavoriteLocationDatabase? = null

        /**
         * Returns one shared database, built on first use from the application context.
         */
        @JvmStatic
        fun getDatabase(context: Context): FavoriteLocationDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    FavoriteLocationDatabase::class.java,
                    "mibevel-favorite-locations"
                ).build().also { instance = it }
            }
        }
    }
}
