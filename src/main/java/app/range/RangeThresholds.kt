package app.range

/**
 * The ranges in metres that the battery allows at each of the five support levels, built from the
 * battery capacity (Wh) and the value the bike reports for each level: capacity / 1000 * value /
 * 1000 km, the same rule as the range of the active level. Level 1 gives the longest range and
 * level 5 the shortest.
 */
class RangeThresholds {

    var capacity: Int = 0
        private set

    var levels: List<Number> = emptyList()
        private set

    fun setLevels(capacity: Int, level1: Int, level2: Int, level3: Int, level4: Int, level5: Int) {
        this.capacity = capacity
        // Levels that have not arrived yet (below 1) give no range.
        levels = listOf(level1, level2, level3, level4, level5).map { level ->
            if (level < 1) 0.0 else capacity * level / 1000.0
        }
    }
}
