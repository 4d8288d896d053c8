/*
 * Draws a circular progress ring with the rounded percentage centred over it, both in the progress
 * colour. The caller's percentage is scaled to the 0..1 fraction the ring expects.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppTheme
import kotlin.math.roundToInt
import org.mibevel.lib.R

@Composable
fun GoalSetProgressIndicator(
    modifier: Modifier = Modifier,
    progress: Float,
    size: Dp = AppTheme.listItemImageSize.small,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // progress is given in percent
        val progressValue = progress / 100f
        // For example, progress 42.6 fills 0.426 of the ring.
        CircularProgressIndicator(
            progress = { progressValue },
            modifier = Modifier
                .size(size),
            color = colorResource(id = R.color.progress),
            trackColor = colorResource(id = R.color.progressBackground)
        )
        // roundToInt rounds ties upward, so 42.5 reads "43 %". A NaN progress makes roundToInt
        // throw IllegalArgumentException.
        Text(
            text = progress.roundToInt().toString() + " %",
            style = TextStyle(
                color = colorResource(id = R.color.progress),
                fontSize = 12.sp
            )
        )
    }

}
