/*
 * Renders a home-screen app widget from a Heatmap state kept in HeatmapStorage. The widget shows
 * one of three things: a loading message, an "unavailable" message that opens the web login
 * activity when tapped, or the heatmap image with a white-tinted icon in the bottom-end corner.
 * HeatmapImage decodes the stored bytes and falls back to a text message when decoding fails.
 * Tapping the image opens the home activity with the action "heatmap". Both click modifiers build
 * their intents from AbstractActivityFactory and use FLAG_ACTIVITY_CLEAR_TOP.
 */
package org.mibevel.lib.widgets.heatmap

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider
import message.MessageBox
import org.mibevel.lib.R
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.widgets.ContentScaffold

class HeatmapWidget : GlanceAppWidget() {

    /**
     * currentState<Heatmap>() below reads from this store, so the store's state type must be
     * Heatmap.
     */
    override val stateDefinition = HeatmapStorage

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val heatMap = currentState<Heatmap>()
            ContentScaffold {
                // Loading and Unavailable are matched by equality, while Available is matched by
                // type so that its image bytes can be read.
                when (heatMap) {
                    Heatmap.Loading -> MessageBox(
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = LocalContext.current.getString(R.string.loading))
                    }
                    // Only this state is clickable, and tapping it leads to login.
                    Heatmap.Unavailable -> MessageBox(
                        modifier = GlanceModifier.openLoginActivity(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = LocalContext.current.getString(R.string.no_gps_available_for_heatmap))
                    }
                    is Heatmap.Available -> Box(
                        modifier = GlanceModifier.fillMaxSize(),
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        // The image fills the box and the icon is added after it, so the icon is
                        // drawn on top and placed by the box's BottomEnd alignment.
                        HeatmapImage(heatMap.image)
                        // The 16dp padding inside the 56dp square leaves 24dp for the icon itself.
                        Image(
                            provider = ImageProvider(R.drawable.heatmap_widget_icon),
                            contentDescription = null,
                            modifier = GlanceModifier.width(56.dp).height(56.dp).padding(16.dp),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = ColorFilter.tint(ColorProvider(Color.White))
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun HeatmapImage(
        imageData: ByteArray
    ) {
        // decodeStream returns null for bytes it cannot decode, such as an empty array, and that
        // case takes the text branch. Decoding runs on every composition.
        val bitmap = BitmapFactory.decodeStream(imageData.inputStream())
        if (bitmap != null) {
            val image = ImageProvider(bitmap)
            Image(
                provider = image,
                contentDescription = null,
                modifier = GlanceModifier.openHeatmapActivity().fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        } else {
            Box(
                modifier = GlanceModifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(text = LocalContext.current.getString(R.string.heatmap_not_available))
            }
        }
    }

    @Composable
    private fun GlanceModifier.openLoginActivity(): GlanceModifier {
        // CLEAR_TOP closes any activities above an existing instance of the target in the task
        // instead of stacking a new one on top.
        val intent = Intent(
            LocalContext.current,
            AbstractActivityFactory.getInstance(LocalContext.current).getWebLoginActivity()
        ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // then appends the click to the receiver's chain, so callers can keep chaining modifiers
        // such as fillMaxSize.
        return then(clickable(actionStartActivity(intent)))
    }

    @Composable
    private fun GlanceModifier.openHeatmapActivity(): GlanceModifier {
        val intent = Intent(
            LocalContext.current,
            AbstractActivityFactory.getInstance(LocalContext.current).getHomeActivityClass()
        ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .setAction("heatmap")
        return then(clickable(actionStartActivity(intent)))
    }
}
