package app.units

import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import com.mapbox.mapboxsdk.geometry.LatLng

object CoordinateParser {

    private val dmsPattern by lazy { Regex(COORDINATE_DMS_PATTERN) }
    private val decimalPattern by lazy { Regex(COORDINATE_DECIMAL_PATTERN) }

    /**
     * Returns a [LatLng] corresponding to a string containing GPS
     * coordinates in DMS (degrees, minutes, seconds) or Decimal representation.
     *
     * Returns null if no coordinate can be parsed.
     */
    fun parse(coordinatesString: String) = parseDms(coordinatesString)
            ?: parseDecimal(coordinatesString)

    /**
     * Point.fromLngLat takes longitude first, the reverse of LatLng order.
     */
    fun distanceBetween(from: LatLng, to: LatLng): Double =
            TurfMeasurement.distance(Point.fromLngLat(from.longitude, from.latitude),
                    Point.fromLngLat(to.longitude, to.latitude))

    /**
     * Bearing from [from] to [to] in degrees, -180 to 180, clockwise from north.
     */
    fun bearingBetween(from: LatLng, to: LatLng): Double =
            TurfMeasurement.bearing(Point.fromLngLat(from.longitude, from.latitude),
                    Point.fromLngLat(to.longitude, to.latitude))

    /**
     * Returns true if the latitude and longitude passed correspond to valid
     * coordinates.
     */
    fun isValidCoordinate(latitude: Double, longitude: Double): Boolean =
            latitude in -90.0..90.0 && longitude in -180.0..180.0

    private fun parseDecimal(s: String): LatLng? = decimalPattern.find(s)?.let {
        // The pattern has two capture groups, plus the whole match at index 0.
        if (it.groups.size == 3) {
            // Latitude
            val latitude = it.groups[1]?.value?.replace(",", ".")?.toDoubleOrNull() ?: return null
            // Longitude
            val longitude = it.groups[2]?.value?.replace(",", ".")?.toDoubleOrNull() ?: return null
            LatLng(latitude, longitude)
        } else {
            null
        }
    }

    /**
     * Tried before parseDecimal; the DMS pattern may match anywhere in the string, while the
     * decimal pattern must match all of it.
     */
    private fun parseDms(s: String): LatLng? {

        val g = dmsPattern.find(s)?.groups
        if (g.isNullOrEmpty() || g.size != 13) return null // Bad structure; it should match this exactly

        val aDegNval = g[1]?.value?.toDoubleOrNull() ?: return null // no degree of a

        val aMinNval = g[2]?.value?.toDoubleOrNull() ?: 0.0 // 0 if a min was not given
        val aSecNval = g[4]?.value?.replace(",", ".")?.toDoubleOrNull() ?: 0.0 // 0 if a sec was not given
        // The pattern only allows N or S here, so S gives -1.
        val aSignInvert = if (g[6]?.value?.uppercase() == "N") +1 else -1

        val bDegNval = g[7]?.value?.toDoubleOrNull() ?: return null // no degree of b

        val bMinNval = g[8]?.value?.toDoubleOrNull() ?: 0.0 // 0 if b min was not given
        val bSecNval = g[10]?.value?.replace(",", ".")?.toDoubleOrNull() ?: 0.0 // 0 if b sec was not given
        val bSignInvert = if (g[12]?.value?.uppercase() == "E") +1 else -1 // E is positive

        // Example: 48°51'30"N gives 48 + 51/60 + 30/3600 = 48.858333.
        val latitude = aSignInvert * (aDegNval + aMinNval / 60 + aSecNval / 3600)
        // W gives a negative longitude, so 2°21'W gives -2.35.
        val longitude = bSignInvert * (bDegNval + bMinNval / 60 + bSecNval / 3600)

        return LatLng(latitude, longitude)
    }

    /**
     * Latitude 0 to 90 and longitude 0 to 180, each with an optional sign, separated by a comma,
     * semicolon or slash, e.g. "48.85, 2.35".
     */
    private const val COORDINATE_DECIMAL_PATTERN =
            "^([-+]?(?:[1-8]?\\d(?:[.,]\\d+)?|90(?:[.,]0+)?))\\s*[,;/]\\s*([-+]?" +
                    "(?:180(?:[.,]0+)?|(?:1[0-7]\\d|[1-9]?\\d)(?:[.,]\\d+)?))$"

    /**
     * Latitude has 1-2 degree digits and N or S, and longitude has 1-3 and W or E. The lookbehind
     * stops a match from starting right after another degree value.
     */
    private const val COORDINATE_DMS_PATTERN =
            "\\b(?<!\\d°)(\\d{1,2})°(\\s*\\d{1,2})?(['`´])?(\\s*\\d{1,2}[.,]?\\d+?)?(\"|'{2}|`{2}|´{2})?([NS])\\s*(\\d{1,3})°\\s*(\\d{1,2})?(['`])?\\s*(\\d{1,2}[.,]?\\d+?)?(\"|'{2}|`{2}|´{2})?([WE])\\b"
}
