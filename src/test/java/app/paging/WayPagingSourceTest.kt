/*
 * Checks that the way list's paging source filters stored ways by kind, orders them by length,
 * pages them twenty at a time and narrows them by a search text. The helper builds a new source
 * for each call and runs its suspending load on the main dispatcher. The test thread idles
 * Robolectric's paused main looper until the result is there.
 */
package app.paging

import android.os.Looper
import androidx.paging.PagingSource
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import eu.torvatia.impulse.data.db.ImpulseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class WayPagingSourceTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A page of the list as the way list's pager asks for it, without a server (not logged in). */
    private fun page(sort: Way2.SortOrder, vararg filter: Way2.WayFilter, page: Int? = null, search: String? = null): PagingSource.LoadResult.Page<Int, Way2> {
        val source = WayPagingSource(context, GlobalScope, sort.key, filter.map { it.value }, search, true)
        // With no key the source loads from its start; a page number appends that page. Either way
        // twenty rows are asked for.
        val params: PagingSource.LoadParams<Int> = if (page == null) PagingSource.LoadParams.Refresh(null, 20, false) else PagingSource.LoadParams.Append(page, 20, false)
        // On the main thread, as the list's pager loads; it runs here meanwhile.
        val load = GlobalScope.async(Dispatchers.Main) { source.load(params) }
        // Robolectric's main looper runs posted work only when idled, so the coroutine moves on
        // only here. Up to 200 rounds of 10 ms bound the wait. An error result fails the cast
        // instead of an assertion.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (load.isCompleted) return load.getCompleted() as PagingSource.LoadResult.Page; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    @Test
    fun waysAreFilteredByKindSortedAndPagedByTwenty() {
        WayContentUtil.initialize(context)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        // Rows from an earlier test would shift every page, so the table is emptied before the 22
        // rides (1 to 22 km) and the 50 km bookmarked tour go in.
        WayDatabaseHelper.getInstance(context).writableDatabase.delete("way", null, null)
        (1..22).forEach { km -> context.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = "Ride $km", length = km.toDouble(), waySource = Way2.WayScope.MY_WAYS.value, wayType = Way2.WayType.RECORDED.value).toContentValues()) }
        context.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = "Bookmarked tour", length = 50.0).apply {
            waySource = Way2.WayScope.BOOKMARKS.value; wayType = Way2.WayType.CALCULATED_START_TARGET.value }.toContentValues())

        val first = page(Way2.SortOrder.LENGTH_DESC, Way2.WayFilter.RECORDED_MY)
        // Longest first, the 22 rides fill page 0 with rides 22 down to 3, and the next key is 1.
        assertEquals((22 downTo 3).map { "Ride $it" }, first.data.map { it.title })
        assertEquals(1, first.nextKey)
        val second = page(Way2.SortOrder.LENGTH_DESC.getOpposite(), Way2.WayFilter.RECORDED_MY, page = 1)
        // In the opposite order page 1 holds the 21st and 22nd rides; with only two rows on it
        // there is no next key.
        assertEquals(listOf("Ride 21", "Ride 22"), second.data.map { it.title })
        assertEquals(null, second.nextKey)

        // Two filters widen the list, so the 50 km bookmarked tour comes before the longest ride.
        assertEquals(listOf("Bookmarked tour", "Ride 22"), page(Way2.SortOrder.LENGTH_DESC, Way2.WayFilter.ROUTED_ALL, Way2.WayFilter.RECORDED_MY).data.take(2).map { it.title })
        // Only titles with a 2 match, by ascending length; the bookmarked tour is left out by its
        // kind.
        assertEquals(listOf("Ride 2", "Ride 12", "Ride 20", "Ride 21", "Ride 22"), page(Way2.SortOrder.LENGTH_ASC, Way2.WayFilter.RECORDED_MY, search = "2").data.map { it.title })
        // With no filter, nothing is listed.
        assertEquals(emptyList<Way2>(), page(Way2.SortOrder.LENGTH_ASC).data)
    }
}
