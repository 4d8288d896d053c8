/*
 * Parcelable set of tiles built from selected tiles, with duplicates removed by GridTileEntity
 * equality and first-seen order kept by LinkedHashSet.
 */
package org.mibevel.lib.offlinemaps.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GridTileSet(
    val gridTiles: Set<GridTileEntity>,
) : Parcelable {
    companion object {
        fun fromSelectedGridTileCollection(selectedGridTileList: Collection<SelectedGridTile>): GridTileSet =
            GridTileSet(
                gridTiles = LinkedHashSet<GridTileEntity>().apply {
                    // An empty collection yields an empty set.
                    selectedGridTileList.forEach { selectedGridTile ->
                        add(selectedGridTile.tile)
                    }
                },
            )
    }
}
