/*
 * Declares the Room database of user profiles at schema version 4. Its builder registers three
 * chained migrations, so a file at any older version upgrades one step at a time to 4.
 */
package org.mibevel.lib.userprofile

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [UserProfile::class], version = 4)
abstract class UserProfileDatabase : RoomDatabase() {
    abstract fun getUserProfileDao(): UserProfileDao

	companion object {
		/**
		 * Each call builds a new database object, and a missing step between versions 1 and 4
		 * would make opening an older file fail.
		 */
		fun getInstance(context: Context) = Room.databaseBuilder(context, UserProfileDatabase::class.java, "mibevel-user_profile")
			.addMigrations(migration1To2, migration2To3, migration3To4)
			.build()
		private val migration1To2 = object : Migration(1, 2) {
			override fun migrate(database: SupportSQLiteDatabase) {
				database.execSQL("ALTER TABLE user_profile ADD COLUMN 'published_ways' INTEGER")
			}
		}
		private val migration2To3 = object : Migration(2, 3) {
			override fun migrate(database: SupportSQLiteDatabase) {
				database.execSQL("ALTER TABLE user_profile ADD COLUMN 'show_location_based_user_input' INTEGER")
			}
		}
		private val migration3To4 = object : Migration(3, 4) {
			override fun migrate(database: SupportSQLiteDatabase) {
				database.execSQL("ALTER TABLE user_profile ADD COLUMN 'way_privacy' INTEGER")
				// Inverts the old flag: published_ways 1 becomes way_privacy 0 and 0 becomes 1,
				// while rows with a null flag keep a null way_privacy.
				database.execSQL("UPDATE user_profile SET way_privacy = 0 WHERE published_ways = 1")
				database.execSQL("UPDATE user_profile SET way_privacy = 1 WHERE published_ways = 0")
			}
		}
	}

}
