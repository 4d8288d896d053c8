/*
 * Draws a section header for a list: one line of text in the listHeader style on the surface
 * colour. The header spans the full width and uses medium horizontal and small vertical spacing.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import app.ui.theme.listHeader

@Composable
fun ListHeader(
    text: String,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is applied after the caller's modifier, so the header spans whatever width that
    // modifier leaves it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface)
            .padding(
                horizontal = AppTheme.spacing.medium,
                vertical = AppTheme.spacing.small,
            ),
    ) {
        Text(
            text = text,
            color = AppTheme.colors.onSurface,
            style = MaterialTheme.typography.listHeader,
        )
    }
}
