package purchases

import com.google.gson.JsonSyntaxException
import org.mibevel.lib.offlinemaps.model.GridTileEntity

/**
 * The decoder OfflineDownloadMetadata.ObfuscatedDeserializer hands tiles to when a region's
 * metadata is stored in the obfuscated format of older builds. This build does not read that
 * format: [Decoder.decode] always fails with JsonSyntaxException, so OfflineTilesViewModel logs
 * such a region and leaves it out, and its stored metadata stays as it is.
 */
object ContinentPurchases {
    val decoder = Decoder()

    class Decoder {
        fun decode(json: String): GridTileEntity? =
            throw JsonSyntaxException("Obfuscated grid tile metadata is not supported: $json")
    }
}
