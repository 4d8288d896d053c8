package app.goal

import account.WaySyncTask
import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.contest.Riders
import app.goals.GoalSetRepository
import app.map.picker.WaypointViewModel
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import app.model.Waypoint
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.statistics.StatisticsFragment
import app.statistics2.GoalFormatter
import app.ui.compose.FramesByTheClock
import app.ui.compose.Screen
import app.units.TrackUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import eu.torvatia.impulse.ui.ImpulseHomeActivity
import io.swagger.client.model.GoalResponse
import io.swagger.client.model.GoalSetResponse
import kotlinx.coroutines.runBlocking
import java.text.DateFormat
import java.util.Date
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.databinding.ActivityMyTrafficBinding
import org.mibevel.lib.databinding.FragmentGoalsetDetailBinding
import org.mibevel.lib.databinding.FragmentGoalsetDetailBindingLandImpl
import org.mibevel.lib.databinding.FragmentGoalsetEditBinding
import org.mibevel.lib.databinding.FragmentGoalsetGoalSelectionBinding
import org.mibevel.lib.databinding.FragmentGoalsetGoalSelectionLocationBinding
import org.mibevel.lib.databinding.FragmentGoalsetGoalSelectionQuantitativeBinding
import org.mibevel.lib.databinding.FragmentStatisticsBindingLandImpl
import org.mibevel.lib.databinding.MapInfowindowBinding
import org.mibevel.lib.ui.MapSettingsActivity
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.ui.waypoint.WaypointSearchActivity
import org.mibevel.lib.ui.waypoint.WaypointSelectGoalActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.view.HomeButton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The rider's own goal sets on the goals tab of My traffic: made in the editor, looked at on the map, reached. */
@RunWith(RobolectricTestRunner::class)
class GoalSetScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = GoalSetRepository(context)

    private val middleBridge = doubleArrayOf(47.56022, 7.59096)
    private val threeRosesBridge = doubleArrayOf(47.57031, 7.58452)

    @get:Rule
    val frames = FramesByTheClock()

    @Before
    fun setUp() {
        ProviderTestSetup.start(context)
        WorkRunner.start(context)
        // The hidden ways tab would wait, its progress spinning, for a way list asked of the server.
        PreferenceStore.getInstance(context).setWayFilter(arrayListOf())
        // A rider of this test alone: no sets of other tests count against the limit of sets.
        Riders.login(context)
    }

    private inline fun <reified T : Fragment> shown(crossinline fragments: () -> List<Fragment>): T {
        var found: T? = null
        Screen.until("a ${T::class.simpleName}") { found = fragments().lastOrNull { it is T && it.view != null } as T?; found != null }
        return found!!
    }

    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T = shown { activity.supportFragmentManager.fragments }

    private fun <B : ViewDataBinding> binding(fragment: Fragment): B = DataBindingUtil.getBinding(fragment.requireView())!!

    private fun goalsTab(intent: Intent = Intent().putExtra("showGoalsFragmentInitially", true)): MyTrafficActivity =
        Robolectric.buildActivity(MyTrafficActivity::class.java, intent).setup().get()

    private fun place(name: String, at: DoubleArray) = GoalResponse().apply {
        typeOfGoal = "genericLocation"; this.name = name; latitude = at[0].toFloat(); longitude = at[1].toFloat()
    }

    private fun saveSet(title: String, vararg goals: GoalResponse) {
        val now = (System.currentTimeMillis() / 1000).toInt()
        runBlocking {
            repository.saveGoalSet(GoalSetResponse().apply {
                this.title = title; startTimestamp = now - 3600; endTimestamp = now + 30 * 86400; this.goals = goals.toMutableList()
            })
        }
    }

    /** A ride recorded through the points, sent to the server. */
    private fun ride(vararg through: DoubleArray) {
        val track = ModelTrack(through.map { ModelPoint(it[0], it[1]) }.toMutableList())
        val geom = JSONArray(listOf(TrackUtils.encodeTrack(track))).toString().toByteArray()
        val way = Way2(title = "Ride", length = 2.0, wayType = Way2.WayType.RECORDED.value, geom = geom)
        val uri = context.contentResolver.insert(WayContract.WayUris.WAY_URI, way.toContentValues())!!
        WaySyncTask(context, WayContract.WayUris.getWayId(uri)).execute()
    }

    @Test
    fun goalSetWithAPlaceAndADistanceIsCreatedInTheEditor() {
        val traffic = goalsTab()
        shadowOf(traffic).clickMenuItem(ResourceIdsMany.createGoalSet)
        val editor = shown<GoalSetEditFragment>(traffic)
        val form = binding<FragmentGoalsetEditBinding>(editor)
        form.editGoalSetTitleTextView.setText("Rhine and kilometres")

        // First goal: a place, found by its coordinates in the waypoint search.
        form.editGoalSetAddGoalButton.performClick()
        val selection = shown<GoalSelectionFragment>(traffic)
        val placePage = binding<FragmentGoalsetGoalSelectionLocationBinding>(shown<GoalLocationSelectionFragment> { selection.childFragmentManager.fragments })
        placePage.selectGoalLocationLayout.performClick()
        val started = shadowOf(traffic).nextStartedActivityForResult
        val search = Robolectric.buildActivity(WaypointSearchActivity::class.java, started.intent).setup().get()
        ViewModelProvider(search)[WaypointViewModel::class.java].apply { setSearchActive(true); onQueryChanged("47.56022, 7.59096") }
        Screen.tap(search, Waypoint.formatCoordinates(47.56022, 7.59096))
        shadowOf(traffic).receiveResult(started.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        placePage.selectGoalTitleTextView.setText("Middle Bridge")
        Screen.until("the place to add") { placePage.selectGoalAddGoalButton.visibility == View.VISIBLE }
        // Added at once, while its address is still being looked up.
        placePage.selectGoalAddGoalButton.performClick()
        val back = binding<FragmentGoalsetEditBinding>(shown<GoalSetEditFragment>(traffic))
        Screen.until("the editor listing the place") { back.editGoalSetGoalsRecyclerView.adapter?.itemCount == 1 }

        // Second goal: 250 km, on the other tab of the picker (the slider counts from its least value, 100 km).
        back.editGoalSetAddGoalButton.performClick()
        val amountSelection = shown<GoalSelectionFragment>(traffic)
        binding<FragmentGoalsetGoalSelectionBinding>(amountSelection).goalSetGoalSelectionViewPager.currentItem = 1
        val amountPage = binding<FragmentGoalsetGoalSelectionQuantitativeBinding>(shown<QuantitativeGoalFragment> { amountSelection.childFragmentManager.fragments })
        amountPage.quantitativeGoalSelectionValueSeekBar.progress = 150
        amountPage.quantitativeGoalSelectionAddButton.performClick()
        shown<GoalSetEditFragment>(traffic)

        // Saved: the editor closes onto the goals tab, which lists the set.
        shadowOf(traffic).clickMenuItem(1)
        val list = shown<GoalSetFragment>(traffic)
        Screen.until("the set on the goals tab") {
            traffic.supportFragmentManager.fragments.none { it is GoalSetEditFragment } &&
                Screen.rowsShowing(list.requireView(), "Rhine and kilometres").isNotEmpty()
        }
        // The list's last work runs before the test ends: paging lists dispatch through Compose's
        // AndroidUiDispatcher.Main, one for the JVM, which posts nothing more once a message it
        // posted is dropped with the main looper's queue at the end of a test.
        Screen.settle()
        var stored: GoalSetResponse? = null
        Screen.until("the set saved") { stored = runBlocking { repository.findMyGoalSets(0, 20) }?.singleOrNull(); stored != null }
        val saved = stored!!
        assertEquals("Rhine and kilometres", saved.title)
        assertEquals(listOf("genericLocation", "distance"), saved.goals.map { it.typeOfGoal })
        val (place, distance) = saved.goals
        assertEquals(Triple("Middle Bridge", 47.56022f, 7.59096f), Triple(place.name, place.latitude, place.longitude))
        assertEquals(250f, distance.quantitativeGoal)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen: the map keeps room inside the padding of the fit
    fun goalSetDetailsShowEachPlaceOnTheMapAndTheReachedOneAsDone() {
        saveSet("Bridges of Basel", place("Middle Bridge", middleBridge), place("Three Roses Bridge", threeRosesBridge))
        ride(doubleArrayOf(47.5590, 7.5930), middleBridge, doubleArrayOf(47.5610, 7.5890))

        val traffic = goalsTab()
        Screen.tap(traffic, "Bridges of Basel")
        val details = shown<GoalSetDetailsFragment>(traffic)
        var map: MapboxMap? = null
        binding<FragmentGoalsetDetailBinding>(details).goalSetDetailMapView.mapView.getMapAsync { map = it }
        Screen.until("the goals on the map") { map?.markers?.size == 3 }

        // A marker at each place; the bridge ridden over carries a second one, its done mark.
        val at = map!!.markers.groupBy { it.position.latitude.toFloat() to it.position.longitude.toFloat() }.mapValues { it.value.size }
        assertEquals(mapOf((middleBridge[0].toFloat() to middleBridge[1].toFloat()) to 2,
            (threeRosesBridge[0].toFloat() to threeRosesBridge[1].toFloat()) to 1), at)
        // The camera turns to the two places; the sheet lists them.
        val bounds = LatLngBounds.from(threeRosesBridge[0], middleBridge[1], middleBridge[0], threeRosesBridge[1])
        Screen.until("the camera on the goals") { bounds.contains(map!!.cameraPosition.target!!) }
        assertTrue(Screen.texts(traffic).containsAll(listOf("Middle Bridge", "Three Roses Bridge")))
    }

    @Test
    fun goalSetsOfferedForAWaypointShowFromWhenToWhenTheyRun() {
        saveSet("Bridges of Basel", place("Middle Bridge", middleBridge))
        val set = runBlocking { repository.findMyGoalSets(0, 20) }!!.single()
        val intent = Intent(context, WaypointSelectGoalActivity::class.java).putExtra("waypoint", Waypoint(index = 1))
        val picker = Robolectric.buildActivity(WaypointSelectGoalActivity::class.java, intent).setup().get()

        // The set runs for 30 days from an hour ago: its row shows the first and the last day.
        fun day(seconds: Int) = DateFormat.getDateInstance(DateFormat.LONG).format(Date(seconds * 1000L))
        val range = day(set.startTimestamp) + " - " + day(set.endTimestamp)
        Screen.until("the set's days '$range'") { range in Screen.texts(picker) }
        Screen.settle()
    }

    @Test
    fun myTrafficTurnedToLandscapeOpensAGoalSetsDetails() {
        saveSet("Bridges of Basel", place("Middle Bridge", middleBridge))
        val intent = Intent().putExtra("showGoalsFragmentInitially", true)
        val screen = Robolectric.buildActivity(MyTrafficActivity::class.java, intent).setup()
        Screen.until("the set on the goals tab") { "Bridges of Basel" in Screen.texts(screen.get()) }

        // Turned on its side, the screen comes back from its saved state: its statistics tab in the landscape layout.
        val state = Bundle().also { screen.pause().stop().saveInstanceState(it).destroy() }
        RuntimeEnvironment.setQualifiers("+land")
        val traffic = Robolectric.buildActivity(MyTrafficActivity::class.java, intent).setup(state).get()
        assertTrue(binding<ViewDataBinding>(shown<StatisticsFragment>(traffic)) is FragmentStatisticsBindingLandImpl)
        Screen.tap(traffic, "Bridges of Basel")
        assertTrue(binding<ViewDataBinding>(shown<GoalSetDetailsFragment>(traffic)) is FragmentGoalsetDetailBindingLandImpl)
        Screen.until("the set's place listed") { "Middle Bridge" in Screen.texts(traffic) }
    }

    @Test
    fun goalSetsDetailsComeBackWhenTheAppClosedInTheBackgroundIsReturnedTo() {
        saveSet("Bridges of Basel", place("Middle Bridge", middleBridge))
        val intent = Intent().putExtra("showGoalsFragmentInitially", true)
        val screen = Robolectric.buildActivity(MyTrafficActivity::class.java, intent).setup()
        Screen.until("the set on the goals tab") { "Bridges of Basel" in Screen.texts(screen.get()) }
        Screen.tap(screen.get(), "Bridges of Basel")
        shown<GoalSetDetailsFragment>(screen.get())

        // The process ends in the background: the screen and its details are built again from the saved state alone.
        val state = Bundle().also { screen.pause().stop().saveInstanceState(it).destroy() }
        val traffic = Robolectric.buildActivity(MyTrafficActivity::class.java, intent).setup(state).get()
        shown<GoalSetDetailsFragment>(traffic)
        Screen.until("the set's place listed") { "Middle Bridge" in Screen.texts(traffic) }
        Screen.settle()
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
    fun goalSetsMapOnItsSideKeepsItsModeButtonBesideTheSheetAndOpensTheMapSettings() {
        val (traffic, details) = goalSetOnItsSide()

        // The mode button at the map's bottom lies outside the sheet, and the rider's tap on it opens the map settings.
        fun rect(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val mode = rect(details.goalSetDetailMapView.findViewById<View>(ResourceIdsMany.modeButton)!!)
        assertFalse("$mode under the sheet", Rect.intersects(mode, rect(details.goalSetDetailBottomSheet)))
        Screen.touch(traffic.window.decorView, mode.exactCenterX(), mode.exactCenterY())
        Screen.settle()
        Screen.opened(traffic, MapSettingsActivity::class.java)
        // The sheet still lists the set's goals.
        assertTrue("Middle Bridge" in Screen.texts(traffic))
    }

    private fun goalSetOnItsSide(): Pair<MyTrafficActivity, FragmentGoalsetDetailBinding> {
        saveSet("Bridges of Basel", place("Middle Bridge", middleBridge))
        val traffic = goalsTab()
        Screen.tap(traffic, "Bridges of Basel")
        val details = binding<FragmentGoalsetDetailBinding>(shown<GoalSetDetailsFragment>(traffic))
        Screen.until("the sheet laid out") { BottomSheetBehavior.from(details.goalSetDetailBottomSheet).peekHeight > 0 }
        return traffic to details
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
    fun goalSetsSheetOnItsSideIsDrawnUpByADragFromTheLeftOfItsHandleRow() {
        val (traffic, details) = goalSetOnItsSide()
        // The rider's finger goes down on the handle row, a few px inside its left edge, and draws the sheet up.
        val handle = details.goalSetDetailBottomSheetHandle
        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        val (x, y) = at[0] + 5f to at[1] + handle.height / 2f
        val down = SystemClock.uptimeMillis()
        for (i in 0..10) traffic.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i,
            if (i == 0) MotionEvent.ACTION_DOWN else if (i < 10) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP, x, y - 60f * i, 0))
        Screen.until("the sheet drawn up") { BottomSheetBehavior.from(details.goalSetDetailBottomSheet).state == BottomSheetBehavior.STATE_EXPANDED }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun goalPassedNearIsCountedOnHomeAndConfirmedAsVisitedOnTheMap() {
        saveSet("Rhine crossings", place("Middle Bridge", middleBridge))
        // Some 300 m north of the bridge, not over it: the server cannot tell whether the rider was there.
        ride(doubleArrayOf(47.5629, 7.5930), doubleArrayOf(47.5629, 7.5885))

        // Home's My traffic button hands on the count of unconfirmed goals the server reports.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = Robolectric.buildActivity(ImpulseHomeActivity::class.java, Intent(context, ImpulseHomeActivity::class.java)).setup().get()
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        val myTraffic = all(home.window.decorView).filterIsInstance<HomeButton>()[5]
        var opened: Intent? = null
        Screen.until("My traffic opened with one unconfirmed goal") {
            myTraffic.performClick()
            opened = shadowOf(home).nextStartedActivity
            opened?.getIntExtra("unconfirmedGoalsCount", -1) == 1
        }

        // My traffic shows it on the goals tab, which lists the set.
        val traffic = Robolectric.buildActivity(MyTrafficActivity::class.java, opened).setup().get()
        val bar = DataBindingUtil.findBinding<ActivityMyTrafficBinding>(traffic.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
            .myTrafficBottomNavigationView
        assertEquals(1, bar.getBadge(ResourceIdsMany.navigationGoals)?.number)
        bar.selectedItemId = ResourceIdsMany.navigationGoals
        Screen.until("the set on the goals tab") { "Rhine crossings" in Screen.texts(traffic) }

        // In the set's details the rider picks the goal from the drawn-up sheet; the map turns to it and asks.
        Screen.tap(traffic, "Rhine crossings")
        val details = binding<FragmentGoalsetDetailBinding>(shown<GoalSetDetailsFragment>(traffic))
        val sheet = BottomSheetBehavior.from(details.goalSetDetailBottomSheet)
        Screen.until("the sheet laid out") { sheet.peekHeight > 0 }
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
        Screen.until("the sheet drawn up") { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        Screen.tap(traffic, "Middle Bridge")
        val mapView = details.goalSetDetailMapView.mapView
        var window: MapInfowindowBinding? = null
        Screen.until("the question whether the rider was there") {
            window = (0 until mapView.childCount).firstNotNullOfOrNull { DataBindingUtil.getBinding<MapInfowindowBinding>(mapView.getChildAt(it)) }
            window?.infoWindowConfirmGoalLayout?.visibility == View.VISIBLE
        }
        window!!.infoWindowConfirmGoalAsVisited.performClick()

        // Kept by the server: the goal no longer waits for the rider and counts as reached.
        Screen.until("the confirmation saved") { runBlocking { repository.getUnconfirmedCount() } == 0 }
        val saved = runBlocking { repository.findMyGoalSets(0, 20) }!!.single()
        assertEquals(1f, saved.goals.single().progress)
        assertEquals(1, GoalFormatter.computeGoalSummary(saved)!!.reachedGoals)
    }
}
