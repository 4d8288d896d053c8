package org.mibevel.lib.view.mytraffic

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarLineChartBase
import app.statistics2.DateInterval
import app.statistics2.DateAxisFormatter
import app.statistics2.Statistics
import app.statistics2.StatisticType
import app.statistics2.ValueAxisFormatter
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.StringIds
import com.github.mikephil.charting.data.Entry

/**
 * Abstract base class for the statistics chart views.
 * It wraps a chart view of the MPAndroidChart library, configures it and leaves
 * the drawing of the data to the subclasses.
 */
abstract class AbstractStatisticsChartView : LinearLayout {
    // The chart view itself so we can use it for further reference.
    protected val chartView: BarLineChartBase

    // Property to indicate if the chart view is used inside the chart preview controller
    // to highlight a selected chart from the previews. The default is false
    var useForPreview: Boolean = false
        // Setup the chart view if needed. If the preview property is true, some feature/views
        // are disabled to display the chart in preview.
        set(value) {
            // Set the backing property/field
            field = value

            // Configure the chart view
            configureChart()
            // Draw the chart
            drawChart()
        }
    // Indicates if the chart for preview is selected or not
    var previewSelected: Boolean = false
        // When the preview selection changes, we have to redraw the chart
        set(value) {
            // Set the backing field
            field = value

            // Redraw the chart
            drawChart()
        }

    /**
     * Every set reconfigures and redraws. Because useForPreview and previewSelected also redraw,
     * drawChart must cope with statistics still being null.
     */
    var statistics: Statistics? = null
        set(value) {
            // Update the backing field
            field = value

            // Configure the chart first
            configureChart()

            // Then draw the chart
            drawChart()
        }

    // Constructor takes the chart so we can add some base functionalities and
    // features that can be applied to a chart type which is based on this
    // abstract class
    constructor(chart: BarLineChartBase): super(chart.context) {
        // Must be assigned before addView and before any setter can call configureChart.
        chartView = chart

        // Add the chart (e.g. a BarChart) to the layout
        this.addView(chartView)

        // The chart and this layout share the same layout parameters, so the size
        // depends on the parents
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT)
        // One LayoutParams instance is shared by the chart and this layout.
        chartView.layoutParams = params

        // Now configure the layout of this view
        this.layoutParams = params
    }

    private fun configureChart() {
        // Don't show the legend and right axis
        chartView.legend.setEnabled(false)
        chartView.axisRight.setEnabled(false)

        // Remove the description to show text in the chart
        chartView.setDescription(null)
        // Don't use this chart for touch interactions
        chartView.setTouchEnabled(false)
        when {
            useForPreview -> {
                // Hide the axis for the preview
                chartView.axisLeft.setEnabled(false)
                chartView.xAxis.setEnabled(false)
            }
            else -> {
                chartView.axisLeft.setEnabled(true)
                chartView.axisLeft.setAxisLineColor(Color.TRANSPARENT)
                chartView.axisLeft.setTextColor(ResourcesCompat.getColor(resources, ColorRes2.chartAxisText, null))
                chartView.axisLeft.setGridColor(ResourcesCompat.getColor(resources, ColorRes2.chartAxisLine, null))
                chartView.axisLeft.setDrawGridLines(true)
                chartView.axisLeft.setXOffset(7f)

                // Show the x axis
                chartView.xAxis.setEnabled(true)
                chartView.xAxis.setAxisLineColor(Color.TRANSPARENT)
                chartView.xAxis.setTextColor(ResourcesCompat.getColor(resources, ColorRes2.chartAxisText, null))
                chartView.xAxis.setGridColor(ResourcesCompat.getColor(resources, ColorRes2.chartAxisLine, null))
                chartView.xAxis.setYOffset(7f)

                // Configure the charts if no data is available
                chartView.setNoDataText(context.getString(StringIds.statisticsNoData))
                chartView.setNoDataTextColor(ResourcesCompat.getColor(context.resources, ColorRes2.chartNoDataText, null))

                chartView.setExtraOffsets(16f, 16f, 16f, 16f)
            }
        }
    }

    /**
     * Runs after every change of useForPreview, previewSelected or statistics, in whatever order
     * callers set them.
     */
    protected abstract fun drawChart()

    /**
     * Empty and all-zero input both get the fixed range -0.5 to 3.5, so a flat chart still has a
     * visible axis.
     */
    protected fun updateAxisRange(values: List<Entry>) {
        // Without values, a fixed default range is used
        if (values.isEmpty()) {
            chartView.axisLeft.setAxisMinimum(-0.5f)
            chartView.axisLeft.setAxisMaximum(3.5f)
            return
        }

        // If all values are 0, the fixed default range is used as well
        if (values.all { it.getY() == 0f }) {
            chartView.axisLeft.setAxisMinimum(-0.5f)
            chartView.axisLeft.setAxisMaximum(3.5f)
            return
        }

        // Set axis minimum and maximum values to the current values of the entries
        val minValue = values.minByOrNull { it.getY() }?.getY() ?: return
        val maxValue = values.maxByOrNull { it.getY() }?.getY() ?: return
        chartView.axisLeft.calculate(minValue, maxValue)
        // Extend the axis when its value is a multiple of 5
        if (chartView.axisLeft.getAxisMaximum().toInt() % 5 == 0) {
            chartView.axisLeft.setAxisMaximum(chartView.axisLeft.getAxisMaximum() * 1.1f)
        }
    }

    protected val contentColor: Int
        get() = ResourcesCompat.getColor(resources, ColorRes2.chartContent, null)

    protected val contentColorAlpha: Int
        get() = when {
            // 100 of 255 is about 39 % opacity; outside the preview the alpha is always 255.
            useForPreview && !previewSelected -> 100
            else -> 255
        }

    protected fun setAxisFormatters(statistic: Statistics) {
        when {
            // The preview shows no value or date labels, so both formatters are cleared.
            useForPreview -> {
                // Disable value and date formatting for chart preview
                chartView.axisLeft.setValueFormatter(null)
                chartView.xAxis.setValueFormatter(null)
            }
            else -> {
                // Get the statistic type
                val statisticType: StatisticType = StatisticType.fromKey(statistic.typeKey)
                    ?: return

                // Format values on the value axis regarding statistic type and sport type settings
                chartView.axisLeft.setValueFormatter(ValueAxisFormatter(
                    context,
                    axis = chartView.axisLeft,
                    type = statisticType,
                    fuelLabel = statistics?.currencySymbol))

                // Format values on the date axis regarding statistic type
               DateInterval.fromUnit(statistic.unit)
                   ?.run {
                       // When fromUnit gives null, the date formatter is created without an
                       // interval.
                       chartView.xAxis.setValueFormatter(DateAxisFormatter(
                           axis = chartView.xAxis,
                           type = statisticType,
                           interval = this))
                   }
                    ?: chartView.xAxis.setValueFormatter(DateAxisFormatter(
                        axis = chartView.xAxis,
                        type = statisticType))
            }
        }
    }
}
