/*
 * Provides a fixed badge content lambda that shows a question mark where a count would go. It uses
 * the same text color resource and label style as BadgeWithNumber, with 2.dp horizontal and 1.dp
 * vertical padding.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import org.mibevel.lib.ColorRes2
import app.ui.theme.labelTextStyle

/**
 * The lambda has a RowScope receiver, so it can be passed directly as a Badge's content.
 */
internal object ListGoalSingletons {
    // Badge content showing "?" instead of a number.
    val questionMarkBadgeContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "?",
            modifier = Modifier.padding(horizontal = 2.dp, vertical = 1.dp),
            color = colorResource(id = ColorRes2.badgeText),
            style = MaterialTheme.typography.labelTextStyle,
        )
    }
}
