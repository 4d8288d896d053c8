/*
 * Plans routes through the routing launcher and a StandInServer, runs the started RestService and
 * reads the stored way back from the provider. It then feeds a RouteNavigator with fixes, each
 * matched on an R-tree of the way's tracks. An InstructionListener object records only the turn
 * actions passed to showInstruction. The tests assert on that list: the turns of a planned route,
 * a U-turn after rerouting while facing away, and nothing for a way without instructions.
 */
package app.instruction

import account.ServerConfigTask
import android.view.View
import app.matching.RTreeRouteMatcher
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.routing2.RoutingRequestLauncher
import com.mapbox.mapboxsdk.geometry.LatLng
import eu.torvatia.impulse.data.db.ImpulseProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.service.StartedRestService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class RouteNavigatorTest {
    private val context = RuntimeEnvironment.getApplication()

    /** What the instruction views of the recorder screen are told. */
    private val shown = mutableListOf<Instruction.TurnAction>()
    /**
     * Every method except showInstruction does nothing, so distances, bearings and visibility
     * changes are not recorded.
     */
    private val screen = object : InstructionListener {
        override fun showInstruction(action: Instruction.TurnAction, arrow: InstructionListener.ArrowDirection?, roundaboutExit: Int?) { shown += action }
        override fun onShow() {}
        override fun onHide() {}
        override fun onStop() {}
        override fun onClear() {}
        override fun updateInstruction(action: Instruction.TurnAction, distance: Int, arrow: InstructionListener.ArrowDirection?, roundaboutExit: Int?) {}
        override fun onReset() {}
        override fun onBearingChanged(relativeBearing: Float, absoluteBearing: Float, distance: Float) {}
        override fun setInstructionViewOnClickListener(listener: View.OnClickListener) {}
        override fun setPrimaryInstructionDistance(distance: Int) {}
        override fun setPrimaryInstructionWayname(wayname: String) {}
        override fun setVisibilityPrimaryInstruction(visibility: Int) {}
        override fun setVisibilityPrimaryInstructionWayname(visibility: Int) {}
        override fun setVisibilitySecondaryInstruction(visibility: Int) {}
    }

    @Before
    fun setUp() {
        StandInServer.start()
        WayContentUtil.initialize(context)
        // Registers the provider under its authority, so contentResolver calls on way URIs reach
        // it.
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        ServerConfigTask(context).execute()
    }

    /** A route planned through the given points, as the planner asks RestService for it and the provider keeps it. */
    private fun plan(vararg targets: String): Way2 {
        // Targets are "lat,lon" strings. The request is carried out only when
        // StartedRestService.run executes the started service, whose result intent names the
        // stored way.
        RoutingRequestLauncher(context).requestRoundtripRoute("test.navigation", "daily", arrayOf(*targets), "Corner")
        // -1 when the result carries no wayId.
        val wayId = StartedRestService.run().getLongExtra("wayId", -1)
        // use closes the cursor once the first row has been read into a fresh Way2.
        return context.contentResolver.query(WayContract.WayUris.buildWayUri(wayId), WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!
            .use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c); decodeWayData() } }
    }

    /** Rides the way's points as the recorder screen does: each fix matched on the R-tree, then passed to the navigator. */
    private fun ride(navigator: RouteNavigator, way: Way2, points: List<LatLng>) = runBlocking {
        // matchTracks runs to completion inside runBlocking before any fix is matched.
        val matcher = RTreeRouteMatcher(GlobalScope)
        matcher.matchTracks(way.tracks)
        // zipWithNext gives n−1 updates for n points. The first point only supplies the bearing of
        // the first update, so a single point gives no update at all.
        points.zipWithNext { from, to ->
            navigator.onLocationChanged(to, bearing(from, to), matcher.matchLocationSuspend(to, 18.0))
        }
    }

    /**
     * Bearing from raw degree differences, with 0 as north and 90 as east. Adding 360 and taking %
     * 360 maps atan2's −180..180 into 0..360: due south gives 180, due west gives −90 + 360 = 270.
     */
    private fun bearing(from: LatLng, to: LatLng) = ((Math.toDegrees(Math.atan2(to.longitude - from.longitude, to.latitude - from.latitude)) + 360) % 360).toFloat()

    @Test
    fun plannedRouteGivesItsTurnsAsTheRidePassesThem() {
        // North for 450 m, then east: head on, turn right, arrive.
        val way = plan("48.137,11.575", "48.141,11.575", "48.141,11.581")
        val navigator = RouteNavigator(context, way)
        navigator.attachInstructionView(screen)
        ride(navigator, way, way.tracks.first().points.map { it.toLatLng() })
        // distinct keeps the first occurrence of each action in order, so repeated updates of the
        // same turn count once.
        assertEquals(listOf(Instruction.TurnAction.TURN_RIGHT, Instruction.TurnAction.REACHED_YOUR_DESTINATION), shown.distinct())
    }

    @Test
    fun rerouteFacingAwayShowsAUTurnUntilTheRiderTurns() {
        val way = plan("48.137,11.575", "48.141,11.575")
        val navigator = RouteNavigator(context, way)
        navigator.attachInstructionView(screen)
        // This test starts the navigator before the first fix; the other tests do not.
        navigator.start()
        // Riding south, away from the route's start bearing (north).
        val south = listOf(LatLng(48.1372, 11.575), LatLng(48.137, 11.575))
        ride(navigator, way, south)
        // Turns of 135° or less are no U-turn.
        // The navigator takes a way as new by its creation time.
        navigator.updateWay(plan("48.137,11.575", "48.137,11.581").apply { createdDate = way.createdDate + 1 })
        assertEquals(emptyList<Instruction.TurnAction>(), shown.filter { it == Instruction.TurnAction.U_TURN })
        // The route north is 180° from the south heading, above 135°, so a U-turn is expected.
        // createdDate + 2 keeps it newer than the east route.
        navigator.updateWay(plan("48.137,11.575", "48.141,11.575").apply { createdDate = way.createdDate + 2 })
        assertEquals(Instruction.TurnAction.U_TURN, shown.last())
        // Riding north: both updates bear 0°, and the last point is the route's end.
        ride(navigator, way, listOf(LatLng(48.137, 11.575), LatLng(48.1372, 11.575), LatLng(48.1374, 11.575)))
        assertEquals(Instruction.TurnAction.REACHED_YOUR_DESTINATION, shown.last())
    }

    @Test
    fun wayWithoutInstructionsIsRiddenWithoutTurns() {
        // A way that carries no instructions, as a recorded one does.
        val way = plan("48.137,11.575", "48.141,11.575").apply { updateRouteInstructions("") }
        val navigator = RouteNavigator(context, way)
        navigator.attachInstructionView(screen)
        ride(navigator, way, way.tracks.first().points.map { it.toLatLng() })
        // Not even arrival is shown, because nothing reaches showInstruction.
        assertEquals(emptyList<Instruction.TurnAction>(), shown)
    }
}
