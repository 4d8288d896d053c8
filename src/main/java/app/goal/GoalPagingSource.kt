/*
 * Loads pages of goal sets from GoalSetRepository by page index: the user's own sets, or published
 * sets matching a query when useQuery is set. Each load reports through the optional callback
 * whether the repository returned data.
 */
package app.goal

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.goals.GoalSetRepository
import io.swagger.client.model.GoalSetResponse

class GoalPagingSource(
    context: Context,
    private val useQuery: Boolean,
    private val query: String?,
    private val loadedCallback: ((Boolean)->Unit)?
) : PagingSource<Int,GoalSetResponse>()
{
    private val repository=GoalSetRepository(context)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GoalSetResponse> {
        val pageIndex= (params.key ?: 0)
        // Keys are page indexes, so the offset scales with loadSize: key 2 with loadSize 20 starts
        // at offset 40.
        val offset= params.loadSize* pageIndex
        val goalSets: List<GoalSetResponse>?= if(!useQuery) repository.findMyGoalSets(offset,params.loadSize) else
            repository.findPublishedGoalSets(query,offset,params.loadSize)
        // A null result reports false and still yields an empty page with no next key, which stops
        // appending.
        this.loadedCallback?.invoke(goalSets!= null)
        return LoadResult.Page(
            goalSets ?: listOf(),
            prevKey= if(pageIndex== 0) null else pageIndex-1,
            nextKey= if( goalSets!= null && goalSets.size== params.loadSize) pageIndex+1 else null
        )
    }

    override fun getRefreshKey(state: PagingState<Int, GoalSetResponse>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            val prevKey = anchorPage?.prevKey
            // Adding or subtracting one from a neighbour key gives the anchor page's own key; the
            // result is null when the anchor page has neither key.
            if( prevKey!= null ) {
                prevKey+1
            } else {
                anchorPage?.nextKey?.let { nextKey ->
                    nextKey-1
                }
            }
        }
    }
}
