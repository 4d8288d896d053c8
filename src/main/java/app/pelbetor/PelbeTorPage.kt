/*
 * Builds and styles a two-series MPAndroidChart line chart for one pager page: either elevation
 * with speed, or pulse with cadence. Callers attach a view binding with setBinding, fill one of
 * the two LineData holders with bindElevationData or bindPulseData, then call updateChart.
 * updateChart picks the holder that matches the page, styles the axes and fits their ranges. The
 * time-or-distance flag saved by the bind methods is only read when updateChart builds the x-axis
 * formatter, so binding must come before updating. Axis title TextViews are shown only for data
 * sets that hold entries.
 */
package app.pelbetor

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import app.units.UnitFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import kotlin.math.abs
import org.mibevel.lib.ColorRes
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.PageViewPelbetorContentBinding

/**
 * There is one instance per pager page, and instances sort by the ChartType they were created
 * with.
 */
class PelbeTorPage(val page: PelbetorPagerAdapter.ChartType) : Comparable<PelbeTorPage> {
    /**
     * True when the x axis is time-based rather than distance-based. Either bind method sets it,
     * and the next configureChart passes it to AxisLabelFormatter.
     */
    private var timeAxis = false

    /**
     * Holds elevation first and speed second when both are present. scaleAxes reads the left
     * maximum from the first set and the right maximum from the last, so this order matters.
     */
    private val elevationData = LineData()
    /**
     * Holds pulse then cadence. bindPulseData fills it, and updateChart shows it for every page
     * that is not one of the two elevation types.
     */
    private val pulseData = LineData()

    /**
     * Null until setBinding is called. Every view access uses safe calls, so UI work is skipped
     * while it is null.
     */
    private var binding: PageViewPelbetorContentBinding? = null

    /**
     * Delegates to compareByPage, so ordering depends only on the page type, and two pages of the
     * same type compare as equal.
     */
    override fun compareTo(other: PelbeTorPage): Int {
        return this.compareByPage(other)
    }

    fun compareByPage(other: PelbeTorPage): Int {
        // Pages sort in PelbetorPagerAdapter.ChartType declaration order. Ordinals are small and non-negative,
        // so the subtraction cannot overflow.
        return this.page.ordinal - other.page.ordinal
    }

    /**
     * Configures the given chart to make it usable
     *
     * @param chart [LineChart] that needs to be configured for current needs
     */
    private fun configureChart(chart: LineChart) {
        /*
         * Configure left axis (Elevation)
         */
        val axisLeft = chart.axisLeft
        axisLeft.setAxisLineColor(Color.TRANSPARENT)
        axisLeft.setTextColor(ResourcesCompat.getColor(chart.resources, ColorRes.AXIS_ELEVATION, null))
        axisLeft.setGridColor(
            ResourcesCompat.getColor(
                chart.resources,
                ColorRes.AXIS_LABEL,
                null
            )
        )
        axisLeft.enableGridDashedLine(5f, 5f, 5f)
        axisLeft.setGridLineWidth(1f)

        /*
         * Configure right axis (Speed)
         */
        val axisRight = chart.axisRight
        axisRight.setAxisLineColor(Color.TRANSPARENT)
        // The right axis only matters when there is a second data set; with one set it is disabled
        // and its text made transparent. This relies on chart.data already being assigned, which
        // updateChart does first.
        axisRight.setEnabled(chart.data.getDataSetCount() > 1)
        axisRight.setTextColor(
            if (chart.data.getDataSetCount() > 1)
                ResourcesCompat.getColor(
                    chart.resources,
                    ColorRes.AXIS_SPEED,
                    null
                )
            else
                Color.TRANSPARENT
        )
        axisRight.setGridColor(Color.TRANSPARENT)

        /*
         * Configure x axis
         */
        val xAxis = chart.xAxis
        xAxis.setAxisLineColor(
            ResourcesCompat.getColor(
                chart.resources,
                ColorRes.AXIS_LABEL,
                null
            )
        )
        xAxis.setAxisLineWidth(1f)
        xAxis.setTextColor(
            ResourcesCompat.getColor(
                chart.resources,
                ColorRes.AXIS_LINE,
                null
            )
        )
        xAxis.setGridColor(
            ResourcesCompat.getColor(
                chart.resources,
                ColorRes.AXIS_LABEL,
                null
            )
        )
        xAxis.enableGridDashedLine(5f, 5f, 5f)
        xAxis.setGridLineWidth(1f)

        // Custom X-Axis label renderer
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // A new formatter is built on each configure so it picks up the current timeAxis flag.
        xAxis.setValueFormatter(AxisLabelFormatter(chart.context, this.timeAxis))

        // disable description text
        chart.description = null

        // hide legend
        chart.legend.setEnabled(false)

        // hide dataset values
        chart.data.setDrawValues(false)

        // disable touch interaction!
        chart.setTouchEnabled(false)

        // set no data text
        chart.setNoDataText("")
    }

