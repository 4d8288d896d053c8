/*
 * Runs the recorder screen end to end under Robolectric. A ride starts from the home screen or
 * from the planner's last target, gets GPS fixes through the shadowed location manager, and is
 * checked through the views it updates, the provider rows it writes and the work it queues. setUp
 * resets per-process state that an earlier test leaves behind, and tearDown destroys the service
 * and activity a test opened. openRecorder must come after the screen that launched the recorder
 * has started it. It binds and starts the recording service by hand, then waits until a way is
 * being recorded.
 */
package org.mibevel.lib.ui.recorder

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import app.ble.BleUuids
import app.ble.GattPeripheral
import app.contest.Riders
import app.devices2.DeviceManager
import app.instruction.RouteNavigator
import account.ServerConfigTask
import app.location2.LocationTracker
import app.model.Waypoint
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayDatabaseHelper
import app.route.WayPlanningAndDetailsActivity
import app.ui.compose.Screen
import app.units.UnitFormatter
import eu.torvatia.impulse.data.db.ImpulseProvider
import eu.torvatia.impulse.ui.ImpulseHomeActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.service.recording.RecordingService
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.MapSettingsActivity
import org.mibevel.lib.ui.externaldevices.PulseSensorScanActivity
import org.mibevel.lib.ui.externaldevices.PulseSensorScanActivityTest
import org.mibevel.lib.ui.extras.PaidExtras
import org.mibevel.lib.ui.userreport.UserReportActivity
import org.mibevel.lib.data.rest.workers.SendUserReportWorker
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.data.rest.service.StartedRestService
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.utils.shared.RecorderDataStore
import org.mibevel.lib.view.HomeButton
import org.mibevel.lib.view.cockpit.CockpitPagerAdapter
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import sensors.manager.RemoteSensorWrapper
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class RecorderActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Latitude of the last fix. drive adds 0.00045 before each fix, so the first fix lies at
     * 48.13745 and every later one further north.
     */
    private var lat = 48.137
    /**
     * Kept so tearDown can shut down what openRecorder built; both stay null when a test opened no
     * recorder.
     */
    private var recorder: ActivityController<RecorderActivity>? = null
    private var service: ServiceController<out RecordingService>? = null

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // With the GPS provider enabled, the fixes that drive simulates reach the listeners
        // registered for it.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        WayContentUtil.initialize(app)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        // A way id of -1 means openRecorder's wait for an id above zero passes only once this
        // test's recording has begun.
        RecorderDataStore.getInstance(app).setRecWayId(-1)
        RecorderDataStore.getInstance(app).setServiceRecordingState(false)
        // The tracker is one per process and keeps the location manager of an earlier test's application.
        LocationTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // So is the profile database, which keeps an earlier test's rider.
        runBlocking { UserProfileStore.getDatabase(app).getUserProfileDao().deleteAll() }
        // Metric units, whatever the locale of the run.
        UnitFormatter.reset(app, true)
    }

    @After
    fun tearDown() {
        service?.destroy()
        // The recorder may already be destroyed by the test's own flow; a destroyed controller is
        // not stepped again.
        recorder?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        // The navigator's speed is set on the class, not on an instance, so it is set back to zero
        // for the next test.
        RouteNavigator.updateSpeed(0f)
        // Undoes the metric setting made in setUp.
        UnitFormatter.reset(app, null)
    }

    /** Waits for the screen that the activity starts, as the launches behind the device manager come later. */
    private fun started(activity: Activity): Intent {
        // Up to 400 rounds, each advancing the main looper 10 ms and then sleeping 25 ms of real
        // time so other threads can post: about 4 s of looper time. The first started intent is
        // returned, whatever screen it names.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no screen was started")
    }

    /** Runs the main looper until the provider's worker thread has answered. */
    private fun await(done: () -> Boolean) {
        // Up to 800 rounds of draining the main looper and sleeping 25 ms, about 20 s of real
        // time, before the wait fails.
        repeat(800) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    /**
     * Opens the recorder with the intent its caller started, and runs the recording service as the system does
     * for the recorder's start and bind calls.
     */
    private fun openRecorder(intent: Intent): RecorderActivity {
        // The service class comes from the factory, so the controller is built for that class and
        // cast to the base type the field holds.
        val clazz = AbstractActivityFactory.getInstance(app).getRecordingServiceClass()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(clazz) as ServiceController<RecordingService>
        service = controller
        // Registered before the activity exists, because the activity binds during setup and
        // Robolectric only answers a bind with a binder registered beforehand.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, clazz), controller.get().onBind(Intent()))
        val activity = Robolectric.buildActivity(RecorderActivity::class.java, intent).also { recorder = it }.setup().get()
        // generateSequence pops started services until the queue yields null. first throws if none
        // of them is the recording service, so the activity must have started it during setup.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == clazz.name }
        // The service is started with the very intent the activity sent, so it sees the same
        // extras.
        controller.withIntent(start).create().startCommand(0, 1)
        // The stored way id turns positive only once the service has begun recording a way.
        await { RecorderDataStore.getInstance(app).getRecWayId() > 0 }
        return activity
    }

    /** A GPS fix 2 s after the last one, 50 m further north, through the platform's location manager. */
    private fun drive(speed: Float) {
        // Two seconds of looper time pass first, so each fix comes 2 s after the previous one on
        // the emulated clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // 0.00045 degrees of latitude is about 50 m, whatever the longitude.
        lat += 0.00045
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = 11.575; altitude = 500.0; this.speed = speed; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        // The shadow hands the location to the GPS listeners; the idle afterwards runs what they
        // post to the main thread.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Row count of a provider path. use closes the cursor, and a null cursor fails the test
     * through !!.
     */
    private fun count(path: String) = app.contentResolver.query(Uri.parse("content://eu.torvatia.impulse/$path"), null, null, null, null)!!.use { it.count }

    private fun buttons(home: Activity): List<View> {
        // Depth first, parent before children, so an index into the result follows the layout
        // order of the screen.
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        return all(home.window.decorView).filterIsInstance<HomeButton>()
    }

    @Test
    fun homeRecordButtonRecordsARideShowingItsSpeedAndStoresItWhenSaved() {
        val home = Robolectric.buildActivity(ImpulseHomeActivity::class.java, Intent(app, ImpulseHomeActivity::class.java)).setup().get()
        // The fifth HomeButton in layout order is the one these tests rely on to start the
        // recorder.
        buttons(home)[4].performClick()
        val activity = openRecorder(started(home))
        val wayId = RecorderDataStore.getInstance(app).getRecWayId()
        val speed = activity.findViewById<TextView>(org.mibevel.lib.R.id.txt_speed_in_kmh)!!

        // The first fix is the reference the speed is measured from.
        val shown = listOf(5f, 5f, 6f, 6f).map { drive(it); speed.text.toString() }
        assertEquals(listOf("18.0", "21.6", "21.6"), shown.drop(1))

        // Back asks whether to keep the ride; saving stops the service, which stores it and opens its details.
        activity.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait ends only when the activity is finishing and the provider's point path has no
        // rows left.
        await { activity.isFinishing && count("point") == 0 }
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(wayId, details.getLongExtra("_id", -1))
        // The details screen is asked to show the stored ride, not to plan one.
        assertEquals(WayPlanningAndDetailsActivity.StartingMode.DETAILS, details.getSerializableExtra("way_planning_details_starting_mode"))
        assertTrue(!RecorderDataStore.getInstance(app).isServiceRecordingState())

        val way = app.contentResolver.query(Uri.parse("content://eu.torvatia.impulse/way/$wayId"), WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!
            .use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c); decodeWayData() } }
        assertEquals(Way2.WayType.RECORDED.value, way.wayType)
        // All four fixes, the reference included, form a single track.
        assertEquals(listOf(4), way.tracks.map { it.points.size })
        // Three 50 m steps between four fixes give 150 m, stored as 0.15 and checked to within
        // 0.005.
        assertEquals(0.15, way.length, 0.005)
    }

    @Test
    fun reportButtonOfARiderAllowedReportsSendsTheirReportAtTheirPosition() {
        // Logged in under the name this test needs; the test of a rider without the right logs in
        // without one.
        Riders.login(app, "reporter")
        // Ids of report work already known, earlier tests included, so the new report is the only
        // id outside this set.
        val earlier = WorkRunner.start(app).getWorkInfosByTag(SendUserReportWorker::class.java.name).get().map { it.id }.toSet()
        val home = Robolectric.buildActivity(ImpulseHomeActivity::class.java, Intent(app, ImpulseHomeActivity::class.java)).setup().get()
        buttons(home)[4].performClick()
        val activity = openRecorder(started(home))
        // One fix gives the report a position to be sent at.
        drive(5f)

        val button = activity.findViewById<View>(org.mibevel.lib.R.id.firstButton)!!
        // The button shows up some time after setup, so the click waits until it does.
        Screen.until("the report button") { button.isShown }
        button.performClick()
        val report = Robolectric.buildActivity(UserReportActivity::class.java, started(activity)).setup().get()
        report.requireViewById<EditText>(org.mibevel.lib.R.id.reportEditText).setText("Glass on the cycle path")
        shadowOf(report).clickMenuItem(org.mibevel.lib.R.id.action_send_report)
        // The lambda yields a work info only while exactly one new report worker exists; none or
        // two make singleOrNull return null.
        val sent = WorkRunner.await(app) { getWorkInfosByTag(SendUserReportWorker::class.java.name).get().singleOrNull { it.id !in earlier } }
        assertEquals(WorkInfo.State.SUCCEEDED, sent.state)
    }

    @Test
    fun riderNotAllowedReportsSeesNoReportButton() {
        Riders.login(app)
        val home = Robolectric.buildActivity(ImpulseHomeActivity::class.java, Intent(app, ImpulseHomeActivity::class.java)).setup().get()
        buttons(home)[4].performClick()
        val activity = openRecorder(started(home))
        // Lets pending work settle, so the check is not made before the button could have
        // appeared.
        Screen.settle()
        assertFalse(activity.findViewById<View>(org.mibevel.lib.R.id.firstButton)!!.isShown)
    }

    @Test
    fun lastTargetFromPlanningIsRoutedAndTheRecorderFollowsIt() {
        StandInServer.start()
        ServerConfigTask(app).execute()
        // The one last target of this test, at index 0, is the place the planner is asked to route
        // to.
        PreferenceStore.getInstance(app).addLastWaypoint(Waypoint().apply { latitude = 48.141; longitude = 11.575; setLabel("Park") })
        // The planner as the watch opens it for the last target: routed from the next fix to that target.
        val clazz = AbstractActivityFactory.getInstance(app).getWayPlanningAndDetailsActivityClass()
        val planning = Robolectric.buildActivity(clazz, Intent(app, clazz).putExtra("mibevel_extra_last_target_index", 0)).setup()
        // This fix gives the route its start.
        drive(5f)
        // The planner asks for the route 300 ms after the list changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Runs the REST call the planner queued; its result carries the id of the routed way.
        val wayId = StartedRestService.run().getLongExtra("wayId", -1)
        val intent = started(planning.get())
        // The recorder covers the planner, which is not needed further here.
        planning.pause().stop().destroy()
        // The recorder is started for that routed way, named by its _id extra.
        assertEquals(RecorderActivity::class.java.name to wayId, intent.component!!.className to intent.getLongExtra("_id", -1))

        val activity = openRecorder(intent)
        // navigating turns true once the recorder is following the way passed in.
        await { activity.navigating }
        assertEquals(wayId, activity.currentWay!!.localId)
        // A tolerance of 1e-6 degrees, far below the 50 m spacing of the fixes.
        assertEquals(48.141, activity.viewModel.navigationState.destination!!.latitude, 1e-6)
    }

    @Test
    fun followedWayShowsItsRemainingTimeInHoursAndMinutesAsTheRideTime() {
        StandInServer.start()
        ServerConfigTask(app).execute()
        PreferenceStore.getInstance(app).addLastWaypoint(Waypoint().apply { latitude = 48.141; longitude = 11.575; setLabel("Park") })
        val clazz = AbstractActivityFactory.getInstance(app).getWayPlanningAndDetailsActivityClass()
        val planning = Robolectric.buildActivity(clazz, Intent(app, clazz).putExtra("mibevel_extra_last_target_index", 0)).setup()
        drive(5f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StartedRestService.run()
        val intent = started(planning.get())
        planning.pause().stop().destroy()
        val activity = openRecorder(intent)
        // The planned speed must be positive, since the check below divides by it.
        await { activity.navigating && activity.viewModel.navigationState.plannedSpeed > 0 }

        val pages = activity.findViewById<ViewPager>(org.mibevel.lib.R.id.cockpit_view_pager)!!
        val adapter = pages.adapter as CockpitPagerAdapter
        // The cockpit must first reach 5 pages before the remaining page is looked up.
        Screen.until("the remaining page") { adapter.count == 5 }
        // The page's position is found by its type, not assumed.
        val remaining = (0 until adapter.count).first { adapter.getPage(it).pageType == CockpitPagerAdapter.PageType.REMAINING_PAGE }
        pages.currentItem = remaining
        // A fresh fix makes the page show a remaining time.
        drive(5f)
        val time = adapter.getPage(remaining).view.findViewById<TextView>(org.mibevel.lib.R.id.cockpit_secondary_value)!!
        // Waits for hours and two-digit minutes, such as 0:07.
        Screen.until("the remaining time") { time.text.matches(Regex("\\d+:\\d\\d")) }
        // Hours and minutes, as the recorded page shows the ride time: no more than the whole way's planned time.
        val (hours, minutes) = time.text.split(":").map { it.toInt() }
        // Way length over planned speed, times 60. A length of 2.0 at a planned speed of 15.0
        // gives 8.0, so 0:07 or 0:08 passes and 0:09 fails.
        val plannedMinutes = activity.currentWay!!.length / activity.viewModel.navigationState.plannedSpeed * 60
        assertTrue("${time.text} for $plannedMinutes min", hours * 60 + minutes <= plannedMinutes)
        Screen.settle()
    }

    /** Runs in a sandbox of its own (a config no other test has), as the paid extras unlock areas under the area unlocker's lock. */
    @Test
    @Config(instrumentedPackages = ["org.mibevel.lib.ui.recorder"])
    fun modeButtonOpensTheRideMapSettingsWhereAPulseBeltPairedReachesTheRecorder() {
        // premium: the sensor rows pair a sensor rather than offer the extras
        PaidExtras.storeSellsAsPaid(AbstractActivityFactory.getInstance(app).getPurchaseManager().premiumProductIds[0], subscription = true, justMade = false)
        // The purchase is synced and the areas unlocked before any screen is built, so every
        // screen below starts with it in place.
        PaidExtras.appSyncsThePurchases(app)
        // Bluetooth is on and the scan and connect permissions are granted before the scan screen
        // starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val home = Robolectric.buildActivity(ImpulseHomeActivity::class.java, Intent(app, ImpulseHomeActivity::class.java)).setup().get()
        buttons(home)[4].performClick()
        val activity = openRecorder(started(home))

        val modeButton = activity.findViewById<View>(org.mibevel.lib.R.id.modeButton)!!
        assertTrue(modeButton.isShown)
        modeButton.performClick()
        // The settings screen is opened for a result; the request code is kept for answering the
        // recorder.
        val (settings, requestCode) = Screen.opened(activity, MapSettingsActivity::class.java)
        Screen.tap(settings, app.getString(org.mibevel.lib.R.string.settings_pulse_sensor))
        val scan = Robolectric.buildActivity(PulseSensorScanActivity::class.java, started(settings)).setup().get()
        val belt = GattPeripheral(app, "00:11:22:33:77:01").notifies(BleUuids.heartRateService, BleUuids.heartRateMeasurementCharacteristic)
        Screen.settle()
        // A scan result for the belt's device with a signal strength of -50, and an advertisement
        // built by the scan test's helper.
        val found = ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(belt.address), PulseSensorScanActivityTest.advertisement(0x180D, "Belt"), -50, 0)
        // Handed to every callback the scanner registered, as the platform would report a match.
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, found) }
        Screen.settle()
        // single() fails if the belt is listed twice or not at all.
        Screen.rowsShowing(scan.window.decorView, belt.address).single().config[SemanticsActions.OnClick].action!!.invoke()
        // Tapping the row pairs the belt and closes the scan screen.
        Screen.until("the belt paired") { scan.isFinishing }
        settings.finish()
        // The recorder gets the settings' result under the code it used, as it would on returning.
        Screen.answer(activity, requestCode, settings)

        // The ride connects to the belt; its beats show on the recorder's health page.
        belt.idle(10)
        belt.comeInRange()
        // No beat is sent until the device manager lists a remote sensor for the ride.
        belt.waitFor { DeviceManager.getInstance(app).getDevices(app, RemoteSensorWrapper::class.java).isNotEmpty() }
        // A measurement whose first byte is 0x00 and second is 72; the check below waits for 72 on
        // screen.
        belt.notify(BleUuids.heartRateService, BleUuids.heartRateMeasurementCharacteristic, 0x00, 72)
        val pages = activity.findViewById<ViewPager>(org.mibevel.lib.R.id.cockpit_view_pager)!!
        Screen.until("the health page") { pages.adapter!!.count == 4 }
        // The health page is the last of the four, at index 3.
        pages.currentItem = 3
        Screen.until("the pulse shown") { "72" in Screen.texts(activity) }
    }
}
