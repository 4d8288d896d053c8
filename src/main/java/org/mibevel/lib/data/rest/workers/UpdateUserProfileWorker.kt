/*
 * Runs a background WorkManager job that syncs the stored user profile with the server and turns
 * the sync task's outcome into a WorkManager result. Success starts a further profile sync, a
 * failed task asks WorkManager to retry later, a USER_NOT_FOUND server code fails with a "REASON"
 * output entry, and any other outcome fails without data.
 */
package org.mibevel.lib.data.rest.workers

import account.ProfileSyncTask
import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import contest.ContestError
import logging.Logger
import org.mibevel.lib.userprofile.UserProfileStore

class UpdateUserProfileWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        // Without a stored profile there is nothing to sync, so the job fails at once and is not
        // retried.
        if (!UserProfileStore.hasUserProfile(applicationContext)) {
            return Result.failure()
        }

        val task = ProfileSyncTask(applicationContext)
        task.execute()
        if (task.isSuccess) {
            task.startProfileSync()
            Logger.debug("Successfully updated user profile.")
            return Result.success()
        }
        if (task.isFailed) {
            Logger.debug("Error while updating user profile. Will try again later.")
            return Result.retry()
        }
        // Reached only when the task reports neither success nor failure, so the server code
        // decides between the two failure kinds.
        if (task.serverCode == ContestError.USER_NOT_FOUND.value) {
            Logger.debug("User wasn't found in Database")
            val error = Data.Builder()
                .putString("REASON", "USER_NOT_FOUND")
                .build()
            return Result.failure(error)
        }
        Logger.debug("Error while updating user profile: %s", task.errorMessage)
        return Result.failure()
    }

    companion object {}
}
