package account

import android.content.Context
import io.swagger.client.Configuration
import io.swagger.client.model.WayUpdate

/**
 * Sends a change that applies to all of the user's ways on the server, such as their privacy.
 */
class WayUploadTask(context: Context, private val update: WayUpdate) : ApiTask(context) {

    override fun doRequest() {
        val apiClient = Configuration.getDefaultApiClient()
        val headerParams = hashMapOf(
            "Accept" to "application/json",
            "Content-Type" to "application/json"
        )
        val call = apiClient.buildCall(
            "/Way/updateAll/", "PUT", ArrayList(), ArrayList(), update,
            headerParams, HashMap(), arrayOf("OauthSecurity"), null
        )
        // The answer carries no data; any status of 2xx counts as done.
        apiClient.execute<Any>(call)
        succeeded = true
    }
}
