/*
 * Runs an ElevationRequest for the given Location on the IO dispatcher and returns the request's
 * location when it succeeds. A null input or a failed request yields null.
 */
package app.download

import account.ElevationRequest
import android.content.Context
import android.location.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LocationLoader {

    suspend fun loadLocation(context: Context, location: Location?): Location? = withContext(Dispatchers.IO) {
        location?.let {
            val locationRequest = ElevationRequest(context, it)
            locationRequest.execute()
            return@withContext if (locationRequest.succeeded) {
                locationRequest.location
            } else {
                null
            }
        }
    }
}
