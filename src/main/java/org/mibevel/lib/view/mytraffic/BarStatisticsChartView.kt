/*
 * Draws the statistics data as bars, and sets nothing when statistics or its data is null. Each
 * value becomes one bar entry, the entries set the left axis range, then the axis formatters are
 * applied and the bar data is given to the chart with value labels turned off.
 */
package org.mibevel.lib.view.mytraffic

import android.content.Context
import com.github.mikephil.charting.charts.BarChart

internal class BarStatisticsChartView(context: Context): AbstractStatisticsChartView(BarChart(context)) {

    override fun drawChart() {
        statistics
            ?.run {
                // No data to display
                val values = this.data ?: return

                val dataSetValues: MutableList<com.github.mikephil.charting.data.BarEntry> = mutableListOf()
                // The list index becomes x, so [3.0, 5.0] gives bars at x 0 and 1.
                values.forEachIndexed { index, value ->
                    dataSetValues.add(com.github.mikephil.charting.data.BarEntry(index.toFloat(), value.toFloat())) }

                // Create the data to display
                val dataSet = com.github.mikephil.charting.data.BarDataSet(dataSetValues, null)
                dataSet.setColor(contentColor, contentColorAlpha)

                updateAxisRange(dataSetValues)
                setAxisFormatters(this)

                val barData = com.github.mikephil.charting.data.BarData(dataSet)
                barData.setDrawValues(false)
                chartView.setData(barData)
            }
    }
}
