/*
 * Draws one full-width list row for a contest: a rounded 120 by 90 dp image loaded from the
 * wrapper's imageUrl, followed by the wrapper's display title. The title is computed once per
 * composition and serves as both the visible text and the image's content description.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.contest.ContestWrapper
import app.ui.theme.AppTheme
import app.ui.theme.listItemTitle
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ListContest(contestWrapper: ContestWrapper, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val title = contestWrapper.getDisplayTitle(context)
    // Crossfade fades the image in once it loads instead of swapping it in abruptly.
    val request = ImageRequest.Builder(context)
        .data(contestWrapper.imageUrl)
        .crossfade(true)
        .build()

    // The background is applied before the padding, so the themed colour also fills the padded
    // margin around the content.
    val mod = modifier
        .fillMaxWidth()
        .wrapContentSize()
        .background(AppTheme.colors.background)
        .padding(
            horizontal = AppTheme.spacing.horizontal,
            vertical = AppTheme.spacing.vertical
        )

    Row(
        mod,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            request,
            contentDescription = title,
            modifier = Modifier
                .size(120.dp, 90.dp)
                .clip(RoundedCornerShape(5.dp)),
        )
        // Long titles are cut at two lines with an ellipsis. The row therefore stays no taller
        // than the larger of the 90 dp image and two text lines, plus the vertical padding.
        Text(
            text = title,
            modifier = Modifier.padding(start = AppTheme.spacing.horizontal),
            color = AppTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.listItemTitle,
        )
    }
}
