/*
 * Supplies a weather icon for a destination and time. It answers from one cached entry while that
 * entry still matches, and otherwise runs a background WorkManager job. New jobs are enqueued only
 * if the rate limiter allows them. A finished, successful job replaces the cache and passes its
 * icon to the listener.
 */
package app.listener2

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import logging.Logger
import app.model.ModelPoint
import app.ratelimit.RateLimiter
import java.util.Calendar
import java.util.Date
import org.mibevel.lib.data.rest.workers.GetWeatherForecastWorker

object WeatherForecastLoader {

    private const val MAX_REQUESTS = 20

    /**
     * Only the latest successful result is kept; each new success overwrites it.
     */
    private var cachedForecast: WeatherCacheEntry? = null
    private val rateLimiter = RateLimiter(MAX_REQUESTS)

    fun requestForecast(context: Context, destination: ModelPoint, destinationTime: Calendar, listener: ValueListener?) {
        val entry = cachedForecast
        // A cache hit answers synchronously and does not consume a rate-limiter slot.
        if (entry?.isValid(destination, destinationTime) == true) {
            listener?.onValue(entry.getIconId())
            return
        }
        // When the limiter refuses, this request never calls its listener.
        if (!rateLimiter.tryAcquire()) {
            Logger.info("Skip weather forecast request because of reached limit.")
            return
        }
        val inputData = Data.Builder()
        inputData.putDouble("weather_forecast_lat", destination.latitude)
        inputData.putDouble("weather_forecast_lon", destination.longitude)
        inputData.putLong("weather_forecast_destination_time", destinationTime.timeInMillis)

        val weatherWork = OneTimeWorkRequest.Builder(GetWeatherForecastWorker::class.java)
            .setInputData(inputData.build())
            .build()

        val workManager = WorkManager.getInstance(context)
        // With REPLACE under one unique name, a newer request cancels an earlier one that is still
        // pending. The earlier observer then sees CANCELLED, a finished state, and removes itself
        // without calling its listener.
        workManager.enqueueUniqueWork(
            "weatherRequest",
            ExistingWorkPolicy.REPLACE,
            weatherWork
        )

        val liveData = workManager.getWorkInfoByIdLiveData(weatherWork.id)

        // observeForever has no lifecycle owner, so the observer removes itself once the work
        // reaches a finished state. LiveData requires this call to be made on the main thread.
        liveData.observeForever(object : Observer<WorkInfo?> {
            override fun onChanged(workInfo: WorkInfo?) {
                if (workInfo != null && workInfo.state.isFinished) {
                    liveData.removeObserver(this)
                    // Failed work leaves the cache unchanged and skips the listener; a missing
                    // icon value in the output reads as 0.
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        val icon = workInfo.outputData.getInt("weather_forecast_icon_id", 0)
                        cachedForecast = WeatherCacheEntry(destination, destinationTime, icon, Date())
                        listener?.onValue(icon)
                    }
                }
            }
        })

    }

}