    /**
     * Applies chart styling
     *
     * @param dataSet [LineDataSet] to apply the styles on
     */
    private fun styleDataSet(dataSet: LineDataSet) {
        // turn off point drawing and show only line
        dataSet.setLineWidth(3f)
        dataSet.setDrawCircles(false)
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
    }

    /**
     * Scaling style for the chart axes
     *
     * @param chart chart that needs to be scaled
     * @param chartType source chart type (Used to enhance the scaling)
     */
    private fun scaleAxes(chart: LineChart, chartType: PelbeTorPage.ChartType) {
        // With no data sets there is nothing to measure, so the axes keep their previous ranges.
        if (chart.data.getDataSets().isEmpty()) {
            return
        }

        // Recomputes each set's bounds so the maxima read below include entries added after the
        // set was built.
        chart.data.getDataSets().forEach { set -> set.calcMinMax() }

        // find max y values for all data sets
        val maxLeft = chart.data.getDataSets().first().getYMax()
        // With a single data set, first and last are the same set, so both maxima come from it.
        val maxRight = chart.data.getDataSets().last().getYMax()
        // Lowest value of the first set, used as the baseline for the headroom rules below.
        val referenceAltitude = chart.data.getDataSets().first().getYMin()

        // A tiny epsilon past the largest x keeps the final entry inside the axis range so it is
        // drawn. The x axis always starts at 0.
        chart.xAxis.setAxisMaximum((chart.data.getXMax() + 1e-8).toFloat()) // trigger drawing of last point
        chart.xAxis.setAxisMinimum(0f)

        // Configure axes for specific chart
        when (chartType) {
            // getYMax gives a Float, so dividing by 100, adding 1 and multiplying by 100 comes to
            // maxLeft + 100. Example: max 850 and min 700 give a top of 950; the gap of 250 is
            // under 300, so the maximum becomes 1150 with the bottom at 0.
            PelbeTorPage.ChartType.ELEVATION_SPEED -> {
                // shift top upwards
                val maxTop = (maxLeft / 100 + 1) * 100

                // if less than 300m between top and minimum: increase max Top by another 200m
                val maxList =
                    if (abs(maxTop - referenceAltitude) < 300f) maxTop + 200f else maxTop
                val minBottom = 0f

                chart.axisLeft.setAxisMaximum(maxList)
                chart.axisLeft.setAxisMinimum(minBottom)
            }

            // Leaves a fifth of the maximum as space below the lowest value, clamped at 0, and 20%
            // above the top. Example: pulse from 90 to 180 gives an axis of 54 to 216; a minimum
            // of 30 would give -6, which is clamped to 0.
            PelbeTorPage.ChartType.PULSE_CADENCE -> {
                // add some free space on top / bottom
                var minimumTop = (referenceAltitude - maxLeft / 5).toFloat()
                if (minimumTop < 0) {
                    minimumTop = 0f
                }

                chart.axisLeft.setAxisMaximum(maxLeft * 1.2f)
                chart.axisLeft.setAxisMinimum(minimumTop)
            }

            PelbeTorPage.ChartType.OTHER -> {
                chart.axisLeft.setAxisMaximum(maxLeft * 1.3f)
                chart.axisLeft.setAxisMinimum(0f)
            }
        }

        // The right axis starts at 0 with 30% headroom, so a top speed of 40 gives 52. When
        // configureChart disabled the axis, this range is not shown.
        chart.axisRight.setAxisMaximum(maxRight * 1.3f)
        chart.axisRight.setAxisMinimum(0f)
    }

