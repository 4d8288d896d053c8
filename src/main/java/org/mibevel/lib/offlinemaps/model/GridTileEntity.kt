/*
 * Room entity and Parcelable for a slippy map tile at zoom z, column x and row y, keyed by an Int
 * hash of its "z_x_y" id string. The coordinate-only constructor computes that hash, and toBounds
 * turns the tile into a lat/lon box through the companion's tile-to-degree conversions.
 */
package org.mibevel.lib.offlinemaps.model

import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.mapbox.mapboxsdk.geometry.LatLngBounds

import kotlinx.parcelize.Parcelize

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.sinh

@Entity
@Parcelize
data class GridTileEntity(
    @PrimaryKey @ColumnInfo(index = true) var hash: Int,
    var x: Int,
    var y: Int,
    var z: Int,
) : Parcelable {
    constructor(x: Int, y: Int, z: Int) : this(
        hash = 0,
        x = x,
        y = y,
        z = z,
    ) {
        hash = calcHashCode()
    }

    /**
     * Multiplies the running value by 33 and adds each char code (djb2), wrapping on Int overflow;
     * for "0_0_0" the first step gives 5381*33+48=177621.
     */
    fun calcHashCode(): Int {
        var hash = 5381

        this.toDetailMapId().forEach { char ->
            hash += (hash shl 5) + char.code
        }

        return hash
    }

    /**
     * Tile rows grow southward, so row y gives the north edge and y+1 the south edge; for example
     * z=1, x=0, y=0 spans lat 0 to about 85.05 and lon -180 to 0.
     */
    fun toBounds(): LatLngBounds {
        return LatLngBounds.from(
            calcLatMax(this), calcLonMax(this),
            calcLatMin(this), calcLonMin(this),
        )
    }

    fun toDetailMapId(): String {
        return "${this.z}_${this.x}_${this.y}"
    }

    fun toFilenameId(): String {
        return "${this.z}_${this.x}_${this.y}.map"
    }

    override fun hashCode(): Int = hash

    companion object {
        // Converts slippy map tile coordinates into latitude / longitude in degrees
        private fun tileToLat(y: Int, zoom: Int) =
            Math.toDegrees(atan(sinh(PI - (2.0 * PI * y) / 2.0.pow(zoom))))

        private fun tileToLon(x: Int, zoom: Int) =
            ((x.toDouble() / 2.0.pow(zoom)) * 360) - 180

        fun calcLatMax(tile: GridTileEntity): Double = tileToLat(tile.y, tile.z)

        fun calcLatMin(tile: GridTileEntity): Double = tileToLat(tile.y + 1, tile.z)

        fun calcLonMax(tile: GridTileEntity): Double = tileToLon(tile.x + 1, tile.z)

        fun calcLonMin(tile: GridTileEntity): Double = tileToLon(tile.x, tile.z)
    }
}
