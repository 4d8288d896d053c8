package org.mibevel.lib.widgets.contest

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget

/**
 * Receiver of the contest ranking widget (declared in the manifest with
 * res/xml/contest_widget_info.xml).
 */
class ContestWidgetReceiver : ContestWidgetBase() {

    override val glanceAppWidget: GlanceAppWidget = ContestWidget()

    override fun enqueueUpdate(context: Context, appWidgetIds: IntArray) {
        // Each widget shows its own contest and ranking type, so each gets its own worker.
        appWidgetIds.forEach { appWidgetId ->
            ContestWidgetWorker.enqueueWork(context, appWidgetId)
        }
    }
}
