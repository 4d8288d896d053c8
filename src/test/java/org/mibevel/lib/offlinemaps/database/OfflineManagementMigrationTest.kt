/*
 * Writes a version-3 database file by hand with plain SQLite under the name DatabaseProvider
 * opens, then clears the provider's cached database by reflection and opens it. Room therefore
 * runs its migrations from version 3 on that file. The tile stored in the old form in two
 * selection tables and one download row must come back equal to the GridTileEntity built from the
 * same x, y and z, and the Continent table must be gone.
 */
package org.mibevel.lib.offlinemaps.database

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import offlinemaps.areas.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OfflineManagementMigrationTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun upgradeFromVersion3DropsContinentsAndRekeysStoredTiles() = runBlocking {
        // A version 3 file as the migrations 1 to 3 leave it, with tiles stored before their hash
        // came from x, y and z.
        val oldTile = "{\"hash\":0,\"x\":270,\"y\":176,\"z\":9}"
        // getDatabasePath gives the path Room uses for this name; mkdirs creates the folder so
        // SQLite can create the file there.
        val file = context.getDatabasePath("mibevel-offline-management").apply { parentFile!!.mkdirs() }
        // use closes the hand-made connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `OfflineDownloadMetadata` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grid_tile` TEXT, `style_url` TEXT, `is_basemap` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `Continent` (`id` INTEGER NOT NULL, `continent_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `SelectedGridTile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grid_tile` TEXT NOT NULL)")
            old.execSQL("CREATE TABLE `OfflineDownloadOptions` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `definition` TEXT, `region_name` TEXT, `metadata` TEXT, `progress` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `SelectedToDeleteGridTile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grid_tile` TEXT NOT NULL)")
            // The same old-form tile goes into both tile tables and, below, into one non-basemap
            // download, so every DAO read later has one row to return.
            for (table in listOf("SelectedGridTile", "SelectedToDeleteGridTile")) {
                old.execSQL("INSERT INTO `$table` (`grid_tile`) VALUES (?)", arrayOf(oldTile))
            }
            old.execSQL("INSERT INTO `OfflineDownloadMetadata` (`grid_tile`, `style_url`, `is_basemap`) VALUES (?, 'style', 0)", arrayOf(oldTile))
            // Setting the user version to 3 makes Room treat the file as version 3 and run its
            // migrations from there.
            old.version = 3
        }
        // The provider keeps one database per process; open this test's file as a new process would.
        DatabaseProvider::class.java.getDeclaredField("managementDatabase").apply { isAccessible = true }.set(null, null)
        val database = DatabaseProvider.getManagementDatabase(context)

        val tile = GridTileEntity(270, 176, 9)
        // Each of the three reads must return exactly this one tile after the upgrade.
        assertEquals(listOf(tile), database.getSelectedGridTileDao().getAll().map { it.tile })
        assertEquals(listOf(tile), database.getSelectedToDeleteGridTileDao().getAll().map { it.tile })
        assertEquals(listOf(tile), database.getOfflineDownloadMetadataDao().getNonBasemapDownloads().map { it.tile })
        // No sqlite_master entry named Continent means the upgrade dropped that table.
        assertEquals(0, database.query("SELECT name FROM sqlite_master WHERE name = 'Continent'", null).use { it.count })
    }
}
