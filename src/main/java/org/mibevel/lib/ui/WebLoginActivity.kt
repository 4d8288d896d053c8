/*
 * Runs a sign-in flow inside a WebView and finishes with RESULT_OK once the server-side code
 * exchange reports success. loadLoginPage opens the login page, or a start page passed in
 * EXTRA_LOGIN_START_PAGE, and its WebViewClient checks every finished page. Reaching the
 * login-succeeded URL triggers the authorization request; reaching the auth-result URL with a code
 * parameter hands that code to RoutingRequestLauncher. The outcome returns as a local broadcast
 * that loginReceiver, registered in onCreate and unregistered in onDestroy, handles. It finishes
 * the activity on success, or shows an error and reloads the login page on failure. An incoming
 * intent whose data already is the mobile auth-result page skips the WebView and exchanges its
 * code directly.
 */
package org.mibevel.lib.ui

import app.analytics.FirebaseEvents
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.units.ApiConfig
import eu.torvatia.pushservice.ServerRegistrar
import app.imaging.NotificationHelper
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import notifications.NotificationSetup
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.userprofile.UserProfileStore
import app.routing2.RoutingRequestLauncher

class WebLoginActivity : BaseActivity() {
    private lateinit var restHandler: RoutingRequestLauncher

    /**
     * True from onCreate until onDestroy; showProgressHideWebView does nothing once it is false.
     */
    private var isActive = false

    /**
     * When non-empty, loadLoginPage loads this page with a fixed mobile user agent instead of
     * loginUrl. It also stops shouldOverrideUrlLoading from restarting the activity again for
     * Google OAuth.
     */
    private var loginStartPage: String? = null

    /**
     * Holds the last finished page reduced to scheme, host, non-default port and path, with the
     * query dropped, so the prefix checks ignore parameters.
     */
    private var currentPageUrl: String? = null

    private val resultFilter = IntentFilter("org.mibevel.rest.onLoginComplete")

    private val loginReceiver = object : BroadcastReceiver() {
        // Hides the progress bar first, whatever the outcome. A broadcast without extras returns
        // here with no result set and the activity left open.
        override fun onReceive(context: Context, result: Intent) {
            hideLoadingIndicator()

            val extras: Bundle = result.extras ?: return

            val isSuccess = extras.getBoolean("success", false)

            FirebaseEvents.logLogin(this@WebLoginActivity, isSuccess)

            // On success, push registration and notification setup run before the activity
            // finishes with RESULT_OK.
            if (isSuccess) {
                val userId = UserProfileStore.getUserProfileId(this@WebLoginActivity)
                ServerRegistrar(
                    context,
                    userId.toLong(),
                    false
                )
                NotificationSetup.initialize(applicationContext)
                finishWithSuccess()
                return
            }
            // Falls back to "unknown error" when no message is sent. The login page is reloaded
            // behind the dialog so the user can try again.
            val errorMessage = extras.getString("errorMessage", "unknown error")

            NotificationHelper.showMessageDialog(this@WebLoginActivity, getString(StringIds.loginError), errorMessage)

            loadLoginPage()
        }
    }

    private fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    private fun hideLoadingIndicator() {
        findViewById<View>(ResourceIdsMany.progress_bar)?.visibility = View.GONE
    }

    /**
     * Skipped while finishing. The dialog cannot be cancelled, so only its OK button closes it,
     * and that ends the activity with RESULT_CANCELED.
     */
    private fun showErrorDialog(message: String?) {
        if (isFinishing) return
        MaterialAlertDialogBuilder(this).setMessage(message).setTitle(getString(StringIds.loginError)).setCancelable(false)
            .setPositiveButton(
                android.R.string.ok
            ) { dialog, which -> this.onErrorDialogDismissed(dialog, which) }.show()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onErrorDialogDismissed(dialog: DialogInterface, which: Int) {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun showProgressHideWebView() {
        if (!isActive) return
        findViewById<View>(ResourceIdsMany.progress_bar)?.visibility = View.VISIBLE
        findViewById<View>(ResourceIdsMany.webview)?.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadLoginPage() {
        findViewById<View>(ResourceIdsMany.progress_bar)?.visibility = View.VISIBLE
        val webView: WebView = findViewById(ResourceIdsMany.webview) ?: return
        webView.visibility = View.GONE

        val locale = getString(StringIds.languageCode)
        // Swaps every "/en/" segment, case-sensitively, for the language code; with "de",
        // ".../en/login" becomes ".../de/login".
        val loginSucceededUrl = ApiConfig.loginSucceededUrl.replace("/en/", "/$locale/", false)
        val authUrl = ApiConfig.authUrl.replace("/en/", "/$locale/", false)
        val authResultUrl = ApiConfig.authResultUrl.replace("/en/", "/$locale/", false)
        val loginUrl = ApiConfig.loginUrl.replace("/en/", "/$locale/", false)

        // With caching off and the cache cleared, each attempt fetches fresh pages rather than a
        // stale login state.
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.clearCache(true)

        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(webView: WebView, url: String) {
                val uri = Uri.parse(url)
                val port = if (uri.port == -1 || uri.scheme == "https" && uri.port == 443 || uri.scheme == "http" && uri.port == 80) "" else ":" + uri.port
                currentPageUrl = uri.scheme + "://" + uri.host + port + uri.path

                // Case-insensitive prefix match on the normalized URL.
                if (currentPageUrl?.startsWith(loginSucceededUrl, true) == true) {
                    // The request carries client_id, redirect_uri, response_type=code and scope.
                    // On API 33 and newer, redirect_uri and scope go through the Charset overload
                    // of URLEncoder.encode that exists from that level.
                    val authUrlWithQuery = authUrl + "?client_id=" + ApiConfig.appScheme + "&redirect_uri=" +
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) URLEncoder.encode(authResultUrl, StandardCharsets.UTF_8) else String(authResultUrl.encodeToByteArray(), Charsets.UTF_8)) + "&response_type=code&scope=" +
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) URLEncoder.encode("way profile contest", StandardCharsets.UTF_8) else String("way profile contest".encodeToByteArray(), Charsets.UTF_8))
                    webView.loadUrl(authUrlWithQuery)
                } else if (currentPageUrl?.startsWith(authResultUrl, true) == true) {
                    // if it is not the first success url then the URL should have a code parameter
                    val parsedUrl = Uri.parse(url)
                    val code = parsedUrl.getQueryParameter("code")
                    // If the code parameter is missing, nothing is requested and the view stays as
                    // shouldOverrideUrlLoading left it.
                    if (code != null) {
                        showProgressHideWebView()
                        // The result comes back through the "org.mibevel.rest.onLoginComplete"
                        // broadcast handled by loginReceiver.
                        restHandler.requestRouteByCode(code, authResultUrl, "org.mibevel.rest.onLoginComplete")
                    }
                } else {
                    // Any other page is meant for the user, so the spinner goes away and the page
                    // is shown. The script call makes the body's overflow visible in both
                    // directions.
                    findViewById<View>(ResourceIdsMany.progress_bar)?.visibility = View.GONE
                    webView.visibility = View.VISIBLE
                    webView.requestFocus(View.FOCUS_DOWN)
                    webView.loadUrl("javascript:window.document.body.setAttribute('style','overflow-x:visible;overflow-y:visible;')")
                }
            }

