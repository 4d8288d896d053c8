/*
 * Draws a Material badge that shows an integer. The background color comes from a color resource
 * unless the caller passes one, and the text color always comes from a color resource.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import org.mibevel.lib.ColorRes2
import app.ui.theme.labelTextStyle

@Composable
fun BadgeWithNumber(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = ColorRes2.badgeBackground),
    number: Int,
) {
    // The number is formatted with a plain string template, so a negative value shows its minus
    // sign and large values appear in full, with no clamping or abbreviation.
    Badge(
        modifier = modifier,
        containerColor = color,
        content = {
            Text(
                text = "$number",
                modifier = Modifier
                    .padding(1.dp),
                color = colorResource(id = ColorRes2.badgeText),
                style = MaterialTheme.typography.labelTextStyle,
            )
        }
    )
}
