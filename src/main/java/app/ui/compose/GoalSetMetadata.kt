/*
 * Draws a full-width goal-set summary strip on the theme surface colour, in two variants that
 * share the same padded row and the same leading target-count column. The first variant adds a
 * circular percent indicator and the active goal's title. The second adds the author and a
 * download count. Every text column goes through ImageWithText, which stacks an icon over a bold
 * value and an optional smaller label. Each column gets weight 1f, so the row's width is split
 * into equal thirds.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppTheme
import org.mibevel.lib.R

/**
 * Passes progress unchanged to GoalSetProgressIndicator, which reads it as a percentage.
 */
@Composable
fun GoalSetMetadata(
    modifier: Modifier = Modifier,
    count: Int,
    progress: Float,
    title: String?,
    subtitle: String?,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.surface
            )
            .padding(
                horizontal = AppTheme.spacing.medium,
                vertical = AppTheme.spacing.small
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The count is rendered through a string template, so 12 shows as "12", followed by the
        // localized targets label.
        ImageWithText(
            modifier = Modifier.weight(1f),
            imageModifier = Modifier
                .size(36.dp)
                .padding(4.dp),
            painter = painterResource(id = R.drawable.targets),
            text = "$count",
            secondary = stringResource(id = R.string.targets),
        )
        GoalSetProgressIndicator(
            modifier = Modifier
                .weight(1f),
            progress = progress,
            size = 54.dp,
        )
        // Only a null title falls back to the no-active-goal text, while a blank title is shown as
        // it is. The subtitle is dropped whenever the title is null or blank: a null title shows
        // the fallback alone, and a title of "" shows an empty value with no label.
        ImageWithText(
            modifier = Modifier
                .weight(1f),
            painter = painterResource(id = R.drawable.goal_empty),
            text = title ?: stringResource(id = R.string.no_active_goal),
            secondary = if (title.isNullOrBlank()) null else subtitle,
        )
    }
}

/**
 * Here the download count arrives already formatted as a string and is shown as given.
 */
@Composable
fun GoalSetMetadata(
    modifier: Modifier = Modifier,
    count: Int,
    author: String,
    downloadCount: String,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.surface
            )
            .padding(
                horizontal = AppTheme.spacing.medium,
                vertical = AppTheme.spacing.small
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ImageWithText(
            modifier = Modifier.weight(1f),
            imageModifier = Modifier
                .size(36.dp)
                .padding(4.dp),
            painter = painterResource(id = R.drawable.targets),
            text = "$count",
            secondary = stringResource(id = R.string.targets),
        )
        // An empty main text leaves only the author as the label, and the tint paints the avatar
        // in the on-surface colour.
        ImageWithText(
            modifier = Modifier
                .weight(1f),
                imageModifier = Modifier
                    .size(36.dp)
                    .padding(2.dp),
                painter = painterResource(id = R.drawable.avatar),
                text = "",
                secondary = author,
                colorFilter = ColorFilter.tint(AppTheme.colors.onSurface),
            )
            // No image modifier is given, so this icon keeps the painter's own size, unlike the
            // 36dp icons beside it.
            ImageWithText(
                modifier = Modifier
                    .weight(1f),
                painter = painterResource(id = R.drawable.duplicators),
                text = downloadCount,
                secondary = stringResource(id = R.string.duplicators),
        )
    }
}

/**
 * Column centred horizontally, with the icon on top and then a row holding the value and an
 * optional label. The null content description marks the icon as decorative.
 */
@Composable
private fun ImageWithText(
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    painter: Painter,
    text: String,
    secondary: String?,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            modifier = imageModifier,
            painter = painter,
            contentDescription = null,
            colorFilter = colorFilter,
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            // alignByBaseline on both texts puts the 18sp bold value and the 14sp label on a
            // shared baseline instead of aligning their bottoms.
            Text(
                modifier = Modifier
                    .alignByBaseline(),
                text = text,
                color = AppTheme.colors.onSurface,
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            )
            // A null label skips the second Text and its start padding, whereas an empty string
            // would still be laid out with that padding.
            if (secondary != null)
                Text(
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(
                            start = AppTheme.spacing.extraSmall
                        ),
                    text = secondary,
                    color = AppTheme.colors.onSurface,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    )
                )
        }
    }
}
