/*
 * Draws one full-width row for a contest group, with at least the theme's default list item
 * height. A title and an optional subtitle fill the left side, and an optional count with a group
 * icon sits at the end. Theme values set the background and padding.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import org.mibevel.lib.R

@Composable
fun ListContestGroup(
    modifier: Modifier = Modifier,
    titleText: String,
    subtitle: String? = null,
    count: Int? = null,
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(AppTheme.colors.background)
            .padding(
                horizontal = AppTheme.spacing.horizontal,
                vertical = AppTheme.spacing.vertical
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Weight 1f lets the titles take all width the count and icon leave over, pushing those to
        // the end of the row; each line is cut to one.
        ListTitles(
            titleText = titleText,
            modifier = Modifier.weight(1f),
            subtitleText = subtitle,
            titleMaxLines = 1,
            subtitleMaxLines = 1
        )

        // A null count hides both the number and the icon, while zero still shows as "0".
        count?.let { count ->

            ListTitles(
                titleText = "$count",
                titleMaxLines = 1
            )


            // The 1dp top padding sits inside the 24dp size, so the icon is drawn slightly smaller
            // and lower.
            Image(
                painter = painterResource(R.drawable.ic_contest_group),
                contentDescription = stringResource(R.string.contest_group_icon_description),
                modifier = Modifier
                    .size(24.dp)
                    .padding(top = 1.dp)
            )
        }

    }

}
