package app.geo

/**
 * A position in degrees, without the map library's types.
 */
data class GeoCoordinates(val latitude: Double, val longitude: Double)
