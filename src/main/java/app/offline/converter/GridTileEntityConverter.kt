package app.offline.converter

import org.mibevel.lib.offlinemaps.model.GridTileEntity

/**
 * Converter of the selected-tile tables. It writes the same text as [GridTileConverter], because
 * the schema migration re-encodes those tables with [GridTileConverter].
 */
object GridTileEntityConverter {

    @JvmStatic
    fun toJson(tile: GridTileEntity?): String? = GridTileConverter.encode(tile)

    @JvmStatic
    fun fromJson(json: String?): GridTileEntity? = GridTileConverter.decode(json)
}
