/*
 * Tests the bottom sheet of the planning and details screen: the figures pager with distance, time
 * and ascent, the elevation chart, the roadbook list, the dots of the pager's indicator, and a
 * saved way reopened from My traffic. plannedRoute opens the planning screen, answers the waypoint
 * search for the start row and the destination row, runs the started route request and waits until
 * the way's properties are known. figures gathers the texts of the figure pages that are on
 * screen, so two screens can be compared text for text. The frames rule drives drawing by the
 * clock, and setUp prepares the planning screen before each test.
 */
package app.route

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.model.Waypoint
import app.ui.compose.FramesByTheClock
import app.ui.compose.Screen
import app.units.UnitFormatter
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.service.StartedRestService
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.view.MibevelIndicatorView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WayDetailsSheetTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Activity classes are resolved through this factory, so the tests open whatever classes it
     * names.
     */
    private val factory = AbstractActivityFactory.getInstance(context)
    /**
     * The formatter is created lazily on first use, which happens only after setUp has prepared
     * the screen.
     */
    private val units by lazy { UnitFormatter.getOrCreate(context) }

    @get:Rule
    val frames = FramesByTheClock()

    @Before
    fun setUp() {
        PlanningScreen.prepare(context)
    }

    /** The planning screen once the route between two picked places and its figures are computed. */
    private fun plannedRoute(): WayPlanningAndDetailsActivity {
        val activity = PlanningScreen.open(context)
        // Row 0 receives Marienplatz and row 1 the Park; both share longitude 11.575 and differ
        // only by 0.013 degrees of latitude.
        listOf("Marienplatz" to 48.137, "Park" to 48.150).forEachIndexed { row, (label, lat) ->
            activity.onWaypointClicked(activity.planningWaypoints!![row])
            // The row click starts a search for a result; its intent is needed to address the
            // answer to that request.
            val search = shadowOf(activity).nextStartedActivityForResult
            val picked = Waypoint().apply { latitude = lat; longitude = 11.575; setLabel(label) }
            // The picked Waypoint comes back under the "waypoint" extra, as the search screen
            // would return it.
            shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("waypoint", picked))
            // Pending work is settled before the next row is tapped, so each pick is handled in
            // turn.
            Screen.settle()
        }
        // Runs the route request the two picks started; the properties awaited next are filled
        // only from its result.
        StartedRestService.run()
        Screen.await { activity.detailsViewModel.getProperties().value }
        Screen.settle()
        return activity
    }

    /** The texts of the figures' pages that are shown and laid out with a height. */
    private fun figures(activity: WayPlanningAndDetailsActivity): List<String> =
        Screen.views(activity.binding.wayDetailsBottomSheetContentView.wayDetailsWayinfoPagerView, TextView::class.java)
            .filter { it.isShown && it.height > 0 }.map { it.text.toString() }

    @Test
    fun plannedRouteSheetShowsDistanceTimeAscentChartAndRoadbook() {
        val activity = plannedRoute()
        val way = activity.detailsViewModel.getCurrentWay().value!!
        val shown = figures(activity)
        // The distance is formatted with one decimal and the same flag the sheet passes; the
        // message lists every text found when this fails.
        assertTrue(shown.toString(), shown.containsAll(listOf(units.formatDistance(way.length, 1, false), units.distanceUnit, units.durationUnit, units.ascentUnit)))
        // The text just before the duration unit is the duration value, e.g. shown = [..., "0:42",
        // "h", ...] gives "0:42"; containsAll above already ensured the unit is present.
        assertNotEquals("0:00", shown[shown.indexOf(units.durationUnit) - 1])
        val content = activity.binding.wayDetailsBottomSheetContentView
        // Only the first line chart in the elevation pager is checked, and it must hold at least
        // one entry.
        assertTrue(Screen.views(content.wayDetailsPelbetorPagerView, LineChart::class.java).first().data.entryCount > 0)

        content.wayDetailsBottomSheetRoadbookButton.performClick()
        Screen.settle()
        val roadbook = content.wayDetailsBottomSheetRoadbookListView
        assertTrue(roadbook.isShown && roadbook.height > 0 && roadbook.childCount > 0)
    }

    @Test
    fun figuresIndicatorHasADotPerPage() {
        val pagerView = plannedRoute().binding.wayDetailsBottomSheetContentView.wayDetailsWayinfoPagerView
        // single fails if the pager view holds no ViewPager or more than one; the route's figures
        // fill four pages.
        val pages = Screen.views(pagerView, ViewPager::class.java).single().adapter!!.count
        assertEquals(4, pages)
        assertEquals(pages, Screen.views(pagerView, MibevelIndicatorView::class.java).single().pageSize)
    }

    @Test
    fun savedWayOpenedFromMyActivitiesShowsItsTitleAndTheSameFigures() {
        val planned = plannedRoute()
        val title = planned.detailsViewModel.getCurrentWay().value!!.title
        // Saving makes the planned way one of the rider's own, so the My traffic list shows it.
        planned.binding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetSaveButton.performClick()

        val home = Robolectric.buildActivity(factory.getHomeActivityClass(), Intent().setAction("traffic")).setup().get()
        // nextStartedActivity hands out each started intent only once, so any other activity home
        // starts is skipped while polling.
        val list = Screen.await { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == MyTrafficActivity::class.java.name } }
        val traffic = Robolectric.buildActivity(MyTrafficActivity::class.java, list).setup().get()
        Screen.tap(traffic, title)
        val opened = shadowOf(traffic).nextStartedActivityForResult.intent
        // The details screen is built from the exact intent the list started, so it opens as it
        // would from My activities.
        val details = Robolectric.buildActivity(factory.getWayPlanningAndDetailsActivityClass(), opened).setup().get() as WayPlanningAndDetailsActivity
        Screen.await { details.detailsViewModel.getProperties().value }
        Screen.settle()

        val titleField = Screen.views(details.binding.wayDetailsBottomSheetContentView.root, EditText::class.java).first { it.text.toString() == title }
        assertTrue(titleField.isShown && titleField.height > 0)
        // Both screens are read with the same filter, so equal lists mean the saved way shows the
        // planned figures in the same order.
        assertEquals(figures(planned), figures(details))
    }
}
