/*
 * Requests one route through an ordered list of waypoints with a target length from the profile's
 * single-request URL. Each waypoint becomes a "loc" entry and is sent both as a header and as a
 * query parameter. parseResponse reads the "route" object; status 200 parses it with RouteParser,
 * inserts it and stores the new row ID in insertedId.
 */
package account

import android.content.Context
import android.net.Uri
import app.provider.WayContract.WayUris
import app.units.RoundtripHelper
import app.units.RouteParser
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.mibevel.lib.StringIds
import org.mibevel.lib.utils.shared.RoutingServerRegistry
import network.HttpMethod

/**
 * Call RoutingServer to calculate a via point to point route.
 */
class WaypointRouteLoader(
        context: Context,
        private var routingProfile: String,
        private val waypointList: List<String>,
        private val targetLength: Int,
        private val routeTitle: String) : ApiRequest(context) {

    /** The database ID of the way if inserted into the database, otherwise null. */
    var insertedId: Long? = null
        private set

    init {
        method = HttpMethod.GET
        apiKey = RoundtripHelper.cipherKey
    }

    override fun addParams() {
        addHeader("targetLength", targetLength.toString())

        // Waypoints are added in list order, one "loc" entry each, so the request keeps the route
        // sequence.
        for (wp in waypointList)
            addHeader("loc", wp)
    }

    override fun buildUrl() {
        uriBuilder = Uri.parse(RoutingServerRegistry.getInstance(context).getSingleRequestUrl(routingProfile)).buildUpon()
        uriBuilder?.apply {

            waypointList.forEach {
                appendQueryParameter("loc", it)
            }

            appendQueryParameter("targetLength", targetLength.toString())
        }
    }

    override fun parseResponse() {
        val responseJson = JsonParser.parseString(String(responseBytes, Charsets.UTF_8)).asJsonObject
        // The response must contain a "route" object with "status" and "status_message".
        val jsonRoute = responseJson.getAsJsonObject("route")
        val status = jsonRoute.get("status").asInt
        statusMessage = jsonRoute.get("status_message").asString

        // Status 207 replaces the server message; any other status keeps the server's message and
        // leaves succeeded false.
        when (status) {
            200 -> applyRoute(jsonRoute)
            207 -> statusMessage = context.getString(StringIds.noRouteFound)
        }
    }

    private fun applyRoute(route: JsonObject) {
        // Success is set before parsing, so it stays true even when RouteParser returns null and
        // insertedId stays null.
        succeeded = true

        val routeWay = RouteParser.parseRoute(
                context, route, targetLength, routeTitle, routingProfile)

        if (routeWay != null) {
            val uri = context.contentResolver.insert(WayUris.WAY_URI, routeWay.toContentValues())
            insertedId = WayUris.getWayId(uri)
        }
    }

    companion object {}
}
