/*
 * Builder for PoiMarker that adds a tag, a priority and a selected flag to the base Mapbox marker
 * options, and can be written to and rebuilt from a Parcel. getMarker copies every option onto a
 * new PoiMarker, and the setters change the options in place. writeToParcel and
 * PoiMarkerOptionsCreator share one field order, so any change to one must be made to the other.
 */
package app.map

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions
import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.exceptions.InvalidMarkerPositionException
import com.mapbox.mapboxsdk.geometry.LatLng

class PoiMarkerOptions(
    private var tag: String? = null,
    private var priority: Int? = null,
    private var selected: Boolean = false,
) :
    BaseMarkerOptions<PoiMarker, PoiMarkerOptions>() {
    /**
     * Without a position no marker is built and InvalidMarkerPositionException is thrown; the tag
     * becomes the marker's label.
     */
    override fun getMarker(): PoiMarker = position?.let { position ->
        PoiMarker(this).apply {
            setPosition(position)
            setIcon(this@PoiMarkerOptions.icon)
            setTitle(this@PoiMarkerOptions.title)
            setSnippet(this@PoiMarkerOptions.snippet)
            label = this@PoiMarkerOptions.tag
            priority = this@PoiMarkerOptions.priority
            isSelected = this@PoiMarkerOptions.selected
        }
    } ?: throw InvalidMarkerPositionException()

    override fun getThis(): PoiMarkerOptions = this

    override fun describeContents(): Int = 0

    fun withTag(tag: String?): PoiMarkerOptions {
        this.tag = tag
        return this
    }

    fun setPriority(p: Int?) {
        priority = p
    }

    fun updateIcon(icon: Icon?) {
        this.icon = icon
    }

    fun updatePosition(position: LatLng?) {
        this.position = position
    }

    fun updateSnippet(snippet: String?) {
        this.snippet = snippet
    }

    fun updateTitle(title: String?) {
        this.title = title
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Tag, priority and selected go first, then position, snippet, title and icon.
        // The write order must match createFromParcel.
        out.writeString(tag)
        // Priority is written as a presence flag followed by the value: 7 gives 1 then 7, and null
        // gives a lone 0, which tells the reader whether a second int follows.
        val priority = priority
        if (priority == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(priority)
        }
        out.writeInt(if (selected) 1 else 0)
        out.writeParcelable(position, flags)
        out.writeString(snippet)
        out.writeString(title)
        // The icon travels as its id and bitmap; a null icon writes null for both.
        val icon = icon
        out.writeString(icon?.id)
        out.writeParcelable(icon?.bitmap, flags)
    }

    internal class PoiMarkerOptionsCreator : Parcelable.Creator<PoiMarkerOptions> {
        /**
         * Constructor arguments are evaluated left to right, so tag, the priority flag and value,
         * and selected are read in the order they were written.
         */
        override fun createFromParcel(parcel: Parcel): PoiMarkerOptions =
            PoiMarkerOptions(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
            ).apply {
                updatePosition(parcel.readParcelable<LatLng>(LatLng::class.java.classLoader))
                updateSnippet(parcel.readString())
                updateTitle(parcel.readString())
                val iconId = parcel.readString()
                val iconBitmap = parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader)
                // The icon is rebuilt only when both id and bitmap come back; otherwise it stays
                // null.
                if (iconId != null && iconBitmap != null) {
                    updateIcon(IconFactory.recreate(iconId, iconBitmap))
                }
            }

        override fun newArray(size: Int): Array<PoiMarkerOptions?> = arrayOfNulls(size)
    }

    /**
     * Adds the tag to the base comparison; priority and selected do not count toward equality.
     */
    override fun equals(other: Any?): Boolean = super.equals(other) && tag == (other as PoiMarkerOptions).tag

    override fun hashCode(): Int {
        // The hash combines position, snippet, icon, title and tag with a multiplier of 31; each
        // null value, including a null tag, adds 0.
        var result = 31 + (position?.hashCode() ?: 0)

        result = 31 * result + (snippet?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + tag.hashCode()

        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiMarkerOptions> = PoiMarkerOptionsCreator()
    }
}
