/*
 * Holds composable pieces for the waypoint search, each stored as a lambda in a field so it is
 * created once and can be passed to other composables as a slot. Each field only calls render on
 * its matching nested object. That object draws an icon, a label or a progress bar.
 */
package app.map.picker

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.LocationCity
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.mibevel.lib.StringIds

internal object WaypointComposables {

    /**
     * Stored as a value rather than declared as a function, so every caller receives the same
     * lambda instance.
     */
    val waypointSearchLambda1: @Composable () -> Unit = {
        with(WaypointSearchLambda1) {
            render()
        }
    }
    val waypointSearchLambda2: @Composable () -> Unit = {
        with(WaypointSearchLambda2) {
            render()
        }
    }
    val waypointSearchLambda3: @Composable () -> Unit = {
        with(WaypointSearchLambda3) {
            render()
        }
    }
    val waypointSearchLambda4: @Composable () -> Unit = {
        with(WaypointSearchLambda4) {
            render()
        }
    }
    /**
     * The AnimatedVisibilityScope receiver means this lambda can only run inside such a scope, as
     * AnimatedVisibility content. render does not use the scope.
     */
    val waypointSearchAnimatedLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        with(WaypointSearchAnimatedLambda) {
            render()
        }
    }

    /**
     * String texts come from resources, so the icon description follows the device language.
     */
    internal object WaypointSearchLambda1 {

        @Composable
        fun render() {
            Icon(
                Icons.Outlined.LocationCity, stringResource(StringIds.waypointIconDescription),
            )
        }
    }

    internal object WaypointSearchLambda2 {

        @Composable
        fun render() {
            Text(
                stringResource(StringIds.searchLabel),
            )
        }
    }

    internal object WaypointSearchLambda3 {

        @Composable
        fun render() {
            // Draws the same icon and description as WaypointSearchLambda1.
            Icon(
                Icons.Outlined.LocationCity, stringResource(StringIds.waypointIconDescription),
            )
        }
    }

    internal object WaypointSearchLambda4 {

        @Composable
        fun render() {
            // Icons.Default is the same set as Icons.Filled, so this is the filled search icon.
            Icon(
                Icons.Default.Search, stringResource(StringIds.searchIconDescription),
            )
        }
    }

    internal object WaypointSearchAnimatedLambda {

        @Composable
        fun render() {
            // No progress value is given, so the bar is the indeterminate kind, stretched across
            // the full width.
            LinearProgressIndicator(
                Modifier.fillMaxWidth(),
            )
        }
    }
}
