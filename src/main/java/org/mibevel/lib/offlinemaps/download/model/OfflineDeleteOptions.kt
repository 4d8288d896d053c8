/*
 * Pairs a grid tile with its deletion state and parcels both, writing the tile's own fields inline
 * ahead of the state's enum name.
 */
package org.mibevel.lib.offlinemaps.download.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import org.mibevel.lib.offlinemaps.model.GridTileEntity

data class OfflineDeleteOptions(var gridTile: GridTileEntity, var state: DeleteState = DeleteState.MARKED) :
    Parcelable {

    enum class DeleteState { MARKED, ACTIVE, DELETED }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The tile is written without a type header, so the reader must call GridTileEntity's
        // creator directly before reading the state.
        gridTile.writeToParcel(out, flags)
        out.writeString(state.name)
    }

    companion object CREATOR : Parcelable.Creator<OfflineDeleteOptions> {

        override fun createFromParcel(parcel: Parcel) = OfflineDeleteOptions(
            parcelableCreator<GridTileEntity>().createFromParcel(parcel),
            DeleteState.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<OfflineDeleteOptions>(size)
    }


}
