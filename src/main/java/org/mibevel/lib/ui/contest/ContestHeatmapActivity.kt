package org.mibevel.lib.ui.contest

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityContestHeatmapBinding
import org.mibevel.lib.ui.BaseActivity

/**
 * Hosts a contest heatmap in a WebView. Subclasses call loadContestUrl after onCreate has bound
 * the layout.
 */
abstract class ContestHeatmapActivity : BaseActivity() {

    private lateinit var dataBinding: ActivityContestHeatmapBinding

    /**
     * Handler for the delayed hide progress bar action.
     */
    private val handler: Handler = Handler()

    /**
     * Night mode is forced on this screen whatever the app setting.
     */
    override fun getNightMode(): Int {
        return AppCompatDelegate.MODE_NIGHT_YES
    }

    private fun showErrorDialog(@StringRes errMessage: Int) {
        // Hide the WebView while the error dialog is shown
        dataBinding.activityContestHeatmapWebview.visibility = View.GONE
        // Show app error dialog
        val errDialogBuilder: MaterialAlertDialogBuilder =
            MaterialAlertDialogBuilder(this)
        // Cancelling the dialog (back or outside tap) also finishes the activity, so every way out
        // of the error ends the screen.
        errDialogBuilder.setCancelable(true)
        errDialogBuilder.setMessage(errMessage)
        errDialogBuilder.setPositiveButton(
            StringIds.ok
        ) { dialog: DialogInterface, which: Int ->
            finishOnDialogOk(
                dialog,
                which
            )
        }
        errDialogBuilder.setOnCancelListener { dialog: DialogInterface ->
            finishOnDialogCancel(
                dialog
            )
        }
        errDialogBuilder.show()
    }

    /**
     * Finish activity on error dialog OK button pressed.
     *
     * @param dialog The [DialogInterface] instance (not used).
     * @param which  The pressed button (not used).
     */
    private fun finishOnDialogOk(dialog: DialogInterface, which: Int) {
        finish()
    }

    /**
     * Finish activity on error dialog cancelled.
     *
     * @param dialog The [DialogInterface] instance (not used).
     */
    private fun finishOnDialogCancel(dialog: DialogInterface) {
        finish()
    }

    /**
     * Set progress bar visibility flag.
     *
     * @param visibility `True` to show the progress bar.
     */
    private fun setProgressVisible(visibility: Boolean) {
        dataBinding.activityContestHeatmapProgressBar.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    protected fun setupWebView() {
        //noinspection SetJavaScriptEnabled
        dataBinding.activityContestHeatmapWebview.settings.javaScriptEnabled = true
        dataBinding.activityContestHeatmapWebview.webViewClient = object : WebViewClient() {
            private fun handleWebError(errorCode: Int) {
                when (errorCode) {
                    ERROR_HOST_LOOKUP ->                                 // The host name could not be resolved
                        showErrorDialog(StringIds.errorHostLookup)

                    // ERROR_UNKNOWN shows no dialog and leaves the WebView visible. Every other
                    // code hides it and ends the activity once the dialog closes.
                    ERROR_UNKNOWN ->                                // Generic errors are ignored
                        {}

                    else -> showErrorDialog(StringIds.errorLoadingPage)
                }
            }

            /**
             * Hide progress bar.
             */
            private fun hideProgressDelayed() {
                setProgressVisible(false)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The progress bar stays visible for 3000 ms after the page reports finished
                // instead of hiding at once.
                handler.postDelayed({ hideProgressDelayed() }, 3000)
            }

            // This callback fires for failed subresource requests as well as the main page; only a
            // main page failure reaches handleWebError.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (error != null && request?.isForMainFrame == true) {
                    handleWebError(error.errorCode)
                }
            }

            // Every navigation with a URL goes to an external app. Returning true stops the
            // WebView from loading it itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (request.url != null) {
                    // Open url in external browser
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            @Suppress("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // This is the pre-API-24 overload with the same rule. An empty URL falls through
                // to the default handling.
                if (!url.isEmpty()) {
                    // Open url in external browser
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    protected fun loadContestUrl(url: String?) {
        // The bar is shown even for a null url. Then nothing loads, and only a later
        // onPageFinished hides it.
        setProgressVisible(true)
        url?.let {
            dataBinding.activityContestHeatmapWebview.loadUrl(it)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, ViewResourceIds.ACTIVITY_CONTEST_HEATMAP)

        // This must follow setContentView, since setupWebView reads dataBinding.
        setupWebView()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
