/*
 * Pairs a grid tile with an integer id to mark it for deletion.
 */
package org.mibevel.lib.offlinemaps.model

data class SelectedToDeleteGridTile(val id: Int, val tile: GridTileEntity)
