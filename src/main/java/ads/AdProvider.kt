package ads

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Creates the banner view and the request it loads. The banner is as wide as its container,
 * as high as its content, and centred.
 */
object AdProvider {

    @JvmStatic
    fun createAdView(context: Context): AdView {
        val adView = AdView(context)
        adView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        return adView
    }

    /**
     * The request carries no targeting.
     */
    @JvmStatic
    fun buildAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }
}
