/*
 * Builds the app info screen. The header text gives the app version and the Android release, each
 * with a bold label, and the ComposeView below holds the inherited AppInfoOptions.
 */
package eu.torvatia.impulse.ui

import android.graphics.Typeface
import android.os.Build
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.databinding.DataBindingUtil
import app.databinding.ComposeToolbarBinding
import app.ui.theme.ContentScaffold
import app.units.AppUtils
import eu.torvatia.impulse.R
import org.mibevel.lib.ui.MoreAppInfoActivity

class ImpulseMoreAppInfoActivity : MoreAppInfoActivity() {
    private lateinit var binding: ComposeToolbarBinding

    override fun setupAppInfoContent(){
        binding = DataBindingUtil.setContentView<ComposeToolbarBinding>(this, R.layout.compose_toolbar)
        setToolbarTitleRes(app.R.string.title_activity_app_info)

        val versionLabel = getString(app.R.string.description_version) + ": "
        // A null version name becomes an empty string, so that line then shows only its label.
        val appVersion = AppUtils.getAppVersionName(applicationContext) ?: ""

        val osName = "Android " + Build.VERSION.RELEASE

        val okMsg = with(SpannableStringBuilder()) {
            // Bold version label
            val descriptionStart = length
            append(versionLabel)
            // The span covers just the label. For example, a 9-character label added at position 0
            // gets bold over 0 to 9. Because of SPAN_INCLUSIVE_EXCLUSIVE, text added at the span's
            // end, such as the version, is not made bold.
            setSpan(
                StyleSpan(Typeface.BOLD),
                descriptionStart,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // The newline puts the OS label on its own line. The OS label's start is read after
            // this, so its bold span does not reach back into the version text.
            append(appVersion + "\n")

            val untilStr = getString(app.R.string.description_os) + ": "
            // Bold OS label
            val untilStart = length
            append(untilStr)
            setSpan(
                StyleSpan(Typeface.BOLD),
                untilStart,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // The OS name goes after the span's end, so it stays in normal weight.
            append(osName)
        }

        binding.titleText.text = okMsg

        binding.composeView.setContent {
            ContentScaffold { AppInfoOptions() }
        }
    }
}
