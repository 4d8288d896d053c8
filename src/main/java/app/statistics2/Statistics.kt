/*
 * One statistic's data series, total and unit details, keyed by a type string.
 */
package app.statistics2

data class Statistics(
        val typeKey: String?,
        var data: List<Double>? = null,
        var dataSum: Double? = null,
        var unit: Int? = null,
        var currencySymbol: String? = null
) {

    /**
     * Outside the constructor, so equals, hashCode and copy ignore it.
     */
    var position: Int = -1

    val type: StatisticType? get() = StatisticType.fromKey(typeKey)
}
