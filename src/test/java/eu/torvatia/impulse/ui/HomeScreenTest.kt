/*
 * Robolectric tests for the home screen: the launcher path from the splash screen to it, which
 * screen each of its six buttons opens, and how planning and recording react to a missing network,
 * GPS or location permission. Each test builds the home activity and finds its buttons by walking
 * the view tree. It then clicks one and reads either the intent the activity started or the
 * messages of the dialogs now showing.
 */
package eu.torvatia.impulse.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.route.WayPlanningAndDetailsActivity
import eu.torvatia.impulse.R
import eu.torvatia.impulse.application.ImpulseApplication
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.SplashScreenActivity
import org.mibevel.lib.ui.extras.ExtrasActivity
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.ui.recorder.RecorderActivity
import org.mibevel.lib.view.HomeButton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * The application Robolectric creates for the test; permissions are granted or denied on its
     * shadow, and the tests configure the shadows of its system services.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // the home screen asks for it at start, which would come first among the started screens
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Waits for the screen that the activity starts, as the launches behind the device manager come later. */
    private fun started(activity: Activity): Intent? {
        // Each of up to 200 rounds moves the main looper 10 ms ahead and then sleeps 10 ms of real
        // time, so background work has real time to post its launch; the first intent found ends
        // the wait.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // nextStartedActivity takes the intent off the shadow's queue, so a later call sees
            // only launches made after it.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        // Null comes only after all 200 rounds, about 2 s of looper time plus 2 s of sleep, which
        // lets tests that expect no launch assert null.
        return null
    }

    private fun home(): ImpulseHomeActivity =
        Robolectric.buildActivity(ImpulseHomeActivity::class.java, Intent(app, ImpulseHomeActivity::class.java)).setup().get()

    /** The six home buttons, first to sixth, in the order of the grid. */
    private fun buttons(home: Activity): List<View> {
        // Pre-order walk: a group comes before its children and the children in index order, so
        // the buttons come out in layout order.
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        // Hidden HomeButtons are kept too; the launcher test filters on visibility itself.
        return all(home.window.decorView).filterIsInstance<HomeButton>()
    }

    /** The messages of the dialogs on screen (the billing check may show one of its own). */
    private fun dialogMessages(): List<String?> = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .filter { it.isShowing }.map { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    @Test
    fun appStartsAndTheLauncherOpensTheHomeScreen() {
        // Robolectric builds the application class the manifest declares, so this checks that it
        // is the Impulse application.
        assertTrue(app is ImpulseApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        // setup runs create, start and resume, after which the splash screen's first launch must
        // already be the home screen and the splash screen must be finishing.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ImpulseHomeActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // The home screen is built from the splash screen's own intent, as the launch would
        // deliver it.
        val home = Robolectric.buildActivity(ImpulseHomeActivity::class.java, next).setup().get()
        val labels = listOf(R.string.shortcut_plan_route, R.string.HomeExtras, R.string.map, R.string.more,
            R.string.shortcut_record, R.string.shortcut_activities).map { home.getString(it) }
        // The visible buttons, in grid order, must carry exactly these six labels: plan, extras,
        // map, more, record, activities.
        assertEquals(labels, buttons(home).filter { it.visibility == View.VISIBLE }.map { (it as HomeButton).text })
    }

    @Test
    fun eachHomeButtonOpensItsScreen() {
        // With the location permission granted and GPS on, the record button opens the recorder
        // directly instead of a dialog or a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val home = home()
        val screens = buttons(home).map { button ->
            button.performClick()
            // Each click's launch is read before the next click; the starting-mode extra tells the
            // planner's two launches apart and is null for the other screens.
            started(home)!!.let { it.component!!.className to it.getSerializableExtra("way_planning_details_starting_mode") }
        }
        val planner = ImpulseWayPlanningAndDetailsActivity::class.java.name
        // The first and third buttons both open the planner, in PLANNING and MAP mode; started()!!
        // also requires every one of the buttons to launch something.
        assertEquals(listOf(
            planner to WayPlanningAndDetailsActivity.StartingMode.PLANNING,
            ExtrasActivity::class.java.name to null,
            planner to WayPlanningAndDetailsActivity.StartingMode.MAP,
            ImpulseMoreActivity::class.java.name to null,
            RecorderActivity::class.java.name to null,
            MyTrafficActivity::class.java.name to null,
        ), screens)
    }

    @Test
    fun planningWithoutANetworkOnlyTellsSo() {
        // A null active network info makes the device report no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val home = home()
        // The first button in grid order is route planning.
        buttons(home)[0].performClick()
        // No launch during the whole wait of started, only the no-network dialog.
        assertNull(started(home))
        assertTrue(dialogMessages().contains(home.getString(StringIds.no_network_message)))
    }

    @Test
    fun recordingWaitsForGpsAndTheLocationPermission() {
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val home = home()
        // The fifth button in grid order is recording; the same view is clicked in both steps.
        val record = buttons(home)[4]
        // GPS off: the dialog that leads to the location settings, and no recorder.
        record.performClick()
        assertNull(started(home))
        assertTrue(dialogMessages().contains(home.getString(StringIds.gps_disabled_message)))

        // GPS on but no location permission: it is asked for, and the recorder opens once it is granted.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        record.performClick()
        // The permission request appears as a started activity with the platform's
        // request-permissions action, which started consumes before the recorder can be looked
        // for.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(home)!!.action)
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // The grant is made on the shadow first, then the result is delivered with 0, the value of
        // PERMISSION_GRANTED, as the system would after the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertEquals(RecorderActivity::class.java.name, started(home)!!.component!!.className)
    }

    @Test
    fun recordingStaysClosedWhenTheLocationPermissionRequestIsCancelled() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val home = home()
        buttons(home)[4].performClick()
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(home)!!.action)
        val request = shadowOf(home).lastRequestedPermission
        // an interrupted request answers with empty results: nothing was granted
        home.onRequestPermissionsResult(request.requestCode, emptyArray(), IntArray(0))
        // With nothing granted, the recorder never starts.
        assertNull(started(home))
    }
}
