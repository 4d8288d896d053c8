package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Provides a container for items that support swipe-to-delete functionality.
 *
 * When the item is swiped off the screen it is temporarily dismissed
 * and undo button is shown for a given period of time.
 * If user don't undo the action by that time,
 * than the item will be fully deleted via onDelete callback
 *
 * @param item The data item associated with this swipeable item.
 * @param onDelete Callback invoked when the item should be deleted.
 * @param delayMillis The delay duration in milliseconds before the item is deleted.
 * @param animationDurationMillis The duration in milliseconds for the item's disappearance animation.
 * @param content The composable content to be displayed within the container.
 */
@Composable
fun <T> SwipeToDeleteContainer(
    item: T,
    onDelete: () -> Unit,
    delayMillis: Long = 3_000, // 3sec
    animationDurationMillis: Int = 500,
    content: @Composable (T) -> Unit
) {
    // This state tracks whether the item is currently swiped away
    var hasExecuted by remember { mutableStateOf(false) }


    // This state controls if item should disappear
    // after the time has passed and the undo button
    var isRemoved by remember { mutableStateOf(false) }

    // This density needed to provide value
    // of item dismiss threshold in Px size
    val density = LocalDensity.current

    // The threshold is 72 dp in pixels, e.g. 144 px at density 2.0, which the drag must pass
    // before a dismiss is confirmed.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { dismissValue ->
            when (dismissValue) {
                // Accepting the change keeps the box parked off screen in EndToStart while the
                // undo button is shown.
                SwipeToDismissBoxValue.EndToStart -> { // left swipe
                    // Track only whether item was dismissed
                    // Don't actually delete the item immediately
                    hasExecuted = true
                    true
                }

                // The undo button's reset() arrives here, and clearing hasExecuted is what
                // restarts the timer effect and the settle animation.
                SwipeToDismissBoxValue.Settled -> { // return swipe
                    // Reset the dismissed flag when item returns to settled state
                    hasExecuted = false
                    true
                }

                else -> false
            }
        },
        // We need to set item dismiss threshold manually
        // to prevent item disappearing after swipe-background is appear
        positionalThreshold = {
            with(density) { 72.dp.toPx() } // 72.dp as dismiss threshold
        }
    )

    // When user clicks on undo we need to reset item state
    LaunchedEffect(isRemoved, hasExecuted) {
        // This also runs on first composition, when both flags are false.
        if (!isRemoved && !hasExecuted) {
            dismissState.reset()
        }
    }

    // Waits out the exit animation so the row has shrunk before the caller drops the item from its
    // data.
    LaunchedEffect(isRemoved) {
        if (isRemoved) {
            delay(animationDurationMillis.toLong())
            onDelete()
        }
    }

    var checkEnableJob: Job? = null
    // Keyed on hasExecuted, so when undo sets it back to false Compose cancels this effect's
    // coroutine, taking the pending child job with it, and removal never happens. With the
    // defaults, onDelete fires 3000 ms after the swipe plus 500 ms of exit animation, 3500 ms in
    // all.
    LaunchedEffect(hasExecuted) {
        if (hasExecuted) {
            checkEnableJob = launch {
                delay(delayMillis)
                isRemoved = true
            }

        } else {
            checkEnableJob?.cancel()
        }
    }




    AnimatedVisibility(
        visible = !isRemoved,
        exit = shrinkVertically(
            animationSpec = tween(
                durationMillis = animationDurationMillis
            ),
            shrinkTowards = Alignment.Top,
        ) + fadeOut(targetAlpha = 0f)
    ) {
        SwipeToDismissBox(
            state = dismissState,
            backgroundContent = {
                DeleteBackground(
                    swipeToDismissBoxState = dismissState,
                    visible = hasExecuted,
                )
            },
            enableDismissFromStartToEnd = false,
            enableDismissFromEndToStart = true,
            content = {
                content(item)
            }
        )
    }
}

@Composable
fun DeleteBackground(
    swipeToDismissBoxState: SwipeToDismissBoxState,
    visible: Boolean,
) {
    // reset() is a suspend call, so the click handler needs a scope tied to this composition.
    val coroutine = rememberCoroutineScope()

    // The dismiss direction follows the drag before the threshold is passed, so the red background
    // appears as soon as a left drag starts.
    val isLeftSwipe =
        swipeToDismissBoxState.dismissDirection == SwipeToDismissBoxValue.EndToStart
    val backgroundColor = if (isLeftSwipe) Color.Red else Color.Transparent

    Row(
        modifier = Modifier
            .fillMaxSize()
            .heightIn(max = AppTheme.listItemHeight.default)
            .background(backgroundColor)
            .padding(horizontal = AppTheme.spacing.medium),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AnimatedVisibility(visible = visible) {
            // Undo button: moves the item back to its settled position
            IconButton(
                onClick = {
                    coroutine.launch { swipeToDismissBoxState.reset() }
                },
                content = {
                    Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                }
            )
        }
        // The delete icon shows only while dragging left before the dismiss is confirmed, so it
        // never appears together with the undo button.
        AnimatedVisibility(!visible && isLeftSwipe) {
            Icon(imageVector = Icons.Default.Delete, contentDescription = null)
        }
    }
}
