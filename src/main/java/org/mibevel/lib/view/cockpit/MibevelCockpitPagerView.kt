/*
 * Shows a swipeable set of cockpit pages with a dot indicator underneath, and fills each page's
 * two value text views from cached strings. Public setters format incoming ride, health, e-bike,
 * elevation and destination data into those string fields right away. They then post a UI update
 * that writes to the views only when the matching page is the one selected. Selecting a page in
 * onPageSelected rebinds the primary and secondary views to that page and repaints them from the
 * cache. A weather icon is loaded by onValue when a forecast is requested for the destination and
 * arrival time.
 */
package org.mibevel.lib.view.cockpit

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

import app.devices2.DeviceManager
import app.imaging.DimensionUtils
import logging.Logger
import app.model.ModelPoint
import app.navigation2.NavigationViewBase
import app.ui.dialog.TooltipManager
import app.units.DeviceFlags
import app.units.ThemeAttrs
import app.units.UnitFormatter
import app.listener2.ValueListener
import app.listener2.WeatherForecastLoader

import java.math.RoundingMode
import java.util.Calendar

import org.mibevel.lib.R
import org.mibevel.lib.view.MibevelIndicatorView
import org.mibevel.lib.view.cockpit.CockpitPagerAdapter.PageType

/**
 * Pager view showing the cockpit pages with a page indicator below.
 *
 * @see .showInfoDialog
 */
class MibevelCockpitPagerView : RelativeLayout, ViewPager.OnPageChangeListener, ValueListener {
    /**
     * Created in initViews from the constructor, so every lateinit field here is set before any
     * public method can run.
     */
    private lateinit var viewPager: ViewPager
    private lateinit var pageIndicator: MibevelIndicatorView
    private lateinit var cockpitPagerAdapter: CockpitPagerAdapter
    private var tracker: NavigationViewBase? = null
    private var currentPage: PageType? = null
    /**
     * Rebound in onPageSelected to the selected page's views, so setters only ever write into the
     * page now on screen; null until the first selection.
     */
    private var primaryValueView: TextView? = null
    private var secondaryValueView: TextView? = null
    private var distanceText: String? = null
    private var durationText: String? = null
    private var averageTimeText: String? = null
    private var averageDistanceText: String? = null
    private var elevationDownText: String? = null
    private var elevationUpText: String? = null
    private var pulseText: String? = null
    private var cadenceText: String? = null
    private var distanceRemainingText: String? = null
    private var batteryPercentText: String? = null
    private var remainingDistanceText: String? = null
    private var remainingTimeText: String? = null
    /**
     * Stored as meters per millisecond times 3600, which comes out in kilometres per hour before
     * formatting.
     */
    private var averageSpeed = 0.0
    private var arrivalTime: Calendar? = null
    private var destination: ModelPoint? = null
    /**
     * Only assigned once the weather page has been selected; until then arrival updates skip the
     * forecast request.
     */
    private var weatherIcon: ImageView? = null
    /**
     * Shared by the remaining page and the weather page, and overwritten by setDestinationTime,
     * setRemainingDistance and setTimeRemaining alike.
     */
    private var destinationEnabled = false
    /**
     * Despite its name, this holds DeviceFlags.isTabletLayout; when true, the battery and e-bike
     * distance setters return without changing anything.
     */
    private var useImperial = false
    private var lifecycleOwner: LifecycleOwner? = null
    private var unitFormatter: UnitFormatter? = null

    /**
     * Creates a cockpit pager view.
     *
     * @param context Context
     * @param attrs   View attributes
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing attrs through lets the child pager and indicator read the same XML attributes as
        // this layout.
        initViews(context, attrs)
    }

    /**
     * Configures layout and colors of the child views.
     */
    private fun layoutChildren() {
        // Indicator configuration
        val dotRadius = DimensionUtils.dpToPx(context, 5)
        val indicatorParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM)
        indicatorParams.addRule(CENTER_HORIZONTAL)
        // Uses the dot radius as top and bottom margin, so the indicator keeps one radius of space
        // above and below.
        indicatorParams.setMargins(0, dotRadius, 0, dotRadius)
        val viewPagerParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Relies on the indicator id set in initViews before this method runs; without it the
        // ABOVE rule would point at no view.
        viewPagerParams.addRule(ABOVE, pageIndicator.id)

