/*
 * Holds the layout chosen for each screen's navigation-time and location slot as string
 * preferences. Each defaults to a layout key such as LAYOUT_ROUTE_DURATION.
 */
package app.ble.connection

import app.common2.PreferenceStore

object NavigationLayoutPreferences : PreferenceStore("") {
    val cityNavigationTime by stringPref("LAYOUT_CITY_NAVIGATION_TIME", "LAYOUT_ROUTE_DURATION")
    val cityLocation by stringPref("LAYOUT_CITY_LOCATION", "LAYOUT_NEXT_STREET")
    val travelNavigationTime by stringPref("LAYOUT_EXPLORER_NAVIGATION_TIME", "LAYOUT_ARRIVAL_TIME")
    val defaultNavigationTime by stringPref("LAYOUT_MINIMALIST_NAVIGATION_TIME", "LAYOUT_ROUTE_DURATION")
    val extendedNavigationTime by stringPref("LAYOUT_NAVIGATOR_NAVIGATION_TIME", "LAYOUT_ROUTE_DURATION")

    /**
     * Any key not yet stored counts as enabled, since the default is true.
     */
    fun isPrefEnabled(pref: String): Boolean {
        return preferences.getBoolean(pref, true)
    }
}
