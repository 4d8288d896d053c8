/*
 * Turns one ActivityStats snapshot into swipeable pages. setStats decides which pages exist and
 * tells the pager; the pager then calls instantiateItem for each position, which inflates a fresh
 * layout and fills it from the current stats: the two-value layout for most pages, the three-value
 * layout for the savings page. getItemPosition always answers POSITION_NONE, so each setStats call
 * makes the pager destroy and rebuild every page, and no view keeps values from older stats.
 */
package wayinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.ixnenia.ActivityStats
import app.units.UnitFormatter
import java.math.RoundingMode
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.PageViewWayinfoContentBinding
import org.mibevel.lib.databinding.PageViewWayinfoContentThreeValuesBinding

/**
 * Pages of a way's key figures, read as IxneNiaTracker fills [ActivityStats]: distance (maxSpeed, km)
 * and time (maxHeartRate, s), then the ascent and descent (averageCadence and steps, m) when the
 * height data has them, the average speed and, unless compact, the savings. Until stats are set
 * there is one page with a progress bar.
 */
class WayInfoAdapter(context: Context, private val isCompact: Boolean) : PagerAdapter() {

    /**
     * Pages appear in declaration order, because setStats lists them in this order.
     */
    private enum class Page { DISTANCE, ASCENT, SPEED, SAVINGS }

    private val inflater = LayoutInflater.from(context)
    private val formatter = UnitFormatter.getOrCreate(context)
    /**
     * Both bind methods read this when a page is inflated, so a page shows the stats that were
     * current when it was built.
     */
    private var stats: ActivityStats? = null
    /**
     * Starts with one page, so the pager shows the waiting page before any stats arrive.
     */
    private var pages = listOf(Page.DISTANCE)

    /**
     * True once stats have been set.
     */
    val isReady: Boolean
        get() = stats != null