            // This errorCode overload destroys the view before showing the description in a dialog
            // that ends the activity.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                view.destroy()
                showErrorDialog(description)
            }

            @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, webResourceRequest: WebResourceRequest): Boolean {
                // On the first instance only, a Google OAuth navigation is cancelled and a new
                // WebLoginActivity is started with that URL as its start page. The loginStartPage
                // check keeps the new instance from doing this again.
                if (webResourceRequest.url.toString().contains("google.com/o/oauth2/") && loginStartPage == null) {

                    val intent = Intent(this@WebLoginActivity, WebLoginActivity::class.java)
                    intent.putExtra(
                        EXTRA_LOGIN_START_PAGE,
                        webResourceRequest.url.toString()
                    )
                    finishWithSuccess()
                    startActivityForResult(intent, REQUEST_LOGIN)

                    // Removes the transition animation, using overrideActivityTransition from API
                    // 34 and overridePendingTransition below it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_OPEN, 0, 0
                        )
                    } else {
                        overridePendingTransition(0, 0)
                    }

                    return true
                }
                // Facebook OAuth is handed to an external viewer, and this activity finishes
                // without setting a result.
                if (webResourceRequest.url.toString().contains("facebook.com/oauth"))
                {
                    val intent = Intent(Intent.ACTION_VIEW, webResourceRequest.url)
                    startActivity(intent)
                    finish()
                    return true
                }
                else
                {
                    // Other navigations show the spinner and hide the view until onPageFinished
                    // decides. Returning false lets the WebView load the URL itself.
                    findViewById<View>(ResourceIdsMany.progress_bar)?.visibility = View.VISIBLE
                    view.visibility = View.GONE
                }
                return false
            }
        }

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)

        if (!loginStartPage.isNullOrEmpty()) {
            loginStartPage?.let {
                webView.settings.userAgentString =
                    "Mozilla/5.0 (Linux; Android 9; Device) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.162 Mobile Safari/537.36"

                webView.loadUrl(it)
            }
        } else {
            webView.loadUrl(loginUrl)
        }
    }

    /**
     * Uses the same locale substitution as loadLoginPage, so the redirect URI sent with the code
     * matches the one in the authorization request. A null code shows the progress bar but sends
     * nothing.
     */
    private fun handleAuthResult(authCode: String?) {
        val locale = getString(StringIds.languageCode)
        val authResultUrl = ApiConfig.authResultUrl.replace("/en/", "/$locale/", false)
        showProgressHideWebView()
        authCode?.let { it ->
            restHandler.requestRouteByCode(it, authResultUrl, "org.mibevel.rest.onLoginComplete")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ViewResourceIds.activityWebLogin)
        setToolbarTitleRes(StringIds.login)
        // Created before loadLoginPage or handleAuthResult can use it.
        restHandler = RoutingRequestLauncher(applicationContext)
        isActive = true
        loginStartPage = intent.getStringExtra(EXTRA_LOGIN_START_PAGE)

        // Registered before any code exchange starts, so the completion broadcast has a receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, resultFilter)

        val url = intent.dataString

        // A deep link into the mobile auth-result page already carries the code, so no login page
        // is needed.
        if (url != null && url.contains("/mibevel/oauth/authResult/mobile.html")) {
            handleAuthResult(intent.data?.getQueryParameter("code"))
        } else {
            loadLoginPage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver)
    }

    override fun onStop() {
        super.onStop()
        hideLoadingIndicator()
    }

    companion object {
        /**
         * Request code for the restarted login activity.
         */
        private const val REQUEST_LOGIN = 1300

        const val EXTRA_LOGIN_START_PAGE: String = "extraLoginStartPage"
    }
}
