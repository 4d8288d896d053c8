/*
 * Tests the contest details screen's extras (map ranking, heatmaps, sharing and the auto-recording
 * notice) against the server that Riders starts and logs into. Each test joins or logs in a rider
 * of its own, then follows the screens through the intents they start, opening each with open(),
 * which keeps its controller. closeAll tears those screens down after every test and drains the
 * main looper. Waits go through Screen.until, which polls a condition by description.
 */
package app.contest

import account.WaySyncTask
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import app.contest2.CreateTeamTask
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayContract
import app.ui.compose.Screen
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import eu.torvatia.impulse.data.db.ImpulseProvider
import eu.torvatia.impulse.ui.contest.ImpulseContestDetailsActivity
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.MenuItemIds
import org.mibevel.lib.R
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.MibevelMapActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * What the contest screen offers besides joining: the heatmaps, the ranking details, sharing and
 * the auto-recording notice (a tall screen, so that every row is shown).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ContestExtrasTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh rider name.
     */
    private val rider = "rider-" + UUID.randomUUID()

    /**
     * Controllers of every screen opened by open(), so that closeAll can take each through its
     * lifecycle.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        WayContentUtil.initialize(context)
        // Registers ImpulseProvider under this authority so that resolver calls in the test reach
        // a live provider.
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
    }

    /**
     * The screens go, and the main looper runs what they left: Compose's dispatcher of the main thread outlives the
     * test, and a dispatch it waits for, dropped with the looper's queue, would hold back every later recomposition.
     */
    @After
    fun closeAll() {
        // pause, stop and destroy in the order a real screen leaves.
        screens.forEach { it.pause().stop().destroy() }
        screens.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The intent must name its component; an implicit one fails on the !!. setup() runs the screen
     * up to resumed and visible.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()
    }

    private fun details(uid: Int) = open(Intent(context, ImpulseContestDetailsActivity::class.java).putExtra("keyContestUid", uid))

    /** A recorded ride north through Munich, uploaded as the app syncs ways. */
    private fun ride() {
        // One track of four points at latitudes 48.12, 48.13, 48.14 and 48.15, all at longitude
        // 11.57; encodeWayData runs before toContentValues reads the way.
        val way = Way2(title = "To work", wayType = Way2.WayType.RECORDED.value).apply {
            addTrack(ModelTrack(MutableList(4) { ModelPoint(48.12 + it * 0.01, 11.57) }))
            encodeWayData()
        }
        // A null insert result fails the test here instead of later.
        val uri = context.contentResolver.insert(WayContract.WayUris.WAY_URI, way.toContentValues())!!
        WaySyncTask(context, WayContract.WayUris.getWayId(uri)).execute()
    }

    /**
     * Fails with the URL as message unless the status is 200, and returns the body.
     */
    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
        .use { assertEquals(url, 200, it.code); it.body!!.string() }

    // heatmaps

    @Test
    fun globalHeatmapRanksTheRegionsOnTheMapAndARegionShowsItsRankingDetails() {
        val uid = Riders.joinMunich(context, rider)
        ride()
        val details = details(uid)
        Screen.tap(details, context.getString(StringIds.route))
        val map = open(shadowOf(details).nextStartedActivity)
        val mapView = (map as MibevelMapActivity).mibevelMapView.mapView
        var mapboxMap: MapboxMap? = null
        // The map arrives through a callback, so the wait checks the variable until a style with
        // "marker-layer" exists.
        mapView.getMapAsync { mapboxMap = it }
        Screen.until("the regions' markers") { mapboxMap?.style?.layers?.any { it.id == "marker-layer" } == true }

        // The rider taps Munich's marker, drawn above the city.
        mapboxMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(48.137, 11.575), 9.0))
        // The projection is read after the camera move, so the point lies on screen at zoom 9.
        val at = mapboxMap!!.projection.toScreenLocation(LatLng(48.137, 11.575))
        Screen.touch(mapView, at.x, at.y - 10)
        // Texts are a collection, so one of them must be exactly "M".
        Screen.until("the ranking details") { ShadowDialog.getLatestDialog()?.isShowing == true && "M" in Screen.texts(ShadowDialog.getLatestDialog()) }
    }

    @Test
    fun personalAndTeamHeatmapsShowTheRidersWaysFromTheServer() {
        val uid = Riders.joinMunich(context, rider)
        ride()
        // A team lets the team heatmap entry lead to a page.
        CreateTeamTask(context, uid, "Team " + rider.takeLast(6), 0).execute()
        val details = details(uid)
        Screen.tap(details, context.getString(StringIds.heatmap))
        val personal = open(shadowOf(details).nextStartedActivity)
        // The WebView under Robolectric does not fetch pages, so the test loads the URL itself and
        // looks for the heatmap image.
        val page = shadowOf(personal.findViewById<WebView>(R.id.activity_contest_heatmap_webview)).lastLoadedUrl
        assertTrue(get(page).contains("alt=\"Heatmap\""))

        Screen.tap(details, context.getString(StringIds.teamHeatmap))
        val team = open(shadowOf(details).nextStartedActivity)
        val teamPage = shadowOf(team.findViewById<WebView>(R.id.activity_contest_heatmap_webview)).lastLoadedUrl
        assertTrue(get(teamPage).contains("alt=\"Heatmap\""))
    }

    // sharing and auto recording

    @Test
    fun sharingTheContestSendsItsLink() {
        val uid = Riders.joinMunich(context, rider)
        val details = details(uid)
        // The menu is clicked only once the contest is shown.
        Screen.until("the contest shown") { "Cycle to work" in Screen.texts(details) }
        shadowOf(details).clickMenuItem(MenuItemIds.actionShare)
        val chooser = shadowOf(details).nextStartedActivity
        // The started intent is a chooser; the actual send intent sits in its EXTRA_INTENT.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/contest?contestId=$uid"))
        assertEquals("Cycle to work", share.getStringExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun joiningThroughTheRegionScreenOffersAutoRecording() {
        Riders.login(context, rider)
        // Auto-recording is off, so joining has something to offer.
        PreferenceStore.getInstance(context).setAutoRecording(false)
        val uid = Riders.contest(context, "Cycle to work").uid
        val details = details(uid)
        Screen.tap(details, context.getString(StringIds.registration))
        val toRegions = shadowOf(details).nextStartedActivityForResult
        // The join happens on the server directly, standing in for the region screens;
        // receiveResult then hands the details screen RESULT_OK for the request it started.
        Riders.joinMunich(context, rider)
        shadowOf(details).receiveResult(toRegions.intent, Activity.RESULT_OK, null)

        Screen.until("the auto-recording notice") {
            // An absent or hidden dialog counts as no texts, so the poll simply goes on.
            context.getString(StringIds.activateLabel) in (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { Screen.texts(it) } ?: emptyList())
        }
    }
}
