package app.route

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.model.Waypoint
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.ui.compose.Screen
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.service.StartedRestService
import org.mibevel.lib.userprofile.UserProfileStore
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WayPlanningAndDetailsActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        PlanningScreen.prepare(context)
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs the main looper until the provider's worker thread has answered. */
    private fun <T> await(value: () -> T?): T {
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); value()?.let { return it }; Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    /** Taps a row of the planning list and answers the waypoint search it opens. */
    private fun pick(activity: WayPlanningAndDetailsActivity, row: Int, lat: Double, lon: Double, label: String) {
        activity.onWaypointClicked(activity.planningWaypoints!![row])
        val search = shadowOf(activity).nextStartedActivityForResult
        val picked = Waypoint().apply { latitude = lat; longitude = lon; setLabel(label) }
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("waypoint", picked))
        idle()
    }

    private fun titles(selection: String) = context.contentResolver.query(WayContract.WaysUris.WAYS_URI, arrayOf("title"), selection, null, null)!!
        .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    @Test
    fun routeFromTwoPickedWaypointsIsShownAndSaved() {
        val activity = PlanningScreen.open(context)
        pick(activity, 0, 48.137, 11.575, "Marienplatz")
        pick(activity, 1, 48.150, 11.580, "Park")
        val wayId = StartedRestService.run().getLongExtra("wayId", -1)
        val shown = await { activity.detailsViewModel.getCurrentWay().value }
        assertEquals(wayId, shown.localId)
        // Until it is saved, a planned route is a hidden routing request.
        assertEquals(emptyList<String>(), titles("_id = $wayId AND hidden = 0"))

        activity.binding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetSaveButton.performClick()
        assertEquals(listOf(shown.title), await { titles("_id = $wayId AND hidden = 0").ifEmpty { null } })
    }

    @Test
    fun ridersAverageSpeedIsKeptWhenThePlannerOpens() {
        // The rider's profile on the server holds an average speed of 18 km/h.
        ProviderTestSetup.startLoggedIn(context)
        PlanningScreen.open(context)
        Screen.settle()
        val stored = runBlocking { UserProfileStore.getDatabase(context).getUserProfileDao().getProfileList()!!.averageSpeed }
        // ... and the planned times are reckoned with it.
        assertEquals(18 to 18, stored to runBlocking { UserProfileStore.fetchUserProfileIdOrDefault(context) })
    }
}
