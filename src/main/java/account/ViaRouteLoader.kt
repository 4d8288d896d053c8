/*
 * Requests a route through an ordered list of locations from the profile's routing URL, ending in
 * "viaroute", and stores the result. addParams adds the instruction and alternative flags and each
 * location as headers, and buildUrl copies every header into the query string, so addParams must
 * run before buildUrl. On status 200, parseResponse inserts a primary route and can also insert a
 * second, alternative one. Their row IDs replace primaryId and alternativeId.
 */
package account

import android.content.Context
import android.net.Uri
import app.provider.WayContract.RoutingRequestUris
import app.provider.WayContract.WayUris
import app.units.RoundtripHelper
import app.units.RouteParser
import com.google.gson.JsonParser
import logging.Logger
import org.mibevel.lib.StringIds
import org.mibevel.lib.utils.shared.RoutingServerRegistry
import network.HttpMethod
import java.net.URL

/**
 * Implements a **viaroute**.
 */
class ViaRouteLoader(context: Context,
                     private val routingProfile: String,
                     primaryId: Long,
                     alternativeId: Long?,
                     private var title: String,
                     private val locationStringList: List<String>,
                     private val simpleRoute: Boolean,
                     private val keepCache: Boolean,
                     private val alternatives: Boolean,
                     private val withInstructions: Boolean,
                     private val detailLevel: Int)
    : ApiRequest(context) {


    init {
        method = HttpMethod.GET
        apiKey = RoundtripHelper.cipherKey
    }

    /** The database ID of the primary route, replaced when a route is inserted into the database. */
    var primaryId: Long = primaryId
        /**
         * Keeps the constructor value unless a parsed primary route is inserted.
         */
        private set

    /** The database ID of the alternative route if inserted into the database, otherwise the given value. */
    var alternativeId: Long? = alternativeId
        private set

    override fun addParams() {
        // The flags are sent as "true" or "false".
        addHeader("instructions", this.withInstructions.toString())
        addHeader("alt", this.alternatives.toString())
        for (locStr in this.locationStringList) {
            // Each location becomes its own "loc" entry, in list order, so repeated keys carry the
            // via sequence.
            addHeader("loc", locStr)
        }
    }

    override fun buildUrl() {
        val url = URL(RoutingServerRegistry.getInstance(context).getRoutingUrl(routingProfile))
        if (url.port > 0) {
            uriBuilder = Uri.parse(url.protocol + "://" + url.host + ":" + url.port).buildUpon()
        } else {
            uriBuilder = Uri.parse(url.protocol + "://" + url.host).buildUpon()
        }
        if (url.path.isNotEmpty()) {
            // Slashes at both ends are trimmed before splitting, e.g. "/osrm/" yields the single
            // segment "osrm".
            for (seg in url.path.trim('/').split("/")) {
                uriBuilder?.appendPath(seg)
            }
        }
        uriBuilder?.appendPath("viaroute")
        // Every header added by addParams, including repeated "loc" entries, becomes a query
        // parameter.
        for (h in headers) {
            uriBuilder?.appendQueryParameter(h.name, h.value)
        }
    }


    override fun onHttpError() {
        // HTTP failures only set the message; succeeded is not changed here.
        statusMessage = context.getString(StringIds.routeRequestFailed)
    }

    override fun parseResponse() {
        val responseJson= JsonParser.parseString(String(responseBytes, Charsets.UTF_8)).asJsonObject
        // Both "status" and "status_message" must exist; the server's message is kept unless a
        // branch below replaces it.
        val status = responseJson.get("status").asInt
        statusMessage = responseJson.get("status_message").asString
        when (status) {
            200 -> {
                succeeded = true

                // remove the current RoutingRequest unless the cache is kept
                if (!keepCache) {
                    context.contentResolver.delete(RoutingRequestUris.ROUTING_REQUESTS_URI, null, null)
                }

                // The primary route is parsed with the sixth argument false and the simpleRoute
                // flag passed through.
                var routeWay = RouteParser.parseRoute(context, responseJson, detailLevel, this.title, this.routingProfile, false, this.simpleRoute)
                if (routeWay != null) {
                    val uri = context.contentResolver.insert(WayUris.WAY_URI, routeWay.toContentValues())
                    this.primaryId = WayUris.getWayId(uri)
                }

                // This second parse depends only on simpleRoute and keepCache, not on the
                // alternatives flag that was sent as "alt".
                if (!this.simpleRoute && !keepCache) {
                    routeWay = RouteParser.parseRoute(context, responseJson, detailLevel, this.title, this.routingProfile, true, false)
                    if (routeWay != null) {
                        val uri = context.contentResolver.insert(WayUris.WAY_URI, routeWay.toContentValues())
                        this.alternativeId = WayUris.getWayId(uri)
                    }
                }
            }
            // Status 207 replaces the server message; for any other status only a log entry is
            // written, and succeeded stays false.
            207 -> statusMessage = context.getString(StringIds.noRouteFound)
            else -> Logger.error("Unknown route state: $status")
        }
    }

    companion object {}
}
