/*
 * Formats y-axis labels of a statistics chart for one StatisticType using the shared
 * UnitFormatter. getFormattedValue prints the unit from getTypeLabel at the first axis entry and a
 * unit-free number at every other position, with decimals chosen per type from the value or the
 * axis entries.
 */
package app.statistics2

import android.content.Context
import app.units.UnitFormatter
import java.math.RoundingMode
import org.mibevel.lib.StringIds
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter

class ValueAxisFormatter(
        private val context: Context,
        private val axis: YAxis,
        private var type: StatisticType,
        private val fuelLabel: String?
): ValueFormatter() {

    private val formatter = UnitFormatter.getOrCreate(context)

    /**
     * An expression when with no else, so every StatisticType constant must be listed here and in
     * getFormattedValue.
     */
    private fun getTypeLabel() =
        when (type) {
            StatisticType.Distance -> formatter.distanceUnit

            StatisticType.AverageSpeed -> formatter.speedUnit

            StatisticType.Time -> formatter.durationUnit

            StatisticType.ElevationUp, StatisticType.ElevationDown ->
                formatter.smallDistanceUnit

            StatisticType.AveragePace -> formatter.paceUnit

            StatisticType.AverageCadence -> context.getString(StringIds.unit_cadence)

            StatisticType.AveragePulse -> context.getString(StringIds.unit_pulse)

            StatisticType.Calories -> formatter.elevationUnit

            StatisticType.CarbonDioxideSavings ->
                context.getString(StringIds.unit_co2)

            // The fuel unit comes from the constructor, and null prints an empty label.
            StatisticType.FuelSavings -> fuelLabel ?: ""
        }


        // The first axis entry shows the unit instead of a value
        override fun getFormattedValue(value: Float): String =
            if (axis.mEntries?.first() == value)
                /**
                 * The match against the first entry is exact, and a null entries array never
                 * matches.
                 */
                getTypeLabel()
            else
                when (type) {
                    // One decimal when the last axis entry is below 10 or the entries are missing,
                    // so a top of 8 keeps a decimal and a top of 25 drops it.
                    StatisticType.Distance ->
                        formatter.formatDistance(
                            value.toDouble(),
                            if ((axis.mEntries?.last() ?: 0f) < 10f) 1 else 0,
                            false
                        )

                    // Values above 100 print whole, others with one decimal.
                    StatisticType.AverageSpeed ->
                        formatter.formatSpeed(
                            value.toDouble(),
                            if (value > 100) 0 else 1,
                            false
                        )

                    StatisticType.Time -> if (value >= 6000f)
                        formatter.formatMinutes(value.toInt(), true)
                    else
                        formatter.formatDuration(value.toInt())

                    StatisticType.ElevationUp, StatisticType.ElevationDown ->
                        formatter.formatEnergy(
                            value.toDouble(),
                            0,
                            false,
                            true
                        )

                    StatisticType.AveragePace ->
                        formatter.formatPace(
                            value.toInt(),
                            false
                        )

                    StatisticType.AverageCadence, StatisticType.AveragePulse ->
                        formatter.formatNumber(
                            value.toDouble(),
                            0, RoundingMode.HALF_DOWN
                        )

                    // Converted with toEnergy before printing as a whole number.
                    StatisticType.Calories ->
                        formatter.formatNumber(
                            formatter.toEnergy(value.toDouble()),
                            0,
                            RoundingMode.HALF_DOWN
                        )

                    // The decimal count comes from the toWeight-converted value, 0 at 100 or more,
                    // while the number printed is the raw value.
                    StatisticType.CarbonDioxideSavings ->
                        formatter.formatNumber(
                            value.toDouble(),
                            if (formatter.toWeight(value.toDouble()) >= 100) 0 else 1,
                            RoundingMode.HALF_DOWN
                        )

                    StatisticType.FuelSavings -> formatter.formatNumber(
                            value.toDouble(), 2, RoundingMode.HALF_DOWN
                    )
                }
}
