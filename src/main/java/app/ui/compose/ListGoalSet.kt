/*
 * Renders one goal set as a single list row: an optional logo, then either a compact layout or a
 * full layout chosen by `compact`. The logo key goes through GoalFormatter.lookupValue and the
 * DrawableCache, using the context picked at the top of the row. The compact layout shows the
 * title, a "reached / total" subtitle and a trailing badge or progress ring. The full layout shows
 * the title, download and goal counts with icons, and a clickable chevron when `onClick` is given;
 * the compact layout never uses `onClick`.
 */
package app.ui.compose

import android.view.ContextThemeWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import io.swagger.client.model.GoalSetResponse
import org.mibevel.lib.R
import app.statistics2.GoalFormatter
import app.ui.theme.AppTheme
import app.ui.theme.listItemCaption
import app.ui.theme.listItemTitle
import app.util.DrawableCache

@Composable
fun ListGoalSet(
    modifier: Modifier = Modifier,
    goalSet: GoalSetResponse,
    compact: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(AppTheme.colors.surface)
            .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In compact mode the composition's context is wrapped in the ThemeOverlay style, so the
        // logo drawable and the progress string are resolved against that overlay; the full layout
        // uses the composition's context unchanged.
        val context = if (compact) {
            ContextThemeWrapper(LocalContext.current, R.style.ThemeOverlay)
        } else {
            LocalContext.current
        }

        val logo = GoalFormatter.lookupValue(goalSet.logo)
        // When the cache yields no drawable, neither the image nor its end padding is emitted, so
        // the titles start right at the row's horizontal padding.
        DrawableCache.getInstance(context).getDrawable(logo)?.let {
            Image(
                painter = rememberDrawablePainter(drawable = it),
                contentDescription = goalSet.title,
                modifier = Modifier
                    .padding(end = AppTheme.spacing.medium)
                    .size(AppTheme.listItemImageSize.large),
            )
        }

        if (compact) {
            // Keyed on the goalSet instance: the summary is computed once and reused across
            // recompositions until a different response object is passed in.
            val progress = remember(goalSet) { GoalFormatter.computeGoalSummary(goalSet) }
            val subtitle = remember(goalSet) {
                // The counts use zero when the summary or the goal list is null. For example, 3
                // reached goals out of 5 gives "3 / 5", which is placed into the goal_set_progress
                // template.
                String.format(
                    context.getString(R.string.goal_set_progress),
                    "${progress?.reachedGoals ?: 0} / ${goalSet.goals?.size ?: 0}",
                )
            }
            // weight(1f) lets the titles take all the width left over, which keeps the 52 dp
            // trailing slot pinned to the end of the row.
            ListTitles(
                goalSet.title,
                Modifier
                    .weight(1f)
                    .padding(end = AppTheme.spacing.medium),
                subtitle,
                titleMaxLines = 1,
                subtitleMaxLines = 1,
            )

            // The badge box and the progress indicator share this size, so the trailing slot keeps
            // the same footprint whichever one is shown.
            val size = 52.dp
            // Unlike the summary, this count is not remembered and is recomputed on every
            // recomposition.
            val completionCount = GoalFormatter.countGoalsInProgress(goalSet)
            // Goals still in progress show as a count badge, otherwise the current progress shows
            if (completionCount > 0) {
                Box(
                    modifier = Modifier.size(size),
                    contentAlignment = Alignment.Center,
                ) {
                    BadgeWithNumber(
                        color = colorResource(id = R.color.goal_badge),
                        number = completionCount,
                    )
                }
            } else {
                // A null summary draws an empty indicator, because the progress falls back to 0f.
                GoalSetProgressIndicator(
                    progress = progress?.progress ?: 0f,
                    size = size,
                )
            }
        } else {
            // weight(1f) gives this column the free width, so the chevron, when present, stays at
            // the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = goalSet.title,
                    color = AppTheme.colors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.listItemTitle,
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each count is followed by its icon: downloads first, then goals. The icons
                    // are tinted onSurfaceVariant to match the caption text.
                    Text(
                        text = goalSet.downloadCount.toString(),
                        color = AppTheme.colors.onSurfaceVariant,
                        maxLines = 1,
                        style = MaterialTheme.typography.listItemCaption,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_download),
                        contentDescription = stringResource(id = R.string.goal_set),
                        modifier = Modifier
                            .padding(horizontal = AppTheme.spacing.extraSmall)
                            .size(14.dp),
                        colorFilter = ColorFilter.tint(AppTheme.colors.onSurfaceVariant),
                    )

                    Text(
                        text = goalSet.goals.size.toString(),
                        color = AppTheme.colors.onSurfaceVariant,
                        maxLines = 1,
                        style = MaterialTheme.typography.listItemCaption,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_goal),
                        contentDescription = stringResource(id = R.string.goal_set),
                        modifier = Modifier
                            .padding(horizontal = AppTheme.spacing.extraSmall)
                            .size(12.dp),
                        colorFilter = ColorFilter.tint(AppTheme.colors.onSurfaceVariant),
                    )
                }
            }

            // Only the chevron is clickable, not the whole row, and the chevron is omitted
            // entirely when no handler is passed.
            if (onClick != null) {
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron),
                    contentDescription = stringResource(id = R.string.open),
                    modifier = Modifier
                        .size(28.dp)
                        .clickable { onClick() },
                    colorFilter = ColorFilter.tint(AppTheme.colors.secondary),
                )
            }
        }
    }
}
