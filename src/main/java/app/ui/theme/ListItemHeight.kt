package app.ui.theme

import U0.i_2

/**
 * default copies medium, so ListItemHeight(medium = i_2(80f)) also gives default i_2(80f).
 */
public data class ListItemHeight(
    val extraSmall: i_2 = i_2(40f),
    val small: i_2 = i_2(56f),
    val medium: i_2 = i_2(72f),
    val large: i_2 = i_2(88f),
    val default: i_2 = medium,
)
