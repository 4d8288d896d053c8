/*
 * Builds Solr requests for reverse lookups around a point and for POIs on a map tile, then turns
 * the answers into WaypointFinderResult objects. The build helpers pass the assembled URL to the
 * inherited request and return the string it gives back. The callers hand that string to
 * SolrResponseParser as JSON text inside runBlocking, so each public method blocks its calling
 * thread. The context is held weakly; once it has been collected, calls return an empty result
 * with no error set.
 */
package app.poi2

import android.content.Context
import app.units.ApiConfig
import logging.Logger
import kotlinx.coroutines.runBlocking
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import network.NameValuePair
import java.io.InterruptedIOException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.Locale

/**
 * Wrapper für alle Solr-Poi Requests.
 */
class SolrPoiProvider(context: Context) : SolrClient(), PoiProvider {
    /**
     * Core used in the URL path when the caller supplies no usable core.
     */
    private var solrCore = "default"
    private val contextRef = WeakReference(context)

    /**
     * Joins the names with commas after the parameter, so [a, b] gives &collection=a,b; an empty
     * list would leave a bare &collection=, which buildMapUrl avoids by calling this only for a
     * non-empty list.
     */
    private fun buildCollectionParam(collections: List<String>): String {
        val sb = StringBuilder()
        sb.append("&collection=")
        var first = 0
        for (collection in collections) {
            if (first > 0)
                sb.append(",")
            sb.append(collection)
            first += 1
        }
        return sb.toString()
    }

    /**
     * Joins the terms with OR, so [cafe, bar] gives category:cafe OR category:bar; an empty list
     * gives an empty string.
     */
    private fun buildCategoryQuery(categories: List<String>): String {
        val sb = StringBuilder()
        var first = 0
        for (category in categories) {
            if (first > 0)
                sb.append(" OR ")
            sb.append("category:").append(category)
            first += 1
        }
        return sb.toString()
    }

    private fun buildReverseUrl(latitude: Double, longitude: Double, categoryList: List<String>?,
                                semanticCore: String?, distanceMeter: Int, rows: Int,
                                roundedCoords: Boolean): String {
        // A rows value of zero or less falls back to ten.
        val ll = if (rows < 1) 10 else rows

        val sb = StringBuilder()
        sb.append(ApiConfig.onServer("https://ac.poisearch.example/solr")).append("/")
        // The literal text null is treated the same as a missing core.
        if (semanticCore.isNullOrEmpty() || semanticCore == "null")
            sb.append(solrCore)
        else
            sb.append(semanticCore)
        sb.append("/reverse?wt=json")
        val language = Locale.getDefault().language ?: "en"
        sb.append("&qt=$language&language=$language&rows=$ll&onlyAddress=$roundedCoords").append("&q=*%3A*&fq=%7B!geofilt%7D&pt=$latitude,$longitude&d=$distanceMeter")

        val params = ArrayList<NameValuePair>()
        // Categories go to request as a separate fq parameter rather than into the URL text.
        if (categoryList != null) {
            val cats = buildCategoryQuery(categoryList)
            params.add(NameValuePair("fq", cats))
        }

        val url = sb.toString()
        // Returns the string from request, not the URL itself; callers parse it as JSON.
        return request(url, true, params)
    }

    private fun buildMapUrl(z: Int, x: Int, y: Int, poiTypes: List<String>?, cores: List<String>?): String {
        val sb = StringBuilder()
        sb.append(ApiConfig.onServer("https://ac.poisearch.example/solr")).append("/")
        // Exactly one core goes into the path; with two or more, the default core is used and the
        // list goes into the collection parameter, so [a, b] gives default/map...&collection=a,b.
        if (cores != null && cores.size == 1)
            sb.append(cores[0])
        else
            sb.append(solrCore)
        sb.append("/map?wt=json")
        val language = Locale.getDefault().language ?: "en"
        sb.append("&language=$language")
        sb.append("&q=$z,$x,$y")

        if (cores != null && cores.isNotEmpty()) {
            sb.append(buildCollectionParam(cores))
        }

        if (poiTypes != null) {
            sb.append("&fq=")
            // The OR query contains spaces and colons, so it is URL-encoded here.
            sb.append(URLEncoder.encode(buildCategoryQuery(poiTypes), "UTF-8"))
        }

        val url = sb.toString()

        return request(url, true, null)
    }


    private fun requestWaypoints(
        latitude: Double,
        longitude: Double,
        poiTypes: List<String>?,
        cores: String?,
        distance: Int,
        pageSize: Int,
        roundedCoords: Boolean
    ): WaypointFinderResult {
        var result: WaypointFinderResult

        try {
            val url = buildReverseUrl(latitude, longitude, poiTypes, cores, distance, pageSize, roundedCoords)

            // A collected context yields an empty result without an error flag.
            result = contextRef.get()?.let {
                runBlocking {
                    WaypointFinderResult(SolrResponseParser.parseWaypoints(it, url, poiTypes))
                }
            } ?: WaypointFinderResult()
        } catch (e: InterruptedIOException) {
            // Interruption gives an empty, error-free result; this catch has to come before the
            // general one, because InterruptedIOException is itself an Exception.
            Logger.info("Request interrupted")
            result = WaypointFinderResult()
        } catch (e: Exception) {
            Logger.warn(e, "Cannot find waypoints")
            // Any other failure, including a parse error thrown inside runBlocking, is reported as
            // SERVICE_NOT_AVAILABLE.
            result = WaypointFinderResult(error = WaypointFinderResult.ErrorType.SERVICE_NOT_AVAILABLE)
        }

        return result
    }


    override fun nearestWaypoint(latitude: Double, longitude: Double, distance: Int): Waypoint? {
        // Asks for one row with no category filter and onlyAddress=true; returns null when nothing
        // lies within the distance.
        val wpResult = requestWaypoints(latitude, longitude, null, null, distance, 1, true)
        return wpResult.waypointList.firstOrNull()
    }

    override fun findMapPois(mapTile: GridTileEntity, categories: List<String>, cores: List<String>): WaypointFinderResult {
        var result: WaypointFinderResult
        try {
            val url = buildMapUrl(mapTile.z, mapTile.x, mapTile.y, categories, cores)
            result = contextRef.get()?.let {
                runBlocking {
                    WaypointFinderResult(SolrResponseParser.parseWaypoints(it, url, categories))
                }
            } ?: WaypointFinderResult()
        } catch (e: InterruptedIOException) {
            Logger.info("Request interrupted")
            return WaypointFinderResult()
        } catch (e: Exception) {
            Logger.error(e, "Cannot find map pois")
            result = WaypointFinderResult(error = WaypointFinderResult.ErrorType.SERVICE_NOT_AVAILABLE)
        }

        return result
    }


    override fun findWaypoints(
        latitude: Double,
        longitude: Double,
        poiTypes: List<String>,
        cores: String?,
        distance: Int,
        pageSize: Int
    ): WaypointFinderResult {
        // Same path as nearestWaypoint, but with onlyAddress=false and the caller's categories and
        // page size.
        return requestWaypoints(latitude, longitude, poiTypes, cores, distance, pageSize, false)
    }

}
