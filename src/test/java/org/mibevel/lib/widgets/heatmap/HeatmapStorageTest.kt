/*
 * Checks how HeatmapStorage keeps one widget's Heatmap state in a per-widget DataStore backed by a
 * file whose path getLocation gives for the widget id. The first test writes through the store and
 * reads the state back. The second writes unreadable content at that path before opening the
 * store. Each test uses its own widget id, so their files are separate.
 */
package org.mibevel.lib.widgets.heatmap

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HeatmapStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun widgetStateIsLoadingUntilAnImageIsStoredThenKeepsTheImage() = runBlocking {
        val store = HeatmapStorage.getDataStore(context, "widget-1")
        // Nothing has been stored for this id yet, so the first value the store emits must be
        // Loading.
        assertEquals(Heatmap.Loading, store.data.first())
        store.updateData { Heatmap.Available(byteArrayOf(1, 2, 3)) }
        assertEquals(Heatmap.Available(byteArrayOf(1, 2, 3)), store.data.first())
        // Once the update is done, the state must exist as a regular file at the location the
        // storage names for this id.
        assertEquals(true, HeatmapStorage.getLocation(context, "widget-1").isFile)
    }

    @Test
    fun storedStateThatCannotBeReadShowsAsUnavailable() = runBlocking {
        // mkdirs is needed because no store has created the directory yet. The text must be
        // written before getDataStore, so that the store's first read meets a type it cannot
        // decode.
        HeatmapStorage.getLocation(context, "widget-2").apply { parentFile!!.mkdirs() }.writeText("{\"type\":\"nothing\"}")
        assertEquals(Heatmap.Unavailable, HeatmapStorage.getDataStore(context, "widget-2").data.first())
    }
}
