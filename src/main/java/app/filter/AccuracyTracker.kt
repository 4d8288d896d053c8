package app.filter

/**
 * Smooths a series of readings: the mean of the last [size] values added, starting with [initial]
 * as the only value.
 */
class AccuracyTracker(private val size: Int, initial: Float) {

    private val values = ArrayDeque<Float>(size)

    init {
        values.addLast(initial)
    }

    /**
     * Once [size] values are held, the oldest one is dropped.
     */
    @Synchronized
    fun add(value: Float) {
        if (values.size >= size) {
            values.removeFirst()
        }
        values.addLast(value)
    }

    @Synchronized
    fun value(): Double = values.sumOf { it.toDouble() } / values.size
}
