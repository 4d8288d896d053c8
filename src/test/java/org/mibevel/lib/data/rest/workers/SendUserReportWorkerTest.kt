/*
 * Sends user reports through SendUserReportWorker with WorkManager under Robolectric, against a
 * server started once before any test in the class. The helper send builds the worker's input
 * (latitude, a fixed longitude and the message) and marks the test as the main process. It then
 * initialises WorkManager if needed and polls until the work has finished or waits for a retry.
 * The tests cover a report the server accepts, one it refuses, which leads to a retry, and a blank
 * message, which fails without one.
 */
package org.mibevel.lib.data.rest.workers

import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class SendUserReportWorkerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // @BeforeClass on a @JvmStatic companion function runs once before all tests, so the
            // three tests share one running server.
            StandInServer.start()
        }
    }

    /** Enqueues a report as UserReportViewModel does and waits until WorkManager has run it once. */
    private fun send(lat: Double, message: String): WorkInfo {
        val request = OneTimeWorkRequest.Builder(SendUserReportWorker::class.java)
            .setInputData(
                Data.Builder().putDouble("user_report_lat", lat).putDouble("user_report_lon", 11.57)
                    .putString("user_report_message", message).build()
            ).build()
        val context = RuntimeEnvironment.getApplication()
        // This is the app's main process (WorkManager runs work only there), and WorkManager is set up as
        // its start-up initializer does; the manifest's providers do not run here.
        context.applicationInfo.processName = context.packageName
        ShadowApplication.setProcessName(context.packageName)
        // WorkManager may be initialised only once per process, hence the check; later tests reuse
        // the first instance.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        // Up to 400 rounds with a 25 ms sleep each, so at least 10 seconds of sleeping; every
        // round idles the main looper so work posted to it runs.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()
            // ENQUEUED with runAttemptCount above 0 means the worker ran and asked for a retry;
            // returning then avoids waiting out the backoff.
            if (info != null && (info.state.isFinished || info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0)) return info
            Thread.sleep(25)
        }
        throw AssertionError("The report was not sent")
    }

    @Test
    fun reportIsAcceptedByTheServer() {
        assertEquals(WorkInfo.State.SUCCEEDED, send(48.14, "Bridge closed").state)
    }

    @Test
    fun reportTheServerRefusesIsTriedAgainLater() {
        // A latitude of 95 lies beyond the ±90 any latitude can take; the test expects the server
        // to refuse it and the work to wait for a retry.
        val info = send(95.0, "Bridge closed")
        assertEquals(WorkInfo.State.ENQUEUED to 1, info.state to info.runAttemptCount)
    }

    @Test
    fun reportWithoutTextFailsWithoutRetry() {
        // A message of a single space counts as no text: the work must end FAILED at once.
        assertEquals(WorkInfo.State.FAILED, send(48.14, " ").state)
    }
}
