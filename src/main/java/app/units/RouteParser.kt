/*
 * Builds a Way2 from a routing response object. It reads the route summary, geometry, via points,
 * via indices and instructions, and can swap in the first alternative route instead. The new Way2
 * is filled with these values plus the user's way privacy, the title, the routing profile and
 * timestamps. It returns null only when an alternative is requested but the response lacks one.
 */
package app.units

import android.content.Context
import android.os.Looper
import app.model.Way2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.mibevel.lib.userprofile.UserProfileStore

object RouteParser {

    fun parseRoute(context: Context,
                   responseObject: JsonObject,
                   startTarget: Int,
                   routeTitle: String,
                   routingProfile: String,
                   useAlternative: Boolean = false,
                   isRoundtripResponse: Boolean = true
 ): Way2? {
        // runBlocking below blocks the calling thread while the way privacy is fetched, so a call
        // on the main looper thread is rejected with a RuntimeException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw RuntimeException("Don't use this function in UI-Thread")
        }

        // Gson returns null for an absent key, so a response without route_summary or
        // route_geometry throws here instead of returning null.
        var routeSummary = responseObject["route_summary"].asJsonObject
        var geometryList = JsonArray()
        // The geometry string is wrapped in a one-element JSON array, and that array's serialized
        // text later becomes geom.
        geometryList.add(responseObject["route_geometry"].asString)
        // via_points and via_indices are kept as their JSON text, or as an empty string when the
        // key is absent.
        val viaPoints: String = if (responseObject.has("via_points")) {
            responseObject["via_points"].toString()
        } else {
            ""
        }
        var viaIndices: String = if (responseObject.has("via_indices")) {
            responseObject["via_indices"].toString()
        } else {
            ""
        }
        val instructionArrayString = responseObject["route_instructions"].toString()
        // Turns the HTML-escaped apostrophe &#39; in the serialized instructions back into a plain
        // apostrophe.
        var instructions = instructionArrayString.replace("&#39;".toRegex(), "'")

        /*
         * use the alternative route instead of the main route
         */
        if (useAlternative) {
            // A true found_alternative flag and all four alternative arrays are required, and only
            // the first element of each array is used.
            if (!responseObject.has("found_alternative")
                    || !responseObject["found_alternative"].asBoolean
                    || !responseObject.has("alternative_summaries")
                    || !responseObject.has("alternative_geometries")
                    || !responseObject.has("alternative_indices")
                    || !responseObject.has("alternative_instructions")
                ) {
                    return null
                }

                // the alternative becomes the main track
                val alternativeSummaries = responseObject.getAsJsonArray("alternative_summaries")
                routeSummary = alternativeSummaries.first().asJsonObject
                geometryList = JsonArray()
                // geometry arrays
                val alternativeGeometries = responseObject.getAsJsonArray("alternative_geometries")
                geometryList.add(alternativeGeometries.first().asString)
                // via points are not replaced for alternatives
                val alternativeIndices = responseObject.getAsJsonArray("alternative_indices")
                viaIndices = alternativeIndices.first().toString()
                // instructions array
                val alternativeInstructions = responseObject.getAsJsonArray("alternative_instructions")
                instructions = alternativeInstructions.first().toString()
        }

        var privateWay = 0

        runBlocking {
            privateWay = UserProfileStore.fetchWayPrivacy(context)
        }
            // total_distance is read as an int and converted to Double before dividing, so 12345
            // becomes 12.345.
            var distance: Double = routeSummary["total_distance"].asInt.toDouble() / 1000

            with(Way2()) {

                roundtripValue = startTarget
                updatePrivateWay(privateWay)
                updateTitle(routeTitle)

                // Timestamps are whole seconds since the epoch, and changeTimestamp equals
                // createdDate for the new way.
                createdDate = System.currentTimeMillis() / 1000
                changeTimestamp = createdDate
                hidden = 1
                waySource = Way2.WayScope.BOOKMARKS.value
                geom = geometryList.toString().toByteArray()
                markModified("geom")
                updateRouteInstructions(instructions)
                updateViaPoints(viaPoints)
                updateViaIndices(viaIndices)
                updateRoutingProfile(routingProfile)
                setRoundtrip(isRoundtripResponse)
                // wayType follows isRoundtripResponse, the same flag passed to setRoundtrip above.
                wayType = if (isRoundtripResponse) Way2.WayType.CALCULATED_ROUNDTRIP.value
                else Way2.WayType.CALCULATED_START_TARGET.value
                length = distance

                return this
            }

    }
}
