package app.ui.theme

import U0.i_2

/**
 * default copies medium, so ListItemImageSize(medium = i_2(48f)) also gives default i_2(48f).
 */
public data class ListItemImageSize(
    val extraSmall: i_2 = i_2(24f),
    val small: i_2 = i_2(40f),
    val medium: i_2 = i_2(56f),
    val large: i_2 = i_2(64f),
    val default: i_2 = medium,
)
