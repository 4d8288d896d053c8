/*
 * Holds download notification settings (a small icon resource, the activity class name to return
 * to, and optional title, text and cancel strings) and flattens them into a Parcel field by field.
 */
package org.mibevel.lib.offlinemaps.download.model

import android.os.Parcel
import android.os.Parcelable
import org.mibevel.lib.ui.MainEntryActivity

data class NotificationOptions(
    var smallIconRes: Int = android.R.drawable.stat_sys_download,
    var returnActivity: String = MainEntryActivity::class.java.name,
    var contentTitle: String? = null,
    var contentText: String? = null,
    var cancelText: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(smallIconRes)
        out.writeString(returnActivity)
        out.writeString(contentTitle)
        out.writeString(contentText)
        out.writeString(cancelText)
    }

    companion object CREATOR : Parcelable.Creator<NotificationOptions> {

        /**
         * returnActivity is never written as null, so the !! read holds for parcels produced by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = NotificationOptions(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<NotificationOptions>(size)
    }


}
