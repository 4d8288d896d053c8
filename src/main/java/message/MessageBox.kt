package message

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding

/**
 * A message on a home-screen widget: the content fills the widget with a 16dp padding, placed by
 * [contentAlignment]. The given modifier comes first, so a click action covers the whole widget.
 */
@Composable
fun MessageBox(
    modifier: GlanceModifier = GlanceModifier,
    contentAlignment: Alignment,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxSize().padding(16.dp),
        contentAlignment = contentAlignment,
        content = content,
    )
}
