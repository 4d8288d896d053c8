package app.geoid

import app.geo.GeoCoordinates
import logging.Logger
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.IOException
import kotlin.math.floor

/**
 * Geoid heights of the EGM96 model, read from its 15-minute grid on the class path: the
 * WW15MGH.DAC file, 721 rows from 90°N to 90°S, each of 1440 columns from 0°E eastwards, as
 * big-endian 16-bit values in centimetres. Until the grid is loaded, or when it is missing,
 * geoidHeight answers NO_DATA.
 */
object GeoidModel {

    /**
     * Answered when no geoid height is known; LocationTracker then leaves the altitude as it is.
     */
    const val NO_DATA = -9999.99

    private const val RESOURCE = "app/geoid/WW15MGH.DAC"
    private const val ROWS = 721
    private const val COLUMNS = 1440
    private const val STEP = 0.25

    @Volatile
    private var grid: ShortArray? = null

    /**
     * Reads the whole grid (about 2 MB), so it runs off the main thread. Later calls do nothing
     * once the grid is loaded.
     */
    @Synchronized
    fun initialize() {
        if (grid != null) {
            return
        }
        val stream = GeoidModel::class.java.classLoader?.getResourceAsStream(RESOURCE)
        if (stream == null) {
            Logger.warn("Geoid grid %s not found, altitudes stay ellipsoidal", RESOURCE)
            return
        }
        try {
            DataInputStream(BufferedInputStream(stream)).use { input ->
                val values = ShortArray(ROWS * COLUMNS)
                for (i in values.indices) {
                    values[i] = input.readShort()
                }
                grid = values
            }
        } catch (e: IOException) {
            Logger.error(e, "Cannot read geoid grid")
        }
    }

    /**
     * Height of the geoid above the WGS84 ellipsoid in metres, interpolated bilinearly between
     * the four surrounding grid points. Longitudes wrap around, so -10° is read as 350°.
     */
    fun geoidHeight(position: GeoCoordinates): Double {
        val values = grid ?: return NO_DATA
        val latitude = position.latitude
        if (latitude.isNaN() || position.longitude.isNaN() || latitude < -90.0 || latitude > 90.0) {
            return NO_DATA
        }
        var longitude = position.longitude % 360.0
        if (longitude < 0) {
            longitude += 360.0
        }

        val rowPosition = (90.0 - latitude) / STEP
        val columnPosition = longitude / STEP
        // The south pole row has no row below it, so it is reached from the row above.
        val row = floor(rowPosition).toInt().coerceAtMost(ROWS - 2)
        val column = floor(columnPosition).toInt() % COLUMNS
        val nextColumn = (column + 1) % COLUMNS
        val rowFraction = rowPosition - row
        val columnFraction = columnPosition - floor(columnPosition)

        fun heightAt(r: Int, c: Int): Double = values[r * COLUMNS + c] / 100.0

        val north = heightAt(row, column) * (1 - columnFraction) + heightAt(row, nextColumn) * columnFraction
        val south = heightAt(row + 1, column) * (1 - columnFraction) + heightAt(row + 1, nextColumn) * columnFraction
        return north * (1 - rowFraction) + south * rowFraction
    }
}
