/*
 * Shows a block of informational text in a full-width box that is only as tall as its content,
 * using the app theme's surface colours, spacing and listInfoText style.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppTheme
import app.ui.theme.listInfoText

@Composable
fun ListInfoBox(
    modifier: Modifier = Modifier,
    infoText: String,
    textAlign: TextAlign? = null,
    backgroundColor: Color = AppTheme.colors.surface
) {
    // Background comes before padding in the modifier chain, so the fill colour also covers the
    // padded area around the text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundColor)
            .padding(vertical = AppTheme.spacing.small, horizontal = AppTheme.spacing.medium)
    ) {
        // The text fills the box width so textAlign has room to position it, and a null textAlign
        // keeps the style's default alignment.
        Text(
            text = infoText,
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.onSurface,
            textAlign = textAlign,
            style = MaterialTheme.typography.listInfoText,
        )
    }
}
