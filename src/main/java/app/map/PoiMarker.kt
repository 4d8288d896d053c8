/*
 * Mapbox marker that also carries a label, a priority and a selected flag, which
 * PoiMarkerOptions.getMarker fills in.
 */
package app.map

import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions
import com.mapbox.mapboxsdk.annotations.Marker

class PoiMarker(baseMarkerOptions: BaseMarkerOptions<*, *>) : Marker(baseMarkerOptions) {
    var label: String? = null
    var priority: Int? = null
    var isSelected: Boolean = false
}
