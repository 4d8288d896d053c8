package app.range

/**
 * The estimated range of the e-bike in kilometres at the given support level (1 to 5).
 */
data class RangeStats(val distance: Double, val level: Int)
