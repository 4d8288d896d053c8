/*
 * Holds one track point with coordinates, altitude, id, timestamp and altitude difference, and
 * converts it to a map LatLng, a text pair or micro-degree integers. writeToParcel and
 * CREATOR.createFromParcel use the same field order, six values in all.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale

/**
 * Double.MAX_VALUE marks coordinates that were never set.
 */
data class ModelPoint (
    var latitude : Double = Double.MAX_VALUE,
    var longitude : Double = Double.MAX_VALUE,
    var altitude: Int = 0,
    private val id: Long = -1,
    var timestamp : Int = 0,
    var altitudeDifference: Int = 0
 ) : Parcelable{

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeInt(altitude)
        out.writeLong(id)
        out.writeInt(timestamp)
        out.writeInt(altitudeDifference)
    }

    fun toLatLng():LatLng{
        return LatLng(latitude, longitude, altitude.toDouble())
    }

    fun formatLatLng() : String {
        // Locale.US keeps the dot as decimal separator, e.g. 48.1,11.5 becomes
        // "48.100000,11.500000".
        return String.format(Locale.US, "%.6f,%.6f",latitude, longitude)
    }

    override fun describeContents():Int{
        return 0;
    }

    val latitudeE6 : Int
        inline get() {
            // Truncates toward zero, e.g. 48.1234567 gives 48123456; an unset Double.MAX_VALUE
            // overflows and clamps to Int.MAX_VALUE.
            return (latitude*1000000).toInt()
        }

    val longitudeE6 : Int
        inline get() {
            return (longitude*1000000).toInt()
        }

    companion object CREATOR : Parcelable.Creator<ModelPoint> {
        override fun createFromParcel(parcel: Parcel): ModelPoint {
            return ModelPoint(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ModelPoint?> {
            return arrayOfNulls(size)
        }

    }
}
