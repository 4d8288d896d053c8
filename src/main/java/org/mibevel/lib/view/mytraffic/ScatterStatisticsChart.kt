/*
 * Draws a statistic's values as circles on a ScatterChart, with one circle per value at x equal to
 * its index. The steps follow the line chart: build the entries, style the set and set or clear
 * the x bounds. Then it calls updateAxisRange and setAxisFormatters before the data goes to
 * chartView.
 */
package org.mibevel.lib.view.mytraffic

import android.content.Context
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet

class ScatterStatisticsChart(context: Context) : AbstractStatisticsChartView(ScatterChart(context)) {
    override fun drawChart() {
        // Returns without drawing when there are no statistics or no data.
        val stat = statistics ?: return
        val data = stat.data ?: return

        val entries = data.mapIndexed { i, value -> Entry(i.toFloat(), value.toFloat()) }
        val scatterDataSet = ScatterDataSet(entries, null)
        scatterDataSet.setColor(contentColor, contentColorAlpha)
        scatterDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE)

        scatterDataSet.setDrawHorizontalHighlightIndicator(false)
        scatterDataSet.setDrawVerticalHighlightIndicator(false)

        if (useForPreview) {
            // The preview uses a fixed dot size and x bounds from -1 to the value count, and it
            // leaves the y axis alone.
            scatterDataSet.setScatterShapeSize(15f)
            chartView.xAxis.setAxisMinimum(-1f)
            chartView.xAxis.setAxisMaximum(0f + (stat.data?.size ?: 0))
        } else {
            // Smaller dots for larger data sets
            val dataSize = data.size
            // With 10 values the size is 25, with 40 it is 20, with 80 it is 15, and from 101 on
            // it is 10.
            when {
                dataSize in 0..25 -> scatterDataSet.setScatterShapeSize(25f)
                dataSize in 26..50 -> scatterDataSet.setScatterShapeSize(20f)
                dataSize in 51..100 -> scatterDataSet.setScatterShapeSize(15f)
                else -> scatterDataSet.setScatterShapeSize(10f)
            }

            chartView.xAxis.resetAxisMinimum()
            chartView.xAxis.resetAxisMaximum()
        }

        updateAxisRange(entries)
        setAxisFormatters(stat)

        ScatterData(scatterDataSet).apply {
            setDrawValues(false)
            chartView.data = this
        }
    }
}
