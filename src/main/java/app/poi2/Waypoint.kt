package app.poi2

/**
 * One hit of the Solr place and POI search, and one POI of a map overlay source (favorites,
 * location goals). The coordinates stay the strings the server sends, e.g. "52.5" and "13.4"; a
 * field the answer does not fill stays null.
 */
class Waypoint {
    var latitude: String? = null
    var longitude: String? = null

    /**
     * Name of the place.
     */
    var label: String? = null

    /**
     * Address of the place.
     */
    var subLabel: String? = null
    var website: String? = null

    /**
     * Key of the POI category, and its name for display.
     */
    var category: String? = null
    var categoryName: String? = null

    /**
     * Theme the map marker's icon is drawn in; null draws it in the map's own theme.
     */
    var styleRes: Int? = null
}
