/*
 * Inserts three favorite locations into the app's database, reads them back in sorted order and by
 * uuid, then deletes the synced ones. The ordering and deletion rules are shown by the expected
 * lists.
 */
package org.mibevel.lib.data.favoritelocation

import app.favorite.FavoriteLocationEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavoriteLocationDatabaseTest {
    @Test
    fun favoritesComeBackBySortingAndOnlySyncedOnesAreDeleted() = runBlocking {
        val dao = FavoriteLocationDatabase.getDatabase(RuntimeEnvironment.getApplication()).favoriteLocationDao()
        // Work has sorting 2, so it comes last.
        dao.insert(FavoriteLocationEntity(favoriteName = "Work", latitude = 48.1, longitude = 11.5, sorting = 2, synced = true))
        // Home and Gym share sorting 1; Gym is synced and Home is not, so Gym comes first.
        dao.insert(FavoriteLocationEntity(favoriteName = "Home", latitude = 48.2, longitude = 11.6, sorting = 1, synced = false))
        dao.insert(FavoriteLocationEntity(favoriteName = "Gym", latitude = 48.3, longitude = 11.7, sorting = 1, synced = true))

        val all = dao.getAllFavorites()
        // sorting ascending, synced before unsynced within one sorting
        assertEquals(listOf("Gym", "Home", "Work"), all.map { it.getFavoriteName() })
        assertEquals(48.1, all[2].getLatitude(), 0.0)
        // The uuid is read from the row, so the lookup must give back an equal entity.
        assertEquals(all[2], dao.getByUuid(all[2].getUuid()))

        // Work and Gym are synced and go; only Home stays.
        dao.deleteAllSynced()
        assertEquals(listOf("Home"), dao.getAllFavorites().map { it.getFavoriteName() })
    }
}
