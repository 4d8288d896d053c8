/*
 * Holds the list divider as a composable value for passing as a slot.
 */
package app.goal

import androidx.compose.runtime.Composable
import app.ui.compose.ListDividerNoPadding

object GoalSetComposables {
    val divider: @Composable () -> Unit = {
        ListDividerNoPadding()
    }
}
