/*
 * Exports a stored way as GPX from the way details screen and checks the written file. setUp ties
 * Choreographer frames to the clock and starts a logged-in provider. The test inserts a way with a
 * five-point track, opens its details and taps export. It then picks GPX on the Compose sheet and
 * answers the document picker with a file in the app's files directory. The GPX must carry the
 * way's title and exactly five track points.
 */
package sharing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.route.WayEditViewModel
import app.route.WayPlanningAndDetailsActivity
import app.ui.compose.Screen
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShareControllerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // One frame per 16 ms step of the clock, as on a device.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        ProviderTestSetup.startLoggedIn(context)
        // The rider knows the start button: its tooltip shakes without end, and an endless
        // animation never lets the clock-driven frames rest.
        PreferenceStore.getInstance(context).incrementDialogWayDetailsStartTooltipCount()
    }

    /** Taps the Compose row that shows [text], as a finger on the sheet would. */
    private fun tap(view: View, text: String): Boolean =
        Screen.nodes(view).lastOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false

    @Test
    fun wayIsExportedToTheFileTheRiderPicks() {
        // The title later becomes the suggested file name and the GPX name.
        val way = Way2(title = "Isar ride", length = 4.4).apply {
            // Five points 0.01 degrees of latitude apart, from 48.10 to 48.14, which must come out
            // as five trkpt elements.
            addTrack(ModelTrack(MutableList(5) { ModelPoint(48.10 + it * 0.01, 11.55) }, mutableListOf()))
            // Called after the track is added, so the values stored below include the track.
            encodeWayData()
        }
        // getWayId takes the new row's id from the Uri that insert returns, and the insert must
        // not return null.
        val wayId = WayContract.WayUris.getWayId(context.contentResolver.insert(WayContract.WayUris.WAY_URI, way.toContentValues())!!)
        // The way's details, as the way list opens them.
        val clazz = AbstractActivityFactory.getInstance(context).getWayPlanningAndDetailsActivityClass()
        // The id, DETAILS mode and own-or-bookmarked origin open the screen the way the way list
        // does.
        val intent = Intent(context, clazz).putExtra("_id", wayId)
            .putExtra(WayPlanningAndDetailsActivity.EXTRA_STARTING_MODE, WayPlanningAndDetailsActivity.StartingMode.DETAILS)
            .putExtra("way_details_mode", WayEditViewModel.WayOrigin.OWN_OR_BOOKMARKED)
        // Cast so that detailsViewModel and binding can be reached.
        val activity = Robolectric.buildActivity(clazz, intent).setup().get() as WayPlanningAndDetailsActivity
        // Waits until the way has loaded, so export acts on it.
        Screen.await { activity.detailsViewModel.getCurrentWay().value }

        activity.binding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetExportButton.performClick()
        // The way is uploaded first, then the formats are offered.
        val sheet = Screen.await { ShadowDialog.getLatestDialog()?.takeIf { it is ExportBottomSheetDialog && it.isShowing } }
        // tap returns false when no clickable row has a child with the text GPX, which fails here.
        assertTrue(tap(sheet.window!!.decorView, "GPX"))
        // The picker is started for a result, so it is polled from the activity's for-result
        // queue.
        val picker = Screen.await { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        // The suggested name is the way's title plus ".gpx".
        assertEquals("Isar ride.gpx", picker.intent.getStringExtra(Intent.EXTRA_TITLE))

        val chosen = File(context.filesDir, "chosen.gpx")
        // A file Uri in filesDir is handed back as the picked document, and the export writes into
        // it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))
        val gpx = chosen.readText()
        // gpx is passed as the message, so a failure prints the whole file.
        assertTrue(gpx, gpx.contains("<name>Isar ride</name>"))
        // Counts the openings of trkpt elements, one for each of the five points.
        assertEquals(5, Regex("<trkpt ").findAll(gpx).count())
    }
}
