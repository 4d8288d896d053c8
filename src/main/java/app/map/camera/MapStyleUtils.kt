/*
 * Adds a Style extension that localizes map text for a locale.
 */
package app.map.camera

import com.mapbox.mapboxsdk.maps.Style
import java.util.Locale

fun Style.applyLocale(locale: Locale = Locale.getDefault()) {
    MapStyleLocalizer.applyLocalizedTextFields(this, locale)
}
