package org.mibevel.lib.widgets.heatmap

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget

/**
 * Receiver of the personal heatmap widget (declared in the manifest with
 * res/xml/heatmap_widget_info.xml).
 */
class HeatmapWidgetReceiver : HeatmapWidgetBase() {

    override val glanceAppWidget: GlanceAppWidget = HeatmapWidget()

    override fun enqueueUpdate(context: Context, appWidgetIds: IntArray) {
        // One worker loads the heatmap once and publishes it to all given widgets.
        HeatmapWidgetWorker.enqueue(context, appWidgetIds)
    }
}
