package app.statistics.data

import account.ApiTask
import android.content.Context
import app.statistics2.Statistics
import com.google.gson.reflect.TypeToken
import io.swagger.client.ApiResponse
import io.swagger.client.Configuration
import io.swagger.client.Pair
import io.swagger.client.model.StatisticsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mibevel.lib.userprofile.UserProfileStore

/**
 * Loads the user's statistics from the server (GET ApiConfig.statisticsUrl): one series per
 * requested statistic plus the total length and elevation of the period.
 */
class StatisticsRepository(context: Context) {

    /**
     * statistics holds one entry per series the server sent. valueMin is the total length in
     * kilometers, valueMax the total elevation in meters, and name the currency symbol the fuel
     * savings are given in.
     */
    data class Result(
        val statistics: List<Statistics>?,
        val valueMin: Double?,
        val valueMax: Double?,
        val name: String?
    )

    private val contextRef = java.lang.ref.WeakReference(context)

    /**
     * timespanDays 0 asks for the whole time. Returns null when the request fails, the profile is
     * missing or the context is gone.
     */
    suspend fun fetchStatistics(timespanDays: Int, statisticsNames: List<String>): Result? {
        val context = contextRef.get() ?: return null
        return withContext(Dispatchers.IO) {
            val task = StatisticsTask(context, timespanDays, statisticsNames)
            task.execute()
            val response = task.response
            if (!task.isSuccess || response == null) return@withContext null
            // The currency symbol is sent once for the whole response; every series carries it so
            // the fuel savings tile can show its unit.
            val statistics = response.statistics?.map { s ->
                Statistics(
                    typeKey = s.statisticType,
                    data = s.statistic,
                    dataSum = s.statisticSum,
                    unit = s.statisticTimeUnit,
                    currencySymbol = response.currencySymbol
                )
            }
            Result(statistics, response.length, response.elevation, response.currencySymbol)
        }
    }

    private class StatisticsTask(
        context: Context,
        private val timespanDays: Int,
        private val statisticsNames: List<String>
    ) : ApiTask(context) {

        var response: StatisticsResponse? = null
            private set

        override fun doRequest() {
            if (!UserProfileStore.hasUserProfile(context)) return

            val apiClient = Configuration.getDefaultApiClient()
            val queryParams = ArrayList<Pair>()
            queryParams.addAll(apiClient.parameterToPair("timespan", timespanDays))
            // The names go as one comma separated value, for example "distance,elevationUp".
            queryParams.addAll(apiClient.parameterToPair("statistics", statisticsNames.joinToString(",")))
            val headerParams = HashMap<String, String>()
            headerParams["Accept"] = "application/json"
            headerParams["Content-Type"] = "application/json"
            val call = apiClient.buildCall(
                "/Statistics", "GET", queryParams, ArrayList(), null, headerParams, HashMap(),
                arrayOf("OauthSecurity"), null
            )
            val result: ApiResponse<StatisticsResponse> =
                apiClient.execute(call, object : TypeToken<StatisticsResponse>() {}.type)
            if (result.data != null) {
                response = result.data
                succeeded = true
            }
        }
    }
}
