/*
 * Tests that renaming a saved own way in its details sheet and pressing back either stores and
 * uploads the new name or, when the name is emptied, keeps the screen open and asks for one. The
 * helper renamed prepares the planning screen, logs in, inserts a way row, syncs it, opens the
 * details screen on that row and waits for the way to load. It then types the new name and presses
 * the back button, and returns the controller with the row id. stored reads a single column of
 * that row back through the content provider. The first test destroys the screen and waits for the
 * upload job before it compares the stored title with the server's.
 */
package app.route

import account.WaySyncTask
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.widget.EditText
import app.model.Way2
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.ui.compose.Screen
import io.swagger.client.api.WayQueryApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.workers.PutWayWorker
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.ui.AbstractActivityFactory
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Its own class: the login its tests start with stays for the rest of a class's tests. */
@RunWith(RobolectricTestRunner::class)
class SavedWayEditsTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A saved own way, opened as My activities opens it (FilteredWaysFragment.PlanningContract), its name field set to [name]. */
    private fun renamed(name: String): Pair<ActivityController<out Activity>, Long> {
        PlanningScreen.prepare(context)
        ProviderTestSetup.startLoggedIn(context)
        // Animations off (as in TooltipManagerTest): the start tip's shake, shown for a saved way, never ends under this host's frames.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // insert returns the new row's URI and getWayId takes the id from it; the !! fails the
        // test at once if the provider rejects the row.
        val id = WayContract.WayUris.getWayId(context.contentResolver.insert(WayContract.WayUris.WAY_URI,
            Way2(title = "Rheinufer", length = 5.0, waySource = Way2.WayScope.MY_WAYS.value).toContentValues())!!)
        // The way is synced before the screen opens, so it already exists on the server; the first
        // test later looks it up there by the row's uuid column.
        WaySyncTask(context, id).execute()
        // The activity class comes from the factory, and the cast below needs it to be
        // WayPlanningAndDetailsActivity or a subclass of it.
        val clazz = AbstractActivityFactory.getInstance(context).getWayPlanningAndDetailsActivityClass()
        // _id selects the inserted row, DETAILS opens on the details sheet and OWN_OR_BOOKMARKED
        // marks the way as the rider's own; setup runs the whole start of the activity's
        // lifecycle.
        val controller = Robolectric.buildActivity(clazz, Intent(context, clazz).putExtra("_id", id)
            .putExtra(WayPlanningAndDetailsActivity.EXTRA_STARTING_MODE, WayPlanningAndDetailsActivity.StartingMode.DETAILS)
            .putExtra("way_details_mode", WayEditViewModel.WayOrigin.OWN_OR_BOOKMARKED)).setup()
        val details = controller.get() as WayPlanningAndDetailsActivity
        // The name field shows "Rheinufer" only once the current way has loaded, so the field
        // lookup below must wait for it.
        Screen.await { details.detailsViewModel.getCurrentWay().value }
        // The field is found by the text it holds, not by id; first throws if no EditText shows
        // the old title.
        Screen.views(details.binding.wayDetailsBottomSheetContentView.root, EditText::class.java).first { it.text.toString() == "Rheinufer" }
            .setText(name)
        details.binding.floatingBackButton.performClick()
        return controller to id
    }

    /**
     * The cursor is closed by use; moveToFirst is not checked, so a missing row makes getString
     * throw instead of returning null.
     */
    private fun stored(id: Long, column: String) = context.contentResolver.query(WayContract.WayUris.buildWayUri(id), arrayOf(column), null, null, null)!!
        .use { it.moveToFirst(); it.getString(0) }

    @Test
    fun savedWayRenamedInItsDetailsIsStoredAndUploadedOnBack() {
        val (controller, id) = renamed("Rheinufer nach Riehen")
        // The system ends the screen right after: its ViewModel is cleared.
        controller.pause().stop().destroy()

        // singleOrNull gives null unless exactly one job carries the PutWayWorker tag.
        WorkRunner.await(context) { getWorkInfosByTag(PutWayWorker::class.java.name).get().singleOrNull() }
        // Comparing two pairs checks the local title and the server's title in one assertion.
        assertEquals("Rheinufer nach Riehen" to "Rheinufer nach Riehen",
            stored(id, "title") to WayQueryApi().findWayByUuidWithUser(stored(id, "uuid"), 0).way.title)
    }

    @Test
    fun savedWayWithItsNameClearedStaysOpenOnBackAndAsksForOne() {
        val (controller, id) = renamed("")
        // The error text is awaited rather than read once, since the refusal appears only after
        // the back press has been handled.
        Screen.until("Way name missing") { "Way name missing" in Screen.texts(controller.get()) }
        assertFalse(controller.get().isFinishing)
        // The stored title is still the inserted "Rheinufer", so the empty name was never written.
        assertEquals("Rheinufer", stored(id, "title"))
    }
}
