/*
 * Checks two DAOs of OfflineManagementDatabase on an in-memory Room database, built anew for each
 * test since JUnit creates a new test instance per method. One test deletes a selected tile by
 * tile value; the other checks deleteByTileAndStyle, where the basemap flag must match and a
 * stored null style matches any style.
 */
package org.mibevel.lib.offlinemaps.database

import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import org.mibevel.lib.offlinemaps.model.OfflineDownloadMetadata
import org.mibevel.lib.offlinemaps.model.SelectedGridTile
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OfflineManagementDatabaseTest {
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OfflineManagementDatabase::class.java).build()
    private val tileA = GridTileEntity(270, 176, 9)
    private val tileB = GridTileEntity(271, 176, 9)

    @Test
    fun selectedTilesAreStoredAndRemovedByTile() = runBlocking {
        val dao = database.getSelectedGridTileDao()
        dao.insert(SelectedGridTile(0, tileA))
        dao.insert(SelectedGridTile(0, tileB))
        // A new but equal GridTileEntity is passed, so the delete must match on the tile's value,
        // not on the object stored.
        dao.deleteByTile(GridTileEntity(270, 176, 9))
        assertEquals(listOf(tileB), dao.getAll().map { it.tile })
    }

    @Test
    fun downloadIsDeletedByTileAndBasemapFlagWithAStoredNullStyleMatchingAnyStyle() = runBlocking {
        val dao = database.getOfflineDownloadMetadataDao()
        // These calls run on Dispatchers.IO instead of the test thread, which Robolectric treats
        // as the main thread.
        withContext(Dispatchers.IO) {
            dao.insert(OfflineDownloadMetadata(0, tileA, "style1", false))
            dao.insert(OfflineDownloadMetadata(0, tileA, "style1", true))
            dao.insert(OfflineDownloadMetadata(0, tileB, null, false))
            // Removes only tileA's non-basemap row; the basemap row with the same tile and style
            // stays.
            dao.deleteByTileAndStyle(tileA, "style1", false)
            // tileB's row has a null style, so a request for style2 still deletes it.
            dao.deleteByTileAndStyle(tileB, "style2", false)
        }
        // Both non-basemap rows are gone.
        assertEquals(emptyList<OfflineDownloadMetadata>(), dao.getNonBasemapDownloads())
        // style2 does not match the stored style1, so tileA's basemap row survives and the count
        // below stays 1.
        withContext(Dispatchers.IO) { dao.deleteByTileAndStyle(tileA, "style2", true) }
        assertEquals(1, database.query("SELECT * FROM OfflineDownloadMetadata WHERE is_basemap = 1", null).use { it.count })
    }
}
