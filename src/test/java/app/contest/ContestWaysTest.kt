package app.contest

import account.WaySyncTask
import android.app.Activity
import android.content.Intent
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.contest.groups.ContestGroupPagingSource
import app.contest2.FindWaysByMemberTask
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayContract
import app.ui.compose.Screen
import eu.torvatia.impulse.data.db.ImpulseProvider
import eu.torvatia.impulse.ui.contest.ImpulseContestDetailsActivity
import io.swagger.client.model.ContestWay
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.StringIds
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The ways that count for a contest, picked from the contest screen. A class of its own: the screen's participation
 * rows appear through a Compose animation, whose frames a test before it in the same JVM can leave stalled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ContestWaysTest {
    private val context = RuntimeEnvironment.getApplication()
    private val rider = "rider-" + UUID.randomUUID()

    @Before
    fun setUp() {
        WayContentUtil.initialize(context)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun aWayTheRiderLeavesOutNoLongerCountsOnTheServer() {
        val uid = Riders.joinMunich(context, rider)
        // A recorded ride through Munich, uploaded as the app syncs ways.
        val way = Way2(title = "To work", wayType = Way2.WayType.RECORDED.value).apply {
            addTrack(ModelTrack(MutableList(4) { ModelPoint(48.12 + it * 0.01, 11.57) }))
            encodeWayData()
        }
        val uri = context.contentResolver.insert(WayContract.WayUris.WAY_URI, way.toContentValues())!!
        WaySyncTask(context, WayContract.WayUris.getWayId(uri)).execute()

        val details = open(Intent(context, ImpulseContestDetailsActivity::class.java).putExtra("keyContestUid", uid))
        Screen.tap(details, context.getString(StringIds.registerAction))
        val ways = open(shadowOf(details).nextStartedActivity)
        assertTrue(Screen.isOn(ways, "To work"))

        Screen.tap(ways, "To work")
        val member = Riders.reload(context, uid).selection!!.uid
        Screen.until("the way left out") {
            !FindWaysByMemberTask(context, member, 0, 20, null).apply { execute() }.ways.single().isSelected()
        }
        assertFalse(Screen.isOn(ways, "To work"))
        // The list's last work runs before the test ends: its dispatch, dropped with the main looper's
        // queue, would stop Compose's main dispatcher (one for the JVM) for the tests after it.
        Screen.settle()
    }

    @Test
    fun aRefreshOfTheWayListStartsAtThePageInView() {
        // Three pages of 20 ways are loaded and the rider looks at the third (positions 40 to 59).
        val pages = (0..2).map { n ->
            PagingSource.LoadResult.Page(List(20) { ContestWayWrapper(ContestWay().apply { crdate = 0 }) }, if (n == 0) null else n - 1, n + 1)
        }
        val state = PagingState(pages, 45, PagingConfig(pageSize = 20, initialLoadSize = 20), 0)
        assertEquals(2, ContestGroupPagingSource(context, 1, null).getRefreshKey(state))
    }
}
