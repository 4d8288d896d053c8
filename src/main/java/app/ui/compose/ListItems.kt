/*
 * Renders list rows: FavoriteItem and WaypointItem turn their model into a title, an optional
 * subtitle and an icon painter, then hand these to ImageTextRow, which draws the leading icon, the
 * titles and any trailing content. Favorite icons are fetched through ThemeAttrs over a
 * ContextThemeWrapper built from the current theme resource, so the drawable resolves against that
 * theme. ImageTextRow shows trailing text and controls only for the optional parameters that are
 * non-null, in a fixed order: supporting text, info icon, close icon, then drag handle.
 */
package app.ui.compose

import android.view.ContextThemeWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.favorite.FavoriteLocationEntity
import app.statistics2.GoalFormatter
import app.model.Waypoint
import app.poi2.PoiCategoryMapper
import app.ui.theme.AppTheme
import app.ui.theme.listItemSubtitle
import app.units.ThemeAttrs
import app.units.resolveThemeData
import org.mibevel.lib.R

/**
 * Shows a favorite with its name as title and its display name as subtitle. The background colour
 * is left at ImageTextRow's default, and a non-null onClick or gestureHandler adds the info icon
 * or drag handle.
 */
@Composable
fun FavoriteItem(
    modifier: Modifier = Modifier,
    favoriteLocationEntity: FavoriteLocationEntity,
    onClick: (() -> Unit)? = null,
    gestureHandler: (suspend PressGestureScope.(Offset) -> Unit)? = null
) {
    val favoriteName = favoriteLocationEntity.getFavoriteName()
    val subtitle = favoriteLocationEntity.getDisplayName()
    // The favorite drawable is looked up in a ContextThemeWrapper whose theme is the themeResId
    // reported by ThemeAttrs for the current context, then wrapped by rememberDrawablePainter.
    ImageTextRow(
        modifier = modifier,
        titleText = favoriteName,
        subtitle = subtitle,
        imagePainter = rememberDrawablePainter(
            ThemeAttrs.getInstance(
                ContextThemeWrapper(LocalContext.current, ThemeAttrs.getInstance(LocalContext.current).themeResId)
            ).getDrawable(R.drawable.ic_waypoint_favorite)
        ),
        onClick = onClick,
        gestureHandler = gestureHandler,
    )
}

/**
 * Passes neither onClick nor gestureHandler, so the row has no info icon or drag handle and no end
 * gap after the titles.
 */
@Composable
fun WaypointItem(waypoint: Waypoint, modifier: Modifier = Modifier, backgroundColor: Color = AppTheme.colors.background) {
    // The checks run in priority order: being the last waypoint beats being a goal, and both beat
    // the type. For example, a waypoint that is both last and a goal gets ic_waypoint_last.
    val iconRes = when {
        waypoint.isLastWaypoint -> R.drawable.ic_waypoint_last
        waypoint.isGoal -> R.drawable.ic_waypoint_goal
        else -> when (waypoint.type) {
            Waypoint.WaypointType.CURRENT_POSITION -> R.drawable.ic_waypoint_current_position
            Waypoint.WaypointType.CONTACT -> R.drawable.ic_waypoint_contact
            Waypoint.WaypointType.FAVORITE -> R.drawable.ic_waypoint_favorite
            Waypoint.WaypointType.POI -> {
                // A category icon of 0 counts as no match, so a POI whose customIconName is null
                // or unknown to PoiCategoryMapper falls back to ic_waypoint_poi.
                val categoryIconRes: Int? = waypoint.customIconName?.let { name ->
                    PoiCategoryMapper.getCategoryIcon(name, 0).takeIf { it != 0 }
                }
                categoryIconRes ?: R.drawable.ic_waypoint_poi
            }
            else -> R.drawable.ic_waypoint_default
        }
    }
    val awesomeIcon = waypoint.customIconName
    // The custom goal icon branch runs only for a waypoint that is not last, is a goal, and has a
    // non-blank customIconName. That icon comes from GoalFormatter.lookupValue under the
    // GoalIconTheme style. A goal with a blank name takes the first branch and gets
    // ic_waypoint_goal.
    val imagePainter = if (waypoint.isLastWaypoint || !waypoint.isGoal || awesomeIcon.isNullOrBlank()) {
        // Favorites are drawn with the icon set of the current app theme
        if(!waypoint.isLastWaypoint&&waypoint.type == Waypoint.WaypointType.FAVORITE) {
            rememberDrawablePainter(
                ThemeAttrs.getInstance(
                    ContextThemeWrapper(LocalContext.current, ThemeAttrs.getInstance(LocalContext.current).themeResId)
                ).getDrawable(iconRes)
            )
        } else {
            // Every icon except the themed favorite loads through painterResource, without the
            // theme wrapper.
            painterResource(id = iconRes)
        }
    } else {
        // Custom goal icon
        rememberDrawablePainter(
            ThemeAttrs.getInstance(ContextThemeWrapper(LocalContext.current, R.style.GoalIconTheme))
                .getDrawable(GoalFormatter.lookupValue(awesomeIcon))
        )
    }

    ImageTextRow(
        modifier = modifier,
        titleText = waypoint.nameString,
        subtitle = when {
            // A blank address becomes a null subtitle rather than an empty string.
            waypoint.addressString.isBlank() -> null
            else -> waypoint.addressString
        },
        imagePainter = imagePainter,
        backgroundColor = backgroundColor
    )
}

