/*
 * Sends a user report for a point picked on the map and checks that its upload work succeeds. The
 * test marks a point with a long press, types a text, sends the report from the menu and confirms
 * the dialog. It then waits for the one report worker that was not queued before the test began.
 */
package org.mibevel.lib.ui.userreport

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import app.ui.compose.Screen
import com.mapbox.mapboxsdk.geometry.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.data.rest.workers.SendUserReportWorker
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class UserReportActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun reportOfAPlacePickedOnTheMapReachesTheServer() {
        StandInServer.start()
        val workManager = WorkRunner.start(context)
        // Ids of report work known before the test, so the worker for this report is the only one
        // outside the set.
        val earlier = workManager.getWorkInfosByTag(SendUserReportWorker::class.java.name).get().map { it.id }.toSet()
        // As the map's report button opens it.
        val report = Robolectric.buildActivity(UserReportActivity::class.java, Intent(context, UserReportActivity::class.java)).setup().get()

        // The long press gives the report its position.
        report.onMapLongClick(LatLng(48.14, 11.57))
        report.requireViewById<EditText>(R.id.reportEditText).setText("Bridge closed")
        shadowOf(report).clickMenuItem(R.id.action_send_report)
        Screen.until("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming closes the report screen; the upload runs afterwards as work.
        Screen.until("the report screen closed") { report.isFinishing }

        // The block yields a work info only while exactly one new report worker exists; otherwise
        // singleOrNull returns null.
        val sent = WorkRunner.await(context) {
            getWorkInfosByTag(SendUserReportWorker::class.java.name).get().singleOrNull { it.id !in earlier }
        }
        assertEquals(WorkInfo.State.SUCCEEDED, sent.state)
    }
}
