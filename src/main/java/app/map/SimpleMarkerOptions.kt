/*
 * Builder for SimpleMarker with a position, icon, title and snippet, whose parcel form carries no
 * marker data. getMarker needs a position to be set first and otherwise throws
 * InvalidMarkerPositionException.
 */
package app.map

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions
import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.exceptions.InvalidMarkerPositionException
import com.mapbox.mapboxsdk.geometry.LatLng

class SimpleMarkerOptions : BaseMarkerOptions<SimpleMarker, SimpleMarkerOptions>() {
    override fun getMarker(): SimpleMarker = position?.let { position ->
        SimpleMarker(this).apply {
            setPosition(position)
            setIcon(this@SimpleMarkerOptions.icon)
            setTitle(this@SimpleMarkerOptions.title)
            setSnippet(this@SimpleMarkerOptions.snippet)
        }
    } ?: throw InvalidMarkerPositionException()

    override fun getThis(): SimpleMarkerOptions = this

    fun updateIcon(icon: Icon?) {
        this.icon = icon
    }

    fun updatePosition(position: LatLng?) {
        this.position = position
    }

    override fun describeContents(): Int = 0

    fun updateTitle(title: String?) {
        this.title = title
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Only a single int is written, so position, icon and title are not carried across a
        // parcel.
        out.writeInt(1)
    }

    internal class SimpleMarkerOptionsCreator : Parcelable.Creator<SimpleMarkerOptions> {
        override fun createFromParcel(parcel: Parcel): SimpleMarkerOptions {
            // Reads back the one int that writeToParcel wrote and returns empty options, on which
            // getMarker throws until a position is set.
            parcel.readInt()
            return SimpleMarkerOptions()
        }

        override fun newArray(size: Int): Array<SimpleMarkerOptions?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleMarkerOptions> = SimpleMarkerOptionsCreator()
    }
}
