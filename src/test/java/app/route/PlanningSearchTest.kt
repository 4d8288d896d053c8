/*
 * Checks the waypoint search as the planning rows open it. Picking a typed coordinate or a
 * favourite fills the row tapped. A via point added between start and target makes the next route
 * request go over three points. A roundtrip with no position fix starts at a picked place. A typed
 * start replaces the "current position" label. Each pick opens the search for a row, answers it
 * with the chosen result and hands that result back to the planning screen.
 */
package app.route

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.ViewModelProvider
import app.favorite.FavoriteLocationEntity
import app.map.picker.WaypointViewModel
import app.model.Waypoint
import app.ui.compose.Screen
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.StringIds
import org.mibevel.lib.data.favoritelocation.FavoriteLocationDatabase
import org.mibevel.lib.data.rest.service.StartedRestService
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.waypoint.WaypointSearchActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The planning rows that open the waypoint search, and the favourites it offers. */
@RunWith(RobolectricTestRunner::class)
class PlanningSearchTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        PlanningScreen.prepare(context)
        // Started on top of the common setup, so the app's background work runs during these
        // tests.
        WorkRunner.start(context)
    }

    /** The waypoint search the planning screen opened last: the rider types a coordinate and takes it. */
    private fun searchAndPick(planning: Activity, lat: Double, lon: Double) {
        // The search the planning screen opened last, with the request it was opened for. The
        // request is needed to hand the result back.
        val (search, request) = Screen.opened(planning, WaypointSearchActivity::class.java)
        ViewModelProvider(search)[WaypointViewModel::class.java].run { setSearchActive(true); onQueryChanged("$lat, $lon") }
        // The result row shows the coordinates in Waypoint's own format, so tapping that text
        // takes the typed point.
        Screen.tap(search, Waypoint.formatCoordinates(lat, lon))
        Screen.answer(planning, request, search)
    }

    /**
     * Row 0 is the start and row 1 the target.
     */
    private fun tapRow(planning: WayPlanningAndDetailsActivity, row: Int) = planning.onWaypointClicked(planning.planningWaypoints!![row])

    @Test
    fun viaPointAddedFromThePlusRowIsPickedAndRoutedOver() {
        val planning = PlanningScreen.open(context)
        tapRow(planning, 0)
        searchAndPick(planning, 48.137, 11.575)
        tapRow(planning, 1)
        searchAndPick(planning, 48.150, 11.580)

        planning.binding.wayPlanningTopSheetContentView.startTargetPlanningSheetLayout.addWaypointTextView.performClick()
        searchAndPick(planning, 48.142, 11.590)
        // The via point goes in at index 1, between the start and the target, which moves to index
        // 2.
        assertEquals(LatLng(48.142, 11.590), planning.planningWaypoints!![1].latLng)
        // The last route request goes over the three rows (the ones before it are dropped).
        val request = Screen.await { generateSequence { shadowOf(context).nextStartedService }.lastOrNull()?.takeIf { it.getStringArrayExtra("targets")?.size == 3 } }
        // The drain took the request off the queue, so it is started again before the routing
        // service runs.
        context.startService(request)
        val wayId = StartedRestService.run().getLongExtra("wayId", -1)
        val shown = Screen.await { planning.detailsViewModel.getCurrentWay().value }
        assertEquals(wayId, shown.localId)
        // start, via point and target are marked on the way
        assertEquals(3, shown.viaIndices.split(",").size)
    }

    @Test
    fun roundtripWithoutAPositionFixStartsAtThePlacePicked() {
        val planning = PlanningScreen.open(context)
        planning.binding.wayPlanningHeaderView.roundtripRoutingButton.performClick()
        // Switching to roundtrip mode swaps the sheet's layout; settling lets it appear before its
        // row is tapped.
        Screen.settle()
        planning.binding.wayPlanningTopSheetContentView.roundtripPlanningSheetLayout.roundtripWaypointLayout.waypointLayout.textLayout.performClick()
        searchAndPick(planning, 48.137, 11.575)
        // With no fix, the place picked becomes the roundtrip's start.
        assertEquals(LatLng(48.137, 11.575), Screen.await { planning.planningViewModel.currentWaypointLive.value }.latLng)
    }

    @Test
    fun favouritesAreListedAndOnePickedInTheSearchBecomesTheWaypoint() {
        val dao = FavoriteLocationDatabase.getDatabase(context).favoriteLocationDao()
        // The DAO's insert suspends, so it is run blocking. The row must be in place before the
        // list opens.
        runBlocking { dao.insert(FavoriteLocationEntity(favoriteName = "Home", latitude = 48.137, longitude = 11.575, sorting = 1)) }
        val factory = AbstractActivityFactory.getInstance(context)
        val list = Robolectric.buildActivity(factory.getEditFavoriteActivityClass()).setup().get()
        // The favourites list loads in the background, so the test waits until its row shows.
        Screen.until("the favourite's row") { "Home" in Screen.texts(list) }

        val planning = PlanningScreen.open(context)
        tapRow(planning, 1)
        val (search, request) = Screen.opened(planning, WaypointSearchActivity::class.java)
        Screen.tap(search, search.getString(org.mibevel.lib.R.string.waypoint_favorites))
        val (picker, toPicker) = Screen.opened(search, factory.getWaypointSelectFavoriteActivityClass())
        Screen.tap(picker, "Home")
        // Results go back innermost first: the favourite picker answers the search, then the
        // search answers the planning screen.
        Screen.answer(search, toPicker, picker)
        Screen.answer(planning, request, search)
        assertEquals(LatLng(48.137, 11.575), planning.planningWaypoints!![1].latLng)
    }

    @Test
    fun typedPlaceReplacingTheCurrentPositionIsNamedInTheStartRow() {
        val planning = PlanningScreen.open(context)
        // A position fix makes the start the rider's position; the rows show once a target is set.
        planning.planningViewModel.updateCurrentLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.137; longitude = 11.575; accuracy = 5f })
        tapRow(planning, 1)
        searchAndPick(planning, 48.160, 11.590)
        val current = planning.getString(StringIds.current_position)
        assertEquals(true, current in Screen.texts(planning))

        tapRow(planning, 0)
        searchAndPick(planning, 48.150, 11.580)
        val shown = Screen.texts(planning)
        // After a typed start, the current-position label is gone and the start row shows the
        // typed coordinates.
        assertEquals(false to true, (current in shown) to (Waypoint.formatCoordinates(48.150, 11.580) in shown))
    }
}
