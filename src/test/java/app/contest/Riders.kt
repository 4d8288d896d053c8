package app.contest

import account.AuthCodeTokenTask
import account.ProfileSyncTask
import android.content.Context
import app.contest2.FindContestTask
import app.contest2.FindContestsTask
import app.contest2.FindTopLevelsTask
import app.contest2.JoinContestTask
import org.json.JSONObject
import app.units.ApiConfig
import java.util.UUID
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import server.StandInServer

/**
 * Riders of the contests: each test logs in a rider of its own (the stand-in's login page registers
 * a new name), so that what one test joins does not show in another. The code from the login and
 * auth pages is exchanged and followed up by the app's own tasks, as after WebLoginActivity.
 */
object Riders {
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    private fun code(name: String): String {
        StandInServer.start()
        val login = http.newCall(Request.Builder().url(ApiConfig.loginUrl)
            .post(FormBody.Builder().add("username", name).add("password", "secret").build()).build()).execute()
        val session = login.use { it.header("Set-Cookie")!!.substringBefore(';') }
        val auth = ApiConfig.authUrl.toHttpUrl().newBuilder().addQueryParameter("client_id", ApiConfig.appScheme)
            .addQueryParameter("redirect_uri", ApiConfig.authResultUrl).addQueryParameter("response_type", "code").build()
        return http.newCall(Request.Builder().url(auth).header("Cookie", session).build()).execute()
            .use { it.header("Location")!!.toHttpUrl().queryParameter("code")!! }
    }

    fun login(context: Context, name: String = "rider-" + UUID.randomUUID()) {
        AuthCodeTokenTask(context, code(name), ApiConfig.authResultUrl).execute()
        ProfileSyncTask(context).apply { execute(); startProfileSync() }
    }

    /** Logs the rider in and joins the running contest in Munich, as the region screen does; the contest's uid. */
    fun joinMunich(context: Context, name: String): Int {
        login(context, name)
        val uid = contest(context, "Cycle to work").uid
        val munich = FindTopLevelsTask(context, uid, 0, 20, "Munich", false).apply { execute() }.topLevels.single().uid
        JoinContestTask(context, uid, munich, 0).execute()
        return uid
    }

    /** The rider deletes the account on another device: that device logs in and sends the deletion. */
    fun deleteAccountElsewhere(name: String) {
        val token = http.newCall(Request.Builder().url(ApiConfig.tokenUrl).post(FormBody.Builder()
            .add("client_id", ApiConfig.appScheme).add("grant_type", "authorization_code").add("code", code(name))
            .add("redirect_uri", ApiConfig.authResultUrl).build()).build()).execute()
            .use { "Bearer " + JSONObject(it.body!!.string()).getString("access_token") }
        val api = ApiConfig.apiRoot.trimEnd('/')
        val userId = http.newCall(Request.Builder().url("$api/User/findUser/").header("Authorization", token).build()).execute()
            .use { JSONObject(it.body!!.string()).getInt("uid") }
        val delete = "$api/User/deleteProfile/".toHttpUrl().newBuilder().addQueryParameter("userId", userId.toString()).build()
        http.newCall(Request.Builder().url(delete).delete().header("Authorization", token).build())
            .execute().use { check(it.isSuccessful) { "deletion refused: " + it.code } }
    }

    /** The contest of this title as the server lists it. */
    fun contest(context: Context, title: String): ContestWrapper =
        FindContestsTask(context).apply { execute() }.contests.single { it.getDisplayTitle(context) == title }

    /** The contest as the server shows it to the logged-in rider now (with the rider's selection). */
    fun reload(context: Context, uid: Int): ContestWrapper = FindContestTask(context, uid).apply { execute() }.contest
}
