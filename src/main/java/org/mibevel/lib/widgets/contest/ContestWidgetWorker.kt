/*
 * Background job that refreshes one contest widget. It reads the widget id from its input data and
 * looks up the contest and ranking type stored for that widget. It then resolves the widget's
 * `GlanceId` and builds a `ContestRankingInfo`. That info is `Unavailable` when there is no user
 * profile or when any contest, image or ranking lookup fails. The result is written into the
 * widget's Glance state and the widget is redrawn. `enqueueWork` schedules a single run, passing
 * the widget id under the same key that `doWork` reads.
 */
package org.mibevel.lib.widgets.contest

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import coil.imageLoader
import coil.request.ImageRequest
import app.contest2.FindContestTask
import app.contest2.RankingRepository
import app.contest.RankingTextFormatter
import app.imaging.RoundedImageTransformation
import io.swagger.client.model.ContestRankingDetails
import logging.Logger
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import java.io.ByteArrayOutputStream

class ContestWidgetWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // Falls back to 0 when the key is absent.
        val appWidgetId = inputData.getInt("app_widget_id_key", 0)

        // If no contest or ranking type is stored for this widget, the job fails and the widget
        // state is left untouched.
        val contestId = PreferenceStore.getInstance(context).getWidgetSelectedContest(appWidgetId) ?: return Result.failure()
        val rankingTypeId = PreferenceStore.getInstance(context).getWidgetSelectedRankingType(appWidgetId)
            ?: return Result.failure()

        // A lookup that throws `IllegalArgumentException` is logged, and the job fails without
        // writing any state.
        val glanceId =
            try {
                GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
            } catch (e: IllegalArgumentException) {
                Logger.error(e, "AppWidgetId: $appWidgetId")
                return Result.failure()
            }

        // Without a profile, `Unavailable` is written and success is returned, so the job does not
        // count as failed.
        if (!UserProfileStore.hasUserProfile(context)) {
            // show widget information: not logged in...
            sendWidgetUpdate(glanceId, ContestRankingInfo.Unavailable)
            return Result.success()
        }

        val contestRankingInfo =
            buildWidgetContent(
                contestId,
                rankingTypeId,
            )

        sendWidgetUpdate(glanceId, contestRankingInfo)
        return Result.success()
    }

    private suspend fun buildWidgetContent(
        contestId: Int,
        rankingTypeId: Int,
    ): ContestRankingInfo {
        val repo = RankingRepository(applicationContext)
        // `execute` runs before `isSuccess` and `contest` are read. A failed lookup yields
        // `Unavailable` before any image is loaded.
        val contestTask = FindContestTask(applicationContext, contestId)
        contestTask.execute()
        if (!contestTask.isSuccess) return ContestRankingInfo.Unavailable
        val contest = contestTask.contest

        // Loads the contest image at size 640 with a rounded transformation (factor 0.1).
        val imageRequest =
            ImageRequest.Builder(applicationContext)
                .data(contest.imageUrl)
                .size(640)
                .transformations(RoundedImageTransformation(0.1f))
                .build()
        val imageLoader = context.imageLoader
        val result = imageLoader.execute(imageRequest)
        val drawable = result.drawable
        // A missing or non-bitmap drawable, for example from a failed load, makes the whole result
        // `Unavailable`.
        val bitmap =
            (drawable as? BitmapDrawable)?.bitmap ?: return ContestRankingInfo.Unavailable
        val outputStream = ByteArrayOutputStream()
        // `WEBP_LOSSY` is used only on API 30 and later; older devices fall back to JPEG. Both use
        // quality 30. Only the compressed bytes go into the widget state, not the bitmap itself.
        if (Build.VERSION.SDK_INT >= 30) {
            bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 30, outputStream)
        } else {
            @Suppress("DEPRECATION")
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream)
        }

        // get ranking type by id
        val rankingType = repo.getRankingData(contestId)
            .firstOrNull { it.uid == rankingTypeId } ?: return ContestRankingInfo.Unavailable

        // get ranking details by ranking type id for contest
        val myDetailRankingTypeData = repo.getRankingTypes(contestId)
            .firstOrNull { it.rankingTypeUid == rankingTypeId } ?: return ContestRankingInfo.Unavailable

        // Copies the four rank fields into the details object that the formatter methods take.
        val rankingDetails =
            ContestRankingDetails().apply {
                rankPosition = myDetailRankingTypeData.rankPosition
                rankValue = myDetailRankingTypeData.rankValue
                nextRankPosition = myDetailRankingTypeData.nextRankPosition
                nextRankValue = myDetailRankingTypeData.nextRankValue
            }

        // A null position counts as 0. The rank value is produced only for position 1 or higher.
        // For example, position 1 gets a value but no next-rank text, position 3 gets both, and
        // null gets neither.
        val rankPosition =
            if ((myDetailRankingTypeData.rankPosition ?: 0) >= 1) {
                RankingTextFormatter.formatRankValue(context, rankingDetails, rankingType)
            } else {
                null
            }

        val nextRankText =
            if ((myDetailRankingTypeData.rankPosition ?: 0) >= 2) {
                RankingTextFormatter.formatNextRankInfo(context, rankingDetails, rankingType)
            } else {
                null
            }

        val contestTitle = contest.getDisplayTitle(applicationContext)
        // Receives the raw position, which may be null.
        val rank = RankingTextFormatter.formatRankPosition(context, myDetailRankingTypeData.rankPosition)
        val bitmapByteArray = outputStream.toByteArray()

        return ContestRankingInfo.Available(
            contestTitle,
            rank,
            rankPosition,
            nextRankText,
            bitmapByteArray,
        )
    }

    /**
     * Replaces the stored state wholesale with the given info. The state is written first so that
     * the following `update` draws the new content.
     */
    private suspend fun sendWidgetUpdate(
        glanceId: GlanceId,
        contestRankingInfo: ContestRankingInfo,
    ) {
        updateAppWidgetState(
            context,
            ContestRankingInfoSerializer,
            glanceId,
        ) { contestRankingInfo }
        ContestWidget().update(context, glanceId)
    }

    companion object {
        fun enqueueWork(context: Context, widgetId: Int) {
            // Despite its name, this object carries the worker's input data: the widget id under
            // the key `doWork` reads.
            val constraints = Data.Builder().putInt("app_widget_id_key", widgetId).build()
            val request =
                OneTimeWorkRequest.Builder(ContestWidgetWorker::class.java)
                    .setInputData(constraints)
                    .build()

            // Enqueued as plain, non-unique work, so each call adds a separate request.
            WorkManager.getInstance(context)
                .enqueue(request)
        }
    }
}
