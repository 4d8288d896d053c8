package org.mibevel.lib.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.xmlpull.v1.XmlPullParser

/**
 * The home screen's part when the user adds one of the app's widgets: it binds a widget id to the
 * receiver the manifest declares with its widget info, and sends that receiver the update broadcast.
 */
object HomeScreen {

    /** Adds the widget and waits until WorkManager has run the worker that loads its content once. */
    fun addWidget(context: Context, receiver: Class<out AppWidgetProvider>, id: Int, worker: Class<*>): WorkInfo =
        awaitWork(context, worker) {
            val provider = bind(context, receiver, id)
            // Robolectric hands an explicit broadcast also to every receiver whose filter has its action,
            // unless the broadcast asks for a permission (that no receiver of the app holds).
            context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)), android.Manifest.permission.BIND_APPWIDGET)
        }

    /**
     * Adds a widget whose info names a configure screen (android:configure): binds the id and returns
     * the intent the home screen opens that screen with, which the manifest must let it open.
     */
    fun configure(context: Context, receiver: Class<out AppWidgetProvider>, id: Int): Intent {
        val provider = bind(context, receiver, id)
        val declared = context.packageManager.getReceiverInfo(provider, PackageManager.GET_META_DATA)
        val xml = context.resources.getXml(declared.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        while (xml.next() != XmlPullParser.START_TAG) continue
        val screen = checkNotNull(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure")) { "no configure screen" }
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(context, screen)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        checkNotNull(context.packageManager.resolveActivity(intent, 0)) { "$screen takes no $intent" }
        return intent
    }

    /** Runs [action] and waits until WorkManager has run the worker that action started. */
    fun awaitWork(context: Context, worker: Class<*>, action: () -> Unit): WorkInfo {
        // This is the app's main process (WorkManager runs work only there), and WorkManager starts
        // with the Application's configuration, for this run's Application: a WorkManager an earlier
        // test started would run the workers on that test's widgets.
        context.applicationInfo.processName = context.packageName
        ShadowApplication.setProcessName(context.packageName)
        val configuration = (context.applicationContext as? Configuration.Provider)?.workManagerConfiguration
            ?: Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration))
        val workManager = WorkManager.getInstance(context)
        val earlier = workManager.getWorkInfosByTag(worker.name).get().map { it.id }.toSet()
        action()

        repeat(400) {
            // Glance composes on the main thread, with frames some milliseconds apart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            val info = workManager.getWorkInfosByTag(worker.name).get().singleOrNull { it.id !in earlier }
            if (info != null && info.state.isFinished) return info
            Thread.sleep(25)
        }
        throw AssertionError("${worker.simpleName} did not run")
    }

    /** Binds a widget id to the receiver the manifest declares with its widget info; returns the receiver. */
    private fun bind(context: Context, receiver: Class<out AppWidgetProvider>, id: Int): ComponentName {
        val provider = ComponentName(context, receiver)
        val declared = context.packageManager.getReceiverInfo(provider, PackageManager.GET_META_DATA)
        check(declared.metaData?.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER, 0) != 0) { "no widget info for $provider" }
        val info = AppWidgetProviderInfo().apply { this.provider = provider }
        shadowOf(AppWidgetManager.getInstance(context)).apply {
            addInstalledProvidersForProfile(Process.myUserHandle(), info)
            addBoundWidget(id, info)
        }
        return provider
    }

    /** The widget as the home screen shows it once Glance has composed it from the stored state (and [until] holds). */
    fun shown(context: Context, id: Int, until: (View?) -> Boolean = { texts(it).isNotEmpty() }): View? {
        var view: View? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); Thread.sleep(25)
            view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id)
            if (i >= 40 && until(view)) break
        }
        return view
    }

    fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
