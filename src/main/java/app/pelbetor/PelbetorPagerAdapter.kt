/*
 * Supplies a ViewPager with chart pages built from ActivityStats. setConfig stores the stats,
 * rebuilds the page list from the charts that exist, binds data into each page and notifies the
 * pager. instantiateItem inflates a binding per page, attaches its root view and fills it once
 * stats are set. That root view is also the pager's key object, and getItemPosition maps it back
 * to a page index.
 */
package app.pelbetor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.ixnenia.ActivityStats
import org.mibevel.lib.databinding.PageViewPelbetorContentBinding

class PelbetorPagerAdapter(context: Context) : PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts with the distance elevation page alone, so the pager shows one page before any stats
     * arrive.
     */
    private var pages = mutableListOf(
        PelbeTorPage(ChartType.DISTANCE_ELEVATION_SPEED)
    )
    private var config: ActivityStats? = null

    enum class ChartType {
        DISTANCE_ELEVATION_SPEED, TIME_ELEVATION_SPEED,
        DISTANCE_PULSE_CADENCE, TIME_PULSE_CADENCE
    }

    /**
     * Resulting pages: with no stats, or neither pulse nor speed charts, there is one page; pulse
     * only adds distance pulse; speed only adds time elevation; both give distance elevation,
     * distance pulse, time elevation, then time pulse.
     */
    fun setConfig(config: ActivityStats?) {
        this.config = config
        pages = mutableListOf(PelbeTorPage(ChartType.DISTANCE_ELEVATION_SPEED))
        config?.also {
            val hasSpeed = config.speedChart != null
            val hasPulse = config.overviewChart != null || config.summaryChart != null
            if (hasPulse) {
                pages.add(PelbeTorPage(ChartType.DISTANCE_PULSE_CADENCE))

                if (hasSpeed) {
                    pages.add(PelbeTorPage(ChartType.TIME_ELEVATION_SPEED))
                    pages.add(PelbeTorPage(ChartType.TIME_PULSE_CADENCE))
                }
            } else if (hasSpeed) {
                pages.add(PelbeTorPage(ChartType.TIME_ELEVATION_SPEED))
            }
        }

        pages.forEach { page ->
            fillPage(page)
        }
        notifyDataSetChanged()
    }

    /**
     * Each chart type takes two charts from the stored stats plus a flag that is true for the time
     * types; with no stats, both charts are null.
     */
    private fun fillPage(item: PelbeTorPage) {
        when (item.page) {
            ChartType.DISTANCE_ELEVATION_SPEED -> {
                item.bindElevationData(config?.heartRateChart, config?.powerChart,
                    false)
            }
            ChartType.TIME_ELEVATION_SPEED -> {
                item.bindElevationData(config?.speedChart, config?.altitudeChart, true)
            }
            ChartType.DISTANCE_PULSE_CADENCE -> {
                item.bindPulseData(config?.summaryChart, config?.overviewChart, false)
            }
            ChartType.TIME_PULSE_CADENCE -> {
                item.bindPulseData(config?.cadenceChart, config?.gradientChart, true)
            }
        }
        item.updateChart()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return if (`object` is View) {
            // Views whose page is no longer in the rebuilt list match nothing and get
            // POSITION_NONE, which makes the pager destroy and re-create them after
            // notifyDataSetChanged.
            for (i in pages.indices) {
                val view = pages[i].getRootView()
                if (view != null && view == `object`) {
                    return i
                }
            }

            // View not associated with slide
            PagerAdapter.POSITION_NONE
        } else PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = pages[position]
        // Inflated without attaching, so the view is added only once by addView below; the
        // returned root view is what isViewFromObject compares by identity.
        val binding = PageViewPelbetorContentBinding.inflate(inflater, container, false)
        val rootView: View = binding.root
        item.setBinding(binding)
        container.addView(rootView)
        config?.also {
            fillPage(item)
        }
        return rootView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
