/*
 * Opens the home screen with view, send, shortcut and main intents, and checks what each one leads
 * to: a started screen, a RestService request, a dialog, an invalid-link text, or scheduled work.
 * Robolectric queues the activities and services that get started, and the tests take them from
 * those queues. Imports and lookups finish off the main thread, so the helpers loop over idling
 * the main looper, checking, and sleeping for real time. Before each test, the setup starts
 * StandInServer, grants the notification permission and resets the auto-recording and
 * recording-state preferences. Ways are read back through the content provider by their id.
 */
package org.mibevel.lib.ui

import app.ui.compose.Screen
import account.StandInLogin
import account.WaySyncTask
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.model.Way2
import app.model.Waypoint
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.route.WayPlanningAndDetailsActivity.StartingMode
import eu.torvatia.impulse.ui.ImpulseHomeActivity
import eu.torvatia.impulse.ui.ImpulseWayPlanningAndDetailsActivity
import eu.torvatia.impulse.ui.contest.ImpulseContestDetailsActivity
import eu.torvatia.impulse.ui.contest.ImpulseContestListActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.StringIds
import org.mibevel.lib.data.rest.service.RestService
import org.mibevel.lib.service.recording.RecordingService
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.ui.recorder.RecorderActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.utils.shared.RecorderDataStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

