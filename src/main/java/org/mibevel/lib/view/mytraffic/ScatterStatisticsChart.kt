package org.mibevel.lib.view.mytraffic

import android.content.Context
import com.github.mikephil.charting.charts.ScatterChart
import v3.j_2
import v3.o_2
import v3.p_2

class ScatterStatisticsChart(context: Context) : AbstractStatisticsChartView(ScatterChart(context)) {
    override fun drawChart() {
        val stat = statistics ?: return
        val data = stat.data ?: return

        // As in the line chart, x is the list index 0..n-1.
        val entries = data.mapIndexed { i, value -> j_2(i, value.toFloat()) }
        val scatterDataSet = p_2(entries, null)
        scatterDataSet.u0(getContentColor(), getContentColorAlpha())
        scatterDataSet.F0(ScatterChart.a_2.CIRCLE)

        scatterDataSet.C0(false)
        scatterDataSet.D0(false)

        if (useForPreview) {
            // The preview always uses 15f, whatever the data size.
            scatterDataSet.G0(15f)
            chartView.xAxis.M(-1f)
            // The x bounds are -1 and n, giving one unit of padding around indices 0..n-1.
            chartView.xAxis.L(0f + (stat.data?.size ?: 0))
        } else {
            // Smaller dots for larger data sets
            val dataSize = data.size
            when {
                // A size is never negative, so the else branch covers every set larger than 100.
                // For example, 30 values get 20f and 120 values get 10f.
                dataSize in 0..25 -> scatterDataSet.G0(25f)
                dataSize in 26..50 -> scatterDataSet.G0(20f)
                dataSize in 51..100 -> scatterDataSet.G0(15f)
                else -> scatterDataSet.G0(10f)
            }

            chartView.xAxis.I()
            chartView.xAxis.H()
        }

        updateAxisRange(entries)
        setAxisFormatters(stat)

        o_2(scatterDataSet).apply {
            u(false)
            chartView.data = this
        }
    }
}
