package app.location

import android.content.Context

/**
 * The location settings kept on the device, apart from the saved user profile.
 */
object LocationHelper {

    private const val PREFERENCES_NAME = "location_settings"

    private const val KEY_DISTANCE_UNIT = "distanceUnit"

    /**
     * Stores the distance unit as a code (10 or 20, see UnitFormatter.localeCode); the value is
     * written before this returns.
     */
    fun storeDistanceUnit(context: Context, unit: Int) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_DISTANCE_UNIT, unit)
            .commit()
    }
}
