package app.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * horizontal copies medium and vertical copies small, so list rows follow the scale when it
 * changes.
 */
public data class Spacing(
    val extraSmall: Dp = Dp(4f),
    val small: Dp = Dp(8f),
    val medium: Dp = Dp(16f),
    val large: Dp = Dp(24f),
    val horizontal: Dp = medium,
    val vertical: Dp = small,
)
