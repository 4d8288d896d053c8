package app.route

import account.WaySyncTask
import android.content.Intent
import android.provider.Settings
import android.widget.EditText
import app.model.Way2
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.ui.compose.Screen
import io.swagger.client.api.Way2Api
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.workers.PutWayWorker
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.ui.AbstractActivityFactory
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Its own class: the login it starts with stays for the rest of a class's tests. */
@RunWith(RobolectricTestRunner::class)
class SavedWayEditsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedWayRenamedInItsDetailsIsStoredAndUploadedOnBack() {
        PlanningScreen.prepare(context)
        ProviderTestSetup.startLoggedIn(context)
        // Animations off (as in TooltipManagerTest): the start tip's shake, shown for a saved way, never ends under this host's frames.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val id = WayContract.WayUris.getWayId(context.contentResolver.insert(WayContract.WayUris.WAY_URI,
            Way2(title = "Rheinufer", length = 5.0, waySource = Way2.WayScope.MY_WAYS.value).toContentValues())!!)
        WaySyncTask(context, id).execute()
        // Opened as My activities opens it (FilteredWaysFragment.PlanningContract).
        val clazz = AbstractActivityFactory.getInstance(context).getWayPlanningAndDetailsActivityClass()
        val controller = Robolectric.buildActivity(clazz, Intent(context, clazz).putExtra("_id", id)
            .putExtra(WayPlanningAndDetailsActivity.EXTRA_STARTING_MODE, WayPlanningAndDetailsActivity.StartingMode.DETAILS)
            .putExtra("way_details_mode", WayEditViewModel.WayOrigin.OWN_OR_BOOKMARKED)).setup()
        val details = controller.get() as WayPlanningAndDetailsActivity
        Screen.await { details.detailsViewModel.getCurrentWay().value }
        Screen.views(details.binding.wayDetailsBottomSheetContentView.root, EditText::class.java).first { it.text.toString() == "Rheinufer" }
            .setText("Rheinufer nach Riehen")
        details.binding.floatingBackButton.performClick()
        // The system ends the screen right after: its ViewModel is cleared.
        controller.pause().stop().destroy()

        WorkRunner.await(context) { getWorkInfosByTag(PutWayWorker::class.java.name).get().singleOrNull() }
        val (title, uuid) = context.contentResolver.query(WayContract.WayUris.buildWayUri(id), arrayOf("title", "uuid"), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) to it.getString(1) }
        assertEquals("Rheinufer nach Riehen" to "Rheinufer nach Riehen", title to Way2Api().findWayByUuidWithUser(uuid, 0).way.title)
    }
}
