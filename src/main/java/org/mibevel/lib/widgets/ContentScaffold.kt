package org.mibevel.lib.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import app.ui.theme.AppColorProviders

/**
 * Root of every home-screen widget's content: the app's background color with rounded corners
 * over the whole widget area. The screens' app.ui.theme.ContentScaffold is made of Compose UI
 * nodes, which a Glance composition cannot hold, so the widgets use this one.
 */
@Composable
fun ContentScaffold(content: @Composable () -> Unit) {
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .appWidgetBackground()
            .background(AppColorProviders().background)
            .cornerRadius(16.dp),
        content = content,
    )
}
