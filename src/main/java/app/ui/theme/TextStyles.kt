package app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

// The app's text styles, each taken from a role of the Material3 typography in use.

/** Title line of a list row. */
val Typography.listItemTitle: TextStyle
    get() = titleMedium

/** Second line of a list row. */
val Typography.listItemSubtitle: TextStyle
    get() = bodyMedium

/** Small counts and captions in a list row. */
val Typography.listItemCaption: TextStyle
    get() = bodySmall

/** Section heading above list rows. */
val Typography.listHeader: TextStyle
    get() = titleSmall

/** Large label of a banner row. */
val Typography.listHeadline: TextStyle
    get() = titleLarge

/** Text of an info box between list rows. */
val Typography.listInfoText: TextStyle
    get() = bodyMedium

/** Summary below a setting row. */
val Typography.listSettingSummary: TextStyle
    get() = bodySmall

/** Running text of notices and sheets. */
val Typography.bodyText: TextStyle
    get() = bodyLarge

/** Numbers and marks inside badges. */
val Typography.labelTextStyle: TextStyle
    get() = labelSmall

/** Message shown in place of an empty list. */
val Typography.emptyListText: TextStyle
    get() = bodyLarge
