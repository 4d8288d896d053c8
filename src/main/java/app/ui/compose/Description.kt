package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import app.ui.theme.bodyText

/**
 * Full-width block of running text, such as a goal set's description, padded like the list rows
 * around it. The text wraps without a line limit.
 */
@Composable
fun Description(
    modifier: Modifier = Modifier,
    description: String,
) {
    // Background comes before padding, so the padded area is filled as well.
    Text(
        text = description,
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface)
            .padding(
                horizontal = AppTheme.spacing.horizontal,
                vertical = AppTheme.spacing.vertical
            ),
        color = AppTheme.colors.onSurface,
        style = MaterialTheme.typography.bodyText,
    )
}