    /**
     * Null goes back to the single waiting page.
     */
    fun setStats(stats: ActivityStats?) {
        this.stats = stats
        // Example: with averageCadence -1, averageSpeed 12.3 and only co2Savings set, the pages
        // are DISTANCE, SPEED and, when not compact, SAVINGS; listOfNotNull drops each page whose
        // takeIf returned null.
        pages = if (stats == null) {
            listOf(Page.DISTANCE)
        } else {
            listOfNotNull(
                Page.DISTANCE,
                Page.ASCENT.takeIf { stats.averageCadence >= 0 },
                Page.SPEED.takeIf { stats.averageSpeed > 0f },
                Page.SAVINGS.takeIf {
                    // The savings page needs at least one of the three values, and compact pagers
                    // never get it.
                    !isCompact && (stats.co2Savings != null || stats.caloriesBurned != null || stats.savedCarCosts != null)
                }
            )
        }
        // Without this call the pager keeps its old count and views.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    /**
     * Pages are rebuilt on every change, so old views are always dropped.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    /**
     * instantiateItem returns the page's root view as its key, so comparing identity is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        val view = if (page == Page.SAVINGS) {
            bindSavings(PageViewWayinfoContentThreeValuesBinding.inflate(inflater, container, false))
        } else {
            // Each page inflates its own layout, so hiding the second value on the speed page
            // cannot carry over to another page.
            bindTwoValues(page, PageViewWayinfoContentBinding.inflate(inflater, container, false))
        }
        // The pager expects instantiateItem to add the view itself.
        container.addView(view)
        return view
    }

    private fun bindTwoValues(page: Page, binding: PageViewWayinfoContentBinding): View {
        // A local copy, so the null check below smart-casts.
        val stats = stats
        val loading = stats == null
        // While loading, only the progress bar shows; INVISIBLE, unlike GONE, keeps the value
        // layout's space.
        binding.wayinfoProgressbar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.wayinfoValueLayout.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        if (stats == null) return binding.root

        when (page) {
            Page.DISTANCE -> {
                binding.wayinfoFirstValue.text = formatter.formatDistance(stats.maxSpeed.toDouble(), 1, false)
                binding.wayinfoFirstValueUnit.text = formatter.distanceUnit
                // The seconds are divided by 60 before formatting.
                binding.wayinfoSecondValue.text = formatter.formatDuration(stats.maxHeartRate / 60)
                binding.wayinfoSecondValueUnit.text = formatter.durationUnit
            }
            Page.SPEED -> {
                binding.wayinfoCenterImageView.setImageResource(DrawableIds.averageIcon)
                binding.wayinfoFirstValue.text = formatter.formatSpeed(stats.averageSpeed.toDouble(), 1, false)
                binding.wayinfoFirstValueUnit.text = formatter.speedUnit
                // This page has only one figure, so the second slot is removed.
                binding.wayinfoSecondValueLayout.visibility = View.GONE
            }
            else -> {
                // Ascent first, descent second, in metres.
                binding.wayinfoCenterImageView.setImageResource(DrawableIds.elevationIcon)
                binding.wayinfoFirstImageView.setImageResource(DrawableIds.ascentIcon)
                // Values go through toShortDistance and are rounded to whole numbers with
                // HALF_EVEN, so 12.5 shows as 12 and 13.5 as 14.
                binding.wayinfoFirstValue.text = formatter.formatNumber(
                    formatter.toShortDistance(stats.averageCadence.toDouble()), 0, RoundingMode.HALF_EVEN
                )
                binding.wayinfoFirstValueUnit.text = formatter.ascentUnit
                // Descent is clamped at zero. Ascent needs no clamp, because this page only exists
                // when averageCadence is at least 0.
                binding.wayinfoSecondValue.text = formatter.formatNumber(
                    formatter.toShortDistance(stats.steps.coerceAtLeast(0).toDouble()), 0, RoundingMode.HALF_EVEN
                )
                binding.wayinfoSecondValueUnit.text = formatter.ascentUnit
            }
        }
        return binding.root
    }

    /**
     * A saving the way has no value for is left out.
     */
    private fun bindSavings(binding: PageViewWayinfoContentThreeValuesBinding): View {
        // With no stats, the three-value layout is returned as inflated and its progress bar is
        // left untouched.
        val stats = stats ?: return binding.root
        val context = binding.root.context
        binding.wayinfoThreeValuesProgressbar.visibility = View.GONE

        // Each layout's visibility follows whether its value exists; a missing value is still
        // formatted from 0.0 but stays hidden.
        binding.wayinfoThreeValuesFirstValueLayout.visibility = if (stats.co2Savings != null) View.VISIBLE else View.GONE
        // FLOOR with one decimal turns 2.39 into 2.3, so a saving is never rounded up.
        binding.wayinfoThreeValuesFirstValue.text =
            formatter.formatNumber(stats.co2Savings ?: 0.0, 1, RoundingMode.FLOOR)
        binding.wayinfoThreeValuesFirstValueUnit.text = context.getString(StringIds.unit_co2)

        binding.wayinfoThreeValuesSecondValueLayout.visibility =
            if (stats.caloriesBurned != null) View.VISIBLE else View.GONE
        binding.wayinfoThreeValuesSecondLogo.setImageResource(DrawableIds.healthIcon)
        binding.wayinfoThreeValuesSecondValue.text =
            formatter.formatNumber(stats.caloriesBurned ?: 0.0, 0, RoundingMode.FLOOR)
        binding.wayinfoThreeValuesSecondValueUnit.text = context.getString(StringIds.unit_kcal)

        binding.wayinfoThreeValuesThirdValueLayout.visibility =
            if (stats.savedCarCosts != null) View.VISIBLE else View.GONE
        binding.wayinfoThreeValuesThirdLogo.setImageResource(DrawableIds.fuel)
        binding.wayinfoThreeValuesThirdValue.text =
            formatter.formatNumber(stats.savedCarCosts ?: 0.0, 2, RoundingMode.FLOOR)
        // A missing currency symbol leaves the unit blank rather than printing null.
        binding.wayinfoThreeValuesThirdValueUnit.text = stats.currencySymbol.orEmpty()
        return binding.root
    }
}
