package app.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * default copies medium, so ListItemHeight(medium = Dp(80f)) also gives default Dp(80f).
 */
public data class ListItemHeight(
    val extraSmall: Dp = Dp(40f),
    val small: Dp = Dp(56f),
    val medium: Dp = Dp(72f),
    val large: Dp = Dp(88f),
    val default: Dp = medium,
)
