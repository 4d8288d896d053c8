package app.statistics2

import com.google.common.base.CaseFormat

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

    companion object {
        /**
         * The match is exact and case-sensitive. A null or unknown key gives null.
         */
        fun fromKey(key: String?): StatisticType? = key?.let {
            values().firstOrNull { t -> t.key == key }
        }
    }
}
