/*
 * Draws a statistic's values as a line, or as a filled area, on a LineChart, with one point per
 * value and the value's index as x. drawChart reads statistics, contentColor, contentColorAlpha,
 * useForPreview and chartView. It styles the data set and then sets or clears the axis bounds.
 * Then it calls updateAxisRange and setAxisFormatters and hands the data to chartView.
 */
package org.mibevel.lib.view.mytraffic

import android.content.Context
import app.statistics2.ChartType
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.DefaultFillFormatter

class LineStatisticsChart(context: Context) : AbstractStatisticsChartView(LineChart(context)) {
    override fun drawChart() {
        // Returns without drawing when there are no statistics or they hold no data.
        val stat = statistics ?: return
        val data = stat.data ?: return

        // A missing type falls back to Line, so only an explicit Area type fills the area under
        // the line.
        val type = stat.type?.chartType ?: ChartType.Line
        val fillArea = type == ChartType.Area

        // The index becomes x: values [3, 7] give the points (0, 3) and (1, 7).
        val entries = data.mapIndexed { i, value -> Entry(i.toFloat(), value.toFloat()) }
        val lineDataSet = LineDataSet(entries, null)
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setColor(contentColor, contentColorAlpha)
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        lineDataSet.setDrawVerticalHighlightIndicator(false)

        if (fillArea) {
            lineDataSet.setFillColor(contentColor)
            lineDataSet.setFillAlpha(contentColorAlpha)
            lineDataSet.setDrawFilled(true)
            lineDataSet.setFillFormatter(DefaultFillFormatter())
        }

        if (useForPreview) {
            // Fixed axis ranges so the preview shows all values
            lineDataSet.setLineWidth(if (fillArea) 0f else 4f)
            chartView.axisLeft.setAxisMinimum(0f)
            // The y bounds are 0 and the largest value plus 1. A largest value of 42.0 gives 43.
            chartView.axisLeft.setAxisMaximum((data.maxOfOrNull { it.toFloat() } ?: 0f) + 1f)
            // With 5 values the x bounds are -1 to 5, one unit beyond the points at 0 to 4 on each
            // side.
            chartView.xAxis.setAxisMinimum(-1f)
            chartView.xAxis.setAxisMaximum(0f + (data?.size ?: 0))
        } else {
            lineDataSet.setLineWidth(if (fillArea) 0f else 2.5f)
            // Outside preview, every bound set by a preview draw is cleared again.
            chartView.axisLeft.resetAxisMinimum()
            chartView.axisLeft.resetAxisMaximum()
            chartView.xAxis.resetAxisMinimum()
            chartView.xAxis.resetAxisMaximum()
        }

        updateAxisRange(entries)
        setAxisFormatters(stat)

        LineData(lineDataSet).apply {
            setDrawValues(false)
            chartView.data = this
        }
    }
}
