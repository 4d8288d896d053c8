/*
 * Reads the response.docs array of a Solr JSON answer and turns each document that has a
 * comma-separated lat,lon coordinate into a Waypoint. Coordinates are kept as strings. Documents
 * whose coordinate has no comma are skipped. A missing label or subLabel makes the call throw, and
 * callers report that as an error.
 */
package app.poi2

import android.content.Context
import com.google.gson.JsonParser

/**
 * Parst Antworten des Solr Servers in Waypoint Objekte
 */
internal object SolrResponseParser {

    suspend fun parseWaypoints(context: Context, json: String, typeList: List<String>? = null): List<Waypoint> {
        val waypointList = ArrayList<Waypoint>()
        val response = JsonParser.parseString(json).asJsonObject
        val jsonResponse = response.getAsJsonObject("response")
        val jsonDocs = jsonResponse.getAsJsonArray("docs")

        for (waypoint in jsonDocs) {
            val jsonObj = waypoint.asJsonObject

            val coordinateString = jsonObj.get("coordinate").asString
            val coords = coordinateString.split(",")
            if (coords.size > 1) {
                var category = ""
                if (jsonObj.has("category")) {
                    // For example, a category of cafe,bar with typeList [bar] gives bar, and with
                    // typeList null gives cafe; a document without a category field keeps an empty
                    // string.
                    val poiTypesOfWp = jsonObj.get("category").asString.split(",")
                    // bevorzugt eine der angefragten Kategorien, sonst die erste
                    category = poiTypesOfWp.firstOrNull { typeList?.contains(it) == true } ?: poiTypesOfWp.firstOrNull() ?: ""
                }

                val wp = Waypoint()
                wp.latitude = coords[0]
                wp.longitude = coords[1]
                wp.label = jsonObj.get("label").asString
                wp.subLabel = jsonObj.get("subLabel").asString
                // The website field is optional and falls back to an empty string.
                wp.website = jsonObj.get("website")?.asString ?: ""
                wp.category = category
                wp.categoryName = PoiCategoryMapper.resolveCategoryName(context, category)

                waypointList.add(wp)
            }
        }
        return waypointList
    }


}
