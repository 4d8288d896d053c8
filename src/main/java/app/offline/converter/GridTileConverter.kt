package app.offline.converter

import com.google.gson.Gson
import org.mibevel.lib.offlinemaps.model.GridTileEntity

/**
 * Stores a grid tile as JSON text with its hash, x, y and z. The delete statements of the offline
 * DAOs compare this text, so one tile must always encode to the same string.
 */
object GridTileConverter {
    private val gson = Gson()

    /**
     * A null tile gives null, which the DAOs bind as SQL NULL.
     */
    @JvmStatic
    fun encode(tile: GridTileEntity?): String? = tile?.let { gson.toJson(it) }

    /**
     * A null or empty text gives null.
     */
    @JvmStatic
    fun decode(value: String?): GridTileEntity? =
        if (value.isNullOrEmpty()) null else gson.fromJson(value, GridTileEntity::class.java)
}