    /**
     * Run after the matching bind method. Data is assigned first because configureChart and
     * scaleAxes both read chart.data. Elevation pages scale as ELEVATION_SPEED and every other
     * page as PULSE_CADENCE.
     */
    fun updateChart() {
        val isElevation =
            (this.page == PelbetorPagerAdapter.ChartType.TIME_ELEVATION_SPEED
                    || this.page == PelbetorPagerAdapter.ChartType.DISTANCE_ELEVATION_SPEED)
        this.binding?.pelbeTor?.lineChart?.let { chart ->
            // change the chart data
            chart.data = (if (isElevation) elevationData else pulseData)

            // update chart appearance
            configureChart(chart)

            // apply additional configuration
            scaleAxes(chart, if (isElevation) ChartType.ELEVATION_SPEED else ChartType.PULSE_CADENCE)

            // refresh chart
            chart.invalidate()
        }
    }

    fun getRootView(): View? {
        return this.binding?.root
    }

    fun setBinding(binding: PageViewPelbetorContentBinding?) {
        this.binding = binding
        // set chart empty text
        this.binding?.pelbeTor?.lineChart?.setNoDataText("")
    }

    /**
     * Replaces the elevation chart's contents; null or empty sets are skipped and their axis label
     * stays hidden. The flag and the clearing happen before the context check, so without a
     * binding the old data is dropped and the holder is left empty.
     */
    fun bindElevationData(
        elevationDataSet: LineDataSet?,
        speedDataSet: LineDataSet?,
        timeBased: Boolean
    ) {
        this.timeAxis = timeBased
        this.elevationData.clearValues()
        val context = this.getRootView()?.context ?: return

        val axisLeft = this.binding?.pelbeTor?.axisLeftLabel
        val axisRight = this.binding?.pelbeTor?.axisRightLabel
        val axisX = this.binding?.pelbeTor?.xAxisLabel

        // Both labels start hidden on each call and are shown again only for sets that end up in
        // the chart.
        axisLeft?.visibility = View.GONE
        axisRight?.visibility = View.GONE

        // An alpha of 204 out of 255 makes the area fill about 80% opaque.
        val alphaColor = ColorUtils.setAlphaComponent(
            ContextCompat.getColor(context, ColorRes.ELEVATION_FILL), 204
        )

        // takeIf gives null for a set with no entries, which skips both the styling in apply and
        // the adding in also.
        elevationDataSet?.let { eDataSet ->
            eDataSet.takeIf { it.getEntryCount() > 0 }?.apply {
                this.setAxisDependency(YAxis.AxisDependency.LEFT)
                this.setDrawFilled(true)

                this.setColor(ContextCompat.getColor(context, ColorRes.AXIS_ELEVATION))
                this.setFillColor(alphaColor)
                styleDataSet(this)
            }?.also {
                this.elevationData.addDataSet(it)

                // configure axis
                axisLeft?.text = String.format(
                    context.getString(StringIds.ELEVATION_AXIS_LABEL), UnitFormatter.getOrCreate(context)
                        .smallDistanceUnit
                )
                axisLeft?.visibility = View.VISIBLE
            }
        }

        // add speed
        speedDataSet?.let { sDataSet ->
            sDataSet.takeIf { it.getEntryCount() > 0 }?.apply {
                // Speed uses the right axis and is added after elevation, so scaleAxes takes the
                // right-axis maximum from it.
                this.setAxisDependency(YAxis.AxisDependency.RIGHT)
                this.setColor(ContextCompat.getColor(context, ColorRes.AXIS_SPEED))

                styleDataSet(this)
            }?.also {
                this.elevationData.addDataSet(it)

                // configure axis
                axisRight?.text = String.format(
                    context.getString(StringIds.SPEED_AXIS_LABEL), UnitFormatter.getOrCreate(context)
                        .speedUnit
                )
                axisRight?.visibility = View.VISIBLE
            }
        }

        // configure axis
        axisX?.text = if (timeBased)
            // The time label takes no unit, while the distance label is a format string filled
            // with the user's distance unit.
            context.getString(StringIds.TIME_AXIS_LABEL)
        else
            context.getString(StringIds.DISTANCE_AXIS_LABEL)
                .format(
                    UnitFormatter.getOrCreate(context).distanceUnit
                )
    }

