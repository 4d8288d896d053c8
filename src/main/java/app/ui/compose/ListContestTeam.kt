/*
 * Renders a list row for a contest's selected team: an image with a rounded border, the team's
 * display name and an optional numeric badge. The image request's data is the title parameter, not
 * anything from the contest. The name comes from contest.selectedTeam and falls back to a
 * localized no-team string when no team is selected. The content sits in a single Row inside a
 * Column that enforces the theme's default minimum list item height.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import app.contest.ContestWrapper
import app.imaging.RoundedBorderTransformation
import app.ui.theme.AppTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest
import org.mibevel.lib.ColorRes
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds

@Composable
fun ListContestTeam(
    contest: ContestWrapper,
    modifier: Modifier = Modifier,
    title: String? = null,
    badgeNumber: Int? = null
) {

    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentSize()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(AppTheme.colors.background)
            .padding(
                horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.extraSmall
            ),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same placeholder drawable is shown while the image loads and when loading fails.
            // Because contentDescription is null, accessibility services treat the image as
            // decorative.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(title)
                    .crossfade(true)
                    .transformations(
                        RoundedBorderTransformation(
                            5.0f,
                            ContextCompat.getColor(
                                context, ColorRes.teamImageBorder
                            )
                        )
                    )
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.listItemImageSize.medium),
                placeholder = painterResource(DrawableIds.teamPlaceholder),
                error = painterResource(DrawableIds.teamPlaceholder)
            )

            // For example, when selectedTeam is null, the row shows the noTeamSelected string
            // instead.
            val teamName = contest.selectedTeam?.getDisplayName(context)
                ?: stringResource(StringIds.noTeamSelected)

            // weight(1f) lets the name take the width left over after the image and any badge.
            ListTitles(modifier = Modifier
                .padding(start = AppTheme.spacing.horizontal)
                .weight(1.0f), titleText = teamName)

            // The badge is left out only when badgeNumber is null, so a value of zero still shows
            // BadgeWithNumber(0).
            if (badgeNumber != null) {
                BadgeWithNumber(number = badgeNumber)
            }
        }
    }
}
