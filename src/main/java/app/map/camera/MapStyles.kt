package app.map.camera

import android.content.Context
import android.graphics.Point
import com.mapbox.mapboxsdk.maps.Style
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

object MapStyles {

    /** Style URLs for each map type, in day and night variants. */
    private const val DEFAULT_URL = "https://tiles.example/styles/default/style.json"
    private const val DEFAULT_NIGHT_URL = "https://tiles.example/styles/default-night/style.json"
    private const val DEFAULT_BICYCLE_URL = "https://tiles.example/styles/default-bicycle/style.json"
    private const val DEFAULT_BICYCLE_NIGHT_URL = "https://tiles.example/styles/default-bicycle-night/style.json"
    private const val ALTERNATIVE_URL = "https://tiles.example/styles/alternative/style.json"
    private const val ALTERNATIVE_BICYCLE_URL = "https://tiles.example/styles/alternative-bicycle/style.json"
    private const val THREE_D_URL = "https://tiles.example/styles/3d/style.json"
    private const val THREE_D_NIGHT_URL = "https://tiles.example/styles/3d-night/style.json"
    private const val THREE_D_BICYCLE_URL = "https://tiles.example/styles/3d-bicycle/style.json"
    private const val THREE_D_BICYCLE_NIGHT_URL = "https://tiles.example/styles/3d-bicycle-night/style.json"

    /** List of all style URLs. */
    val styleUrls: List<String>
        get() = listOf(
            DEFAULT_URL,
            DEFAULT_NIGHT_URL,
            DEFAULT_BICYCLE_URL,
            DEFAULT_BICYCLE_NIGHT_URL,
            ALTERNATIVE_URL,
            ALTERNATIVE_BICYCLE_URL,
            THREE_D_URL,
            THREE_D_NIGHT_URL,
            THREE_D_BICYCLE_URL,
            THREE_D_BICYCLE_NIGHT_URL
        )

    /** Converts lat/lng to tile x,y for the given zoom (origin top-left). */
    fun latLngToTile(lat: Double, lng: Double, zoom: Int): Point {
        val latRad = lat * Math.PI / 180.0
        // Web Mercator tile row, where 1 shl zoom is the tile count per axis. zoom must be 0..30,
        // or that shift no longer equals 2^zoom. Latitude should stay within about ±85.05°,
        // otherwise y falls outside 0 until 2^zoom - 1. Example: lat 0, lng 0, zoom 1 gives (1,
        // 1).
        val y = floor((1.0 - ln(tan(latRad) + 1.0 / cos(latRad)) / Math.PI) / 2.0 * (1 shl zoom)).toInt()
        val x = floor((lng + 180.0) / 360.0 * (1 shl zoom)).toInt()
        return Point(x, y)
    }

    /**
     * Creates a style builder for the given [mapType].
     * - [bicycle] = true: use bicycle variant of [mapType] (e.g. DEFAULT -> DEFAULT_BICYCLE).
     * - [night] = true: use night style URL where the map type has one.
     */
    fun createStyleBuilder(
        mapType: MapType,
        bicycle: Boolean,
        night: Boolean
    ): Style.Builder {
        return Style.Builder().fromUri(getResolvedStyleUrl(mapType, bicycle, night))
    }

    /**
     * Returns the display name of the style at [styleUrl], or an empty string if it is unknown.
     */
    fun getStyleName(context: Context, styleUrl: String?): String {
        // Lookup is by exact string. A null URL or any URL not listed returns "".
        return when (styleUrl) {
            DEFAULT_URL -> context.getString(StringIds.map_style_default)
            DEFAULT_NIGHT_URL -> context.getString(StringIds.map_style_default_night)
            DEFAULT_BICYCLE_URL -> context.getString(StringIds.map_style_default_bicycle)
            DEFAULT_BICYCLE_NIGHT_URL -> context.getString(StringIds.map_style_default_bicycle_night)
            ALTERNATIVE_URL -> context.getString(StringIds.map_style_alternative)
            ALTERNATIVE_BICYCLE_URL -> context.getString(StringIds.map_style_alternative_bicycle)
            THREE_D_URL -> context.getString(StringIds.map_style_3d)
            THREE_D_NIGHT_URL -> context.getString(StringIds.map_style_3d_night)
            THREE_D_BICYCLE_URL -> context.getString(StringIds.map_style_3d_bicycle)
            THREE_D_BICYCLE_NIGHT_URL -> context.getString(StringIds.map_style_3d_bicycle_night)
            else -> ""
        }
    }

    /**
     * Returns the style URL for a given map type and night flag.
     * [mapType] = MAP_TYPE_X_BICYCLE uses the bicycle style for that base.
     * [night] = true uses the night style URL.
     */
    fun getStyleUrl(mapType: MapType, night: Boolean): String {
        return when (mapType) {
            MapType.MAP_TYPE_DEFAULT -> if (night) DEFAULT_NIGHT_URL else DEFAULT_URL
            MapType.MAP_TYPE_DEFAULT_BICYCLE -> if (night) DEFAULT_BICYCLE_NIGHT_URL else DEFAULT_BICYCLE_URL
            // Alternative types have no night URL of their own. At night they use the default
            // night styles, with or without bicycle.
            MapType.MAP_TYPE_ALTERNATIVE -> if (night) DEFAULT_NIGHT_URL else ALTERNATIVE_URL
            MapType.MAP_TYPE_ALTERNATIVE_BICYCLE -> if (night) DEFAULT_BICYCLE_NIGHT_URL else ALTERNATIVE_BICYCLE_URL
            MapType.MAP_TYPE_3D -> if (night) THREE_D_NIGHT_URL else THREE_D_URL
            MapType.MAP_TYPE_3D_BICYCLE -> if (night) THREE_D_BICYCLE_NIGHT_URL else THREE_D_BICYCLE_URL
        }
    }

    /**
     * Resolves the style URL from [mapType] and flags. Applies [bicycle] to [mapType] then [night].
     */
    fun getResolvedStyleUrl(mapType: MapType, bicycle: Boolean, night: Boolean): String {
        // bicycle = false keeps mapType as given, so a bicycle mapType stays bicycle. Example:
        // (ALTERNATIVE, true, true) resolves to ALTERNATIVE_BICYCLE, then to
        // DEFAULT_BICYCLE_NIGHT_URL.
        val resolvedType = if (bicycle) mapType.withBicycle() else mapType
        return getStyleUrl(resolvedType, night)
    }

    /**
     * Returns the image resource ID for the given map type and night flag.
     */
    fun getStyleTitleRes(mapType: MapType, night: Boolean): Int = when (mapType) {
        // Only base types have their own images. Every bicycle type gives map_type_default
        // regardless of night, and alternative at night shares map_type_night with default.
        MapType.MAP_TYPE_DEFAULT -> if (night) DrawableIds.map_type_night else DrawableIds.map_type_default
        MapType.MAP_TYPE_ALTERNATIVE -> if (night) DrawableIds.map_type_night else DrawableIds.map_type_alternative
        MapType.MAP_TYPE_3D -> if (night) DrawableIds.map_type_3d_night else DrawableIds.map_type_3d
        else -> DrawableIds.map_type_default
    }
}
