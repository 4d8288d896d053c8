package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

/**
 * This represents a divider between two list items
 *
 * @param startIndent The horizontal padding of this divider.
 */
@Composable
fun ListDivider(
    startIndent: Dp = AppTheme.spacing.medium
) {
    // Background comes before padding, so the inset area is filled with surface color instead of
    // staying transparent.
    HorizontalDivider(
        modifier =
            Modifier
                .background(
                    color = AppTheme.colors.surface
                )
                .padding(horizontal = startIndent),

            // The surface background with the onSurface color (alpha = 0.12f) on top
            color = AppTheme.colors.onSurface.copy(
                alpha = 0.12f
            )
    )
}

/**
 * Line spans the full width with no inset.
 */
@Composable
fun ListDividerNoPadding() {
    ListDivider(startIndent = 0.dp)
}
