package app.ui.theme

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Root of every Compose screen part: the content in [AppTheme] on the background color. The
 * surface wraps the content, so a caller that wants the whole area passes a filling modifier to
 * its own layout.
 */
@Composable
fun ContentScaffold(content: @Composable () -> Unit) {
    AppTheme {
        Surface(
            color = AppTheme.colors.background,
            contentColor = AppTheme.colors.onBackground,
            content = content,
        )
    }
}
