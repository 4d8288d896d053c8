package app.session

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

/**
 * Tells the app's parts that show account data that a user signed in or out. These are the
 * home-screen widgets (contest ranking, personal heatmap), which show a "not signed in" state
 * without a user: each of the app's widget providers is asked to update all its widgets.
 */
object SessionChangeNotifier {

    @JvmStatic
    fun notifyChanged(context: Context) {
        val appContext = context.applicationContext
        val widgetManager = AppWidgetManager.getInstance(appContext) ?: return
        for (info in widgetManager.installedProviders) {
            val provider = info.provider
            if (provider.packageName != appContext.packageName) {
                continue
            }
            val widgetIds = widgetManager.getAppWidgetIds(provider)
            if (widgetIds.isEmpty()) {
                continue
            }
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            appContext.sendBroadcast(intent)
        }
    }
}
