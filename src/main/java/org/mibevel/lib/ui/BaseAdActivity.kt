package org.mibevel.lib.ui

import ads.AdProvider
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import app.flags.OfflineMapsUnlockManager
import org.mibevel.lib.ResourceIdsMany

abstract class BaseAdActivity : BaseActivity() {

    private var adView: AdView? = null
    private var adLoaded: Boolean = false

    private fun getAdMode(): Int {
        return OfflineMapsUnlockManager.getInstance(applicationContext).getDownloadStatus(applicationContext)
    }

    /**
     * Hides the ad when [visibility] is not false and the ad mode is 100, shows it otherwise.
     */
    protected fun setAdVisibility(visibility: Boolean? = null) {
        if (adView != null) {
            adView!!.visibility = if (visibility != false && getAdMode() == 100) View.GONE else View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the ad mode is 100, no AdView is created here, so it is neither paused nor resumed;
        // an AdView created earlier is still destroyed.
        if (adView != null) {
            adView!!.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (adView != null && getAdMode() != 100) {
            adView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (adView != null) {
            if (getAdMode() != 100) {
                adView!!.resume()
            } else {
                // With ad mode 100, passing true hides the ad.
                setAdVisibility(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (getAdMode() != 100 && this.adView == null) {
            val adView = AdProvider.createAdView(this)
            val adLayout: FrameLayout? = findViewById<FrameLayout?>(ResourceIdsMany.adContainer)
            adLayout?.addView(adView)
            // Global layout fires on every layout pass. adLoaded limits loadAd to one call per
            // activity instance.
            adLayout?.viewTreeObserver?.addOnGlobalLayoutListener {
                // Otherwise ad.loadAd would e.g. be called several times erroneously.
                if (!adLoaded) {
                    adLoaded = true
                    adView.loadAd(AdProvider.buildAdRequest())
                }
            }
            this.adView = adView
        }
    }

}
