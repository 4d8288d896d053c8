/*
 * Holds a preview lambda that renders AutoRecordingNotice centered in a Box filled with the
 * theme's surface color. It is stored as a val on an object, so the same lambda instance is
 * reused.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme

internal object AutoRecordingNoticeSingletons {
    // Preview content: the notice on the theme's surface color with no-op callbacks.
    val previewContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(color = AppTheme.colors.surface),
            contentAlignment = Alignment.Center,
        ) {
            // isRecording is not passed, so the preview shows the default non-recording layout
            // with the animation and both buttons.
            AutoRecordingNotice(
                onActivateClick = {},
                onCancelClick = {},
            )
        }
    }
}
