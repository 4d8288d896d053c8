/*
 * Shows a circular progress spinner, centred horizontally near the top of a full-width,
 * surface-coloured block at least one list item tall.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.theme.AppTheme

@Composable
fun ListProgressIndicator(
    modifier: Modifier = Modifier
) {
    // Tests must find this block by the exact tag string given here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(AppTheme.colors.surface)
            .testTag("listProgressIndicastorTestTag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No progress value is passed, so the indicator shows its indeterminate animation.
        CircularProgressIndicator()
    }
}
