package app.map

import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions
import com.mapbox.mapboxsdk.annotations.Marker

/**
 * A marker of a way, built by [ParcelableMarkerOptions]: a via point knows its index among the
 * via points and their count, and shows an info window to delete it; other way markers
 * (instructions, start and end) have none.
 */
class NodeMarker(baseMarkerOptions: BaseMarkerOptions<*, *>) : Marker(baseMarkerOptions) {
    var isDraggable: Boolean = false
    var index: Int? = null
    var count: Int? = null

    fun hasInfoWindow(): Boolean = index != null && count != null
}
