/*
 * Holds one route point with its coordinates, labels and query bookkeeping, and exposes it to the
 * location and route-planning interfaces and to Android parceling. Coordinates start at
 * Double.MAX_VALUE, which fails hasValidCoordinates, so coordinateString and latLng stay null
 * until real values are set. equals, hashCode and both parcel methods cover every constructor
 * field. writeToParcel and WaypointCreator must also keep the same field order, so a new field
 * needs changes in all four places.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.location.LocationProvider
import app.route.PlanningElement
import app.units.AppUtils
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale

class Waypoint(

    var type: WaypointType = WaypointType.UNKNOWN,
    var isLastWaypoint: Boolean = false,
    var isGoal: Boolean = false,
    var hint: String = "",
    var accuracy: Float = -1.0f,
    var customIconName: String? = null,
    
    override var index: Int = 0,
    // The getters keep other JVM names so that getLatitude()/getLongitude() below implement the
    // Java LocationProvider, which a Kotlin property cannot.
    @get:JvmName("latitudeValue") var latitude: Double = Double.MAX_VALUE,
    @get:JvmName("longitudeValue") var longitude: Double = Double.MAX_VALUE,
    var addressString: String = "",
    var nameString: String = "",
    private var lastAddressQueryString: String = "",
    private var lastContactQueryString: String = ""

) : Parcelable, LocationProvider, PlanningElement {

    /**
     * Uses plain Double formatting, not the locale, so 48.1 and 11.5 give "48.1,11.5".
     */
    val coordinateString: String?
        get() = if (hasValidCoordinates()) "$latitude,$longitude" else null

    val latLng: LatLng?
        get() = if (hasValidCoordinates()) LatLng(latitude, longitude) else null

    override fun getLatitude(): Double = latitude

    override fun getLongitude(): Double = longitude

    fun isValid(): Boolean = hasValidCoordinates()

    /**
     * The address is run through AppUtils.stripHtml before it is stored, and setLabel does the
     * same for the name.
     */
    override fun setAddress(address: String) {
        addressString = AppUtils.stripHtml(address)
    }

    override fun setLabel(name: String) {
        nameString = AppUtils.stripHtml(name)
    }

    /**
     * The bounds are inclusive, so exactly 90 or -180 counts as valid; the MAX_VALUE defaults and
     * NaN both fail.
     */
    fun hasValidCoordinates(): Boolean =
        latitude >= -90.0 && latitude <= 90.0 &&
                longitude >= -180.0 && longitude <= 180.0

    enum class WaypointType {
        UNKNOWN,
        CURRENT_POSITION,
        FAVORITE,
        COORDINATE,
        CONTACT,
        POI,
        GEOCODER
    }

    /**
     * This is a case-insensitive substring test on the name or the address, so an empty query
     * matches every waypoint.
     */
    fun matchesQuery(query: String): Boolean =
        listOf(nameString, addressString).any {
            it.contains(query, ignoreCase = true)
        }

    fun getLastContactQueryString(): String = lastContactQueryString

    /**
     * A null value is stored as an empty string, which keeps the field non-null for equals and
     * parceling.
     */
    fun setLastContactQueryString(value: String?) {
        lastContactQueryString = value ?: ""
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
    	if (other == null || javaClass != other.javaClass) return false

        val waypoint = other as Waypoint
        if (type != waypoint.type) return false
        if (isLastWaypoint != waypoint.isLastWaypoint) return false
        if (isGoal != waypoint.isGoal) return false
        if (hint != waypoint.hint) return false
        // Floating-point fields are compared with compareTo, so NaN equals NaN while 0.0 and -0.0
        // differ. This matches the bit-based hashes in hashCode.
        if (accuracy.compareTo(waypoint.accuracy) != 0) return false
        if (customIconName != waypoint.customIconName) return false
        if (index != waypoint.index) return false
        if (latitude.compareTo(waypoint.latitude) != 0) return false
        if (longitude.compareTo(waypoint.longitude) != 0) return false
        if (addressString != waypoint.addressString) return false
        if (nameString != waypoint.nameString) return false
        if (lastAddressQueryString != waypoint.lastAddressQueryString) return false
        if (lastContactQueryString != waypoint.lastContactQueryString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isLastWaypoint.hashCode()
        result = 31 * result + isGoal.hashCode()
        result = 31 * result + hint.hashCode()
        result = 31 * result + accuracy.toBits()
        result = 31 * result + (customIconName?.hashCode() ?: 0)
        result = 31 * result + index
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + addressString.hashCode()
        result = 31 * result + nameString.hashCode()
        result = 31 * result + lastAddressQueryString.hashCode()
        result = 31 * result + lastContactQueryString.hashCode()
        return result
    }

    override fun toString(): String {
        return "Waypoint(type=$type, isLastWaypoint=$isLastWaypoint, isGoal=$isGoal, hint=$hint, accuracy=$accuracy, customIconName=$customIconName, index=$index, latitude=$latitude, longitude=$longitude, addressString=$addressString, nameString=$nameString, lastAddressQueryString=$lastAddressQueryString, lastContactQueryString=$lastContactQueryString)"
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        // The type is written as its enum name, so renaming a WaypointType constant makes valueOf
        // throw when a parcel written with the old name is read.
        out.writeString(type.name)
        out.writeInt(if (isLastWaypoint) 1 else 0)
        out.writeInt(if (isGoal) 1 else 0)
        out.writeString(hint)
        out.writeFloat(accuracy)
        // customIconName may be null, and it is the only string read back without !!.
        out.writeString(customIconName)

        out.writeInt(index)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeString(addressString)
        out.writeString(nameString)
        out.writeString(lastAddressQueryString)
        out.writeString(lastContactQueryString)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Waypoint> = WaypointCreator()

        fun formatCoordinates(latitude: Double, longitude: Double): String {
            // Uses the default locale with grouping and five decimals, so 48.137154 and 11.576124
            // give "48.13715 / 11.57612" in an English locale.
            return String.format(Locale.getDefault(), "%,.5f / %,.5f", latitude, longitude)
        }
    }

    class WaypointCreator : Parcelable.Creator<Waypoint> {

        override fun createFromParcel(parcel: Parcel): Waypoint {
            // Values are read in writeToParcel's order and passed by position. Any nonzero int
            // reads back as true, and the !! reads throw if a non-null string field was written as
            // null.
            return Waypoint(
                WaypointType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString(),

                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Waypoint?> {
            return arrayOfNulls(size)
        }
    }
}
