/*
 * Walks a logged-in rider through the contest screens against the server that Riders starts: the
 * list from the home screen, joining with a region and a category, leaving, and a refused second
 * join. Each screen is opened from the intent its caller started, and results flow back by hand
 * from the finished screen to its starter through returnResult. Screen.until polls for server and
 * UI changes, and Riders.reload reads the rider's membership back from the server.
 */
package app.contest.groups

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.contest.Riders
import app.contest2.FindCategoryTask
import app.ui.compose.Screen
import eu.torvatia.impulse.ui.ImpulseHomeActivity
import eu.torvatia.impulse.ui.contest.ImpulseContestDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.StringIds
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The contest screens as the rider goes through them, each opened with the intent its caller builds. */
@RunWith(RobolectricTestRunner::class)
class ContestScreensTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A new name per test instance keeps one test's memberships out of the others.
     */
    private val rider = "rider-" + java.util.UUID.randomUUID()

    @Before
    fun login() = Riders.login(context, rider)

    /**
     * The intent must name its component; setup() takes the screen to resumed.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Hands the finished screen's result to the screen that started it for one. */
    private fun details(uid: Int) = open(Intent(context, ImpulseContestDetailsActivity::class.java).putExtra("keyContestUid", uid))

    /**
     * Reads the code and intent that the finished screen set, so it runs after that screen has
     * finished.
     */
    private fun returnResult(from: Activity, to: Activity, started: Intent) =
        shadowOf(to).receiveResult(started, shadowOf(from).resultCode, shadowOf(from).resultIntent)

    @Test
    fun contestListFromTheHomeScreenLoadsFromTheServerAndOpensAContest() {
        val home = open(Intent(context, ImpulseHomeActivity::class.java).setAction("contest"))
        // Drains started intents until one names a ContestList class; the sequence ends at null,
        // so first() fails if none was started.
        val list = open(generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className?.contains("ContestList") == true })
        Screen.until("the server's contests listed") { Screen.texts(list).containsAll(listOf("Cycle to work", "Winter ride")) }

        Screen.tap(list, "Cycle to work")
        val details = open(shadowOf(list).nextStartedActivity)
        Screen.until("the contest shown") {
            Screen.texts(details).containsAll(listOf("Cycle to work", "Ride to work and collect kilometres for your city and your team."))
        }
    }

    @Test
    fun riderJoinsWithARegionAndACategoryAndLeavesAgain() {
        val uid = Riders.contest(context, "Cycle to work").uid
        val details = details(uid)
        Screen.tap(details, context.getString(StringIds.registration))

        val toRegions = shadowOf(details).nextStartedActivityForResult
        // 103 is the request code the details screen uses for the region screen.
        assertEquals(103, toRegions.requestCode)
        val regions = open(toRegions.intent)
        Screen.tap(regions, "Munich")
        val toCategories = shadowOf(regions).nextStartedActivityForResult
        val categories = open(toCategories.intent)
        Screen.tap(categories, "Commuters")
        Screen.until("the category screen closed after joining") { categories.isFinishing }
        // Results go back in reverse: categories to regions, whose own finish then lets regions
        // reach details.
        returnResult(categories, regions, toCategories.intent)
        assertTrue(regions.isFinishing)
        returnResult(regions, details, toRegions.intent)

        // The selection comes from the server, so it proves the join took effect there.
        val member = Riders.reload(context, uid).selection!!
        assertEquals("Munich", member.topLevelTitle)
        assertEquals("Commuters", FindCategoryTask(context, member.categoryId).apply { execute() }.category.getTitle(context))
        Screen.until("the participation rows") { context.getString(StringIds.participants) in Screen.texts(details) }

        Screen.tap(details, context.getString(StringIds.registration))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A null selection or one with an invalid role both count as left.
        Screen.until("the rider has left") { Riders.reload(context, uid).selection?.isRoleValid != true }
        // The screen folds the participation rows away; that work runs before the test ends, or its
        // dispatch, dropped with the main looper's queue, stops Compose's main dispatcher for the JVM.
        Screen.until("the participation rows gone") { context.getString(StringIds.participants) !in Screen.texts(details) }
        Screen.settle()
    }

    @Test
    fun joiningWhatTheRiderJoinedElsewhereShowsTheRefusalAndKeepsTheMembership() {
        val uid = Riders.contest(context, "Cycle to work").uid
        val details = details(uid)
        Screen.tap(details, context.getString(StringIds.registration))
        val regions = open(shadowOf(details).nextStartedActivityForResult.intent)
        // The region screen is already open, so it still offers joining while the rider is now a
        // member of Munich.
        Riders.joinMunich(context, rider)

        Screen.tap(regions, "Augsburg")
        val categories = open(shadowOf(regions).nextStartedActivityForResult.intent)
        Screen.tap(categories, "Students")
        // The server refuses the second join, and the screen shows that refusal as a dialog.
        Screen.until("the refusal shown") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.until("the category screen closed") { categories.isFinishing }
        // The refused join leaves the membership on Munich.
        assertEquals("Munich", Riders.reload(context, uid).selection!!.topLevelTitle)
    }
}
