/*
 * Runs a free-text Solr search, optionally biased by a location, and returns the parsed waypoints.
 * When no network is available it returns NO_INTERNET_CONNECTION before sending any request. Any
 * exception during the request or the parsing yields SERVICE_NOT_AVAILABLE. The search blocks the
 * calling thread.
 */
package app.poi2

import android.content.Context
import android.location.Location
import app.units.ApiConfig
import app.units.AppUtils
import logging.Logger
import kotlinx.coroutines.runBlocking
import org.mibevel.lib.StringIds
import java.net.URLEncoder

class TextWaypointFinder(val context: Context) : SolrClient() {

    private fun buildQueryUrl(query: String, location: Location?): String {
        val sb = StringBuilder()

        sb.append(ApiConfig.onServer("https://ac.poisearch.example/solr/select"))
        sb.append("?format=json&q=")
        // The free text is URL-encoded, and the language comes from a string resource rather than
        // from the device locale.
        sb.append(URLEncoder.encode(query, "UTF-8"))
        val language = context.getString(StringIds.languageCode)
        sb.append("&qt=$language&language=$language")

        if (location != null) {
            sb.append("&pt=").append(location.latitude).append(",").append(location.longitude)
        }

        val url = sb.toString()

        return request(url, false, null)
    }

    fun searchWaypoints(query: String, location: Location?): WaypointFinderResult {
        try {
            if (!AppUtils.isNetworkAvailable(context))
                return WaypointFinderResult(error = WaypointFinderResult.ErrorType.NO_INTERNET_CONNECTION)

            val url = buildQueryUrl(query, location)

            return runBlocking {
                // No type list is passed, so each waypoint takes the first category listed in its
                // document.
                WaypointFinderResult(SolrResponseParser.parseWaypoints(context, url))
            }
        } catch (e: Exception) {
            Logger.warn(e, "Cannot load waypoints")
        }

        return WaypointFinderResult(error = WaypointFinderResult.ErrorType.SERVICE_NOT_AVAILABLE)
    }

}