        // Indicator color
        val indicatorPaint = Paint()
        // The selected dot takes the theme's primary text color and the other dots its disabled
        // text color.
        indicatorPaint.color = ContextCompat.getColor(context, ThemeAttrs.getInstance(context).getPrimaryTextAttr())
        pageIndicator.checkedPaint = indicatorPaint
        val indicatorNormalPaint = Paint()
        indicatorNormalPaint.color = ContextCompat.getColor(
            context,
            ThemeAttrs.getInstance(context).getDisabledTextAttr()
        )
        indicatorNormalPaint.style = Paint.Style.FILL_AND_STROKE
        pageIndicator.normalPaint = indicatorNormalPaint

        // Add layouting
        pageIndicator.layoutParams = indicatorParams
        viewPager.layoutParams = viewPagerParams
    }

    /**
     * Pre initialize all necessary texts.
     */
    private fun initTexts(context: Context) {
        // The chained assignments give every text field the same placeholder string until real
        // data arrives.
        val unknownText = context.getString(R.string.cockpit_value_placeholder)
        durationText = unknownText
        distanceText = durationText
        averageTimeText = distanceText
        averageDistanceText = averageTimeText
        elevationUpText = averageDistanceText
        elevationDownText = elevationUpText
        pulseText = elevationDownText
        cadenceText = pulseText
        distanceRemainingText = cadenceText
        batteryPercentText = distanceRemainingText
        remainingDistanceText = batteryPercentText
        remainingTimeText = remainingDistanceText

        useImperial = DeviceFlags.isTabletLayout(context)
    }

    /**
     * Initializes the child views.
     */
    private fun initViews(context: Context, attrs: AttributeSet?) {
        // The null check picks the matching constructor for each child.
        viewPager = if (attrs != null) ViewPager(context, attrs) else ViewPager(context)
        pageIndicator = if (attrs != null) MibevelIndicatorView(context, attrs) else MibevelIndicatorView(context)
        viewPager.id = R.id.cockpit_view_pager
        pageIndicator.id = R.id.cockpit_page_indicator
        // Layout params are assigned before the children are added, so they are attached with
        // their final rules.
        layoutChildren()
        addView(pageIndicator)
        addView(viewPager)
        unitFormatter = UnitFormatter.getOrCreate(context)
        cockpitPagerAdapter = CockpitPagerAdapter(context)
        viewPager.adapter = cockpitPagerAdapter
        // The indicator is linked only after the adapter is set, so it sees the pages from the
        // start.
        pageIndicator.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(this)
        initTexts(context)
        tracker = DeviceManager.getInstance(context).getLeManager()
        // Posting the selection defers it until the view is attached and laid out, so
        // onPageSelected can find the page views.
        post { viewPager.currentItem = 0 }
    }

    /**
     * Requests the weather forecast for the destination at the arrival time.
     */
    private fun updateArrivalTime() {
        // Both a destination and an arrival time are needed; if either is missing, no forecast is
        // requested.
        val point = destination ?: return
        val calendar = arrivalTime ?: return

        // Load weather forecast and set it
        WeatherForecastLoader.requestForecast(context, point, calendar, this)
    }

    private fun setRemainingPageData(distance: Double) {
        // A negative distance counts as unknown and shows placeholders even when the destination
        // is enabled.
        if (destinationEnabled && distance >= 0) {
            primaryValueView?.text = remainingDistanceText
            secondaryValueView?.text = remainingTimeText
        } else {
            primaryValueView?.text = context.getString(R.string.cockpit_value_placeholder)
            secondaryValueView?.text = context.getString(R.string.cockpit_value_placeholder)
        }
    }

    /**
     * Refreshes the weather page after the arrival time changes; it mirrors the WEATHER_PAGE
     * branch of onPageSelected.
     */
    private fun updateArrivalDisplay() {
        if (destinationEnabled) {
            val calendar = arrivalTime
            if (calendar != null) {
                val date = calendar.time
                // The forecast is requested only if the weather page has bound its icon.
                if (date != null) {
                    primaryValueView?.text = unitFormatter?.formatTimeOnly(context, date)
                }
            }
            if (weatherIcon != null) {
                updateArrivalTime()
            }
        } else {
            // Hides the icon so a stale forecast is not left on screen after the destination is
            // turned off.
            weatherIcon?.visibility = GONE
            primaryValueView?.text = context.getString(R.string.cockpit_value_placeholder)
        }
    }

    /**
     * Shows the cockpit info tooltip.
     */
    fun showInfoDialog() {
        // Show balloon
        TooltipManager.dismissAll()
        TooltipManager.showBalloonAfter(context, lifecycleOwner, this, R.string.cockpit_info)
    }

    override fun onValue(resourceId: Int) {
        // Values below 1 are not valid resource ids and are ignored.
        if (resourceId < 1) {
            return
        }
        val icon = ContextCompat.getDrawable(context, resourceId) ?: return
        // The resource name is forwarded to the tracker before the icon is tinted.
        tracker?.setStreetName(resources.getResourceName(resourceId))
        val color = ContextCompat.getColor(
            context,
            ThemeAttrs.getInstance(context).getPrimaryTextAttr()
        )
        // BlendModeColorFilter exists only from API 29 (Q), so older devices use the PorterDuff
        // overload. Both tint the icon in SRC_IN mode with the primary text color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        } else {
            icon.setColorFilter(BlendModeColorFilter(color, BlendMode.SRC_IN))
        }
        weatherIcon?.setImageDrawable(icon)
        // Forces the icon visible after updateArrivalDisplay or onPageSelected hid it.
        if (weatherIcon == null || weatherIcon!!.visibility != VISIBLE) {
            weatherIcon?.visibility = VISIBLE
        }
    }

    fun refreshPageIndicator(pageType: PageType) {
        // The indicator is refreshed only when addPageType reports true, so repeated calls for a
        // page type already present leave it untouched.
        if (cockpitPagerAdapter.addPageType(pageType)) {
            pageIndicator.refresh()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        // Any failure while reading the page is logged rather than thrown out of the pager
        // callback.
        try {
            // The adapter page at this position provides both the page views and its type.
            val pagerItem = cockpitPagerAdapter.getPage(position)
            val itemView = pagerItem.view
            primaryValueView = itemView.findViewById(R.id.cockpit_primary_value)
            secondaryValueView = itemView.findViewById(R.id.cockpit_secondary_value)
            val newPage = pagerItem.pageType
            currentPage = newPage
            when (newPage) {
                PageType.HEALTH_PAGE -> {
                    primaryValueView?.text = pulseText
                    secondaryValueView?.text = cadenceText
                }
                PageType.AVERAGE_PAGE -> {
                    primaryValueView?.text = averageDistanceText
                    secondaryValueView?.text = averageTimeText
                }
                // The remaining page shows real values only while destinationEnabled is set; the
                // distance sign check in setRemainingPageData is not applied here.
                PageType.REMAINING_PAGE -> if (destinationEnabled) {
                    primaryValueView?.text = remainingDistanceText
                    secondaryValueView?.text = remainingTimeText
                } else {
                    primaryValueView?.text = context.getString(R.string.cockpit_value_placeholder)
                    secondaryValueView?.text = context.getString(R.string.cockpit_value_placeholder)
                }
                PageType.EBIKE_REMAINING_PAGE -> {
                    primaryValueView?.text = distanceRemainingText
                    secondaryValueView?.text = batteryPercentText
                }
                PageType.ELEVATION_PAGE -> {
                    primaryValueView?.text = elevationDownText
                    secondaryValueView?.text = elevationUpText
                }
                PageType.RECORDED_PAGE -> {
                    primaryValueView?.text = distanceText
                    secondaryValueView?.text = durationText
                }
                PageType.WEATHER_PAGE -> {
                    // The icon is looked up here because only the weather page contains it;
                    // updateArrivalDisplay depends on this binding.
                    weatherIcon = itemView.findViewById(R.id.cockpit_weather_icon)
                    if (destinationEnabled) {
                        val calendar = arrivalTime
                        if (calendar != null) {
                            val date = calendar.time
                            if (date != null) {
                                primaryValueView?.text = unitFormatter?.formatTimeOnly(context, date)
                            }
                        }
                        updateArrivalTime()
                    } else {
                        primaryValueView?.text = context.getString(R.string.cockpit_value_placeholder)
                        weatherIcon?.visibility = GONE
                    }
                }
                else -> {}
            }
        } catch (ex: Exception) {
            Logger.error(ex, "Error while changing speedometer page")
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Stores the values immediately, so a later weather page selection uses them even if the
     * posted refresh does nothing.
     */
    fun setDestinationTime(dueDate: Calendar?, enabled: Boolean) {
        arrivalTime = dueDate
        destinationEnabled = enabled
        post {
            if (currentPage === PageType.WEATHER_PAGE) {
                updateArrivalDisplay()
            }
        }
    }

    /**
     * Sets the current device battery percent status.
     *
     * @param batteryPercent Battery percent
     */
    fun setBatteryPercentStatus(batteryPercent: Int) {
        // Skipped entirely while useImperial is true, including the page indicator refresh.
        if (useImperial) {
            return
        }
        // A negative percent means unknown and shows the placeholder.
        batteryPercentText = if (batteryPercent < 0) context.getString(R.string.cockpit_value_placeholder) else Integer.toString(batteryPercent)
        post {
            val batteryPercentPage = PageType.EBIKE_REMAINING_PAGE
            // The first battery value can add the e-bike page to the adapter, which is why the
            // indicator is refreshed here.
            refreshPageIndicator(batteryPercentPage)
            if (currentPage === batteryPercentPage) {
                secondaryValueView?.text = batteryPercentText
            }
        }
    }

    /**
     * Sets the current device cadence.
     *
     * @param value Cadence
     */
    fun setCadence(value: Int) {
        // Cadence and pulse share the health page: cadence is the secondary value, pulse the
        // primary.
        cadenceText = Integer.toString(value)
        post {
            val heartRatePage = PageType.HEALTH_PAGE
            refreshPageIndicator(heartRatePage)
            if (currentPage === heartRatePage) {
                secondaryValueView?.text = cadenceText
            }
        }
    }

    fun setCurrentPage(value: Int) {
        // Posted so the change happens on the UI thread after layout; it triggers onPageSelected
        // through the listener.
        post { viewPager.currentItem = value }
    }

    fun setDestination(point: ModelPoint?) {
        // Used only when a forecast is requested; setting it alone does not refresh the display.
        destination = point
    }

    /**
     * Sets the lifecycle owner used for the icon tooltip dialog.
     *
     * @param owner Lifecycle owner to use
     */
    fun setLifecycleOwner(owner: LifecycleOwner?) {
        lifecycleOwner = owner
    }

    /**
     * Sets a pulse value to health monitore data.
     *
     * @param value Heart rate value to show
     */
    fun setPulse(value: Int) {
        pulseText = Integer.toString(value)
        post {
            val heartRatePage = PageType.HEALTH_PAGE
            refreshPageIndicator(heartRatePage)
            if (currentPage === heartRatePage) {
                primaryValueView?.text = pulseText
            }
        }
    }

    /**
     * Sets the current recorded distance and duration.
     *
     * @param meters   Distance in meters
     * @param duration Duration in milleseconds
     */
    fun setDistanceAndDuration(meters: Double, duration: Long) {
        // A NaN distance keeps the previous distance text, but the speed and pace steps below
        // still run.
        if (!java.lang.Double.isNaN(meters)) {
            // Meters are divided by 1000 and rounded down to one decimal, so 1999 m gives 1.9
            // rather than 2.0.
            distanceText = unitFormatter?.formatDistanceRounded(meters / 1000.0, 1, false, RoundingMode.FLOOR)
        }
        if (duration > 0) {
            // Milliseconds in, km/h out: 10000 m over 3,600,000 ms gives 10000 / 3,600,000 * 3600
            // = 10.
            averageSpeed = meters / duration * 3600
            val intDuration = duration.toInt()
            // Milliseconds per meter equals seconds per kilometre: 3,600,000 / 10000 = 360, a pace
            // of 6:00 per km. Zero meters divides to Infinity, which toInt clamps to
            // Int.MAX_VALUE.
            val paceValue = (duration / meters).toInt()
            // The division by 60000 turns milliseconds into whole minutes, so 3,600,000 ms gives
            // 60.
            durationText = unitFormatter?.formatDuration(intDuration / 60000)
            // A pace of 3600 s per km or more, including the zero-distance case, shows the
            // exceeded text instead.
            if (paceValue >= 3600) {
                averageTimeText = context.getString(R.string.cockpit_pace_exceeded)
            } else {
                averageTimeText = unitFormatter?.formatPace(paceValue, false)
            }
        } else {
            averageSpeed = 0.0
        }
        // Zero meters over zero time gives NaN and a zero duration gives Infinity; either keeps
        // the last speed text.
        if (!java.lang.Double.isInfinite(averageSpeed) && !java.lang.Double.isNaN(averageSpeed)) {
            averageDistanceText = unitFormatter?.formatSpeed(averageSpeed, 1, false)
        }
        // The view references are set only after a page has been selected.
        if (primaryValueView != null && secondaryValueView != null) {
            post {
                if (currentPage === PageType.AVERAGE_PAGE) {
                    primaryValueView?.text = averageDistanceText
                    secondaryValueView?.text = averageTimeText
                } else if (currentPage === PageType.RECORDED_PAGE) {
                    primaryValueView?.text = distanceText
                    secondaryValueView?.text = durationText
                }
            }
        } else {
            // When no page has been selected yet, page 0 is selected synchronously so its views
            // get bound and filled. This call is not posted, unlike the branch above.
            onPageSelected(0)
        }
    }

    /**
     * Sets the remaining e-bike distances; only the last one is shown.
     *
     * @param topDistance       Not shown
     * @param averageDistance   Not shown
     * @param remainingDistance Remaining distance in meters, negative if unknown
     */
    fun setDistances(
        topDistance: Int,
        averageDistance: Int,
        remainingDistance: Int
    ) {
        if (useImperial) {
            return
        }
        // Only remainingDistance is used; it is treated like a meter value, divided by 1000 and
        // rounded down to one decimal, and negatives show the placeholder.
        distanceRemainingText = if (remainingDistance < 0) context.getString(R.string.cockpit_value_placeholder) else unitFormatter?.formatDistanceRounded(remainingDistance / 1000.0, 1, false, RoundingMode.FLOOR)
        post {
            val remainingDistancePage = PageType.EBIKE_REMAINING_PAGE
            refreshPageIndicator(remainingDistancePage)
            if (currentPage === remainingDistancePage) {
                primaryValueView?.text = distanceRemainingText
            }
        }
    }

    /**
     * Sets the current elevation, consisting of elevation difference up and down.
     *
     * @param up   Elevation up meters
     * @param down Elevation down meters
     */
    fun setElevations(up: Double, down: Double) {
        // Without a formatter, nothing is updated, not even the cached texts.
        val formatter = unitFormatter ?: return
        val calculatedUp = formatter.toShortDistance(up)
        val calculatedDown = formatter.toShortDistance(down)
        // Both values round half-even to whole units, so 2.5 becomes 2 and 3.5 becomes 4.
        elevationUpText = formatter.formatNumber(calculatedUp, 0, RoundingMode.HALF_EVEN)
        elevationDownText = formatter.formatNumber(calculatedDown, 0, RoundingMode.HALF_EVEN)
        post {
            val currentPage = currentPage
            if (currentPage === PageType.ELEVATION_PAGE) {
                // The elevation page shows descent as the primary value and ascent as the
                // secondary one.
                primaryValueView?.text = elevationDownText
                secondaryValueView?.text = elevationUpText
            }
        }
    }

    /**
     * Sets the current remaining distance.
     *
     * @param meters   Remaining distance
     * @param reached  Flag whether the remaining values are shown
     */
    fun setRemainingDistance(meters: Double, reached: Boolean) {
        // Unlike the other distance setters, meters is passed to the formatter without dividing by
        // 1000, and rounding is half-even.
        remainingDistanceText = unitFormatter?.formatDistanceRounded(meters, 1, false, RoundingMode.HALF_EVEN)
        // Also switches the weather page's enabled state, since both pages read this flag.
        destinationEnabled = reached
        post {
            if (currentPage === PageType.REMAINING_PAGE) {
                // The sign check happens at display time, so a negative distance shows
                // placeholders on the remaining page.
                setRemainingPageData(meters)
            }
        }
    }

    /**
     * Sets the current remaining duration.
     *
     * @param seconds  Remaining time
     * @param reached  Flag whether the remaining values are shown
     */
    fun setTimeRemaining(seconds: Int, reached: Boolean) {
        // Integer division gives whole minutes: 5999 s gives 99 and is formatted, while 6000 s
        // gives 100 and shows the exceeded text.
        remainingTimeText = if (seconds / 60 < 100) {
            unitFormatter?.formatDuration(seconds / 60)
        } else {
            context.getString(R.string.cockpit_duration_exceeded)
        }
        destinationEnabled = reached
        post {
            if (currentPage === PageType.REMAINING_PAGE) {
                // Reads the flag when the posted block runs, so a later setter call made before
                // then decides what is shown.
                if (destinationEnabled) {
                    secondaryValueView?.text = remainingTimeText
                } else {
                    secondaryValueView?.text = context.getString(R.string.cockpit_value_placeholder)
                }
            }
        }
    }
}
