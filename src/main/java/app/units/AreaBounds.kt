/*
 * Keeps a set of latitude/longitude boxes for the chosen regions and answers whether a point falls
 * inside any of them. The constructor maps each RestrictedArea to one or more fixed boxes from the
 * companion object, and isInAnyArea then tests a point against every stored box.
 */
package app.units

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds

class AreaBounds(vararg areas: RestrictedArea) {

    /**
     * A set, so passing an area twice still stores its boxes once.
     */
    private val bounds = HashSet<LatLngBounds>()

    init {
        for (area in areas) {
            when (area) {
                RestrictedArea.AUSTRALIA -> bounds.add(BOUNDS_AUSTRALIA)
                // Europe is stored as two boxes, the second one farther south and west.
                RestrictedArea.EUROPE -> {
                    bounds.add(BOUNDS_EUROPE)
                    bounds.add(BOUNDS_CANARY_ISLANDS)
                }
                RestrictedArea.NEW_ZEALAND -> bounds.add(BOUNDS_NEW_ZEALAND)
                RestrictedArea.USA -> {
                    bounds.add(BOUNDS_USA_1)
                    bounds.add(BOUNDS_USA_2)
                    bounds.add(BOUNDS_USA_3)
                }
            }
        }
    }

    /**
     * False when no area was passed, because any on an empty set is false.
     */
    fun isInAnyArea(point: LatLng) = bounds.any({ it.contains(point) })

    enum class RestrictedArea { AUSTRALIA, EUROPE, NEW_ZEALAND, USA }

    companion object {
        /**
         * Arguments are north, east, south and west.
         */
        private val BOUNDS_AUSTRALIA = LatLngBounds.from(-9.7, 155.0, -44.0, 112.0)
        private val BOUNDS_EUROPE = LatLngBounds.from(71.7, 44.0, 33.7, -31.6)
        private val BOUNDS_CANARY_ISLANDS = LatLngBounds.from(33.3, -13.3, 27.5, -18.4)
        private val BOUNDS_NEW_ZEALAND = LatLngBounds.from(-32.0, 179.0, -52.0, 166.0)
        private val BOUNDS_USA_1 = LatLngBounds.from(50.0, -60.0, 14.0, -162.0)
        /**
         * This box and the next both span latitudes 48 to 72, one on each side of the 180°
         * meridian.
         */
        private val BOUNDS_USA_2 = LatLngBounds.from(72.0, -128.0, 48.0, -180.0)
        private val BOUNDS_USA_3 = LatLngBounds.from(72.0, 180.0, 48.0, 170.0)
    }
}
