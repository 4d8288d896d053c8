/*
 * Shows a web page in a toolbar layout. The title, the URL and whether links open outside the app
 * are read from intent extras. JavaScript and DOM storage are switched on before anything loads.
 */
package eu.torvatia.impulse.ui

import androidx.databinding.DataBindingUtil
import app.databinding.WebToolbarBinding
import eu.torvatia.impulse.R
import org.mibevel.lib.ui.BaseWebActivity

class ImpulseInfoWebViewActivity : BaseWebActivity() {
    private lateinit var binding: WebToolbarBinding

    override fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.web_toolbar)
        var title = intent.getStringExtra("keyTitle")
        // With no keyTitle extra, the default info title resource is used.
        if (title == null) {
            title = getString(R.string.title_activity_info)
        }
        setToolbarTitle(title)

        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        binding.webView.webViewClient = UrlLoadingWebViewClient()

        // Defaults to false when the intent has no keyOpenLinksExternal extra.
        opensLinksExternally = intent.getBooleanExtra(
            "keyOpenLinksExternal",
            false
        )

        // If there is no keyUrl extra, nothing is loaded and the web view stays empty.
        intent.getStringExtra("keyUrl")?.let {url ->
            binding.webView.loadUrl(url)
        }
    }
}
