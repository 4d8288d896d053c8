package app.ui.theme

import Q.N0_2
import Q.x_2

public object ListItemImageSizeLocal {
    /**
     * The property shares the object's capitalised name.
     */
    @Suppress("ktlint:standard:property-naming")
    private val ListItemImageSizeLocal = x_2.f(ListItemImageSizeDefault)

    /**
     * Returns one shared value, built once when this object initialises.
     */
    public fun getLocal(): N0_2<ListItemImageSize> = ListItemImageSizeLocal

    // Supplies the default image sizes when none are provided.
    private object ListItemImageSizeDefault : () -> ListItemImageSize {
        /**
         * Builds a fresh instance on every call.
         */
        override operator fun invoke(): ListItemImageSize = ListItemImageSize()
    }
}
