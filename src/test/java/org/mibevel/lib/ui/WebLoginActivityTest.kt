package org.mibevel.lib.ui

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import app.ui.compose.Screen
import app.units.ApiConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.data.rest.service.RestService
import org.mibevel.lib.userprofile.UserProfileStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import storage.RegistrationStore

@RunWith(RobolectricTestRunner::class)
class WebLoginActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /** The browser of the WebView: it keeps the session cookie and lets the activity see each redirect. */
    private val browser = OkHttpClient.Builder().followRedirects(false).build()

    @Before
    fun startServer() {
        StandInServer.start()
    }

    @Test
    fun loginPagesGiveACodeForTheAccountThenTheDeviceIsRegisteredForPush() {
        // As the more screen's login entry starts it.
        val login = Robolectric.buildActivity(WebLoginActivity::class.java, Intent(context, WebLoginActivity::class.java)).setup().get()
        val webView = login.findViewById<WebView>(ResourceIdsMany.webview)
        val page = shadowOf(webView)
        assertEquals(ApiConfig.loginUrl, page.lastLoadedUrl)

        // The rider sends the login form; the page goes on to the login-succeeded page.
        val succeeded = browser.newCall(Request.Builder().url(page.lastLoadedUrl)
            .post(FormBody.Builder().add("username", "web-rider").add("password", "secret").build()).build()).execute()
        val session = succeeded.header("Set-Cookie")!!.substringBefore(';')
        page.webViewClient.onPageFinished(webView, succeeded.use { it.header("Location")!! })

        // The activity asks for authorization; the auth page redirects to the result page with a code.
        val result = browser.newCall(Request.Builder().url(page.lastLoadedUrl).header("Cookie", session).build()).execute()
        page.webViewClient.onPageFinished(webView, result.use { it.header("Location")!! })

        val exchange = shadowOf(context).nextStartedService
        assertEquals(RestService::class.java.name, exchange.component!!.className)
        Robolectric.buildService(RestService::class.java, exchange).create().startCommand(0, 1)
        Screen.until("the login finished") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(UserProfileStore.hasUserProfile(context))
        Screen.until("the push registration accepted") { RegistrationStore.getInstance(context).lastRegistrationTime > 0 }
    }
}
