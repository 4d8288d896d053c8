package org.mibevel.lib.data.rest.workers

import account.ApiRequest
import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.units.ApiConfig
import com.google.gson.JsonParser
import logging.Logger
import network.HttpMethod

/**
 * Fetches the weather forecast for a destination (weather_forecast_lat, weather_forecast_lon) at
 * the arrival time (weather_forecast_destination_time, in ms) from the server, and hands back the
 * drawable of the forecast's icon as weather_forecast_icon_id.
 */
class GetWeatherForecastWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // Without a position and a time there is nothing to ask for.
        if (!inputData.keyValueMap.containsKey("weather_forecast_lat") ||
            !inputData.keyValueMap.containsKey("weather_forecast_lon") ||
            !inputData.keyValueMap.containsKey("weather_forecast_destination_time")
        ) {
            return Result.failure()
        }
        val request = WeatherForecastRequest(
            applicationContext,
            inputData.getDouble("weather_forecast_lat", 0.0),
            inputData.getDouble("weather_forecast_lon", 0.0),
            inputData.getLong("weather_forecast_destination_time", 0L)
        )
        request.execute()
        if (!request.succeeded) {
            Logger.debug("Loading the weather forecast failed: %s", request.statusMessage)
            return Result.failure()
        }
        return Result.success(
            Data.Builder()
                .putInt("weather_forecast_icon_id", request.iconId)
                .build()
        )
    }

    /**
     * Asks with the query parameters lat, lon and time. The answer names the forecast's icon as a
     * drawable resource in its "icon" field; an icon the app has no drawable for fails the request.
     */
    private class WeatherForecastRequest(
        context: Context,
        private val latitude: Double,
        private val longitude: Double,
        private val time: Long
    ) : ApiRequest(context) {

        var iconId = 0
            private set

        init {
            method = HttpMethod.GET
        }

        override fun addParams() {
        }

        override fun buildUrl() {
            uriBuilder = Uri.parse(ApiConfig.apiPhpUrl + "weatherForecast").buildUpon()
                .appendQueryParameter("lat", latitude.toString())
                .appendQueryParameter("lon", longitude.toString())
                .appendQueryParameter("time", time.toString())
        }

        override fun parseResponse() {
            val json = JsonParser.parseString(String(responseBytes, Charsets.UTF_8)).asJsonObject
            val icon = json.get("icon")
            if (icon == null || icon.isJsonNull) {
                return
            }
            iconId = context.resources.getIdentifier(icon.asString, "drawable", context.packageName)
            succeeded = iconId != 0
        }
    }
}
