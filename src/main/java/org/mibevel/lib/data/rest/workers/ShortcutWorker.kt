package org.mibevel.lib.data.rest.workers

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import logging.Logger
import org.mibevel.lib.R
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.userprofile.UserProfileStore

/**
 * Publishes the launcher shortcuts. Each one opens the home screen with an action that
 * MainEntryActivity.routeFromAction handles. The shortcuts to the user's own data (activities,
 * heatmap, contests) are offered only while a profile is logged in, so the set is rebuilt after a
 * logout and periodically.
 */
class ShortcutWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val context = applicationContext
        val actions = mutableListOf(
            "planRoute" to R.string.shortcut_plan_route,
            "record" to R.string.shortcut_record,
            "traffic" to StringIds.myTrafficTitle
        )
        if (UserProfileStore.hasUserProfile(context)) {
            actions.add("activities" to R.string.shortcut_activities)
            actions.add("heatmap" to StringIds.heatmap)
            actions.add("contest" to R.string.contests)
        }
        val homeClass = AbstractActivityFactory.getInstance(context).getHomeActivityClass()
        // The launcher shows only a few shortcuts per activity; the first ones in the list are
        // kept.
        val shortcuts = actions
            .take(ShortcutManagerCompat.getMaxShortcutCountPerActivity(context))
            .mapIndexed { rank, (action, labelRes) ->
                ShortcutInfoCompat.Builder(context, action)
                    .setShortLabel(context.getString(labelRes))
                    .setIntent(Intent(context, homeClass).setAction(action))
                    .setRank(rank)
                    .build()
            }
        if (!ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)) {
            // The launcher limits how often shortcuts may be updated; try again later.
            Logger.debug("Shortcut update was rate limited.")
            return Result.retry()
        }
        return Result.success()
    }

    companion object {
        /**
         * Rebuilds the shortcuts now, e.g. after the user logged out.
         */
        fun refresh(context: Context) {
            val request = OneTimeWorkRequest.Builder(ShortcutWorker::class.java).build()
            WorkManager.getInstance(context).enqueueUniqueWork("refresh_shortcuts", ExistingWorkPolicy.REPLACE, request)
        }
    }
}
