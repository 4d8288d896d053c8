/*
 * Draws one row of a way list: a title block with an optional type icon and a distance-and-date
 * subtitle, then an unseen badge and a clickable sync icon. ListWay places these left to right.
 * Titles takes all leftover width, so the badge and sync icon keep their natural size. Every part
 * reads the passed Way2, except the badge, which watches a flag in the database keyed by the way's
 * local id. The title argument is matched against sort-order keys only to pick which timestamp the
 * subtitle shows.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.model.Way2
import app.ui.theme.AppTheme
import app.ui.theme.listItemSubtitle
import app.ui.theme.listItemTitle
import app.units.TrackUtils
import app.units.UnitFormatter
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.data.way.WayDatabase
import java.util.Date

@Composable
fun ListWay(
    way: Way2,
    title: String?,
    onSyncClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(AppTheme.colors.surface)
            .padding(vertical = AppTheme.spacing.small, horizontal = AppTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the title block the width not taken by the badge and sync icon, so a
        // long title ellipsizes rather than pushing the icons off the row.
        Titles(way, title, Modifier.weight(1f))
        UnseenBadge(way.localId)
        SyncButton(way, onSyncClick)
    }
}

@Composable
private fun SyncButton(
    way: Way2,
    onSyncClick: () -> Unit
) {
    // Branch order matters: a way with duration below 1 gets the empty icon even if isModified()
    // is true. For example, duration 0 with changes still shows the empty icon.
    val resId = when {
        way.duration < 1 -> DrawableIds.syncIconEmpty
        way.isModified() -> DrawableIds.syncIconModified
        else -> DrawableIds.syncIconDefault
    }
    Image(
        painterResource(resId),
        contentDescription = null,
        modifier = Modifier.clickable { onSyncClick() }
    )
}

@Composable
private fun Titles(
    way: Way2,
    title: String?,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        ConstraintLayout {
            // The title's end is linked to the icon's start and the icon's start to the title's
            // end, so the icon follows the text directly. With preferredWrapContent the title can
            // shrink and ellipsize instead of pushing the icon past the parent's end.
            val (titleRef, iconRef) = createRefs()
            Text(
                text = way.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.listItemTitle,
                color = AppTheme.colors.onSurface,
                modifier = Modifier
                    .defaultMinSize(minHeight = 23.dp)
                    .constrainAs(titleRef) {
                        start.linkTo(parent.start)
                        end.linkTo(iconRef.start)
                        width = Dimension.preferredWrapContent
                    }
            )
            val iconRes = TrackUtils.getWayIcon(way)
            // Only a positive id from getWayIcon is drawn; zero or below means the way shows no
            // icon.
            if (iconRes > 0) {
                Image(
                    painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(iconRef) {
                            start.linkTo(titleRef.end)
                            end.linkTo(parent.end)
                        }
                        .padding(horizontal = AppTheme.spacing.small)
                )
            }
        }

        // With a last-change sort key as title, rows show when the way last changed, otherwise
        // (including a null title) the creation time.
        val timestamp: Long = if (title == Way2.SortOrder.DATE_LAST_CHANGE_DESC.key ||
            title == Way2.SortOrder.DATE_LAST_CHANGE_ASC.key
        ) {
            way.changeTimestamp
        } else {
            way.createdDate
        }
        // Timestamps are stored in seconds
        val date = Date(timestamp * 1000)

        // The chosen timestamp is converted from seconds to milliseconds before formatting, so
        // 1,700 seconds becomes Date(1,700,000). Length and date are then joined into one subtitle
        // by the context's UnitFormatter.
        Text(
            text = UnitFormatter.getInstance(LocalContext.current).formatDistanceWithDate(way.length, date),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.listItemSubtitle,
            color = AppTheme.colors.onSurfaceVariant
        )
    }
}

@Composable
fun UnseenBadge(id: Long) {
    // Collects the DAO's unseen flag for this id, starting at false, so no badge shows until the
    // first value arrives. Collection follows the composition's lifecycle.
    val unseen by WayDatabase.getDatabase(LocalContext.current).getWayDao().getLiveData(id)
        .collectAsStateWithLifecycle(false)
    // When the flag is true, a 10 dp dot with no content is drawn, padded on both sides.
    if (unseen) {
        Badge(
            backgroundColor = colorResource(ColorRes2.unseenBadge),
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing.small)
                .size(10.dp)
        )
    }
}
