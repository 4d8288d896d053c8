package app.statistics2

/**
 * The period one value of a statistic covers. The server names it by number in the
 * statisticTimeUnit field: 0 for days up to 3 for years.
 */
enum class DateInterval {
    Days,
    Weeks,
    Months,
    Years;

    companion object {
        /**
         * A null or unknown number gives null.
         */
        fun fromUnit(unit: Int?): DateInterval? = unit?.let { values().getOrNull(it) }
    }
}
