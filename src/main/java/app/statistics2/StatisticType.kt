package app.statistics2

import com.google.common.base.CaseFormat
import org.mibevel.lib.R

/**
 * The statistics the server sums up per period; the key is the name in lower camel case, as the
 * server's statisticType field names it.
 */
enum class StatisticType {
    Distance,
    AverageSpeed,
    Time,
    ElevationUp,
    ElevationDown,
    AveragePace,
    AverageCadence,
    AveragePulse,
    Calories,
    CarbonDioxideSavings,
    FuelSavings;

    /**
     * For example, ElevationUp becomes "elevationUp".
     */
    val key: String
        get() = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_CAMEL, name)

    /**
     * Title of the statistic tile and of its row in the edit list.
     */
    val titleResId: Int
        get() = when (this) {
            Distance -> R.string.statistic_distance
            AverageSpeed -> R.string.statistic_average_speed
            Time -> R.string.statistic_time
            ElevationUp -> R.string.statistic_elevation_up
            ElevationDown -> R.string.statistic_elevation_down
            AveragePace -> R.string.statistic_average_pace
            AverageCadence -> R.string.statistic_average_cadence
            AveragePulse -> R.string.statistic_average_pulse
            Calories -> R.string.statistic_calories
            CarbonDioxideSavings -> R.string.statistic_carbon_dioxide_savings
            FuelSavings -> R.string.statistic_fuel_savings
        }

    /**
     * Sums per period are drawn as bars, averages as lines or dots, and accumulated savings and
     * elevation as filled areas.
     */
    val chartType: ChartType
        get() = when (this) {
            Distance, Time, Calories -> ChartType.Bar
            AverageSpeed, AveragePace -> ChartType.Line
            AverageCadence, AveragePulse -> ChartType.Scatter
            ElevationUp, ElevationDown, CarbonDioxideSavings, FuelSavings -> ChartType.Area
        }

    companion object {
        /**
         * The match is exact and case-sensitive. A null or unknown key gives null.
         */
        fun fromKey(key: String?): StatisticType? = key?.let {
            values().firstOrNull { t -> t.key == key }
        }
    }
}
