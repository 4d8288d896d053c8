/*
 * Holds the divider and progress-indicator composables as values, so list code can pass them as
 * slot lambdas.
 */
package app.goal

import androidx.compose.runtime.Composable
import app.ui.compose.ListDividerNoPadding
import app.ui.compose.ListProgressIndicator

object GoalSetBrowserComposables {
    val divider: @Composable () -> Unit = {
        ListDividerNoPadding()
    }

    val progressIndicator: @Composable () -> Unit = {
        ListProgressIndicator()
    }
}
