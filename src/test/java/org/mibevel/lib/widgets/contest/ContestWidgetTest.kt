package org.mibevel.lib.widgets.contest

import account.StandInLogin
import android.content.Context
import android.graphics.BitmapFactory
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.work.WorkInfo
import app.contest.RankingTextFormatter
import app.contest2.FindContestsTask
import app.contest2.FindRankingTypesTask
import app.contest2.FindTopLevelsTask
import app.contest2.JoinContestTask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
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
class ContestWidgetTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }

        /** The rider signed in and taking part in the stand-in server's running contest, in its first region; returns its id. */
        fun riderInTheRunningContest(context: Context): Int {
            StandInLogin.login(context)
            val contests = FindContestsTask(context).apply { execute() }.contests
            val contestId = contests.single { it.getDisplayTitle(context) == "Cycle to work" }.uid
            val region = FindTopLevelsTask(context, contestId, 0, 20, null, false).apply { execute() }.topLevels.first()
            // joined with a region as TopLevelRepository joins (the server refuses a second join of an earlier test)
            JoinContestTask(context, contestId, region.uid).execute()
            return contestId
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun forgetAnEarlierRunsPreferences() {
        // PreferenceStore is a process-wide singleton holding the preferences of the run that made it.
        PreferenceStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The contest and ranking the widget shows, stored under the keys ContestWidgetWorker reads (the
     * test of ContestWidgetConfigureActivity picks them on that screen).
     */
    private fun chooseForWidget(id: Int, contestId: Int, rankingTitle: String) {
        val rankingType = FindRankingTypesTask(context, contestId).apply { execute() }.rankingTypes.single { it.title == rankingTitle }
        context.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit()
            .putInt("pref_widget_selected_contest_$id", contestId)
            .putInt("pref_widget_selected_ranking_type_$id", rankingType.uid)
            .commit()
    }

    /** Adds the widget and returns how its worker ended and the state it stored, which the widget shows. */
    private fun addWidget(id: Int): Pair<WorkInfo.State, ContestRankingInfo> {
        val work = HomeScreen.addWidget(context, ContestWidgetReceiver::class.java, id, ContestWidgetWorker::class.java)
        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(id)
        return work.state to runBlocking { getAppWidgetState(context, ContestRankingInfoSerializer, glanceId) }
    }

    @Test
    fun addingTheWidgetLoadsTheRidersRankingFromTheServerAndShowsIt() {
        chooseForWidget(51, riderInTheRunningContest(context), "Top riders")
        val (work, info) = addWidget(51)
        assertEquals(WorkInfo.State.SUCCEEDED, work)
        info as ContestRankingInfo.Available
        // the only rider of the contest is first, with no one ahead
        val first = RankingTextFormatter.formatRankPosition(context, 1)
        assertEquals("Cycle to work" to first, info.contestName to info.rankingString)
        assertNull(info.nextPlacementString)
        // the contest's picture from the server (600 x 300), as Coil loads it for the widget
        val image = BitmapFactory.decodeByteArray(info.image, 0, info.image.size)
        assertEquals(2.0, image.width / image.height.toDouble(), 0.01)
        assertEquals(listOf("Cycle to work", first), HomeScreen.texts(HomeScreen.shown(context, 51)).take(2))
    }

    @Test
    fun widgetWithoutAChosenContestFailsAndKeepsLoading() {
        StandInLogin.login(context)
        assertEquals(WorkInfo.State.FAILED to ContestRankingInfo.Loading, addWidget(52))
        assertEquals(listOf(context.getString(R.string.loading)), HomeScreen.texts(HomeScreen.shown(context, 52)))
    }

    @Test
    fun widgetWithoutASignedInRiderIsUnavailable() {
        chooseForWidget(53, riderInTheRunningContest(context), "Top riders")
        PreferenceStore.getInstance(context).setAccessToken("")
        assertEquals(WorkInfo.State.SUCCEEDED to ContestRankingInfo.Unavailable, addWidget(53))
        assertEquals(listOf(context.getString(R.string.not_available)), HomeScreen.texts(HomeScreen.shown(context, 53)))
    }
}
