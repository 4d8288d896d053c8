package account

import android.content.Context
import app.units.ApiConfig
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import server.StandInServer

/**
 * Logs the test rider in at the stand-in server: the login and auth pages (as WebLoginActivity
 * shows them) give a code, which the app's own tasks exchange and follow up as after a login.
 */
object StandInLogin {
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    /** A fresh authorization code of the rider for the app's redirect URI. */
    fun code(): String {
        StandInServer.start()
        val login = http.newCall(Request.Builder().url(ApiConfig.loginUrl)
            .post(FormBody.Builder().add("username", "rider").add("password", "secret").build()).build()).execute()
        val session = login.use { it.header("Set-Cookie")!!.substringBefore(';') }
        val auth = ApiConfig.authUrl.toHttpUrl().newBuilder().addQueryParameter("client_id", ApiConfig.appScheme)
            .addQueryParameter("redirect_uri", ApiConfig.authResultUrl).addQueryParameter("response_type", "code").build()
        return http.newCall(Request.Builder().url(auth).header("Cookie", session).build()).execute()
            .use { it.header("Location")!!.toHttpUrl().queryParameter("code")!! }
    }

    /** The tokens and the stored profile of the rider, as RestService's login step leaves them. */
    fun login(context: Context) {
        AuthCodeTokenTask(context, code(), ApiConfig.authResultUrl).execute()
        ProfileSyncTask(context).apply { execute(); startProfileSync() }
    }
}
