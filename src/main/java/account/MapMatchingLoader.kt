/*
 * Sends a map-matching request for a geometry to the default routing server's "match" endpoint and
 * stores the first matching as a new way. addParams sends precision values, the geometry and the
 * inner via indices, and buildUrl rebuilds the server URL before appending "match". parseResponse
 * builds a Way2 with fixed metadata into routeRecord, and applyMatching then fills its geometry,
 * instructions, length and via points from the first matching. On success the routing requests are
 * deleted, the record is inserted, and storedId receives the new row ID.
 */
package account

import android.content.Context
import android.net.Uri
import app.model.Way2
import app.provider.WayContract
import app.units.RoundtripHelper
import app.units.TrackUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import logging.Logger
import org.mibevel.lib.StringIds
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.utils.shared.RoutingServerRegistry
import java.net.URL
import java.util.Locale

// 加载地图匹配
class MapMatchingLoader(
    context: Context,
    private val geomString: String,
    private val gpsPrecision: Double,
    private val matchingBeta: Double,
    private val title: String,
    private val routeCategory: Int,
    private val viaIndices: IntArray
) : ApiRequest(context) {

    /**
     * Null until parseResponse runs; applyMatching fills this record in place, so it must be
     * assigned before applyMatching is called.
     */
    private var routeRecord: Way2? = null

    /** The database ID of the entry if inserted into the database, otherwise -1. */
    var storedId = -1L
        private set

    init {
        // The key comes from RoundtripHelper.cipherKey and is shared with the other loaders.
        apiKey = RoundtripHelper.cipherKey
    }

    override fun addParams() {
        addParameter("instructions", "true")
        // Locale.US makes the decimal separator a dot whatever the device locale is, with one
        // decimal place, e.g. 12.34 becomes "12.3".
        val gpsPrecisionString = String.format(Locale.US, "%.1f", gpsPrecision)
        addParameter("gps_precision", gpsPrecisionString)
        val betaString = String.format(Locale.US, "%.1f", matchingBeta)
        addParameter("matching_beta", betaString)
        addParameter("locs", geomString)
        // Only the inner via indices are sent; the first and last are dropped, e.g. [0, 4, 9, 15]
        // sends "4,9", and two or fewer indices send no parameter at all.
        val len = viaIndices.size
        if (len > 2) {
            val builder = StringBuilder()
            for (i in 1 until len - 1) {
                // The first inner index (i = 1) gets no leading comma, so the list has no leading
                // separator.
                if (i > 1) {
                    builder.append(",")
                }
                builder.append(viaIndices[i])
            }
            if (!builder.isBlank())
                addParameter("via_point_indices", builder.toString())
        }

    }

    override fun buildUrl() {
        // Only protocol, host, port and path of the configured URL are used, so any query string
        // or fragment on it is dropped.
        val url = URL(RoutingServerRegistry.getInstance(context).defaultRoutingUrl)
        // URL.port is -1 when the URL names no port, so the port is only added when one is given
        // explicitly.
        if (url.port > 0) {
            uriBuilder = Uri.parse(url.protocol + "://" + url.host + ":" + url.port).buildUpon()
        } else {
            uriBuilder = Uri.parse(url.protocol + "://" + url.host).buildUpon()
        }
        if (url.path.isNotEmpty()) {
            // Empty pieces from leading, trailing or doubled slashes are skipped, e.g. path
            // "/api/v1/" yields segments "api" and "v1" before "match".
            for (seg in url.path.split("/").filter { it.isNotEmpty() }) {
                uriBuilder?.appendPath(seg)
            }
        }
        uriBuilder?.appendPath("match")
    }

    /**
     * Reads responseBytes as UTF-8, so the response must already have been received when this
     * runs.
     */
    override fun parseResponse() {
        val json =
            JsonParser.parseString(String(responseBytes, Charsets.UTF_8)).asJsonObject

        // prepare route
        val route = Way2()
        route.updateTitle(title)
        route.updatePrivateWay(routeCategory)
        // Creation time is stored in seconds, and the change timestamp starts equal to it.
        route.createdDate = System.currentTimeMillis() / 1000
        route.changeTimestamp = route.createdDate
        route.hidden = 1
        route.markModified("geom")
        route.updateRoutingProfile(PreferenceStore.getInstance(context).getRoutingProfile())
        route.setRoundtrip(false)
        route.wayType = Way2.WayType.CALCULATED_MATCHED.value
        route.waySource = Way2.WayScope.BOOKMARKS.value

        // The record is assigned before the result is checked, so routeRecord is set even when
        // matching fails.
        routeRecord = route

        //Check if result exists
        if (json.has("matchings")) {
            val matchings = json.getAsJsonArray("matchings")
            val match = matchings.firstOrNull()
            // An empty "matchings" array counts as a failed match and nothing is stored.
            if (match == null) {
                Logger.warn("result is empty")
                statusMessage = context.getString(StringIds.matchingFailed)
                succeeded = false
                return
            }
            val m = match.asJsonObject
            applyMatching(m)

            //succeeded
            succeeded = true

            // delete the current RoutingRequest
            context.contentResolver.delete(
                WayContract.RoutingRequestUris.ROUTING_REQUESTS_URI,
                null, null
            )
            // storedId stays -1 unless this insert runs.
            routeRecord?.toContentValues()?.let { values ->
                val uri = context.contentResolver.insert(
                    WayContract.WayUris.WAY_URI,
                    values
                )
                storedId = WayContract.WayUris.getWayId(uri)
            }
        } else {
            Logger.warn("matchings field not found")
            statusMessage = context.getString(StringIds.matchingFailed)
            succeeded = false
        }
    }

    /**
     *  @param json The first matching of the response
     *
     */
    private fun applyMatching(json: JsonObject) {
        // The "geometry" member must be present as a string; it is wrapped in a one-element JSON
        // array and stored as that text's UTF-8 bytes.
        val geom = json.get("geometry").asString
        val locs = JsonArray()
        locs.add(geom)
        routeRecord?.geom = locs.toString().toByteArray()

        // instructions
        val instructions = json.getAsJsonArray("instructions")
        // A "distance" in metres is converted to the length, e.g. 12345 gives 12.345, and the
        // instructions are stored as received.
        if (json.has("distance")) {
            routeRecord?.let {
                it.updateRouteInstructions(instructions.toString())
                it.length = json.get("distance").asInt / 1000.0
            }
        } else {
            // Without "distance", the length is the sum of each instruction's third entry, e.g.
            // entries ending in 250 and 1200 give 1.45.
            var dist = 0
            val imported = JsonArray()
            for (item in instructions) {
                // the third entry holds the segment length
                val elem = item.asJsonArray
                if (elem.size() > 2) {
                    dist += elem[2].asInt
                } else {
                    // Short instructions add nothing to the distance but are still kept in the
                    // stored list.
                    Logger.warn("Invalid instruction: $elem")
                }
                imported.add(elem)
            }
            routeRecord?.let {
                it.updateRouteInstructions(imported.toString())
                it.length = dist / 1000.0
            }
        }

        // store via points
        if (json.has("via_indices") && json.has("via_points")) {
            routeRecord?.updateViaIndices(json["via_indices"].toString())
            routeRecord?.updateViaPoints(json["via_points"].toString())
        } else {
            val track = TrackUtils.decodeTrack(geom)
            val last = track.points.size - 1
            // The indices are [0, last], matching the two [latitude, longitude] pairs built below.
            val inds = JsonArray()
            inds.add(0)
            inds.add(last)
            routeRecord?.updateViaIndices(inds.toString())

            val pt1 = JsonArray()
            pt1.add(track.points[0].latitude)
            pt1.add(track.points[0].longitude)

            val pt2 = JsonArray()
            pt2.add(track.points[last].latitude)
            pt2.add(track.points[last].longitude)

            val viaLocs = JsonArray()
            viaLocs.add(pt1)
            viaLocs.add(pt2)
            routeRecord?.updateViaPoints(viaLocs.toString())
        }
    }

    companion object {}
}
