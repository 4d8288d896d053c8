package app.ixnenia

import com.github.mikephil.charting.data.Entry
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Smooths chart series with a moving average.
 */
object TrackSmoother {

    /**
     * Each y becomes the average of the points up to windowSize places before and after it; a
     * windowSize of 0 or less leaves y as it is. With scaleX every x is multiplied by xScale, with
     * keepEnds the first and last point keep their own y, and with removeOutliers points more than
     * three standard deviations away from the mean are dropped first.
     */
    fun smooth(
        points: List<Entry>,
        windowSize: Int,
        scaleX: Boolean,
        keepEnds: Boolean,
        removeOutliers: Boolean,
        xScale: Float = 1f,
    ): List<Entry> {
        val input = if (removeOutliers) withoutOutliers(points) else points
        val result = ArrayList<Entry>(input.size)
        for (i in input.indices) {
            val x = if (scaleX) input[i].x * xScale else input[i].x
            val y = if (windowSize <= 0 || (keepEnds && (i == 0 || i == input.size - 1))) {
                input[i].y
            } else {
                var sum = 0f
                val from = max(0, i - windowSize)
                val to = min(input.size - 1, i + windowSize)
                for (j in from..to) {
                    sum += input[j].y
                }
                sum / (to - from + 1)
            }
            result.add(Entry(x, y))
        }
        return result
    }

    private fun withoutOutliers(points: List<Entry>): List<Entry> {
        if (points.size < 3) return points
        val mean = points.map { it.y.toDouble() }.average()
        val deviation = sqrt(points.map { (it.y - mean) * (it.y - mean) }.average())
        if (deviation == 0.0) return points
        return points.filter { abs(it.y - mean) <= 3 * deviation }
    }
}