    /**
     * Follows the same pattern as bindElevationData, except that cadence moves to the left axis
     * when there is no pulse data.
     */
    fun bindPulseData(
        pulseDataSet: LineDataSet?,
        cadenceDataSet: LineDataSet?,
        timeBased: Boolean
    ) {
        this.timeAxis = timeBased
        this.pulseData.clearValues()
        val context = this.getRootView()?.context ?: return

        val axisLeft = this.binding?.pelbeTor?.axisLeftLabel
        val axisRight = this.binding?.pelbeTor?.axisRightLabel
        val axisX = this.binding?.pelbeTor?.xAxisLabel

        axisLeft?.visibility = View.GONE
        axisRight?.visibility = View.GONE

        pulseDataSet?.let { pDataSet ->
            pDataSet.takeIf { it.getEntryCount() > 0 }?.apply {
                pDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)

                styleDataSet(pDataSet)
            }?.also {
                this.pulseData.addDataSet(it)
                pDataSet.setColor(ContextCompat.getColor(context, ColorRes.AXIS_ELEVATION))

                // configure axis
                axisLeft?.text = String.format(
                    context.getString(StringIds.PULSE_AXIS_LABEL),
                    UnitFormatter.getOrCreate(context).speedUnit
                )
                axisLeft?.visibility = View.VISIBLE
            }
        }

        // Cadence gets the speed colour when it is the second series, or the elevation colour when
        // it is the only left-axis series.
        val rightColor = if ((pulseDataSet?.getEntryCount()
                ?: 0) > 0
        ) ColorRes.AXIS_SPEED else ColorRes.AXIS_ELEVATION

        cadenceDataSet?.let { cDataSet ->
            cDataSet.takeIf { it.getEntryCount() > 0 }?.apply {
                // Without pulse entries, cadence becomes the first set on the left axis, and
                // scaleAxes takes the left range from it.
                cDataSet.setAxisDependency(if ((pulseDataSet?.getEntryCount() ?: 0) > 0) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT)
                cDataSet.setColor(ContextCompat.getColor(context, rightColor))

                styleDataSet(cDataSet)
            }?.also {
                this.pulseData.addDataSet(it)
                // configure axis
                (if ((pulseDataSet?.getEntryCount()
                        ?: 0) > 0
                ) axisRight else axisLeft)?.text =
                    String.format(
                        context.getString(StringIds.CADENCE_AXIS_LABEL),
                        UnitFormatter.getOrCreate(context).smallDistanceUnit
                    )
                (if ((pulseDataSet?.getEntryCount() ?: 0) > 0) axisRight else axisLeft)?.visibility =
                    View.VISIBLE
            }
        }

        // configure axis
        axisX?.text = if (timeBased)
            context.getString(StringIds.TIME_AXIS_LABEL)
        else
            context.getString(StringIds.DISTANCE_AXIS_LABEL)
                .format(
                    UnitFormatter.getOrCreate(context).distanceUnit
                )
    }

    /**
     * Scaling categories used by scaleAxes, separate from the pager's page types.
     */
    private enum class ChartType {
        ELEVATION_SPEED, PULSE_CADENCE, OTHER
    }

    companion object {}
}
