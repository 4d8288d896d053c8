/*
 * Serves contest entries to the Paging library in pages keyed by a zero-based page index. Each
 * load converts the index to an item offset and derives neighbour keys from the index and the
 * returned page size.
 */
package app.contest.groups

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.contest.ContestWayWrapper
import app.contest2.ContestApiDataSource

/**
 * PagingSource which loads pages from [ContestApiDataSource].
 */
class ContestGroupPagingSource(context: Context, private val contestId: Int, private val searchText: String?): PagingSource<Int, ContestWayWrapper>(){
    private val dataSource = ContestApiDataSource(context)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContestWayWrapper> {
        val pageIndex = params.key ?: 0
        // With loadSize 20, page 3 starts at item 60. A null result from the source becomes an
        // empty page.
        val startIndex = pageIndex * params.loadSize
        val head = dataSource.loadPage(contestId, searchText, startIndex) ?: listOf()

        val prevKey = if (pageIndex == 0) {
            //no previous page
            null
        } else {
            pageIndex - 1
        }
        val nextKey = if (head.size == params.loadSize) {
            //more entries available
            pageIndex +1
        } else {
            //no more entries
            null
        }
        return LoadResult.Page(head, prevKey, nextKey)
    }

    override fun getRefreshKey(state: PagingState<Int, ContestWayWrapper>): Int?  {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        // Recovers the anchored page's own index from its next key, or from its previous key when
        // it is the last page.
        return if (page?.nextKey != null) {
            page.nextKey!! - 1
        } else if (page == null) {
            null
        } else {
            page.prevKey?.plus(1)
        }
    }

}
