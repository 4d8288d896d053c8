package app.ui.compose

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * 带有无限滚动的 [LazyColumn]
 *
 * @param T 列表项数据类型
 * @param modifier 可组合项修饰符
 * @param lazyListState 用于观察滚动位置的状态对象
 * @param items 要显示的列表数据
 * @param itemKey 列表项的唯一键
 * @param header 可选的列表头部内容
 * @param loadMore 滚动到底部时触发的回调
 * @param footer 可选的列表尾部内容，仅在 showFooter 为 true 时显示
 * @param showFooter 是否显示列表尾部
 * @param content 列表项的内容
 */
@Composable
fun <T> EndlessLazyColumn(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    items: List<T>,
    itemKey: (item: T) -> Any,
    header: (@Composable () -> Unit)? = null,
    loadMore: () -> Unit,
    footer: (@Composable () -> Unit)? = null,
    showFooter: Boolean = false,
    content: @Composable (item: T) -> Unit
) {
    // 使用 remember 包装状态，避免每次重组创建新对象
    val loadMoreState = remember {
        // The derived Boolean changes far less often than layoutInfo, so scroll frames alone do
        // not restart the effect.
        derivedStateOf {
            // 检测是否滚动到底部（剩余3个项目时触发加载）
            isItemVisibleFromEnd(lazyListState)
        }
    }

    // 获取当前 loadMoreState 的值，用于 LaunchedEffect 的键
    val currentLoadMoreValue = readLoadMoreFlag(loadMoreState)

    // 当状态变化且需要加载更多时触发回调
    LaunchedEffect(currentLoadMoreValue) {
        // The effect restarts on every flag change, to true or to false; this check runs loadMore
        // only when it turns true.
        if (isLoadMoreTriggered(loadMoreState)) {
            loadMore()
        }
    }

    LazyColumn(
        modifier = modifier,
        state = lazyListState
    ) {
        // 可选的头部内容
        if (header != null) {
            // Header and footer count in totalItemsCount, so each one moves the trigger index.
            item { header() }
        }

        // 列表项渲染，使用 itemKey 作为 key
        items(
            count = items.size,
            key = { index -> itemKey(items[index]) },
            contentType = { null }
        ) { index ->
            content(items[index])
        }

        // 可选的底部内容
        if (showFooter && footer != null) {
            item { footer() }
        }
    }
}

/**
 * 读取加载更多标志状态
 *
 * @param state 包含加载更多标志的状态对象
 * @return 当前加载更多标志的值
 */
private fun readLoadMoreFlag(state: State<Boolean>): Boolean = state.value

/**
 * 检查是否触发了加载更多操作
 *
 * @param state 包含加载更多标志的状态对象
 * @return 如果滚动到底部且需要加载更多返回 true，否则返回 false
 */
fun isLoadMoreTriggered(state: State<Boolean>): Boolean {
    return readLoadMoreFlag(state)
}

/**
 * 检查列表是否滚动到接近底部位置
 *
 * @param lazyListState LazyColumn 的滚动状态
 * @param itemsBeforeEnd 距离底部的项目数，默认为 3
 * @return 如果最后一个可见项的索引不为 0 且大于或等于总项目数减去 itemsBeforeEnd，返回 true，否则返回 false
 */
fun isItemVisibleFromEnd(
    lazyListState: LazyListState,
    itemsBeforeEnd: Int = 3
): Boolean {
    val layoutInfo = lazyListState.layoutInfo
    val visibleItemsInfo = layoutInfo.visibleItemsInfo
    if (visibleItemsInfo.isEmpty()) return false

    val lastVisibleItem = visibleItemsInfo.lastOrNull() ?: return false
    // Index 0 is excluded so a layout whose last visible item is the first one does not
    // trigger.
    val isAtTop = lastVisibleItem.index == 0
    // Threshold check: with 20 items in total, header and footer included, this is true once
    // the last visible index reaches 17 or beyond.
    val isNearBottom = lastVisibleItem.index >= layoutInfo.totalItemsCount - itemsBeforeEnd

    return !isAtTop && isNearBottom
}
