package app.ui.theme

import Q.N0_2
import Q.x_2

public object ListItemHeightLocal {
    /**
     * The property shares the object's capitalised name.
     */
    @Suppress("ktlint:standard:property-naming")
    private val ListItemHeightLocal = x_2.f(ListItemHeightDefault)

    /**
     * Returns one shared value, built once when this object initialises.
     */
    public fun getLocal(): N0_2<ListItemHeight> = ListItemHeightLocal

    // Supplies the default heights when none are provided.
    private object ListItemHeightDefault : () -> ListItemHeight {
        override operator fun invoke(): ListItemHeight = ListItemHeight()
    }
}