/** What reaches the home screen: shared links, track files, shortcut actions, and the auto-recording check. */
@RunWith(RobolectricTestRunner::class)
class MainEntryActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The base of every shared link below; the path after it picks the kind of link.
     */
    private val site = "https://www.routeplanner.example"

    /**
     * Runs before each test, so the later tests' preference changes do not carry over.
     */
    @Before
    fun setUp() {
        StandInServer.start()
        // the home screen asks for it at start, which would come first among the started screens
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Auto recording starts off, its teaser is not cancelled, and no recording is running;
        // tests that need otherwise set it themselves.
        PreferenceStore.getInstance(app).setAutoRecording(false)
        PreferenceStore.getInstance(app).setAutoRecordingTeserCancelled(false)
        RecorderDataStore.getInstance(app).setServiceRecordingState(false)
    }

    /**
     * setClass replaces any component, so action-only intents also reach the home screen. setup()
     * resumes the screen, so the intent is handled before this returns.
     */
    private fun home(intent: Intent): ImpulseHomeActivity =
        Robolectric.buildActivity(ImpulseHomeActivity::class.java, intent.setClass(app, ImpulseHomeActivity::class.java)).setup().get()

    private fun link(uri: String) = home(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    private fun action(action: String) = home(Intent(action))

    /** Runs the main looper until the activity has started a screen, or gives up after a while. */
    private fun started(activity: Activity, waitMs: Int = 2000): Intent? {
        // Each round advances the looper clock by 10 ms and sleeps 10 ms in real time, so work on
        // other threads can finish. For example, 2000 ms gives 200 rounds. Returning the intent
        // takes it off the queue.
        repeat(waitMs / 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    /**
     * Shown dialogs include dismissed ones, so only those still showing are kept.
     */
    private fun dialogs(): List<AlertDialog> = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }

    /** The messages of the dialogs on screen (the billing check may show one of its own). */
    private fun dialogMessages(): List<String?> = dialogs().map { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    /** The dialog with the choice of the way type, once the import has reached it. */
    private fun wayTypeChoice(): AlertDialog {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // A dialog with a list view is the choice; plain message dialogs have none. The loop
            // gives up after 500 rounds.
            dialogs().firstOrNull { it.listView != null }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no choice of the way type")
    }

    /**
     * Flattens the texts depth-first; buttons are TextViews, so their labels are included too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The first row of the result is read without checking that a row exists.
     */
    private fun way(id: Long): Way2 = app.contentResolver.query(WayContract.WayUris.buildWayUri(id),
        WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!.use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c) } }

    // shared links

    @Test
    fun sharedWayLinkOpensTheWayFromTheServer() {
        StandInLogin.login(app)
        // a way of the rider that only the server holds
        val uri = app.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = "Lake tour").toContentValues())!!
        WaySyncTask(app, WayContract.WayUris.getWayId(uri)).execute()
        val uuid = way(WayContract.WayUris.getWayId(uri)).uuid
        app.contentResolver.delete(uri, null, null)

        // %5B and %5D are encoded square brackets, so the query parameter is
        // tx_mibevel_pi_way[uuid].
        val home = link("$site/route?tx_mibevel_pi_way%5Buuid%5D=$uuid")
        // The link first starts a lookup service, not a screen.
        val lookup = shadowOf(app).nextStartedService
        assertEquals(RestService::class.java.name, lookup.component!!.className)
        // The queued service is run by hand here, with one start command.
        Robolectric.buildService(RestService::class.java, lookup).create().startCommand(0, 1)

        // Waits up to 10 s, since the lookup has to reach the server and store its answer.
        val details = started(home, 10000)!!
        assertEquals(ImpulseWayPlanningAndDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(StartingMode.DETAILS, details.getSerializableExtra("way_planning_details_starting_mode"))
        // The title is read from the local row the details were opened with, so the way fetched
        // from the server was stored again.
        assertEquals("Lake tour", way(details.getLongExtra("_id", -1)).title)
    }

    @Test
    fun sharedWayLinkAsksALoggedOutRiderToLogIn() {
        PreferenceStore.getInstance(app).setAccessToken("")
        val home = link("$site/route?tx_mibevel_pi_way%5Buuid%5D=0f3c")
        // Neither a lookup nor a screen is started; only the login dialog is shown.
        assertNull(shadowOf(app).nextStartedService)
        assertNull(started(home, 200))
        // the app's login dialog
        assertTrue(dialogMessages().contains(home.getString(StringIds.W2)))
    }

    @Test
    fun routeLinkOpensThePlannerWithItsWaypoints() {
        // Each d[n] parameter is one waypoint as latitude,longitude, and rp is the routing
        // profile.
        val planner = started(link("$site/route?d[0]=48.137,11.575&d[1]=48.150,11.580&rp=touring"))!!
        assertEquals(ImpulseWayPlanningAndDetailsActivity::class.java.name, planner.component!!.className)
        assertEquals(StartingMode.PLANNING, planner.getSerializableExtra("way_planning_details_starting_mode"))
        assertEquals("touring", planner.getStringExtra("routingProfile"))
        val targets = planner.getParcelableArrayListExtra<Waypoint>("targets")!!
        // The waypoints arrive in the order of their index.
        assertEquals(listOf(48.137 to 11.575, 48.150 to 11.580), targets.map { it.latitude to it.longitude })
        // The default here is true, so false has to be set explicitly by the home screen.
        assertFalse(planner.getBooleanExtra("isRoundtrip", true))
        assertTrue(planner.getBooleanExtra("isMibevelRouteUri", false))
    }

    @Test
    fun routeLinkRules() {
        // r=true asks for a round trip of rv metres; without rp the profile is "daily"
        val roundTrip = started(link("$site/route?d[0]=48.137,11.575&d[1]=48.150,11.580&r=true&rv=5000"))!!
        assertEquals("daily", roundTrip.getStringExtra("routingProfile"))
        // The length passes through as the given number of metres, here 5000.
        assertEquals(true to 5000, roundTrip.getBooleanExtra("isRoundtrip", false) to roundTrip.getIntExtra("roundtripLength", 0))

        val invalid = listOf(
            "d[0]=48.137,11.575",                              // one point is no route
            "d[0]=48.137,11.575&d[2]=48.150,11.580",           // the points stop at the first gap
            "d[0]=48.137,11.575&d[1]=48.150,11.580,",          // not lat,lon
            "d[0]=48.137,11.575&d[1]=95.0,11.580",             // no coordinate
            "d[0]=48.137,11.575&d[1]=48.150,11.580&r=true",    // a round trip needs rv
            "d[0]=48.137,11.575&d[1]=48.150,11.580&r=yes&rv=1" // r is true or false
        )
        // The query is the assertion message, so a failure names the link that passed. Each
        // invalid link must start nothing within 300 ms and must show the invalid-link text.
        for (query in invalid) {
            val home = link("$site/route?$query")
            assertNull(query, started(home, 300))
            Screen.until(query) { texts(home.window.decorView).contains(home.getString(StringIds.INVALID_LINK)) }
        }

        // a link that only starts the app is left alone
        val start = link("$site/startapp?d[0]=48.137,11.575&d[1]=48.150,11.580")
        // The startapp path opens no screen and shows no invalid-link text.
        assertNull(started(start, 300))
        assertFalse(texts(start.window.decorView).contains(start.getString(StringIds.INVALID_LINK)))
    }

    @Test
    fun routeLinkWithAWordForTheRoundTripLengthIsInvalid() {
        // A round trip with a non-numeric rv fails in the same way as one without rv.
        val home = link("$site/route?d[0]=48.137,11.575&d[1]=48.150,11.580&r=true&rv=long")
        assertNull(started(home, 300))
        assertTrue(texts(home.window.decorView).contains(home.getString(StringIds.INVALID_LINK)))
    }

    @Test
    fun contestLinkOpensTheContest() {
        // contestId=12 arrives as the int extra keyContestUid.
        val contest = started(link("$site/de/mibevel/contest?contestId=12"))!!
        assertEquals(ImpulseContestDetailsActivity::class.java.name, contest.component!!.className)
        assertEquals(12, contest.getIntExtra("keyContestUid", 0))
        // a contest link without a number opens nothing
        assertNull(started(link("$site/de/mibevel/contest?contestId=twelve"), 300))
    }

    // track files

    private fun trackFile(name: String, text: String): Uri =
        Uri.fromFile(File(app.filesDir, name).apply { writeText(text) })

    /**
     * One named track with three points, used by the import tests below.
     */
    private val gpx = """<?xml version="1.0"?><gpx version="1.1"><trk><name>Evening ride</name><trkseg>
        <trkpt lat="48.137" lon="11.575"></trkpt><trkpt lat="48.140" lon="11.578"></trkpt><trkpt lat="48.150" lon="11.580"></trkpt>
        </trkseg></trk></gpx>"""

    @Test
    fun importedTrackFileBecomesOneOfMyWays() {
        // Logged in, since the import stores the track as a way of the rider.
        StandInLogin.login(app)
        val home = home(Intent(Intent.ACTION_VIEW, trackFile("evening.gpx", gpx)))
        // the import asks whether the track is one of "my ways" or a bookmark
        wayTypeChoice().listView.performItemClick(null, 0, 0)

        val details = started(home)!!
        assertEquals(ImpulseWayPlanningAndDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(StartingMode.DETAILS, details.getSerializableExtra("way_planning_details_starting_mode"))
        val way = way(details.getLongExtra("_id", -1))
        assertEquals("Evening ride", way.title)
        // The import stores it with the scope MY_WAYS and the type UPLOADED.
        assertEquals(Way2.WayScope.MY_WAYS.value to Way2.WayType.UPLOADED.value, way.waySource to way.wayType)
    }

    @Test
    fun trackFileRules() {
        StandInLogin.login(app)
        // a shared file of no known format: the generic error
        var home = home(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, trackFile("notes.txt", "hello")))
        // A file with a .txt name and plain text, sent with ACTION_SEND, gets the generic error
        // dialog.
        assertTrue(dialogMessages().contains(home.getString(StringIds.ERROR_GENERIC)))

        // cancelling the choice keeps the track a bookmark and opens nothing
        home = home(Intent(Intent.ACTION_VIEW, trackFile("morning.gpx", gpx)))
        // The negative button leaves the track as it was imported.
        wayTypeChoice().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertNull(started(home, 500))
        assertTrue(texts(home.window.decorView).contains(home.getString(StringIds.WAY_TYPE_NOT_CHANGED)))
        // The newest row by _id is the track just imported.
        val imported = WayDatabaseHelper.getInstance(app).readableDatabase.rawQuery("SELECT waySource FROM way ORDER BY _id DESC LIMIT 1", null)
            .use { c -> c.moveToFirst(); c.getInt(0) }
        assertEquals(Way2.WayScope.BOOKMARKS.value, imported)

        // with no network nothing is imported
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        home(Intent(Intent.ACTION_VIEW, trackFile("night.gpx", gpx)))
        assertTrue(dialogMessages().contains(app.getString(StringIds.no_network_message)))
    }

    // shortcut actions

    @Test
    fun shortcutActionsOpenTheirScreens() {
        // Location is granted and GPS is on, so shortcuts that need a location open their screens
        // and not a request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Returns the started screen's class, its action and its contestId extra, with -1 when the
        // extra is absent.
        fun opened(name: String, extra: Intent.() -> Unit = {}) =
            started(home(Intent(name).apply(extra)))!!.let { listOf(it.component!!.className, it.action, it.getIntExtra("contestId", -1)) }

        assertEquals(listOf(ImpulseWayPlanningAndDetailsActivity::class.java.name, null, -1), opened("planRoute"))
        assertEquals(listOf(MyTrafficActivity::class.java.name, null, -1), opened("traffic"))
        // activities and heatmap both open the traffic screen with the action "activities".
        assertEquals(listOf(MyTrafficActivity::class.java.name, "activities", -1), opened("activities"))
        assertEquals(listOf(MyTrafficActivity::class.java.name, "activities", -1), opened("heatmap"))
        assertEquals(listOf(RecorderActivity::class.java.name, null, -1), opened("record"))
        // The contestId extra is passed through to the contest list.
        assertEquals(listOf(ImpulseContestListActivity::class.java.name, "contest", 7), opened("contest") { putExtra("contestId", 7) })
        // An unknown action starts nothing.
        assertNull(started(action("unknown"), 300))
    }

    @Test
    fun whileRecordingTheHomeScreenOpensTheRecorder() {
        // While a recording runs, the traffic shortcut opens the recorder instead.
        RecorderDataStore.getInstance(app).setServiceRecordingState(true)
        assertEquals(RecorderActivity::class.java.name, started(action("traffic"))!!.component!!.className)
    }

    // auto recording

    private fun teaser(): WorkInfo? {
        // Polls the unique work of the teaser for up to 200 rounds; null means it was never
        // scheduled.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("autoRecordingTeaser").get().firstOrNull()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun withoutAutoRecordingTheTeaserIsScheduledUntilCancelled() {
        // A plain launch with auto recording off schedules the teaser.
        action(Intent.ACTION_MAIN)
        assertEquals(WorkInfo.State.ENQUEUED, teaser()!!.state)

        // After cancelling, the cancelled entry is pruned so that teaser() cannot find it. Without
        // the prune, the null check below would fail even if nothing was scheduled again.
        WorkManager.getInstance(app).cancelUniqueWork("autoRecordingTeaser").result.get()
        WorkManager.getInstance(app).pruneWork().result.get()
        // With this flag set, a new launch must not schedule the teaser again.
        PreferenceStore.getInstance(app).setAutoRecordingTeserCancelled(true)
        action(Intent.ACTION_MAIN)
        assertNull(teaser())
    }

    @Test
    fun autoRecordingAsksForMissingPermissionsThenRecords() {
        PreferenceStore.getInstance(app).setAutoRecording(true)
        // Only fine location is granted, so background location and activity recognition are
        // missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val home = action(Intent.ACTION_MAIN)
        val ask = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(IntentResultActivity::class.java.name, ask.component!!.className)
        // The extras mark what is missing: activity recognition and background location, but not
        // fine location.
        assertEquals(listOf(true, false, true), listOf("actRecMissing", "locMissing", "bgLocMissing").map { ask.getBooleanExtra(it, false) })
        // Nothing records before the permission answer arrives.
        assertNull(shadowOf(app).nextStartedService)

        // A RESULT_OK answer without data is enough to start the auto recording.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null)
        val recording = shadowOf(app).nextStartedService
        assertEquals(RecordingService::class.java.name, recording.component!!.className)
        assertTrue(recording.getBooleanExtra("isAutoRecording", false))
        assertTrue(PreferenceStore.getInstance(app).isAutoRecording())

        // a refusal switches auto recording off and records nothing
        val again = action(Intent.ACTION_MAIN)
        // Each launch asks again, because the permissions are still missing.
        shadowOf(again).receiveResult(shadowOf(again).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertFalse(PreferenceStore.getInstance(app).isAutoRecording())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun autoRecordingWithAllPermissionsRecordsAtOnce() {
        PreferenceStore.getInstance(app).setAutoRecording(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION)
        val home = action(Intent.ACTION_MAIN)
        // With all three permissions granted, no request is started and recording begins at once.
        assertNull(shadowOf(home).nextStartedActivityForResult)
        assertTrue(shadowOf(app).nextStartedService.getBooleanExtra("isAutoRecording", false))
    }
}
