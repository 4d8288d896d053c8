/*
 * Holds one integer sample with its time and an id, parcelled as int data, int time and long id,
 * which CREATOR reads back in that order. Through SamplePoint it shows time and data to
 * Downsampler as float x and y.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.ixnenia.Downsampler

data class ModelTrackingData(val data: Int, val time: Int, private val id: Long) : Parcelable, Downsampler.SamplePoint{

    enum class ModelTrackingDataType{
        SPEED, PULSE, CADENCE
    }

    /**
     * Samples created without an id get -1.
     */
    constructor(data: Int, time: Int) : this(data, time, -1)

    /**
     * Downsampler reads samples only through these float views of time (x) and data (y).
     */
    override fun getX(): Float {
        // Int to Float loses precision above 2^24, e.g. 16777217 becomes 16777216.
        return time.toFloat()
    }

    override fun getY(): Float {
        return data.toFloat()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(data)
        out.writeInt(time)
        out.writeLong(id)
    }

    override fun describeContents():Int{
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<ModelTrackingData> {
        override fun createFromParcel(parcel: Parcel): ModelTrackingData {
            return ModelTrackingData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ModelTrackingData?> {
            return arrayOfNulls(size)
        }

    }
}
