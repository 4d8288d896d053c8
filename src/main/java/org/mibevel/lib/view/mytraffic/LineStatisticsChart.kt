package org.mibevel.lib.view.mytraffic

import android.content.Context
import app.statistics2.ChartType
import com.github.mikephil.charting.charts.LineChart
import v3.j_2
import v3.k_2
import v3.l_2
import w3.b_2

class LineStatisticsChart(context: Context) : AbstractStatisticsChartView(LineChart(context)) {
    override fun drawChart() {
        val stat = statistics ?: return
        val data = stat.data ?: return

        // A missing type is drawn as a plain line without fill.
        val type = stat.type?.chartType ?: ChartType.Line
        val fillArea = type == ChartType.Area

        // The x value is the list index, so n values sit at x = 0..n-1.
        val entries = data.mapIndexed { i, value -> j_2(i, value.toFloat()) }
        val lineDataSet = l_2(entries, null)
        lineDataSet.K0(l_2.a_2.HORIZONTAL_BEZIER)
        lineDataSet.I0(false)
        lineDataSet.u0(getContentColor(), getContentColorAlpha())
        lineDataSet.C0(false)
        lineDataSet.D0(false)

        if (fillArea) {
            lineDataSet.G0(getContentColor())
            lineDataSet.F0(getContentColorAlpha())
            lineDataSet.E0(true)
            lineDataSet.J0(b_2())
        }

        if (useForPreview) {
            // Fixed axis ranges so the preview shows all values
            lineDataSet.H0(if (fillArea) 0f else 4f)
            chartView.axisLeft.M(0f)
            // The y bounds are 0 and the last value plus 1. A last value of 42.0 gives 43.
            chartView.axisLeft.L((data.lastOrNull()?.toFloat() ?: 0f) + 1f)
            chartView.xAxis.M(-1f)
            // The x bounds are -1 and n. With 5 values at x = 0..4, there is one unit of padding
            // on each side.
            chartView.xAxis.L(0f + (data?.size ?: 0))
        } else {
            lineDataSet.H0(if (fillArea) 0f else 2.5f)
            chartView.axisLeft.I()
            chartView.axisLeft.H()
            chartView.xAxis.I()
            chartView.xAxis.H()
        }

        updateAxisRange(entries)
        setAxisFormatters(stat)

        // The data set is fully configured before it is handed to the chart.
        k_2(lineDataSet).apply {
            u(false)
            chartView.data = this
        }
    }
}
