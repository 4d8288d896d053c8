package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * Receiver of the app's home-screen widgets. The widget host sends an update when a widget is
 * added, and SessionChangeNotifier sends one when the user signs in or out; each time Glance first
 * draws every widget from its stored state, then the widget's worker loads fresh content for it.
 */
abstract class AppWidgetBase : GlanceAppWidgetReceiver() {

    /**
     * Starts the background work that loads and stores the content of the given widgets.
     */
    protected abstract fun enqueueUpdate(context: Context, appWidgetIds: IntArray)

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        enqueueUpdate(context, appWidgetIds)
    }
}
