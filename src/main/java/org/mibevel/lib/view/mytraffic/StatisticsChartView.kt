/*
 * Shows a statistic's total, its unit, its title and a chart. Assigning statistics fills the three
 * texts. It then replaces the chart with one that matches the type's chartType and passes on the
 * same statistics. formatValue and unitText both branch on StatisticType and draw on the shared
 * UnitFormatter.
 */
package org.mibevel.lib.view.mytraffic

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.statistics2.ChartType
import app.statistics2.Statistics
import app.statistics2.StatisticType
import app.units.UnitFormatter
import java.math.RoundingMode
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.StatisticsChartViewBinding

class StatisticsChartView(context: Context) : LinearLayout(context) {

    private val binding = StatisticsChartViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val formatter = UnitFormatter.getOrCreate(context)

    /**
     * The setter stores the value first, so showChart reads the new statistics. A null value or a
     * null type leaves the texts and the chart as they were.
     */
    var statistics: Statistics? = null
        set(value) {
            field = value
            val stat = value ?: return

            val type = stat.type ?: return
            binding.statisticsChartDataSumTextView.text = formatValue(stat.dataSum, type)
            binding.statisticsChartDataUnitTextView.text = unitText(type, stat.currencySymbol)
            binding.statisticsChartTitleTextView.text = context.getString(type.titleResId)

            // Chart types not listed keep the chart already shown.
            when (type.chartType) {
                ChartType.Bar -> showChart(BarStatisticsChartView(context))
                ChartType.Line,
                ChartType.Area,
                    -> showChart(LineStatisticsChart(context))

                ChartType.Scatter -> showChart(ScatterStatisticsChart(context))
                else -> {}
            }
        }

    /**
     * Returns null when the value is null, and otherwise picks the decimals and formatter by type.
     */
    private fun formatValue(value: Double?, type: StatisticType): String? {
        return value?.let { theValue ->
            when (type) {
                StatisticType.Distance -> formatter.formatDistance(theValue, 1, false)
                // Only values above 100 drop the decimal, so 100.0 still shows one digit.
                StatisticType.AverageSpeed -> formatter.formatSpeedWithUnit(theValue, if (theValue > 100) 0 else 1, false)
                StatisticType.Time -> {
                    // Values from 6000 up go through formatMinutes, and lower ones through
                    // formatDuration. toInt truncates, so 5999.9 becomes 5999.
                    if (theValue >= 6000) formatter.formatMinutes(theValue.toInt(), false)
                    else formatter.formatDuration(theValue.toInt())
                }

                StatisticType.ElevationUp,
                StatisticType.ElevationDown,
                    -> formatter.formatEnergy(theValue, 0, false, true)

                // The value is multiplied by 60 and then truncated, so 5.5 becomes 330.
                StatisticType.AveragePace -> formatter.formatPace((theValue * 60).toInt(), false)
                // Uses the same rule as speed: 150 gets 0 decimals and 100 gets 1.
                StatisticType.CarbonDioxideSavings -> formatter.formatNumber(
                    theValue,
                    if (theValue > 100) 0 else 1,
                    RoundingMode.HALF_DOWN,
                )

                StatisticType.FuelSavings -> formatter.formatNumber(theValue, 2, RoundingMode.HALF_DOWN)
                // Calories go through toEnergy first and then show no decimals.
                StatisticType.Calories -> formatter.formatNumber(formatter.toEnergy(theValue), 0, RoundingMode.HALF_DOWN)
                else -> formatter.formatNumber(theValue, 0, RoundingMode.HALF_DOWN)
            }
        }
    }

    /**
     * The when has no else branch, so each StatisticType needs its own branch for this to compile.
     */
    private fun unitText(type: StatisticType, currencySymbol: String?): String {
        return when (type) {
            StatisticType.Distance -> formatter.distanceUnit
            StatisticType.AverageSpeed -> formatter.heartRateUnit
            StatisticType.Time -> formatter.durationUnit
            StatisticType.ElevationUp,
            StatisticType.ElevationDown,
                -> formatter.smallDistanceUnit

            // The "ø" suffix marks averaged values, here and for cadence and pulse.
            StatisticType.AveragePace -> "${formatter.paceUnit} ø"
            StatisticType.CarbonDioxideSavings -> context.getString(StringIds.co2Unit)
            // A missing currency symbol gives an empty unit.
            StatisticType.FuelSavings -> currencySymbol.orEmpty()
            StatisticType.Calories -> formatter.elevationUnit
            StatisticType.AverageCadence -> "${context.getString(StringIds.cadenceUnit)} ø"
            StatisticType.AveragePulse -> "${context.getString(StringIds.pulseUnit)} ø"
        }
    }

    /**
     * Removing all views first keeps a single chart in the layout, and the chart gets its
     * statistics only after it is attached.
     */
    private fun showChart(chart: AbstractStatisticsChartView) {
        binding.statisticsChartLayout.removeAllViews()
        binding.statisticsChartLayout.addView(chart)
        chart.statistics = statistics
    }
}
