/*
 * Shows paged items in a lazy column that the user can pull to refresh, with an optional header,
 * an optional footer and separators between items. A pull calls canRefresh, and the local
 * refreshing flag then drives the indicator until the paging refresh is no longer loading. Each
 * composition reads the paging load state, so a change in that state clears the flag and lays the
 * list out again. Both the footer and the indicator depend on that load state.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.ui.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * The default canRefresh starts a paging refresh and returns true, so a pull always shows the
 * indicator unless the caller supplies a check that can refuse.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : Any> LazyPagingItemsColumn(
    modifier: Modifier = Modifier,
    lazyPagingItems: LazyPagingItems<T>,
    itemSeparator: @Composable (() -> Unit)? = null,
    headerContent: @Composable (() -> Unit)? = null,
    footerContent: @Composable (() -> Unit)? = null,
    canRefresh: () -> Boolean = { lazyPagingItems.refresh(); true },
    state: LazyListState = rememberLazyListState(),
    content: @Composable (T) -> Unit
) {

    val pullRefreshState = rememberPullToRefreshState()

    /**
     * The [MutableState] used to store the state of the pull refresh.
     */
    var refreshing by remember { mutableStateOf(false) }


    // //--------------------------------------------
    // coroutineScope
    // //--------------------------------------------
    val coroutineScope = rememberCoroutineScope()


    // This runs during composition. After a pull, refresh() moves loadState.refresh to Loading,
    // and a later NotLoading or Error recomposes here and hides the indicator.
    if (lazyPagingItems.loadState.refresh !is LoadState.Loading) {
        // If the LazyPagingItems objects not reloading the data, then set refreshing to false.
        refreshing = false
    }

    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = {
            // //--------------------------------------------
            // Check if the list can be refreshed.
            // If the list can be refreshed, then:
            // - remember that we are currently refreshing the list
            // //--------------------------------------------
            if (canRefresh()) {
                // Only this flag keeps the indicator spinning; it is cleared by the load-state
                // check above, not here.
                refreshing = true
            } else {
                // //--------------------------------------------
                // The list cannot be refreshed, so hide the
                // pull-to-refresh indicator again.
                // //--------------------------------------------
                coroutineScope.launch {
                    // animateToHidden suspends, so it needs the remembered coroutine scope rather
                    // than running inline in the callback.
                    pullRefreshState.animateToHidden()
                }
            }
        },
        modifier = modifier,
        state = pullRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullRefreshState,
                isRefreshing = refreshing,
                modifier = Modifier.align(
                    Alignment.TopCenter
                ),
                containerColor = AppTheme.colors.background,
                color = AppTheme.colors.secondary
            )
        }
    ) {

        //--------------------------------------------
        // LazyColumn
        //--------------------------------------------

        LazyColumn(
            state = state
        ) {

            if (headerContent != null) {
                // The header is the first list item, so it scrolls away with the content instead
                // of staying fixed.
                item { headerContent() }
            }

            items(lazyPagingItems.itemCount) { index ->

                lazyPagingItems[index]?.let {
                    // Indexing the paging items may return null for a placeholder, and such a slot
                    // draws nothing. The separator goes above every loaded item except index 0, so
                    // a null at index 0 still leaves a separator above index 1.
                    itemSeparator?.takeIf { index > 0 }?.invoke()
                    content(it)
                }

            }
            // The footer appears only while a refresh or an append is loading, and its separator
            // is drawn even when the list has no items.
            footerContent?.let { footer ->

                if (
                    lazyPagingItems.loadState.refresh is LoadState.Loading ||
                    lazyPagingItems.loadState.append is LoadState.Loading
                ) {

                    item {
                        itemSeparator?.invoke()
                        footer()
                    }
                }
            }

        }

    }


}
