/*
 * Plain Mapbox marker type that SimpleMarkerOptions builds, with no state of its own.
 */
package app.map

import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions
import com.mapbox.mapboxsdk.annotations.Marker

class SimpleMarker(baseMarkerOptions: BaseMarkerOptions<*, *>) : Marker(baseMarkerOptions)
