/*
 * Holds one shared empty composable, so callers reuse a single lambda instance.
 */
package ui.layout

import androidx.compose.runtime.Composable

internal object SubcomposeSingletons {
    val subcomposeContent = @Composable {}
}
