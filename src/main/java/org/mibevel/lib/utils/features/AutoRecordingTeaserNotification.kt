/*
 * Schedules a one-time background job that posts an auto-recording notification about a week
 * later, reports whether that job is still pending, and cancels it. Every call uses the same
 * unique work name, so REPLACE makes a new schedule supersede any earlier one. Dismissal and the
 * worker both set the same cancelled flag in PreferenceStore.
 */
package org.mibevel.lib.utils.features

import android.content.Context

import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.imaging.NotificationHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.mibevel.lib.utils.shared.PreferenceStore

import java.util.Calendar
import java.util.concurrent.TimeUnit

object AutoRecordingTeaserNotification {

    fun scheduleTeaser(context: Context) {
        // Hours past midnight, so the teaser comes at 10 o'clock on the day one week from today.
        val hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val oneWeek = TimeUnit.DAYS.toHours(7) // 7 days in hours

        // Example: called at 15:40, the delay is 168 - 15 + 10 = 163 hours, firing around 10:40
        // seven days later, since minutes are not subtracted.
        val request = OneTimeWorkRequestBuilder<AutoRecordingTeaserWorker>()
            .setInitialDelay(oneWeek - hourOfDay + 10, java.util.concurrent.TimeUnit.HOURS)
            .build()

        WorkManager.getInstance(context).enqueueUniqueWork(
            "autoRecordingTeaser",
            ExistingWorkPolicy.REPLACE, // only keep the most recent one
            request
        )
    }

    suspend fun hasPendingTeaser(context: Context): Boolean {
        // get() blocks until WorkManager answers, so it runs on the IO dispatcher rather than the
        // caller's thread.
        val workInfos = withContext(Dispatchers.IO) {
            WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork("autoRecordingTeaser")
                .get()
        }
        // No recorded work gives false, while enqueued, blocked or running work gives true.
        return workInfos?.firstOrNull()?.state?.isFinished?.not() ?: false
    }

    fun dismissTeaser(context: Context) {
        PreferenceStore.getInstance(context).setAutoRecordingTeserCancelled(true)
        WorkManager.getInstance(context).cancelUniqueWork("autoRecordingTeaser")
    }

    class AutoRecordingTeaserWorker(
        private val context: Context,
        workerParams: WorkerParameters
    ) : Worker(context, workerParams) {
        override fun doWork(): Result {
            val notification =
                NotificationHelper.createAutoRecordingNotification(context)

            val notificationManager =
                NotificationManagerCompat.from(context)

            // With a fixed id, a repeat run replaces the shown notification instead of adding a
            // second one.
            notificationManager.notify(
                7300000,
                notification
            )

            PreferenceStore.getInstance(context).setAutoRecordingTeserCancelled(true)
            return Result.success()
        }
    }
}
