/*
 * Builds NodeMarker instances for Mapbox and lets the three constructor values travel through a
 * Parcel. getMarker requires a position, copies the icon, and maps flag to draggability and width
 * and height to index and count. In the Parcel, flag is written as an int, then width and height
 * each get a presence int (0 for null) followed by the value when present. createFromParcel reads
 * them back in the same order.
 */
package app.map

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions
import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.exceptions.InvalidMarkerPositionException
import com.mapbox.mapboxsdk.geometry.LatLng

class ParcelableMarkerOptions(
    private val flag: Boolean = false,
    private val width: Int? = null,
    private val height: Int? = null
) : BaseMarkerOptions<NodeMarker, ParcelableMarkerOptions>(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableMarkerOptions> = ParcelableMarkerOptionsCreator()
    }

    override fun getMarker(): NodeMarker {
        // Throws InvalidMarkerPositionException when no position was set.
        val position = position ?: throw InvalidMarkerPositionException()
        return NodeMarker(this).apply {
            setPosition(position)
            setIcon(this@ParcelableMarkerOptions.icon)

            // A via marker carries its index in width and the via count in height.
            isDraggable = this@ParcelableMarkerOptions.flag
            index = this@ParcelableMarkerOptions.width
            count = this@ParcelableMarkerOptions.height
        }
    }

    /**
     * Returns the concrete type so chained builder calls keep it.
     */
    override fun getThis(): ParcelableMarkerOptions {
        return this
    }

    /**
     * Sets the icon that getMarker copies onto the marker.
     */
    fun setMarkerIcon(icon: Icon?) {
        this.icon = icon
    }

    /**
     * Sets the position that getMarker requires.
     */
    fun setMarkerPosition(position: LatLng?) {
        this.position = position
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For flag true, width 2 and height null, the ints written are 1, 1, 2, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (flag) 1 else 0)

        val width = width
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(width)
        }

        val height = height
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height)
        }
    }

    /**
     * Reads in write order; a presence int of 0 gives null without reading a value.
     */
    class ParcelableMarkerOptionsCreator : Parcelable.Creator<ParcelableMarkerOptions> {
        override fun createFromParcel(parcel: Parcel): ParcelableMarkerOptions {
            return ParcelableMarkerOptions(
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ParcelableMarkerOptions?> {
            return arrayOfNulls(size)
        }
    }
}
