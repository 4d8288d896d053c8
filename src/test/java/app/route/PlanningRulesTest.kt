/*
 * Checks the planning screen's rules: how the e-bike's battery report turns into five ranges that
 * grade a way's length, rings on the map picker, the roundtrip length sent to routing and shown on
 * the slider, targets taken from geo: links, and typed coordinates. Before each test the provider,
 * the location permission and the server config are set up. Then a screen is opened with the
 * intent extras under test. Robolectric's main looper is paused, so every step that posts work is
 * followed by idling it, through idle or the polling await.
 */
package app.route

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.model.Way2
import app.model.Waypoint
import app.provider.WayContract
import app.tracking.TrackingViewModel
import app.units.CoordinateParser
import app.units.UnitFormatter
import com.mapbox.geojson.Point
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import eu.torvatia.impulse.ui.ImpulseWaypointSelectFromMapActivity
import java.time.Duration
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.service.StartedRestService
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlanningRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each opened screen finds the provider, the location permission
     * and the server config in place.
     */
    @Before
    fun setUp() {
        PlanningScreen.prepare(context)
    }

    /** Runs the main looper (bounded) until the value is there. */
    private fun <T> await(value: () -> T?): T {
        // Each round moves the looper's clock 100 ms before it reads the value, so at most 100
        // rounds (10 s of looper time) are tried. The first non-null value is returned.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); value()?.let { return it }; Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    /**
     * Moving the clock one second also runs the delayed posts due within it, not only those
     * pending now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    // e-bike range

    /**
     * 500 Wh and the bike's values for support levels 1 to 5 give ranges of 50, 40, 30, 20 and
     * 10 km (capacity / 1000 * value / 1000).
     */
    private fun TrackingViewModel.bikeReports(supportLevel: Int) =
        onLevelsChanged(500, 100000, 80000, 60000, 40000, 20000, supportLevel)

    @Test
    fun wayLengthIsGradedOnTheFiveRangesOfTheBike() {
        // The rider knows the start button (its tooltip keeps animating).
        PreferenceStore.getInstance(context).incrementDialogWayDetailsStartTooltipCount()
        val activity = PlanningScreen.open(context)
        // Taken from the activity's own store, this is the same view model instance the screen
        // observes, so the report below reaches the screen.
        val bike = ViewModelProvider(activity)[TrackingViewModel::class.java]
        // Level 3 gives 500 / 1000 × 60000 / 1000 = 30 km.
        bike.bikeReports(3)
        idle()
        // The range at the active level shows on the target row, its category counted from the
        // shortest range (level 5 is category 1).
        val rows = activity.binding.wayPlanningTopSheetContentView.startTargetPlanningSheetLayout.waypointRecyclerView
        // Robolectric lays nothing out by itself, and a RecyclerView makes no view holders before
        // measure and layout. Without these two calls the row lookup below finds nothing.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        val target = activity.planningWaypoints!!.last()
        val range = UnitFormatter.getOrCreate(activity).formatDistance(30.0, 1, true)
        assertEquals(true, target.hint.endsWith("(" + activity.getString(eu.torvatia.impulse.R.string.bike_range_your_estimated_range_is_x, range) + ")"))
        // Row 0 is the start and row 1 the target.
        val subtitle = (rows.findViewHolderForAdapterPosition(1) as ui.adapter.PlanningElementAdapter.PlanningViewHolder).itemView
            .findViewById<TextView>(org.mibevel.lib.ResourceIdsMany.subtitleTextView)
        // The ranges ordered from shortest are 10, 20, 30, 40 and 50 km, so the active 30 km is
        // category 3.
        assertEquals("Range category: Range category 3", subtitle!!.hint.toString())

        val shown = activity.binding.wayDetailsBottomSheetContentView.wayDetailsReachabilityValue
        // Inserts a way of the given length and reloads the details with it. The wait holds until
        // the current way carries the new id, so the text read belongs to that way and not the one
        // before. With ranges of 10 to 50 km: 10.0 is category 1; 10.001 km is 10001 m, past 10000
        // m, so category 2; 25 is 3; 40 is 4; 50 is 5; 50.001 is past every range.
        fun categoryOf(km: Double): String {
            val uri = context.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = "Ride", length = km).toContentValues())!!
            val id = WayContract.WayUris.getWayId(uri)
            activity.detailsViewModel.reloadWay(id, true)
            await { activity.detailsViewModel.getCurrentWay().value?.takeIf { it.localId == id } }
            return shown.text.toString()
        }
        // A way up to the shortest range (inclusive, in whole metres) is category 1; each longer
        // range one more; beyond the longest the category is unknown.
        assertEquals(
            listOf("Range category 1", "Range category 2", "Range category 3", "Range category 4", "Range category 5", "Unknown"),
            listOf(10.0, 10.001, 25.0, 40.0, 50.0, 50.001).map { categoryOf(it) }
        )
    }

    @Test
    fun laterBatteryReportsReplaceTheRangesOfTheFirst() {
        val activity = PlanningScreen.open(context)
        val bike = ViewModelProvider(activity)[TrackingViewModel::class.java]
        bike.bikeReports(3)
        // Half the energy left halves each range (in metres).
        bike.onLevelsChanged(250, 100000, 80000, 60000, 40000, 20000, 3)
        idle()
        // The levels are in metres, level 1 first: 250 / 1000 × 100000 / 1000 = 25 km gives 25000.
        assertEquals(listOf(25000.0, 20000.0, 15000.0, 10000.0, 5000.0), bike.statsLiveData.value!!.levels)
    }

    @Test
    fun mapPickerDrawsOneRingPerSupportLevel() {
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.137; longitude = 11.575; accuracy = 5f; time = System.currentTimeMillis() }
        // The picker centres its rings on the last known fix. It is set here before the picker
        // starts.
        shadowOf(context.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        val clazz = AbstractActivityFactory.getInstance(context).getWaypointSelectFromMapActivityClass()
        val intent = Intent(context, clazz).putExtra("waypoint", Waypoint())
        val picker = Robolectric.buildActivity(clazz, intent).setup().get() as ImpulseWaypointSelectFromMapActivity
        idle()
        // Same report as bikeReports(3), sent straight to the picker.
        picker.onLevelsChanged(500, 100000, 80000, 60000, 40000, 20000, 3)

        var map: MapboxMap? = null
        picker.mibevelMapView.mapView.getMapAsync { map = it }
        // Yields null until the style has loaded and all five sources range_ring_source_0 to 4
        // exist, so await keeps polling.
        val rings = await {
            val style = map?.style ?: return@await null
            (0 until 5).map { style.getSource("range_ring_source_$it") as? GeoJsonSource ?: return@await null }
        }
        // GeoJSON points take longitude first.
        val center = Point.fromLngLat(11.575, 48.137)
        // Each ring's radius is the distance from the centre to the first point of its one
        // outline, rounded to 100 m. For example, 49987 m gives 499.87, which rounds to 500, so
        // 50000.
        val radii = rings.map { ring ->
            val outline = ring.querySourceFeatures(null).single().geometry() as LineString
            (TurfMeasurement.distance(center, outline.coordinates().first(), TurfConstants.UNIT_METRES) / 100).roundToInt() * 100
        }
        // Rings come in level order, widest first, matching 50 down to 10 km.
        assertEquals(listOf(50000, 40000, 30000, 20000, 10000), radii)
    }

    // roundtrips

    @Test
    fun roundtripLengthGoesToTheRoutingServerInMetres() {
        val start = Waypoint().apply { latitude = 48.137; longitude = 11.575; setLabel("Marienplatz") }
        val activity = PlanningScreen.open(context) {
            putExtra("isRoundtrip", true)
            // The length is given in metres.
            putExtra("roundtripLength", 12000)
            putParcelableArrayListExtra("targets", arrayListOf(start))
        }
        idle()
        // The requested length (m) is asked for from the start.
        val request = shadowOf(context).peekNextStartedService()
        // The -1 default makes a missing extra fail the check.
        assertEquals(12000, request.getIntExtra("targetLength", -1))
        assertEquals("48.137,11.575", request.getStringExtra("startingPoint"))

        // The roundtrips found keep the length they were asked for.
        val answer = StartedRestService.run()
        val ids = answer.getLongArrayExtra("wayIdList")!!
        val shown = await { activity.detailsViewModel.getCurrentWay().value }
        assertEquals(true, shown.localId in ids.toList())
        assertEquals(12000, shown.roundtripValue)
        assertEquals(true, shown.isRoundtrip())

        // The slider asks again once it is let go, and keeps to 5..200 km.
        val slider = activity.binding.wayPlanningTopSheetContentView.roundtripPlanningSheetLayout.roundtripLengthLayout.lengthSeekBar
        // The listener is taken from the shadow because the test calls it directly, as a finger
        // lifted off the bar would.
        val listener = shadowOf(slider).onSeekBarChangeListener
        // SeekBar clamps a progress beyond its maximum to that maximum, so the length sent is the
        // top of the range, 200 km = 200000 m.
        slider.progress = 1000
        listener.onStopTrackingTouch(slider)
        assertEquals(200000, shadowOf(context).nextStartedService.getIntExtra("targetLength", -1))
    }

    @Test
    fun roundtripSliderShowsTheChosenLength() {
        val activity = PlanningScreen.open(context)
        activity.binding.wayPlanningHeaderView.roundtripRoutingButton.performClick()
        idle()
        val length = activity.binding.wayPlanningTopSheetContentView.roundtripPlanningSheetLayout.roundtripLengthLayout
        val units = UnitFormatter.getOrCreate(activity)
        assertEquals(units.formatDistance(30.0, 0, true), length.lengthTextView.text.toString())
        // Progress counts kilometres above the minimum, so 42 km is 42 minus ROUNDTRIP_MIN_KM.
        length.lengthSeekBar.progress = 42 - WayPlanningViewModel.ROUNDTRIP_MIN_KM
        idle()
        assertEquals(units.formatDistance(42.0, 0, true), length.lengthTextView.text.toString())
        // Shown and with a width, so the text is laid out and not just set.
        assertEquals(true, length.lengthTextView.isShown && length.lengthTextView.width > 0)
        // With the planning sheet open nothing floats over the length or the header's back arrow.
        assertEquals(listOf(false, false, true), listOf(activity.binding.floatingExpandBottomSheetButton.isShown,
            activity.binding.floatingBackButton.isShown, activity.binding.wayPlanningHeaderView.backButton.isShown))
    }

    @Test
    fun roundtripFromALinkOpensWithTheSliderOnItsLength() {
        // As a route link with r=true&rv=42000 opens the planner through the home screen.
        val points = listOf(48.137 to 11.575, 48.150 to 11.580).map { (lat, lon) -> Waypoint().apply { latitude = lat; longitude = lon; setLabel("$lat,$lon") } }
        // The flag marks the intent as coming from a route link. The length of 42000 m is 42 km.
        val activity = PlanningScreen.open(context) {
            putExtra("isRoundtrip", true)
            putExtra("roundtripLength", 42000)
            putExtra("isMibevelRouteUri", true)
            putParcelableArrayListExtra("targets", ArrayList(points))
        }
        idle()
        val length = activity.binding.wayPlanningTopSheetContentView.roundtripPlanningSheetLayout.roundtripLengthLayout
        assertEquals(UnitFormatter.getOrCreate(activity).formatDistance(42.0, 0, true), length.lengthTextView.text.toString())
        // Adding the minimum back to the progress gives the length in km.
        assertEquals(42, length.lengthSeekBar.progress + WayPlanningViewModel.ROUNDTRIP_MIN_KM)
        assertEquals(true, activity.binding.wayPlanningHeaderView.roundtripRoutingButton.isChecked)
    }

    // waypoints from outside

    /** The target the planning screen takes from a geo: link that the system hands it. */
    private fun targetOf(link: String): LatLng? {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Resolves through the manifest's intent filters; the !! fails if no activity takes geo:
        // links.
        val component = context.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(AbstractActivityFactory.getInstance(context).getWayPlanningAndDetailsActivityClass().name, component.name)
        val clazz = Class.forName(component.name).asSubclass(WayPlanningAndDetailsActivity::class.java)
        // Setting the class name makes the intent explicit for the resolved activity while it
        // keeps its geo: data.
        val activity = Robolectric.buildActivity(clazz, view.setClassName(context, component.name)).setup().get()
        idle()
        // Row 1 is the target; its latLng is null when the link gave no point.
        return activity.planningWaypoints!![1].latLng
    }

    @Test
    fun geoLinkBecomesTheTarget() {
        // The z zoom parameter is ignored.
        assertEquals(LatLng(48.1374, 11.5755), targetOf("geo:48.1374,11.5755?z=16"))
        assertEquals(LatLng(48.1527, 11.592), targetOf("geo:48.1527,11.592"))
        // A point given as a query, with a label, on 0,0.
        assertEquals(LatLng(48.1425, 11.5772), targetOf("geo:0,0?q=48.1425,11.5772(Odeonsplatz)"))
        // A place name alone gives no target.
        assertNull(targetOf("geo:0,0?q=Odeonsplatz"))
    }

    @Test
    fun typedCoordinatesAreReadAsDecimalOrDegreesMinutesSeconds() {
        assertEquals(LatLng(48.1374, 11.5755), CoordinateParser.parse("48.1374, 11.5755"))
        assertEquals(LatLng(-33.8688, 151.2093), CoordinateParser.parse("-33.8688;151.2093"))
        // The decimal comma of the rider's locale.
        assertEquals(LatLng(48.1374, 11.5755), CoordinateParser.parse("48,1374 / 11,5755"))
        // South and west are negative.
        val dms = CoordinateParser.parse("33°52'7.68\"S 151°12'33.48\"E")!!
        assertEquals(-33.8688, dms.latitude, 1e-6)
        assertEquals(151.2093, dms.longitude, 1e-6)
        // Seconds may be left out: 2 + 21/60 = 2.35, negative for W.
        assertEquals(-2.35, CoordinateParser.parse("48°51'30\"N 2°21'W")!!.longitude, 1e-9)
        // Out of range or not a coordinate at all.
        assertNull(CoordinateParser.parse("91, 11.5"))
        assertNull(CoordinateParser.parse("Marienplatz 1"))
    }
}
