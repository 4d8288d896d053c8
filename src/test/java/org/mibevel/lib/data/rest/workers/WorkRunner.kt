package org.mibevel.lib.data.rest.workers

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

/** WorkManager as the app's start-up sets it up, and a wait for the work the code enqueued. */
object WorkRunner {
    fun start(context: Application): WorkManager {
        // This is the app's main process (WorkManager runs work only there); the manifest's
        // initializer does not run here.
        context.applicationInfo.processName = context.packageName
        ShadowApplication.setProcessName(context.packageName)
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        return WorkManager.getInstance(context)
    }

    /** Waits until the work found is finished or has run once and waits for a retry. */
    fun await(context: Application, find: WorkManager.() -> WorkInfo?): WorkInfo {
        val workManager = start(context)
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.find()
            if (info != null && (info.state.isFinished || info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0)) return info
            Thread.sleep(25)
        }
        throw AssertionError("The work did not run")
    }
}
