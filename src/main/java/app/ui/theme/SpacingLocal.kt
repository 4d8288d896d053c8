package app.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

public object SpacingLocal {
    /**
     * The property shares the object's capitalised name.
     */
    @Suppress("ktlint:standard:property-naming")
    private val SpacingLocal = staticCompositionLocalOf(SpacingDefault)

    /**
     * Returns one shared value, built once when this object initialises.
     */
    public fun getLocal(): ProvidableCompositionLocal<Spacing> = SpacingLocal

    // Supplies the default spacing when none is provided.
    private object SpacingDefault : () -> Spacing {
        override operator fun invoke(): Spacing = Spacing()
    }
}
