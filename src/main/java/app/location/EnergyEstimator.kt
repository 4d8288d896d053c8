package app.location

import account.EnergyRequest
import android.content.Context
import io.swagger.client.model.UserEnergy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the server what riding a distance instead of driving it saves: calories, CO2 and costs.
 */
object EnergyEstimator {

    /**
     * distanceKm in kilometres. Returns null when the request fails.
     */
    suspend fun estimate(context: Context, distanceKm: Double): UserEnergy? = withContext(Dispatchers.IO) {
        val request = EnergyRequest(context, this, distanceKm)
        request.execute()
        if (request.isSuccess) request.energy else null
    }
}
