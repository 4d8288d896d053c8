/*
 * Draws a full-width banner row on the primary color that invites the user to create their own
 * contest, with a fixed-size picture beside a title. It has no click handling of its own, so any
 * action must come through the modifier the caller passes in.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import app.ui.theme.listHeadline
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds

@Composable
fun ListCreateOwnContest(
    modifier: Modifier = Modifier
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = AppTheme.colors.primary)
            .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.large),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The picture uses the title string as its content description. It is fixed at 120 by 90
        // dp and clipped to 5 dp rounded corners, so it keeps its size however long the text is.
        Image(
            painter = painterResource(id = DrawableIds.create_own_contest_image),
            contentDescription = stringResource(id = StringIds.create_own_contest),
            modifier =
                Modifier
                    .size(width = 120.dp, height = 90.dp)
                    .clip(shape = RoundedCornerShape(5.dp))
        )
        // Uses the surface color so the text stands out on the primary background. Longer
        // translations are cut to two lines and end with an ellipsis.
        Text(
            text = stringResource(id = StringIds.create_own_contest),
            modifier = Modifier.padding(start = AppTheme.spacing.medium),
            color = AppTheme.colors.surface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.listHeadline
        )
    }
}
