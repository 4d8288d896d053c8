/*
 * Maps a continuous zoom value to one of five discrete levels, checked in order over fixed bands
 * [0,4), [4,15), [15,25), [25,50) and [50,500). The delta adds hysteresis: the currently chosen
 * level keeps its band widened, and other levels' bands shrink by an amount that depends on how
 * close they are to the current level. A zoom outside every band gives the last level.
 */
package app.units

import kotlin.math.abs

class ZoomLevelSelector(private val zoomLevels: DoubleArray) {
    
    init {
        // Exactly five levels are required, because selectZoomLevel reads indices 0 to 4.
        if (zoomLevels.size != 5) {
            throw RuntimeException("Size of zoom levels array needs to be 5")
        }
    }

    fun selectZoomLevel(zoom: Float, zoomLevel: Double, delta: Float): Double {
        return when {
            isWithinZoomRange(zoom, zoomLevels[0], 0f - delta, 4f, delta.toDouble(), zoomLevel) -> zoomLevels[0]
            isWithinZoomRange(zoom, zoomLevels[1], 4f, 15f, delta.toDouble(), zoomLevel) -> zoomLevels[1]
            isWithinZoomRange(zoom, zoomLevels[2], 15f, 25f, delta.toDouble(), zoomLevel) -> zoomLevels[2]
            isWithinZoomRange(zoom, zoomLevels[3], 25f, 50f, delta.toDouble(), zoomLevel) -> zoomLevels[3]
            isWithinZoomRange(zoom, zoomLevels[4], 50f, 500f, delta.toDouble(), zoomLevel) -> zoomLevels[4]
            else -> zoomLevels[4]
        }
    }

    private fun isWithinZoomRange(currentZoom: Float,
                          newZoomLevel: Double,
                          min: Float,
                          max: Float,
                          addToRange: Double,
                          zoomLevel: Double): Boolean {
        // The current level's band widens by delta on both ends. With delta 1, the band [4,15)
        // accepts 3.5 to just under 16, unless an earlier band also matches.
        if (newZoomLevel == zoomLevel && addToRange != 0.0) {
            if (currentZoom.toDouble() < max + addToRange && currentZoom.toDouble() >= min - addToRange) {
                return true
            }
        }
        val difference = zoomLevel - newZoomLevel

        // difference is the current level minus this level. Above 1, the band is unchanged.
        // Between 0.5 and 1, only the edge facing the current level moves inward by delta. Within
        // 0.5, both edges shrink. A delta of 0 leaves the bands exact.
        val addToRangeMinimum = when {
            abs(difference) > 1 -> 0.0
            abs(difference) > 0.5 -> if (difference < 0) 0.0 else addToRange
            else -> addToRange
        }

        val removeFromRangeMaxmimum = when {
            abs(difference) > 1 -> 0.0
            abs(difference) > 0.5 -> if (difference < 0) addToRange else 0.0
            else -> addToRange
        }

        return currentZoom.toDouble() >= (min + addToRangeMinimum) &&
                currentZoom.toDouble() < (max - removeFromRangeMaxmimum)
    }
}
