/*
 * Holds one process-wide Room database stored as "mibevel-ways" and gives out its way DAO.
 * getDatabase builds it on the first call under the companion's lock and returns the cached
 * instance after that.
 */
package org.mibevel.lib.data.way

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.unseen.UnseenWayDao

abstract class WayDatabase : RoomDatabase() {
    abstract fun getWayDao(): UnseenWayDao

    companion object {
        private var instance: WayDatabase? = null

        fun getDatabase(context: Context): WayDatabase {
            var database: WayDatabase?
            synchronized(this) {
                database = instance
                if (database == null) {
                    synchronized(this) {
                        database = instance
                        if (database == null) {
                            // Builds from applicationContext so the cached instance keeps no
                            // reference to a shorter-lived context such as an Activity.
                            database = Room.databaseBuilder(context.applicationContext, WayDatabase::class.java, "mibevel-ways")
                                .build()
                            instance = database
                        }
                    }
                }
            }
            return database!!
        }
    }
}
