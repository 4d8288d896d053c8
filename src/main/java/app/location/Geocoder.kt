package app.location

import android.content.Context
import logging.Logger
import java.io.IOException

/**
 * Reverse geocoding through the platform geocoder.
 */
object Geocoder {

    /**
     * Returns a new place at the coordinates of [place], named and addressed from the first result
     * of the platform geocoder. Without a geocoder or a result, name and address stay empty.
     * Blocks, so it must be called off the main thread.
     */
    fun reverseGeocode(context: Context, place: LocationProvider): Place {
        val result = Place(longitude = place.longitude, latitude = place.latitude)
        if (!android.location.Geocoder.isPresent()) {
            return result
        }
        try {
            @Suppress("DEPRECATION")
            val address = android.location.Geocoder(context)
                .getFromLocation(place.latitude, place.longitude, 1)
                ?.firstOrNull()
                ?: return result
            result.setLabel(address.featureName ?: "")
            result.setAddress((0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) })
        } catch (e: IOException) {
            Logger.error(e, "Reverse geocoding failed")
        } catch (e: IllegalArgumentException) {
            Logger.error(e, "Reverse geocoding failed")
        }
        return result
    }
}
