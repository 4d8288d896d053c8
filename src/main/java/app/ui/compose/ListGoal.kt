/*
 * Renders one goal as a full-width row with a title and subtitle, followed by optional status
 * icons. The goal's type string is resolved through GoalType.fromName, and whether that type is
 * listed decides the title, the subtitle and the completion rule. Compact and editable modes both
 * swap the subtitle's progress range for the bare target value, and compact also hides the
 * in-progress badge.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.statistics2.GoalFormatter
import app.statistics2.GoalType
import io.swagger.client.model.GoalResponse
import org.mibevel.lib.ColorRes
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import app.ui.theme.AppTheme

@Composable
fun ListGoal(
    modifier: Modifier = Modifier,
    goal: GoalResponse,
    isCompact: Boolean,
    isEditable: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(AppTheme.colors.surface)
            .padding(
                horizontal = AppTheme.spacing.horizontal,
                vertical = AppTheme.spacing.small
            ),
        verticalArrangement = Arrangement.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An unrecognised or absent type name leaves goalType null, which sends every later
            // branch down the non-listed path.
            val goalType = GoalType.fromName(goal.typeOfGoal)
            // A null type (from fromName) is treated as non-quantitative.
            val isListed = remember(goalType) {
                goalType?.isListed ?: false
            }
            // Quantitative goals use their type's label as title
            val tag = if (isListed) goalType?.labelResId?.let { stringResource(id = it) } else null
            // Listed with neither flag set shows progress against target via formatRange; listed
            // in compact or editable mode shows only the target; non-listed shows detailName.
            val subText = when {
                isListed && !isCompact && !isEditable -> {
                    GoalFormatter.formatRange(
                        LocalContext.current, goalType,
                        goal.progress,
                        goal.quantitativeGoal,
                        goal.currencySymbol
                    )
                }

                isListed -> {
                    GoalFormatter.formatValue(
                        LocalContext.current, goalType,
                        goal.quantitativeGoal,
                        goal.currencySymbol
                    )
                }

                else -> goal.detailName
            }

            // Missing numbers count as 0, so progress 40 against target 50 is incomplete, while a
            // listed goal with neither value set counts as complete since 0 >= 0. Other goals need
            // progress of at least 1.
            val isComplete =
                if (isListed) (goal.progress ?: 0f) >= (goal.quantitativeGoal ?: 0f) else (goal.progress
                    ?: 0f) >= 1f

            ListTitles(
                (tag ?: goal.name)!!,
                modifier = Modifier.weight(1f),
                subtitleText = subText
            )
            if (!isCompact && GoalFormatter.isInProgress(goal)) {
                // Empty content gives a plain coloured marker.
                Badge(containerColor = colorResource(id = ColorRes.infoBadge)) {}
            }
            if (isComplete) {
                Image(
                    painter = painterResource(id = DrawableIds.goalComplete),
                    contentDescription = stringResource(id = StringIds.goalComplete),
                )
            }
            // Without a handler the edit icon is not drawn even in editable mode.
            if (isEditable && onClick != null) {
                Image(
                    painter = painterResource(id = DrawableIds.edit),
                    contentDescription = stringResource(id = StringIds.edit),
                    modifier = Modifier.clickable { onClick() },
                    colorFilter = ColorFilter.tint(AppTheme.colors.onSurfaceVariant)
                )
            }
        }
    }

}
