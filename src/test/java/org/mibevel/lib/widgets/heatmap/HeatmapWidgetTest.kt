package org.mibevel.lib.widgets.heatmap

import account.StandInLogin
import android.graphics.BitmapFactory
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.work.WorkInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.widgets.HomeScreen
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class HeatmapWidgetTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once, before any test adds a widget, so the worker's requests always have a
            // server to answer them.
            StandInServer.start()
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    /** Adds the widget and returns the state its worker stored for it, which the widget shows. */
    private fun addWidget(id: Int): Heatmap {
        // The worker must end in SUCCEEDED even when it stores Unavailable, or the state read
        // below would not be its result.
        assertEquals(WorkInfo.State.SUCCEEDED,
            HomeScreen.addWidget(context, HeatmapWidgetReceiver::class.java, id, HeatmapWidgetWorker::class.java).state)
        // getGlanceIdBy maps the platform widget id to the Glance id that keys the stored state.
        return runBlocking { getAppWidgetState(context, HeatmapStorage, GlanceAppWidgetManager(context).getGlanceIdBy(id)) }
    }

    @Test
    fun addingTheWidgetLoadsTheRidersHeatmapFromTheServerAndShowsIt() {
        StandInLogin.login(context)
        val heatmap = addWidget(41) as Heatmap.Available
        // the server's square heatmap, as Coil loads it for the widget (at 1920 px)
        val image = BitmapFactory.decodeByteArray(heatmap.image, 0, heatmap.image.size)
        // Width and height are compared as one pair, so a failure shows both numbers.
        assertEquals(1920 to 1920, image.width to image.height)
    }

    @Test
    fun widgetWithoutASignedInRiderIsUnavailableAndAsksToSignIn() {
        // An empty access token leaves the worker with no signed-in rider.
        PreferenceStore.getInstance(context).setAccessToken("")
        assertEquals(Heatmap.Unavailable, addWidget(42))
        // What the widget shows must be exactly one text, the sign-in message, and nothing else.
        assertEquals(listOf(context.getString(R.string.no_gps_available_for_heatmap)), HomeScreen.texts(HomeScreen.shown(context, 42)))
    }
}
