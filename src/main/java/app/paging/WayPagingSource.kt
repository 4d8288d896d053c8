/*
 * Loads pages of Way2 items for the pager, keyed by page index, by creating a new WayListPresenter
 * for each load and suspending until its callback delivers a list. When onlyLocal is false it
 * calls loadWays and registers a receiver; LoadCallback waits for a server-loaded report matching
 * this source's filter, sort and search, then unregisters and queries the database. When onlyLocal
 * is true it calls queryWays directly. In both cases onWaysLoaded resumes the load, and
 * loadedCount, raised by incrementLoadedCount, shrinks the offset of later pages.
 */
package app.paging

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import logging.Logger
import app.model.Way2
import app.ways.WayListPresenter
import app.ways.WayLoadCallback
import kotlin.coroutines.resume
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WayPagingSource(
    private val context: Context,
    private val scope: CoroutineScope,
    private val sortOrder: String,
    private val wayFilter: List<String>,
    private val searchText: String?,
    private var onlyLocal: Boolean
) :
    PagingSource<Int, Way2>() {

    private val mutex = Mutex()
    /**
     * Counts items added since the first load; it is raised under mutex but read in load without
     * it.
     */
    private var loadedCount = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Way2> {
        // An empty filter yields one empty page with no keys, so paging stops at once.
        if (wayFilter.isEmpty()) {
            return LoadResult.Page(
                data = emptyList(),
                prevKey = null,
                nextKey = null
            )
        }
        // Example: page 2 with loadSize 20 and loadedCount 3 gives offset 37, while page 0 always
        // starts at offset 0.
        val page = params.key ?: 0
        val pageSize = params.loadSize
        // Ways added since the first load shift the offset of the following pages.
        val offsetPage = if (page == 0) 0 else max(pageSize * page - loadedCount, 0)
        // Suspends until LoadCallback.onWaysLoaded resumes with the list from the database.
        val wayList = suspendCancellableCoroutine {
            val callback = LoadCallback(it)
            val presenter = WayListPresenter(context, callback, scope)
            // callback from Server available.
            if (!onlyLocal) {
                presenter.registerReceiver()
                callback.receiverRegistered = true
                // On cancellation the receiver is unregistered unless onServerLoaded already did
                // it, and the flag stops a second unregister.
                it.invokeOnCancellation {
                    if (callback.receiverRegistered) {
                        callback.receiverRegistered = false
                        presenter.unregisterReceiver()
                    }
                }
            }
            // If a server report arrives before this line, loader is still null and the report is
            // ignored.
            callback.setLoader(presenter)

            Logger.debug("Load onlyLocal=$onlyLocal offset=$offsetPage filter=$wayFilter sort=$sortOrder search=$searchText")
            if (onlyLocal) {
                presenter.queryWays(ArrayList(wayFilter), sortOrder, searchText, offsetPage)
            } else {
                presenter.loadWays(ArrayList(wayFilter), sortOrder, searchText, offsetPage)
            }
        }
        return LoadResult.Page(
            data = wayList,
            prevKey = if (page == 0) null else (page - 1),
            nextKey = if (wayList.size == params.loadSize) (page + 1) else null
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Way2>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the page index holding the anchor: prevKey + 1, or nextKey - 1 for the
            // first page.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    fun incrementLoadedCount() {
        // The increment runs in a launched coroutine, so a load that starts before it runs still
        // uses the old count.
        scope.launch {
            mutex.withLock {
                loadedCount++
            }
        }
    }

    /**
     * Connects one suspended load to the presenter's callbacks.
     */
    private inner class LoadCallback(private val continuation: CancellableContinuation<List<Way2>>) :
        WayLoadCallback {
        private var loader: WayListPresenter? = null
        @Volatile
        var receiverRegistered = false

        override fun onWayStored(success: Boolean, serverId: Long, errorMsg: String?) {
            // Do nothing.
        }

        override fun onServerLoaded(
            success: Boolean,
            originWayFilter: List<String>,
            originWaySort: String,
            search: String?,
            offset: Int?
        ) {
            Logger.debug("Loaded from server success=$success offset=$offset filter=$originWayFilter sort=$originWaySort search=$search")
            // Reports for a different filter, sort or search are ignored, so only the matching
            // query is used to resume this load.
            if (wayFilter == originWayFilter && sortOrder == originWaySort && searchText == search) {
                loader?.run {
                    this@LoadCallback.receiverRegistered = false
                    unregisterReceiver()
                    // The database query uses the offset carried by the server report, not the
                    // offset computed in load.
                    queryWays(wayFilter, sortOrder, searchText, offset)
                }
            }
        }

        override fun onWaysLoaded(sourceType: Int, ways: List<Way2>) {
            Logger.debug("Loaded from db size=${ways.size} sourceType=$sourceType")
            // Ends the suspension in load with this list as the page data.
            continuation.resume(ways)
        }

        fun setLoader(loader: WayListPresenter) {
            this.loader = loader
        }
    }
}
