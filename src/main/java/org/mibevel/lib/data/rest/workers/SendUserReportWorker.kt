package org.mibevel.lib.data.rest.workers

import account.ApiRequest
import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.units.ApiConfig
import logging.Logger

/**
 * Sends a map problem report (position and text, as entered in UserReportActivity) to the server's
 * report address. A report that fails to arrive is tried again later.
 */
class SendUserReportWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val message = inputData.getString("user_report_message")
        // Without a text or a position there is nothing to report.
        if (message.isNullOrBlank() || !inputData.keyValueMap.containsKey("user_report_lat") ||
            !inputData.keyValueMap.containsKey("user_report_lon")
        ) {
            return Result.failure()
        }
        val request = UserReportRequest(
            applicationContext,
            inputData.getDouble("user_report_lat", 0.0),
            inputData.getDouble("user_report_lon", 0.0),
            message
        )
        request.execute()
        if (request.succeeded) {
            return Result.success()
        }
        Logger.debug("Sending the user report failed: %s", request.statusMessage)
        return Result.retry()
    }

    /**
     * Posts the report as form fields lat, lon and message.
     */
    private class UserReportRequest(
        context: Context,
        private val latitude: Double,
        private val longitude: Double,
        private val message: String
    ) : ApiRequest(context) {

        override fun addParams() {
            addParameter("lat", latitude.toString())
            addParameter("lon", longitude.toString())
            addParameter("message", message)
        }

        override fun buildUrl() {
            uriBuilder = Uri.parse(ApiConfig.apiPhpUrl + "userReport").buildUpon()
        }

        // Any answer with status 200 means the report arrived.
        override fun parseResponse() {
            succeeded = true
        }
    }
}
