package app.routing2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.mibevel.lib.data.rest.service.RestService

/**
 * Provides the request methods for routing queries via RestService
 */
class RoutingRequestLauncher(private val context: Context) {
    /**
     * Start the RestService to execute the query for a route
     *
     * @param startingPoint Start point of the route
     * @param title Name of the route
     * @param profile Routing type e.g. bike, racingbike,..
     * @param targetLength Desired route length
     * @param resultAction Action which is send from the Service
     */
    fun requestRouteFromStart(
        startingPoint: String, title: String,
        profile: String, targetLength: Int, resultAction: String
    ) {
        // Each public method sends a different id (1, 2 and 4 to 9). Only the id and the bundle
        // keys tell the requests apart.
        val methodID = 8
        // A new bundle is built for each call, so nothing carries over between requests.
        val paramBundle = Bundle()
        paramBundle.putString("startingPoint", startingPoint)
        paramBundle.putString("title", title)
        // The profile is stored under "type", the same key used by the other route requests.
        paramBundle.putString("type", profile)
        paramBundle.putInt("targetLength", targetLength)
        paramBundle.putString("action", resultAction)
        requestRouteByExec(methodID, paramBundle)
    }

    /**
     * Start the RestService to execute the query for a route
     *
     * @param routingProfile
     * @param title
     */
    fun requestRoundtripRoute(
        resultAction: String,
        routingProfile: String,
        targets: Array<String>,
        title: String,
        isRoundtrip: Boolean = false,
        isRecalculate: Boolean = false,
        requestAlternative: Boolean = true,
        requestInstructions: Boolean = true,
        roundtripValue: Int = 0
    ) {
        // Every flag is written even when it keeps its default, so the bundle always holds
        // explicit values for all of them.
        val methodID = 6
        val paramBundle = Bundle()
        paramBundle.putString("type", routingProfile)
        paramBundle.putString("title", title)
        paramBundle.putStringArray("targets", targets)
        paramBundle.putBoolean("isRoundtrip", isRoundtrip)
        paramBundle.putBoolean("isRecalculate", isRecalculate)
        paramBundle.putBoolean("requestAlternative", requestAlternative)
        paramBundle.putBoolean("requestInstructions", requestInstructions)
        paramBundle.putString("action", resultAction)
        // The default 0 is sent as is; it is never omitted.
        paramBundle.putInt("roundtripValue", roundtripValue)
        requestRouteByExec(methodID, paramBundle)
    }

    /**
     * Start the RestService to execute the query for a route
     *
     * @param waypointList Waypoints list of the route
     * @param title Name of the route
     * @param profile Routing type e.g. bike, racingbike,..
     * @param targetLength Desired route length
     * @param resultAction Action which is send from the Service
     */
    fun requestWaypointRoute(
        waypointList: ArrayList<String>, title: String,
        profile: String, targetLength: Int, resultAction: String
    ) {
        val methodID = 9
        val paramBundle = Bundle()
        paramBundle.putStringArrayList("waypointList", waypointList)
        paramBundle.putString("title", title)
        paramBundle.putString("type", profile)
        paramBundle.putInt("targetLength", targetLength)
        paramBundle.putString("action", resultAction)
        requestRouteByExec(methodID, paramBundle)
    }

    /**
     * Start the RestService to execute the query for a route
     *
     * @param geomString
     * @param gpsPrecision
     * @param matchingBeta
     * @param title
     * @param privateWay
     * @param viaIndices
     * @param resultAction
     */
    fun requestGeomRoute(
        geomString: String,
        gpsPrecision: Double,
        matchingBeta: Double,
        title: String,
        privateWay: Int,
        viaIndices: IntArray,
        resultAction: String
    ) {
        val methodID = 7
        val paramBundle = Bundle()
        paramBundle.putString("title", title)
        paramBundle.putInt("privateWay", privateWay)
        paramBundle.putDouble("gpsPrecision", gpsPrecision)
        paramBundle.putDouble("matchingBeta", matchingBeta)
        // The geometry goes under "geom", not "geomString".
        paramBundle.putString("geom", geomString)
        paramBundle.putIntArray("viaIndices", viaIndices)
        paramBundle.putString("action", resultAction)
        requestRouteByExec(methodID, paramBundle)
    }

    /**
     * Start the RestService to execute the query for a route
     * @param code
     * @param resultURL
     * @param resultAction
     */
    fun requestRouteByCode(code: String, resultURL: String, resultAction: String) {
        val methodID = 5
        val paramBundle = Bundle()
        paramBundle.putString("code", code)
        // The result URL is stored under "url".
        paramBundle.putString("url", resultURL)
        paramBundle.putString("action", resultAction)
        requestRouteByExec(methodID, paramBundle)
    }

    /**
     * Starts the query for the way details
     * @param wayId
     * @param resultAction
     */
    fun requestWayDetails(wayId: Long, resultAction: String) {
        val methodID = 4
        val paramBundle = Bundle()
        paramBundle.putLong("wayId", wayId)
        paramBundle.putString("action", resultAction)
        requestRouteByExec(methodID, paramBundle)
    }

    /**
     * Starts the query for the way details
     * @param wayUuid
     * @param resultAction
     */
    fun requestWayByUuid(wayUuid: String, resultAction: String) {
        val methodID = 2
        val paramBundle = Bundle()
        paramBundle.putString("wayUuid", wayUuid)
        paramBundle.putString("action", resultAction)
        requestRouteByExec(methodID, paramBundle)
    }

    /**
     * Start the asynchrone exection via RestService
     * @param wayFilter
     * @param waySort
     * @param offset
     * @param limit
     * @param searchKey
     * @param resultAction
     */
    fun requestWayList(
        wayFilter: ArrayList<String>,
        waySort: String,
        offset: Int, limit: Int,
        searchKey: String?,
        resultAction: String
    ) {
        val methodID = 1
        val paramBundle = Bundle()
        paramBundle.putStringArrayList("wayFilter", wayFilter)
        paramBundle.putString("waySort", waySort)
        paramBundle.putInt("offset", offset)
        paramBundle.putInt("limit", limit)
        // A null searchKey is still stored: the key is present with a null value.
        paramBundle.putString("searchKey", searchKey)
        paramBundle.putString("action", resultAction)
        requestRouteByExec(methodID, paramBundle)
    }

    /**
     * Starts the RestService for the Paramters provided by bundle
     * @param methodId
     * @param paramBundle
     */
    private fun requestRouteByExec(methodId: Int, paramBundle: Bundle) {
        // This explicit intent can only start RestService.
        val urlIntent = Intent(context, RestService::class.java)
        // The id goes in as its own extra. putExtras runs afterwards, so a bundle key named
        // "methodeId" would overwrite it.
        urlIntent.putExtra("methodeId", methodId)
        urlIntent.putExtras(paramBundle)
        // This returns without waiting for the request. This call hands back no result; the
        // "action" value travels with the intent.
        context.startService(urlIntent)
    }

}
