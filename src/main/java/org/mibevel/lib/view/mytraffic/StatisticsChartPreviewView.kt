package org.mibevel.lib.view.mytraffic

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.statistics2.ChartType
import app.statistics2.Statistics
import app.statistics2.StatisticType
import org.mibevel.lib.databinding.StatisticsChartPreviewBinding

class StatisticsChartPreviewView(
    context: Context,
    private val chartType: ChartType,
    selected: Boolean
): LinearLayout(context) {
    /**
     * Eleven fixed points between 0 and 10 so each chart type shows a typical shape.
     */
    private val sampleValues: List<Double> = listOf(0.0, 2.0, 5.0, 4.0, 10.0, 7.0, 8.0, 5.0, 2.0, 4.0, 0.0)
    private val binding: StatisticsChartPreviewBinding = StatisticsChartPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only a real change rebuilds the chart; setting the same value does nothing.
     */
    var chartSelected: Boolean = false
        set(value) {
            // Add the chart when the value changes
            if (field != value) {
                field = value
                // Add the corresponding chart whenever the selection changes
                addChart()
            }
        }

    init {
        // Only a selected preview fills its parent; unselected ones keep their default size.
        if (selected) {
            // Set layout parameters
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)
            binding.statisticsChartPreviewLayout.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)
            // Setting this property after the other values so the corresponding
            // chart view is drawn
            chartSelected = true
        }
        // Draw the preview of the chart
        addChart()
    }

    /**
     * Adds the type of chart to preview
     */
    private fun addChart() {
        when (chartType) {
            // Line and area previews use the same chart class.
            ChartType.Line, ChartType.Area -> showChart(LineStatisticsChart(context))
            ChartType.Bar -> showChart(BarStatisticsChartView(context))
            ChartType.Scatter -> showChart(ScatterStatisticsChart(context))
            // No chart to show for other types, so do nothing
            else -> { /* Do nothing */ }
        }
    }

    /**
     * useForPreview and previewSelected are set before statistics, so the draw with sample data
     * already uses the preview setup and alpha.
     */
    private fun showChart(chart: AbstractStatisticsChartView) {
        // Remove all views first. That way we will be able to switch between
        // different charts.
        binding.statisticsChartPreviewLayout.removeAllViews()

        // Set the chart
        binding.statisticsChartPreviewLayout.addView(chart)

        // Set the chart for preview
        chart.useForPreview = true

        // Set the preview to "selected" if needed
        chart.previewSelected = this.chartSelected

        // Add the sample data for preview to the chart, with the key of a type drawn as this chart
        // type (the line chart reads line or area from it) and without unit.
        chart.statistics = Statistics(typeKey = StatisticType.values().first { it.chartType == chartType }.key, data = sampleValues)
    }
}
