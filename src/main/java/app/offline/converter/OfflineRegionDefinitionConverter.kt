/*
 * Keeps an offline region definition as one flat JSON object so it can be stored as text, then
 * rebuilds it. Both directions must use the same eight key names, and fromJson reads every key
 * except styleURL with no default.
 */
package app.offline.converter

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.offline.OfflineRegionDefinition
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition

/**
 * Stores an offline region definition as JSON text: style URL, bounds (north, east, south,
 * west), zoom range and pixel ratio. A stored definition is read back as a tile pyramid over
 * those bounds.
 */
object OfflineRegionDefinitionConverter {

    @JvmStatic
    fun toJson(definition: OfflineRegionDefinition?): String? {
        // Null in, null out.
        if (definition == null) return null
        val bounds = definition.bounds
        val json = JsonObject()
        json.addProperty("styleURL", definition.styleURL)
        json.addProperty("latNorth", bounds.latNorth)
        json.addProperty("lonEast", bounds.lonEast)
        json.addProperty("latSouth", bounds.latSouth)
        json.addProperty("lonWest", bounds.lonWest)
        json.addProperty("minZoom", definition.minZoom)
        json.addProperty("maxZoom", definition.maxZoom)
        // Written as a float and read back with asFloat.
        json.addProperty("pixelRatio", definition.pixelRatio)
        return json.toString()
    }

    @JvmStatic
    fun fromJson(json: String?): OfflineRegionDefinition? {
        if (json.isNullOrEmpty()) return null
        // Text that is not a JSON object throws here.
        val obj = JsonParser.parseString(json).asJsonObject
        // from takes north, east, south and west in that order, the same order toJson writes them.
        val bounds = LatLngBounds.from(
            obj.get("latNorth").asDouble,
            obj.get("lonEast").asDouble,
            obj.get("latSouth").asDouble,
            obj.get("lonWest").asDouble
        )
        // addProperty writes a null style URL as JSON null, so that value and a missing key both
        // give a null style.
        val style = obj.get("styleURL")
        return OfflineTilePyramidRegionDefinition(
            if (style == null || style.isJsonNull) null else style.asString,
            bounds,
            obj.get("minZoom").asDouble,
            obj.get("maxZoom").asDouble,
            obj.get("pixelRatio").asFloat
        )
    }
}
