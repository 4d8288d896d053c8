/*
 * Holds ListItemImageSize in a static composition local; reads with no provider above fall back to
 * ListItemImageSize(), whose default is medium, 56 dp.
 */
package app.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

public object ListItemImageSizeLocal {
    @Suppress("ktlint:standard:property-naming")
    private val ListItemImageSizeLocal = staticCompositionLocalOf(ListItemImageSizeDefault)

    /**
     * Hands out the one local this object creates, so providers and readers match.
     */
    public fun getLocal(): ProvidableCompositionLocal<ListItemImageSize> = ListItemImageSizeLocal

    // Supplies the default image sizes when none are provided.
    private object ListItemImageSizeDefault : () -> ListItemImageSize {
        override operator fun invoke(): ListItemImageSize = ListItemImageSize()
    }
}
