package account

import android.content.ContentValues
import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Build
import app.provider.WayContract
import app.units.ApiConfig
import com.google.gson.JsonParser
import java.net.URL
import java.util.Locale

/**
 * Request either the elevation profile of way, or an elevation value for a given GPS-location.
 */
class ElevationRequest private constructor(
    context: Context,
    private val wayId: Long,
    private val polyline: String?,
    val location: android.location.Location?,
) : ApiRequest(context) {

    /**
     * Constructor for a way request.
     *
     * @param wayId ID of the way for which the height profile shall be assigned.
     * @param polyline A polyline which delivers the input data for the elevation service.
     */
    constructor(
        context: Context,
        wayId: Long,
        polyline: String,
    ) : this(context, wayId, polyline, null)

    /**
     * Constructor for request with Location object as input and output parameter.
     *
     * @param location Location object for which the elevation shall be assigned.
     */
    constructor(context: Context, location: Location) : this(context, -1, null, location)

    var result: ByteArray? = null
        private set

    companion object {}

    /**
     * These "headers" become query parameters in buildUrl, not HTTP headers. A location takes
     * precedence over a polyline; with neither, no parameters are sent.
     */
    override fun addParams() {
        if (location != null) {
            // Kotlin formats doubles without locale, e.g. "48.1,11.5".
            addHeader("loc", "${location.latitude},${location.longitude}")
        } else {
            if (this.polyline != null) {
                addHeader("samples", "512")
                addHeader("path", this.polyline)
            }
        }
    }

    override fun buildUrl() {
        val resolveUrl = URL(ApiConfig.onServer("https://ele.example"))

        uriBuilder = Uri.parse(resolveUrl.protocol + "://" + resolveUrl.authority + "/elesrv").buildUpon()
        for (header in headers) {
            uriBuilder?.appendQueryParameter(header.name, header.value)
        }
    }

    override fun parseResponse() {
        // A missing "status" or a non-object body throws, and execute turns that into a failure.
        val jo = JsonParser.parseString(String(responseBytes, Charsets.UTF_8)).asJsonObject
        val status = jo.get("status").asString
        if (status.lowercase(Locale.getDefault()) == "ok") {
            succeeded = true
            val res = jo.getAsJsonObject("result")
            if (location != null) {
                // If we only need the elevation on one location.
                val eleArray = res.getAsJsonArray("ele")
                // An empty "ele" array throws NoSuchElementException, which is handled the same
                // way.
                val heightObj = eleArray.first().asJsonObject
                val height = heightObj.get("ele").asDouble
                location.altitude = height
                // Before API 26 there is no vertical accuracy, so the horizontal accuracy is
                // zeroed instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // If Android version is >= Oreo (SDK >= 26)
                    location.verticalAccuracyMeters = 0f
                } else {
                    // If Android version is smaller than Oreo (SDK < 26)
                    location.accuracy = 0f
                }
            } else {
                // If we need the elevation values for a whole way.
                val elevationStr = res.toString()
                // The result is copied because responseBytes is cleared once performRequest ends.
                result = elevationStr.toByteArray()
                // Only update the way, if this is really a way and not a point.
                if (wayId > 0) {
                    val values = ContentValues()
                    values.put("heightProfile", result)
                    context.contentResolver.update(WayContract.WayUris.buildWayUri(wayId), values, null, null)
                }
            }
        } else {
            succeeded = false
        }
    }

    /**
     * Also catches OutOfMemoryError so a large profile fails the request instead of the app.
     * Unlike the base class, it does not log.
     */
    override fun execute() {
        try {
            performRequest()
        } catch (e: Exception) {
            e.message?.let {
                statusMessage = it
            }
            succeeded = false
        } catch (e: OutOfMemoryError) {
            e.message?.let {
                statusMessage = it
            }
            succeeded = false
        }
    }
}
