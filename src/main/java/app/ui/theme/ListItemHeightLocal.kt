/*
 * Holds ListItemHeight in a static composition local; reads with no provider above fall back to
 * ListItemHeight() defaults.
 */
package app.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

public object ListItemHeightLocal {
    @Suppress("ktlint:standard:property-naming")
    private val ListItemHeightLocal = staticCompositionLocalOf(ListItemHeightDefault)

    /**
     * Returns the same local on each call, so providers and readers pair up.
     */
    public fun getLocal(): ProvidableCompositionLocal<ListItemHeight> = ListItemHeightLocal

    // Supplies the default heights when none are provided.
    private object ListItemHeightDefault : () -> ListItemHeight {
        override operator fun invoke(): ListItemHeight = ListItemHeight()
    }
}
