/*
 * Wraps a padding-free list divider in a stored composable lambda, so one instance can be handed
 * out as a slot.
 */
package app.map.picker

import androidx.compose.runtime.Composable
import app.ui.compose.ListDividerNoPadding

internal object WaypointSelectGoalComposables {

    val waypointSelectGoalLambda1: @Composable () -> Unit = {
        with(WaypointSelectGoalLambda1) {
            render()
        }
    }

    internal object WaypointSelectGoalLambda1 {

        @Composable
        fun render() {
            ListDividerNoPadding()
        }
    }
}
