/*
 * Runs the Wear target list and the phone part in one Robolectric process. The phone's
 * PreferenceStore holds the last targets, SmartwatchService links the two sides, and
 * SelectTargetActivity lists the targets. Tapping a row must make the phone start its home and
 * way-planning activities with that target's index. Every step that crosses between the two sides
 * is followed by settle.
 */
package org.mibevel.wear.ui

import android.os.Looper
import android.support.wearable.view.WearableListView
import android.view.View
import android.widget.TextView
import app.devices2.DeviceManager
import app.model.Waypoint
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.utils.smartwatch.SmartwatchService
import org.mibevel.wear.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(manifest = "wear/AndroidManifest.xml")
class SelectTargetActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Twenty looper idles with 20 ms sleeps between them, about 400 ms in all, so messages posted
     * from other threads between idles are still handled.
     */
    private fun settle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Before
    fun forgetAnEarlierRunsDevices() {
        // DeviceManager (which SmartwatchService starts) is a process-wide singleton holding the context of the run that made it.
        DeviceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun rowTexts(list: WearableListView): List<String> {
        // WearableListView creates rows only once it is measured and laid out, so it gets an exact
        // 400 by 2000 px size. Each child's wear_name text is then read in child order, starting
        // at row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.wear_name)!!.text.toString() }
    }

    @Test
    fun launcherListsThePhonesLastTargetsAndTheTappedOneIsPlannedByThePhone() {
        // The phone part of the same run: its last targets (newest first), and its watch companion.
        PreferenceStore.getInstance(app).apply {
            // Waypoints are added oldest first, so Olympiapark, added last, is the newest.
            addLastWaypoint(Waypoint(latitude = 48.14, longitude = 11.57, nameString = "Marienplatz"))
            addLastWaypoint(Waypoint(latitude = 48.18, longitude = 11.55, nameString = "Olympiapark"))
        }
        // Created before the activity, so the watch side can already reach the phone's targets
        // when the list loads.
        Robolectric.buildService(SmartwatchService::class.java).create()
        val activity = Robolectric.buildActivity(SelectTargetActivity::class.java).setup().get()
        settle()
        val list = activity.findViewById<WearableListView>(R.id.wearable_list)!!
        // Row 0 is the search entry, then the targets newest first: Olympiapark, then Marienplatz.
        assertEquals(listOf(app.getString(R.string.search), "Olympiapark", "Marienplatz"), rowTexts(list))

        // the second target, Marienplatz
        activity.onClick(list.getChildViewHolder(list.getChildAt(2)) as WearableListView.ViewHolder)
        settle()
        // The start info becomes visible once the watch has handed the target to the phone.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.wear_start_info)!!.visibility)
        // the phone opens its home screen with way planning above it
        val factory = AbstractActivityFactory.getInstance(app)
        // generateSequence stops at the first null, so this drains every started activity. Their
        // order is not fixed, so the check below compares a set.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(setOf(factory.getHomeActivityClass().name, factory.getWayPlanningAndDetailsActivityClass().name),
            started.map { it.component?.className }.toSet())
        val planning = started.single { it.component?.className == factory.getWayPlanningAndDetailsActivityClass().name }
        // Marienplatz is index 1 in the phone's newest-first list (Olympiapark is 0). The default
        // of -1 makes a missing extra fail.
        assertEquals(1, planning.getIntExtra("mibevel_extra_last_target_index", -1))
    }
}
