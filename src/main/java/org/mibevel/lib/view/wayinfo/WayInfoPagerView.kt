/*
 * Inflates its own pager layout as soon as it is constructed. `setupPager` must run before
 * `isLoaded` can return true or `setWayProperties` can reach an adapter. The pager and indicator
 * are found again by id on each call.
 */
package org.mibevel.lib.view.wayinfo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.view.MibevelIndicatorView
import app.ixnenia.ActivityStats
import wayinfo.WayInfoAdapter

class WayInfoPagerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Stays null until `setupPager` runs. Until then `isLoaded` returns false and
     * `setWayProperties` only refreshes the indicator.
     */
    private var adapter: WayInfoAdapter? = null

    init {
        initView()
    }

    private fun initView() {

        View.inflate(context, ViewResourceIds.wayInfoPagerLayout, this)
    }

    fun setupPager(isCompact: Boolean) {
        val pager = findViewById<ViewPager>(ResourceIdsMany.wayInfoViewPager)
        val indicator = findViewById<MibevelIndicatorView>(ResourceIdsMany.wayInfoIndicator)

        adapter = WayInfoAdapter(context, isCompact)
        pager?.adapter = adapter
        // The indicator is bound only when the pager view was found.
        pager?.let { indicator?.setupWithViewPager(it) }
    }

    fun isLoaded(): Boolean {
        return adapter?.isReady == true
    }

    fun setWayProperties(wayInfoBundle: ActivityStats?) {
        adapter?.setStats(wayInfoBundle)
        // The indicator is refreshed after the stats are passed on, even when the adapter is still
        // null.
        findViewById<MibevelIndicatorView>(ResourceIdsMany.wayInfoIndicator)?.refresh()
    }
}
