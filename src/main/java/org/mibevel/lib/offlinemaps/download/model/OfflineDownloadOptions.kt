/*
 * Holds the settings for one offline region download (an integer id, region definition, name,
 * metadata and progress) and makes them Parcelable. writeToParcel writes the five fields in a
 * fixed order. The nested Creator reads them back in that same order, and CREATOR exposes it to
 * Android.
 */
package org.mibevel.lib.offlinemaps.download.model

import android.os.Parcel
import android.os.Parcelable

import com.mapbox.mapboxsdk.offline.OfflineRegionDefinition

data class OfflineDownloadOptions(
        var uuid: Int = 0,
        var definition: OfflineRegionDefinition? = null,
        var regionName: String? = null,
        var metadata: String? = null,
        var progress: Int = 0) : Parcelable {

    //region General Overrides


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the read order in createFromParcel, or values land in the
     * wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(uuid)
        out.writeParcelable(definition, flags)
        out.writeString(regionName)
        out.writeString(metadata)
        out.writeInt(progress)
    }

    //endregion

    class Creator : Parcelable.Creator<OfflineDownloadOptions> {
        override fun createFromParcel(parcel: Parcel): OfflineDownloadOptions {
            return OfflineDownloadOptions(
                    parcel.readInt(),
                    parcel.readParcelable(OfflineDownloadOptions::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<OfflineDownloadOptions?> {
            return arrayOfNulls(size)
        }
    }

    //region Static fields

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineDownloadOptions> = Creator()
    }

    //endregion
}
