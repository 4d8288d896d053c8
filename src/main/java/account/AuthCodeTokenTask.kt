/*
 * Exchanges an authorization code for OAuth tokens. buildUrl targets ApiConfig.tokenUrl, and
 * addParams sends the code, redirect URI and authorization_code grant. parseResponse reads the
 * JSON reply, stores both tokens in PreferenceStore and then notifies SessionChangeNotifier.
 */
package account

import android.content.Context
import android.net.Uri
import app.session.SessionChangeNotifier
import app.units.ApiConfig
import com.google.gson.JsonParser
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * Obtains an OAuth access token by exchanging an authorization code for tokens.
 */
class AuthCodeTokenTask(
    context: Context,
    private val authCode: String,
    private val redirectUri: String,
) : ApiRequest(context) {

    override fun buildUrl() {
        uriBuilder = Uri.parse(ApiConfig.tokenUrl).buildUpon()
    }

    override fun addParams() {
        addParameter("client_id", ApiConfig.appScheme)
        addParameter("client_secret", "CLIENT_SECRET_PLACEHOLDER")
        addParameter("code", authCode)
        addParameter("grant_type", "authorization_code")
        addParameter("redirect_uri", redirectUri)
        addParameter("scope", "way profile contest")
    }

    override fun parseResponse() {
        val responseBody = String(responseBytes, Charsets.UTF_8)
        val json = JsonParser.parseString(responseBody).asJsonObject

        // A reply counts as success unless it has a non-null "error" member, so a body such as
        // {"error": null} still succeeds.
        if (!(json.has("error") && !json.get("error").isJsonNull)) {
            succeeded = true
            val preferences = PreferenceStore.getInstance(context)
            preferences.setAccessToken(json.get("access_token").asString)
            preferences.setRefreshToken(json.get("refresh_token").asString)
            // Runs only after both tokens are stored, so anything reacting to the session change
            // reads the new values.
            SessionChangeNotifier.notifyChanged(context)
        }
    }
}
