/*
 * Checks the traffic screen in Robolectric as the home screen's shortcuts open it. setUp empties
 * the way tables so that only the rows a test inserts are listed. openFromHome lets the home
 * activity forward a shortcut action, then builds the screen that it started. The test follows one
 * way from the list into its details, deletes it there, and hands the details' result back by hand
 * to check that the list drops it.
 */
package org.mibevel.lib.ui.mytraffic

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.model.Way2
import app.paging.FilteredWaysFragment
import app.provider.WayContentUtil
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.route.WayPlanningAndDetailsActivity
import app.statistics.StatisticsFragment
import app.ui.compose.Screen
import eu.torvatia.impulse.data.db.ImpulseProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.ui.AbstractActivityFactory
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyTrafficActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One factory for the application; it supplies the home and details activity classes that the
     * screens are built from.
     */
    private val factory = AbstractActivityFactory.getInstance(context)

    @Before
    fun setUp() {
        // One frame per 16 ms step of the clock, as on a device.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        WorkRunner.start(context)
        WayContentUtil.initialize(context)
        // Registers the provider under the eu.torvatia.impulse authority before any insert, so the
        // test's ways reach it.
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        val db = WayDatabaseHelper.getInstance(context).writableDatabase
        // Empties both tables, so the exact set checks below see only this test's rides and not
        // those left by an earlier test.
        listOf("way", "way_point").forEach { db.delete(it, null, null) }
    }

    /** My traffic as home starts it for the shortcut action [action]. */
    private fun openFromHome(action: String): FragmentActivity {
        val home = Robolectric.buildActivity(factory.getHomeActivityClass(), Intent().setAction(action)).setup().get()
        // nextStartedActivity takes each started intent off the queue. Intents for other screens
        // are dropped, and the block yields null until one names MyTrafficActivity.
        val intent = Screen.await { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == MyTrafficActivity::class.java.name } }
        return Robolectric.buildActivity(MyTrafficActivity::class.java, intent).setup().get()
    }

    @Test
    fun tabsOpenFromHomeAndTheWayListLosesAWayDeletedInItsDetails() {
        (1..3).forEach { context.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = "Ride $it", length = it.toDouble(), waySource = Way2.WayScope.MY_WAYS.value, wayType = Way2.WayType.RECORDED.value).toContentValues()) }
        // The activities shortcut lands on the statistics tab.
        assertTrue(openFromHome("activities").supportFragmentManager.fragments.any { it is StatisticsFragment })

        val traffic = openFromHome("traffic")
        assertTrue(traffic.supportFragmentManager.fragments.any { it is FilteredWaysFragment })
        // The rows load asynchronously, so the set is taken only once all three titles are on
        // screen. Ride 1 to Ride 3 were inserted with lengths 1.0 to 3.0.
        assertEquals(setOf("Ride 1", "Ride 2", "Ride 3"), Screen.await { Screen.texts(traffic).filter { it.startsWith("Ride") }.toSet().takeIf { it.size == 3 } })

        // A tap on a row opens its details; the way is deleted there.
        Screen.nodes(traffic.window.decorView).first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.children.flatMap { it.children + it }.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Ride 2" } == true } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The row opens its details for a result, so the intent is taken from the for-result queue
        // and used to build that screen.
        val opened = shadowOf(traffic).nextStartedActivityForResult
        val details = Robolectric.buildActivity(factory.getWayPlanningAndDetailsActivityClass(), opened.intent).setup().get() as WayPlanningAndDetailsActivity
        // The delete button needs the way loaded, hence the wait for a non-null current way.
        Screen.await { details.detailsViewModel.getCurrentWay().value }
        // The delete button asks for confirmation in an alert dialog, and its positive button
        // carries out the delete.
        details.binding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetDeleteButton.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // takeIf turns false into null, so the wait goes on until the details screen is finishing.
        Screen.await { details.isFinishing.takeIf { it } }
        // Robolectric does not carry the result back by itself, so the details' result code and
        // intent are handed to the list screen as the system would.
        shadowOf(traffic).receiveResult(opened.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        // Two rows are left: Ride 2 is gone, and Ride 1 and Ride 3 remain.
        assertEquals(setOf("Ride 1", "Ride 3"), Screen.await { Screen.texts(traffic).filter { it.startsWith("Ride") }.toSet().takeIf { it.size == 2 } })
    }
}
