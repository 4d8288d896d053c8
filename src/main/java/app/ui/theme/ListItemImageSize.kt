package app.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * default copies medium, so ListItemImageSize(medium = Dp(48f)) also gives default Dp(48f).
 */
public data class ListItemImageSize(
    val extraSmall: Dp = Dp(24f),
    val small: Dp = Dp(40f),
    val medium: Dp = Dp(56f),
    val large: Dp = Dp(64f),
    val default: Dp = medium,
)