/**
 * Lays out one row: leading image, weighted titles, then optional trailing items. The row body
 * itself has no click handling; only the info, close and drag icons respond to input.
 */
@Composable
fun ImageTextRow(modifier: Modifier = Modifier,
                 titleText: String,
                 imagePainter: Painter,
                 subtitle: String? = null,
                 supportingText: String? = null,
                 enabled: Boolean = true,
                 onClick: (() -> Unit)? = null,
                 gestureHandler: (suspend PressGestureScope.(Offset) -> Unit)? = null,
                 backgroundColor: Color = AppTheme.colors.background,
                 onClose: (() -> Unit)? = null
) {
    // The 0.38 alpha for a disabled row dims only the leading image and the supporting text here.
    // The titles get enabled passed on separately.
    val alpha = if(enabled) 1f else 0.38f
    // The background comes before the padding, so it also fills the padded area. The minimum
    // height keeps short rows at the list item height.
    Column(modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
        .background(backgroundColor)
        .padding(horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.vertical),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start , verticalAlignment = Alignment.CenterVertically) {
            // The title doubles as the image's content description.
            Image(
                painter = imagePainter,
                contentDescription = titleText,
                modifier = Modifier
                    .padding(end = AppTheme.spacing.horizontal)
                    .alpha(alpha)
                    .size(AppTheme.listItemImageSize.extraSmall)
                )
            // Weight 1f lets the titles take the width left after the fixed-size icons, so
            // trailing items sit at the row's end. A WaypointItem, which passes no trailing
            // options, gets 0.dp end padding, while a FavoriteItem with an onClick gets the
            // horizontal spacing.
            ListTitles(
                titleText = titleText,
                modifier = Modifier
                    .weight(1f)
                    // Keep a gap only when trailing content follows
                    .padding(end = if(supportingText == null && onClick == null && gestureHandler == null && onClose == null) 0.dp else AppTheme.spacing.horizontal),
                subtitleText = subtitle,
                enabled = enabled,
                titleMaxLines = 1,
                subtitleMaxLines = 1
            )
            // Supporting text is limited to one line and uses the list subtitle style.
            supportingText?.let {
                Text(text = supportingText,
                    Modifier.alpha(alpha),
                    color = AppTheme.colors.onSurface,
                    maxLines = 1,
                    style = MaterialTheme.typography.listItemSubtitle
                )
            }
            // The info icon and the two icons after it are tinted with the iconTintColor attribute
            // resolved from the current context's theme.
            onClick?.let {
                Image(
                    painter = painterResource(R.drawable.ic_info_outline_24dp),
                    contentDescription = stringResource(R.string.content_description_info),
                    modifier = Modifier.clickable(onClick = onClick),
                    colorFilter = ColorFilter.tint(Color(LocalContext.current.resolveThemeData(R.attr.iconTintColor)))
                )
            }
            // The close icon removes the row's entry; like the info icon, only the icon is
            // clickable.
            onClose?.let {
                // The platform cancel string serves as the close icon's content description.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(android.R.string.cancel),
                    modifier = Modifier.clickable(onClick = onClose),
                    tint = Color(LocalContext.current.resolveThemeData(R.attr.iconTintColor))
                )
            }
            // Because the pointerInput key is Unit, the block is not restarted on recomposition.
            // It keeps the gestureHandler captured when it first ran.
            if (gestureHandler != null) {
                Image(
                    painter = painterResource(R.drawable.ic_drag_grab_24dp),
                    contentDescription = stringResource(R.string.content_description_drag),
                    modifier = Modifier
                        .pointerInput(Unit) {
                            // Press gestures on the grab icon are handed to the caller
                            detectTapGestures(onPress = gestureHandler)
                        }
                        .padding(AppTheme.spacing.vertical),
                    colorFilter = ColorFilter.tint(Color(LocalContext.current.resolveThemeData(R.attr.iconTintColor)))
                )
            }
        }
    }
}
