package app.geo

/**
 * A position in degrees, without the map library's types.
 */
data class LatLng2(val latitude: Double, val longitude: Double)
