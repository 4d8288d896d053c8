/*
 * Tests the contest widget's configure screen as the home screen opens it. Before each test, the
 * PreferenceStore singleton is cleared and the rider is signed into the running contest, and that
 * contest's id is kept. openScreen gets the configure intent from HomeScreen.configure and
 * launches the activity it names. The first test picks the contest and the "Cities" ranking inside
 * awaitWork, so the widget worker the pick starts is waited for. It then checks the activity
 * result, the stored choices, the widget's texts and its tap target. The second test backs out of
 * the screen.
 */
package org.mibevel.lib.widgets.contest

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.work.WorkInfo
import app.contest.RankingTextFormatter
import app.contest2.RankingRepository
import app.ui.compose.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.widgets.HomeScreen
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContestWidgetConfigureTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences get() = PreferenceStore.getInstance(context)
    private var contestId = 0

    @Before
    fun riderInTheRunningContest() {
        // PreferenceStore is a process-wide singleton holding the preferences of the run that made it.
        PreferenceStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Set anew before every test and compared below against what the screen stored.
        contestId = ContestWidgetTest.riderInTheRunningContest(context)
    }

    /** The configure screen as the home screen opens it when the widget with the id is added. */
    private fun openScreen(id: Int): ComponentActivity {
        val intent = HomeScreen.configure(context, ContestWidgetReceiver::class.java, id)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<out ComponentActivity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun aContestAndARankingArePickedAndTheWidgetShowsThatRanking() {
        var activity: Activity? = null
        // The screen's steps run inside awaitWork, so only a worker started after this point
        // counts; the activity is captured for the checks afterwards.
        val work = HomeScreen.awaitWork(context, ContestWidgetWorker::class.java) {
            activity = openScreen(61)
            Screen.until("the contests") { Screen.texts(activity!!).containsAll(listOf("Cycle to work", "Winter ride")) }
            Screen.tap(activity!!, "Cycle to work")
            // the ranking types' rows, the rider's place shown on those the rider is ranked in
            val row = Screen.await { Screen.views(activity!!.window.decorView, TextView::class.java).firstOrNull { it.text == "Cities" } }
            (row.parent as View).performClick()
        }
        val result = shadowOf(activity!!)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(61, result.resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals(contestId, preferences.getWidgetSelectedContest(61))
        val rankingTypeId = preferences.getWidgetSelectedRankingType(61)
        // The stored ranking type must be the contest's ranking titled "Cities".
        assertEquals("Cities", runBlocking { RankingRepository(context).getRankingData(contestId) }.single { it.uid == rankingTypeId }.title)

        // the widget shows the rider's place in the regions' ranking, as the server computes it
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        val place = runBlocking { RankingRepository(context).getRankingTypes(contestId) }.single { it.rankingTypeUid == rankingTypeId }
        // The expected text uses the same formatter on the rank position the repository reports
        // for that ranking.
        val rank = RankingTextFormatter.formatRankPosition(context, place.rankPosition)
        val widget = HomeScreen.shown(context, 61)
        assertEquals(listOf("Cycle to work", rank), HomeScreen.texts(widget).take(2))
        // a tap on the widget opens the contest
        Screen.views(widget!!, View::class.java).single { it.hasOnClickListeners() }.performClick()
        Screen.settle()
        assertEquals(contestId, shadowOf(context).nextStartedActivity.getIntExtra("contestId", 0))
    }

    @Test
    fun backLeavesTheWidgetUnconfigured() {
        val activity = openScreen(62)
        Screen.tap(activity, "Cycle to work")
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // The elvis operator makes this null only when neither the contest nor the ranking type
        // was stored for id 62.
        assertNull(preferences.getWidgetSelectedContest(62) ?: preferences.getWidgetSelectedRankingType(62))
    }
}
