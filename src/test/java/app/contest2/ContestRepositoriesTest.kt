/*
 * Checks two contest loads against the rides and accounts the tests create: the leaderboard
 * ranking two riders by their uploaded rides, and a join by a rider whose account was deleted
 * elsewhere. setUp registers the way provider before each test so that ride() can insert a way and
 * then sync it. Every rider name ends in a random UUID, so each run works with riders of its own.
 */
package app.contest2

import account.WaySyncTask
import app.contest.Riders
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayContract
import app.ui.compose.Screen
import eu.torvatia.impulse.data.db.ImpulseProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.userprofile.UserProfileStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** The contest repositories the leaderboards and the contest screens load through. */
@RunWith(RobolectricTestRunner::class)
class ContestRepositoriesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        WayContentUtil.initialize(context)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
    }

    /** A recorded ride going north from Munich over this many points about 1.1 km apart, uploaded as the app syncs ways. */
    private fun ride(points: Int) {
        val way = Way2(title = "To work", wayType = Way2.WayType.RECORDED.value).apply {
            // Latitude grows 0.01 per point from 48.10: ride(10) spans 0.09 degrees, about 10 km,
            // and ride(3) spans 0.02 degrees, about 2.2 km.
            addTrack(ModelTrack(MutableList(points) { ModelPoint(48.10 + it * 0.01, 11.55) }))
            encodeWayData()
        }
        val uri = context.contentResolver.insert(WayContract.WayUris.WAY_URI, way.toContentValues())!!
        WaySyncTask(context, WayContract.WayUris.getWayId(uri)).execute()
    }

    @Test
    fun leaderboardRanksTheRidersByTheRidesTheServerStored() = runBlocking {
        val uid = Riders.joinMunich(context, "far-" + UUID.randomUUID())
        ride(10)
        // Read right after each ride, so the two ids match the ids of the ranking rows.
        val far = Riders.reload(context, uid).selection!!.uid
        Riders.joinMunich(context, "near-" + UUID.randomUUID())
        ride(3)
        val near = Riders.reload(context, uid).selection!!.uid

        val repository = RankingRepository(context)
        // single fails unless exactly one ranking type has the level member.
        val riders = repository.getRankingData(uid).single { it.level == "member" }
        // Other riders may be in the same contest, so only these two rows are kept.
        val board = repository.getRankings(uid, 0, rankingType = riders).filter { it.id == far || it.id == near }
        // Sorted by sortOrder, the 10-point ride comes before the 3-point one.
        assertEquals(listOf(far, near), board.sortedBy { it.sortOrder }.map { it.id })
    }

    @Test
    fun riderWhoseAccountWasDeletedElsewhereIsLoggedOutInsteadOfJoining() = runBlocking {
        val name = "gone-" + UUID.randomUUID()
        Riders.login(context, name)
        val uid = Riders.contest(context, "Winter ride").uid
        Riders.deleteAccountElsewhere(name)

        assertFalse(CachedContextLoader(context).joinContest(uid).isSuccess)
        // Polled, because the logout is not awaited by the join's result.
        Screen.until("the rider logged out") { !UserProfileStore.hasUserProfile(context) }
    }
}
