/*
 * Stores unseen way ids 7 and 9 in WayDatabase and checks the count of unseen ways and the flag
 * flow for one id, before and after that id is deleted.
 */
package org.mibevel.lib.data.way

import org.robolectric.RuntimeEnvironment
import app.unseen.UnseenWay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WayDatabaseTest {
    @Test
    fun unseenWaysAreStoredCountedAndDeleted() = runBlocking {
        val dao = WayDatabase.getDatabase(RuntimeEnvironment.getApplication()).getWayDao()
        dao.insertUnseenWay(UnseenWay(7L))
        dao.insertUnseenWay(UnseenWay(9L))
        assertEquals(2, dao.getUnseenCount())
        // first() takes the flow's current value for id 7 without waiting for later changes.
        assertEquals(true, dao.getLiveData(7L).first())
        dao.deleteUnseenWay(UnseenWay(7L))
        assertEquals(1, dao.getUnseenCount())
        // After the delete, the same id's flow must report false and the count drop to 1.
        assertEquals(false, dao.getLiveData(7L).first())
    }
}
