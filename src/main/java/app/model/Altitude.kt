/*
 * Holds three integer altitude values and lets Android pass them between components as a
 * Parcelable. writeToParcel writes current, difference and uphill as three ints, and
 * CREATOR.createFromParcel reads them back by position in that same order, so both sides must
 * change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Altitude(val current: Int, val difference: Int, val uphill: Int): Parcelable{

    companion object CREATOR : Parcelable.Creator<Altitude> {
        override fun createFromParcel(parcel: Parcel): Altitude {
            return Altitude(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Altitude?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents():Int{
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(current)
        out.writeInt(difference)
        out.writeInt(uphill)
    }
}
