/*
 * Metadata for an offline download: an optional tile, an optional style URL and a basemap flag,
 * read from JSON by a Gson deserializer that uses one-letter keys.
 */
package org.mibevel.lib.offlinemaps.model

import purchases.ContinentPurchases

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import java.lang.reflect.Type

data class OfflineDownloadMetadata(
    val uid: Int,
    val tile: GridTileEntity?,
    val styleUrl: String?,
    val isBasemap: Boolean,
) {
    class ObfuscatedDeserializer : JsonDeserializer<OfflineDownloadMetadata> {
        companion object {
            private const val OBFUSCATED_GRID_TILE = "a"
            private const val OBFUSCATED_STYLE_URL = "b"
            private const val OBFUSCATED_IS_BASEMAP = "c"
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?,
        ): OfflineDownloadMetadata {
            if (json == null) {
                throw JsonParseException("JsonElement is null.")
            }

            // Gson throws IllegalStateException here if the element is not a JSON object.
            val jsonObject: JsonObject = json.asJsonObject

            val tile: GridTileEntity? =
                if (jsonObject.has(OBFUSCATED_GRID_TILE) &&
                    !jsonObject.get(OBFUSCATED_GRID_TILE).isJsonNull
                ) {
                    // Passes the raw JSON text of the value, not a parsed element, to
                    // ContinentPurchases.decoder; a missing key or a JSON null leaves tile null.
                    ContinentPurchases.decoder.decode(
                        jsonObject.get(OBFUSCATED_GRID_TILE).toString(),
                    )
                } else {
                    null
                }

            val styleUrl: String? = if (jsonObject.has(OBFUSCATED_STYLE_URL) &&
                !jsonObject.get(OBFUSCATED_STYLE_URL).isJsonNull
            ) {
                // asString on a non-string primitive, such as a number, returns its text form.
                jsonObject.get(OBFUSCATED_STYLE_URL).asString
            } else {
                null
            }

            // A missing key defaults to false.
            val isBasemap: Boolean = if (jsonObject.has(OBFUSCATED_IS_BASEMAP)) {
                jsonObject.get(OBFUSCATED_IS_BASEMAP).asBoolean
            } else {
                false
            }

            // No key is read for uid, so it is always 0 here.
            return OfflineDownloadMetadata(
                uid = 0,
                tile = tile,
                styleUrl = styleUrl,
                isBasemap = isBasemap,
            )
        }
    }
}
