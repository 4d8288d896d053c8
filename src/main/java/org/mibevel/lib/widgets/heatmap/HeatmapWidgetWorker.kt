/*
 * Refreshes heatmap widgets in the background. enqueue hands the target app widget ids to a
 * one-time WorkManager request. doWork then builds a single Heatmap, writes it into each listed
 * widget's Glance state, and redraws all HeatmapWidget instances. The Heatmap is Unavailable when
 * no user profile exists or the image cannot be fetched. Otherwise it holds the downloaded image,
 * compressed to bytes.
 */
package org.mibevel.lib.widgets.heatmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.units.ApiConfig
import app.imaging.RoundedImageTransformation
import logging.Logger
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import coil.Coil
import coil.request.ImageRequest
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import app.statistics.StatisticsViewModel.StatisticsPeriod
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HeatmapWidgetWorker(private val context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {
    companion object {
        private const val KEY_APP_WIDGET_ID: String = "app_widget_id_key"

        /**
         * A length in days taken from the month statistics period, sent as the timespan query
         * parameter.
         */
        private val TIMESPAN = StatisticsPeriod.Month.days

        fun enqueue(context: Context, appWidgetIds: IntArray) {
            val input = Data.Builder()
                .putIntArray(KEY_APP_WIDGET_ID, appWidgetIds)
                .build()

            // The request is plain, not unique, so repeated enqueue calls each run separately.
            val workRequest = OneTimeWorkRequestBuilder<HeatmapWidgetWorker>()
                .setInputData(input)
                .build()

            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    override suspend fun doWork(): Result {
        // This is null when the input has no id array; then no state is written, but updateAll
        // still runs.
        val appWidgetIds = inputData.getIntArray(KEY_APP_WIDGET_ID)
        // The image is fetched once and the same Heatmap is shared by every requested widget.
        val heatmap = if (!UserProfileStore.hasUserProfile(context)) Heatmap.Unavailable else loadBitmap()

        appWidgetIds?.forEach { appWidgetId ->
            val glanceId = try {
                GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
            } catch (e: IllegalArgumentException) {
                Logger.error(e, "AppWidgetId: $appWidgetId")
                // An id that Glance does not recognise fails the whole run. Widgets earlier in the
                // array keep the state already written, and updateAll is skipped.
                return Result.failure()
            }
            publishHeatmap(glanceId = glanceId, heatmap = heatmap)
        }

        // Writing state does not redraw by itself. updateAll recomposes every HeatmapWidget,
        // including ones not listed in appWidgetIds.
        HeatmapWidget().updateAll(context)

        return Result.success()
    }

    private suspend fun publishHeatmap(glanceId: GlanceId, heatmap: Heatmap) {
        // The stored state is replaced outright; the previous value is ignored.
        updateAppWidgetState(context, HeatmapStorage, glanceId) { heatmap }
    }

    private suspend fun loadBitmap(): Heatmap {
        // The current local time with a colon-separated zone offset. It is URL-encoded below
        // because characters such as + and : would otherwise be misread in the query string.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US).format(Calendar.getInstance().time)

        val url =
            ApiConfig.onServer("https://heatmaps.example/personalheatmap/static/") +
                "?api=${ApiConfig.statisticsUrl}" +
                "&timespan=$TIMESPAN" +
                "&dateTime=${URLEncoder.encode(date, "UTF-8")}" +
                "&oauth=${PreferenceStore.getInstance(context).getAccessToken()}" +
                "&geomHexColor=009bac" +
                "&size=600"

        val request = ImageRequest.Builder(applicationContext)
            .data(url)
            .size(1920)
            .transformations(RoundedImageTransformation(0.1f))
            .build()

        val imageLoader = Coil.imageLoader(context)

        // A non-bitmap drawable or a null drawable from a failed request ends in Unavailable.
        return when (val drawable = imageLoader.execute(request).drawable) {
            is BitmapDrawable -> drawable.bitmap
            else -> null
        }
            ?.let {
                ByteArrayOutputStream().apply {
                    // WEBP_LOSSY exists only from API 30; older devices fall back to JPEG. Both
                    // use quality 95.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        it.compress(Bitmap.CompressFormat.WEBP_LOSSY, 95, this)
                    } else {
                        it.compress(Bitmap.CompressFormat.JPEG, 95, this)
                    }
                }
            }
            ?.toByteArray()
            ?.let { Heatmap.Available(image = it) }
            ?: Heatmap.Unavailable
    }
}
