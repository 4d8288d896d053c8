package app.route

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.work.WorkInfo
import app.model.Waypoint
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.ui.compose.Screen
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.data.rest.service.StartedRestService
import org.mibevel.lib.data.rest.workers.PutWayWorker
import org.mibevel.lib.data.rest.workers.WorkRunner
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

    /** Taps a row of the planning list as shown and answers the waypoint search it opens. */
    private fun pick(activity: WayPlanningAndDetailsActivity, row: Int, lat: Double, lon: Double, label: String) {
        val rows = activity.binding.wayPlanningTopSheetContentView.startTargetPlanningSheetLayout.waypointRecyclerView
        rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(ResourceIdsMany.textLayout)!!.performClick()
        val search = shadowOf(activity).nextStartedActivityForResult
        val picked = Waypoint().apply { latitude = lat; longitude = lon; setLabel(label) }
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("waypoint", picked))
        idle()
    }

    private fun titles(selection: String, column: String = "title") = context.contentResolver.query(WayContract.WaysUris.WAYS_URI, arrayOf(column), selection, null, null)!!
        .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    @Test
    fun routeFromTwoPickedWaypointsIsShownAndSaved() {
        ProviderTestSetup.startLoggedIn(context)
        // Animations off (as in TooltipManagerTest): the start tip's shake, shown once the way is saved, never ends under this host's frames.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = PlanningScreen.open(context)
        pick(activity, 0, 48.137, 11.575, "Marienplatz")
        pick(activity, 1, 48.150, 11.580, "Park")
        val wayId = StartedRestService.run().getLongExtra("wayId", -1)
        val shown = await { activity.detailsViewModel.getCurrentWay().value }
        assertEquals(wayId, shown.localId)
        // Until it is saved, a planned route is a hidden routing request.
        assertEquals(emptyList<String>(), titles("_id = $wayId AND hidden = 0"))

        val save = activity.binding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetSaveButton
        save.performClick()
        assertEquals(listOf(shown.title), await { titles("_id = $wayId AND hidden = 0").ifEmpty { null } })
        // The snackbar and the sheet's label in place of Save tell it saved; its upload stores the server's id in the row.
        Screen.until("Way saved") { Screen.texts(activity).count { it == "Way saved" } == 2 }
        assertEquals(View.GONE, save.visibility)
        assertEquals(WorkInfo.State.SUCCEEDED, WorkRunner.await(context) { getWorkInfosByTag(PutWayWorker::class.java.name).get().singleOrNull() }.state)
        assertNotEquals(listOf("-1"), titles("_id = $wayId", "serverId"))
    }

    /** The positions of the markers on the planning screen's map. */
    private fun markers(activity: WayPlanningAndDetailsActivity): List<Pair<Double, Double>> {
        var shown: List<Pair<Double, Double>>? = null
        activity.mibevelMapView.mapView.getMapAsync { map -> shown = map.markers.map { it.position.latitude to it.position.longitude } }
        return await { shown }
    }

    /** Runs the last route request started and waits for its way to be shown; gives the way's id. */
    private fun route(activity: WayPlanningAndDetailsActivity): Long {
        val request = await { generateSequence { shadowOf(context).nextStartedService }.lastOrNull { it.hasExtra("targets") } }
        context.startService(request)
        val wayId = StartedRestService.run().getLongExtra("wayId", -1)
        await { activity.detailsViewModel.getCurrentWay().value?.takeIf { it.localId == wayId } }
        return wayId
    }

    @Test
    fun routeToAnotherDestinationLeavesNoMarkerAtTheOldOne() {
        // Animations off, as above: the start tip's shake never ends under this host's frames.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = PlanningScreen.open(context)
        pick(activity, 0, 48.137, 11.575, "Marienplatz")
        pick(activity, 1, 48.164, 11.605, "Park")
        route(activity)
        await { markers(activity).takeIf { 48.164 to 11.605 in it } }

        pick(activity, 1, 48.150, 11.620, "Isar")
        route(activity)
        val shown = await { markers(activity).takeIf { 48.150 to 11.620 in it } }
        // The new route's markers replace the old ones: none stays at the old destination.
        assertEquals(emptyList<Pair<Double, Double>>(), shown.filter { it == 48.164 to 11.605 })
    }

    @Test
    fun routePlannedAfterASavedOneShowsSaveAndIsSaved() {
        ProviderTestSetup.startLoggedIn(context)
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = PlanningScreen.open(context)
        pick(activity, 0, 48.137, 11.575, "Marienplatz")
        pick(activity, 1, 48.150, 11.580, "Park")
        val first = route(activity)
        val sheet = activity.binding.wayDetailsBottomSheetContentView
        sheet.wayDetailsBottomSheetSaveButton.performClick()
        await { titles("_id = $first AND hidden = 0").ifEmpty { null } }
        // The sheet's Save, "Way saved" and Delete buttons that are shown.
        val shown = { Screen.views(sheet.root, Button::class.java).filter { it.isShown }.map { it.text.toString() }.filter { it in listOf("Save", "Way saved", "Delete") } }
        Screen.until("Way saved") { shown() == listOf("Way saved", "Delete") }

        // The reversed route is another way, unsaved until it is saved.
        activity.binding.wayPlanningTopSheetContentView.startTargetPlanningSheetLayout.switchDirectionImageButton.performClick()
        val second = route(activity)
        assertEquals(listOf("Save"), shown())
        sheet.wayDetailsBottomSheetSaveButton.performClick()
        assertEquals(2, await { titles("_id IN ($first, $second) AND hidden = 0").takeIf { it.size == 2 } }.size)
        Screen.until("Way saved") { shown() == listOf("Way saved", "Delete") }
    }

    @Test
    fun ridersAverageSpeedIsKeptWhenThePlannerOpens() {
        // The rider's profile on the server holds an average speed of 18 km/h.
        ProviderTestSetup.startLoggedIn(context)
        PlanningScreen.open(context)
        Screen.settle()
        val stored = runBlocking { UserProfileStore.getDatabase(context).getUserProfileDao().getUserProfile()!!.averageSpeed }
        // ... and the planned times are reckoned with it.
        assertEquals(18 to 18, stored to runBlocking { UserProfileStore.fetchAverageSpeed(context) })
    }
}
