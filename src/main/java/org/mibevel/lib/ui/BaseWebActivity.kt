/*
 * Provides a base activity for web-content screens and a set of static helpers that open the app's
 * information pages, share the app or open its store page. Each helper resolves a localized title
 * and a URL, sometimes rewriting the URL's language segment, then passes both in an intent to the
 * web-view activity class supplied by AbstractActivityFactory. Subclasses build their views in
 * initViews, which onCreate calls once. The inner UrlLoadingWebViewClient decides per link whether
 * to load it in the WebView or hand it to another app, based on the shared opensLinksExternally
 * flag.
 */
package org.mibevel.lib.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.mibevel.lib.StringIds
import app.units.DeviceFlags

abstract class BaseWebActivity : BaseAdActivity() {
    /**
     * Read by UrlLoadingWebViewClient on every link; while false, every non-null URL stays in this
     * WebView, and while true, http, https and mailto links are sent to an external app.
     */
    protected var opensLinksExternally = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs after the base class's onCreate has returned, so subclasses build their views on
        // top of it.
        initViews()
    }

    protected abstract fun initViews()

    companion object InfoLinks {
        // Replaces the English path segment with the app's language segment.
        private fun appendLanguage(
            context: Context,
            url: String,
        ): String {
            val language = context.getString(StringIds.language_code)
            return url.replace("/en/", "/$language/")
        }

        private fun openInfoWebView(
            context: Context,
            url: String,
            title: String,
            openLinksExternal: Boolean,
        ) {
            // The target activity class comes from the factory, not from this class; title, URL
            // and the external-links flag travel only as intent extras under these three keys.
            val intent = Intent(context, AbstractActivityFactory.getInstance(context).getInfoWebViewActivityClass())
            intent.putExtra("keyTitle", title)
            intent.putExtra("keyUrl", url)
            intent.putExtra("keyOpenLinksExternal", openLinksExternal)
            context.startActivity(intent)
        }

        fun openContestPage(viewContext: Context) {
            val title = viewContext.getString(StringIds.contest_title)
            val url = "https://www.bikeroutes.example/app/single-pages/host-app-contest/"
            openInfoWebView(viewContext, url, title, false)
        }

        fun openHelpChat(viewContext: Context) {
            val title: String
            val url: String
            val openLinksExternal: Boolean

            // Where DeviceFlags.isTabletLayout returns true, the localized FAQ page opens with
            // links kept inside the WebView; otherwise the chat page opens with links sent to
            // external apps.
            if (DeviceFlags.isTabletLayout(viewContext)) {
                title = viewContext.getString(StringIds.faq_title)
                url =
                    appendLanguage(
                        viewContext,
                        "https://www.bikeroutes.example/en/faq/impulse/mobile.html",
                    )
                openLinksExternal = false
            } else {
                title = viewContext.getString(StringIds.help_chat_title)
                url = "https://chat.bikeroutes.example/chatbot/"
                openLinksExternal = true
            }

            openInfoWebView(viewContext, url, title, openLinksExternal)
        }

        fun openCredits(viewContext: Context) {
            val url =
                appendLanguage(
                    viewContext,
                    "https://www.bikeroutes.example/en/app/info/imprint/credits/mobile.html",
                )
            val title = viewContext.getString(StringIds.credits_title)
            openInfoWebView(viewContext, url, title, false)
        }

        fun openNews(viewContext: Context) {
            val title = viewContext.getString(StringIds.news_title)
            val url = "https://www.bikeroutes.example/app/info/news/"
            openInfoWebView(viewContext, url, title, false)
        }

        fun openPrivacyPolicy(viewContext: Context) {
            val url =
                appendLanguage(
                    viewContext,
                    "https://www.bikeroutes.example/en/app/static/privacy-policy/mobile.html",
                )
            val title = viewContext.getString(StringIds.privacy_policy_title)
            openInfoWebView(viewContext, url, title, false)
        }

        /**
         * Offers the app's store address to any app that takes plain text.
         */
        fun shareApp(viewContext: Context) {
            // The store identifier comes from a string resource, and the same value is used to
            // build both the shared link and the store links in rateApp.
            val appPackageName = viewContext.getString(StringIds.playStoreAppId)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, viewContext.getString(StringIds.app_name))
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$appPackageName")
            val title = viewContext.getString(StringIds.share_chooser_title)
            // Wrapping the intent in a chooser shows the app list every time, even when the user
            // has set a default for plain text.
            viewContext.startActivity(Intent.createChooser(shareIntent, title))
        }

        /**
         * Opens the app's store page. The market: scheme needs a store app; without one the web
         * address is opened instead.
         */
        fun rateApp(viewContext: Context) {
            val appPackageName = viewContext.getString(StringIds.playStoreAppId)
            try {
                viewContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                viewContext.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")),
                )
            }
        }

        // Follows the same pattern as openPrivacyPolicy: a localized URL with links kept inside
        // the WebView.
        fun openTermsOfService(viewContext: Context) {
            val url =
                appendLanguage(
                    viewContext,
                    "https://www.bikeroutes.example/en/app/static/terms-of-service/mobile.html",
                )
            val title = viewContext.getString(StringIds.terms_of_service_title)
            openInfoWebView(viewContext, url, title, false)
        }
    }

    inner class UrlLoadingWebViewClient : WebViewClient() {
        private fun handleUrl(
            view: WebView,
            url: String?,
        ): Boolean {
            // A null URL returns false, which leaves the decision to the WebView itself.
            if (url != null) {
                // Only these three schemes are sent out; with the flag set, a link such as
                // "tel:123" still falls through to loadUrl below.
                if (opensLinksExternally &&
                    (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("mailto:"))
                ) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // startActivity here belongs to the enclosing activity, which the inner class
                    // can reach.
                    startActivity(intent)
                    return true
                } else {
                    // Loaded here and reported as handled, so the WebView does not load it a
                    // second time.
                    view.loadUrl(url)
                    return true
                }
            }
            return false
        }

        /**
         * This String overload is the one older Android versions call, while the
         * WebResourceRequest overload below is the one newer versions call; both go through
         * handleUrl, so links are handled the same way on every version.
         */
        @SuppressWarnings("deprecation")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String,
        ): Boolean = handleUrl(view, url)

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean = handleUrl(view, request.url.toString())
    }
}
