package app.map

import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * Told about the drags of a route marker: when one starts, and where the marker landed on the
 * route once it is dropped ([index] is the matched track point, -1 without a match).
 */
interface ResolveListener {
    fun onDragStarted()

    fun onPositionResolved(position: LatLng, index: Int, isStart: Boolean)
}
