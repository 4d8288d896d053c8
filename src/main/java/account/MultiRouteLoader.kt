/*
 * Requests several routes around one starting point from the profile's multi-request URL and
 * inserts every route the server found. The start location and target length are sent as headers
 * and as query parameters on a GET request. parseResponse walks the "routes" array and passes each
 * entry with status 200 to applyRouteAt, which parses it with RouteParser and records the inserted
 * row ID at the route's position in routeIds.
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
 *  Requests several routes from one starting point and stores each route the server found.
 */
class MultiRouteLoader(
        context: Context,
        private var routingProfile: String,
        private val startingPoint: String,
        private val targetLength: Int,
        private val routeTitle: String) : ApiRequest(context) {

    /**
     * The database IDs of the routes inserted into the database.
     */
    var routeIds: LongArray? = null
        /**
         * Sized to the number of routes returned; positions for failed or unparsable routes keep
         * the LongArray default of 0, and it stays null when no "routes" member is returned.
         */
        private set

    init {
        method = HttpMethod.GET
        apiKey = RoundtripHelper.cipherKey
    }

    override fun addParams() {
        addHeader("targetLength", targetLength.toString())
        addHeader("loc", startingPoint)
    }

    override fun buildUrl() {
        uriBuilder = Uri.parse(RoutingServerRegistry.getInstance(context).getMultiRequestUrl(routingProfile)).buildUpon()
        uriBuilder?.let {
            it.appendQueryParameter("loc", startingPoint)
            it.appendQueryParameter("targetLength", targetLength.toString())
        }
    }

    override fun parseResponse() {
        val responseJson = JsonParser.parseString(String(responseBytes, Charsets.UTF_8)).asJsonObject
        val routesElement = responseJson.get("routes")

        // A missing or JSON-null "routes" member sets the message and leaves succeeded unchanged.
        if (routesElement == null || routesElement.isJsonNull) {
            statusMessage = context.getString(StringIds.noRouteFound)
            return
        }

        val routes = routesElement.asJsonArray

        routeIds = LongArray(routes.size())

        var errors = 0
        var index = 0

        for (el in routes) {
            val jsonRoute = el.asJsonObject
            // Each route must carry an integer "status"; only 200 is stored, and any other value
            // counts as an error.
            val status = jsonRoute.get("status").asInt
            when (status) {
                200 -> applyRouteAt(jsonRoute, index)
                else -> ++errors
            }
            index++
        }

        // The message is set only when every route failed; an empty array also matches, because 0
        // errors equals 0 routes.
        if (errors == routes.size()) {
            statusMessage = context.getString(StringIds.noRouteFound)
        }
    }

    private fun applyRouteAt(route: JsonObject, index: Int?) {
        // One route with status 200 marks the whole request as succeeded, even if RouteParser
        // returns null for it.
        succeeded = true

        val routeWay = RouteParser.parseRoute(context, route, targetLength, routeTitle, routingProfile)

        if (routeWay != null) {
            val uri = context.contentResolver.insert(WayUris.WAY_URI, routeWay.toContentValues())
            // The only caller passes a non-null index, so the ID lands in the slot matching the
            // route's position in the response.
            if (index != null) routeIds?.set(index, WayUris.getWayId(uri))
        }
    }

    companion object {}
}
