/*
 * Defines the Room database for offline map management, with four DAOs and the hand-written schema
 * migrations from version 1 to version 4. The public getters hand the private migration objects to
 * whatever builds the database, which must register all of them to open older files. Steps 1→2 and
 * 2→3 only create tables. Step 3→4 drops the Continent table and rewrites every stored grid tile
 * in three tables, decoding each value with GridTileConverter and encoding it again from its x, y
 * and z.
 */
package org.mibevel.lib.offlinemaps.database

import android.content.ContentValues
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.offline.converter.GridTileConverter
import app.offline.dao.OfflineDownloadDao
import app.offline.dao.OfflineDownloadMetadataDao
import app.offline.dao.SelectedGridTileDao
import app.offline.dao.SelectedToDeleteGridTileDao
import logging.Logger
import org.mibevel.lib.offlinemaps.model.GridTileEntity

abstract class OfflineManagementDatabase : RoomDatabase() {
    abstract fun getOfflineDownloadMetadataDao(): OfflineDownloadMetadataDao
    abstract fun getSelectedGridTileDao(): SelectedGridTileDao
    abstract fun getSelectedToDeleteGridTileDao(): SelectedToDeleteGridTileDao
    abstract fun getOfflineDownloadOptionsDao(): OfflineDownloadDao

    companion object {
        fun getMigration1To2(): Migration {
            return MIGRATION_1_2
        }

        fun getMigration2To3(): Migration {
            return MIGRATION_2_3
        }

        fun getMigration3To4(): Migration {
            return MIGRATION_3_4
        }

        /**
         * Creates three tables; IF NOT EXISTS lets the statements run without error on a file
         * where some of the tables already exist.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Continent` (`id` INTEGER NOT NULL, `continent_id` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, PRIMARY KEY(`id`))"
                )
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `SelectedGridTile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`grid_tile` TEXT NOT NULL)"
                )
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `OfflineDownloadOptions` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT " +
                        "NOT NULL, `definition` TEXT, `region_name` TEXT, `metadata` TEXT, `progress` INTEGER NOT " +
                        "NULL)"
                )
            }
        }
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `SelectedToDeleteGridTile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT " +
                        "NOT NULL, `grid_tile` TEXT NOT NULL)"
                )
            }
        }
        /**
         * Drops Continent before re-encoding the tiles. OfflineDownloadMetadata is keyed by "uid",
         * not "id", so its key column is passed in explicitly.
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `Continent`")
                migrateTileColumn(db, "SelectedGridTile", "id", "grid_tile")
                migrateTileColumn(db, "SelectedToDeleteGridTile", "id", "grid_tile")
                migrateTileColumn(db, "OfflineDownloadMetadata", "uid", "grid_tile")
            }
        }

        // Re-encodes every stored grid tile of the given table in the current format.
        private fun migrateTileColumn(database: SupportSQLiteDatabase, table: String, fieldId: String, fieldContent: String) {
            // Reads every column of every row; cursor.use closes the cursor even if decoding or an
            // update throws partway through.
            val cursor: Cursor = database.query("SELECT * FROM `$table`")
            cursor.use {
            while (cursor.moveToNext()) {
                // The column index is looked up again on every row; it is the same for all rows of
                // one query.
                val columnIndexId = cursor.getColumnIndex(fieldId)
                val id = if (cursor.isNull(columnIndexId)) {
                    null
                } else {
                    cursor.getInt(columnIndexId)
                }
                val columnIndexTile = cursor.getColumnIndex(fieldContent)
                val tileString = if (cursor.isNull(columnIndexTile)) {
                    null
                } else {
                    cursor.getString(columnIndexTile)
                }
                // Rows with a null id, a null tile or an empty tile string are skipped and keep
                // their stored value.
                if (id != null && tileString != null && tileString.isNotEmpty()) {
                    // A value that GridTileConverter cannot decode is left unchanged, and the loop
                    // moves on to the next row.
                    val oldTile: GridTileEntity = GridTileConverter.decode(tileString) ?: continue
                    // Only x, y and z are carried over, so the new entity takes its defaults for
                    // anything else and encode writes it in the current format.
                    val newTile = GridTileEntity(oldTile.x, oldTile.y, oldTile.z)
                    Logger.debug("Migration: Update $oldTile with $newTile on table $table")
                    val contentValues = ContentValues()
                    contentValues.put(fieldContent, GridTileConverter.encode(newTile))
                    // The where clause binds this row's id, so each update rewrites exactly the
                    // row just read; the second argument is the conflict algorithm passed to the
                    // update.
                    database.update(table, 5, contentValues, "$fieldId = ?", arrayOf(id))
                }
            }
            }
        }

    }
}
