/*
 * Holds a device name and address that can be written to and read back from an Android Parcel,
 * compared for equality and sorted.
 */
package app.devices2

import android.os.Parcel
import android.os.Parcelable

/**
 * Equality and hashCode use only address; ordering is by name, then by address, so devices that
 * share a name stay apart in a sorted set.
 */
open class DeviceInfo(
    name: String,
    address: String
) : Parcelable, Comparable<DeviceInfo> {
    var name: String = name
    var address: String = address

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false;
        }

        if (other !is DeviceInfo) {
            return false;
        }

        return address == other.address
    }

    override fun hashCode(): Int {
        return address.hashCode();
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString() = "$address ($name)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(address)
    }

    override fun compareTo(other: DeviceInfo): Int {
        // When the names tie, for example "Bike" and "Bike", takeIf turns the 0 into null, so the
        // address comparison decides and "A1" sorts before "B2".
        return name.compareTo(other.name).takeIf { it != 0 } ?: address.compareTo(other.address);
    }

    companion object CREATOR : Parcelable.Creator<DeviceInfo> {
        /**
         * Reads name then address, the same order writeToParcel writes them; a null string from
         * the parcel throws at the !!.
         */
        override fun createFromParcel(parcel: Parcel) =
            DeviceInfo(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) =
            Array<DeviceInfo?>(size) { null }
    }
}
