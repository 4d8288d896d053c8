/*
 * Stores display settings in a named preference store: the paired device as Gson JSON, the screen
 * mode by its enum name, and the brightness values.
 */
package app.ble.connection

import app.common2.PreferenceStore
import app.nav.ScreenMode
import com.google.gson.reflect.TypeToken

object DisplayPreferences : PreferenceStore("COM_IXVIBEX_DRATANIA_PREFERENCES") {

    /**
     * The TypeToken type tells Gson which class to build when reading and which to write.
     */
    private val deviceType = object : TypeToken<DrataniaDevice>() {}.type

    val device: DrataniaDevice? by Preference<DrataniaDevice?>("device", null,
        getter = { k, v ->
            getString(k, null)?.let {
                // Both a missing key and JSON that parses to null give the default, null.
                gson.fromJson<DrataniaDevice>(it, deviceType) ?: v
            } ?: v
        },
        setter = { k, v ->
            putString(k, gson.toJson(v, deviceType))
        }
    )

    /**
     * An unknown stored name falls back to ScreenMode.CITY, so renaming a ScreenMode constant resets
     * saved values to CITY.
     */
    var screen by Preference("screen", ScreenMode.CITY,
        getter = { k, v ->
            getString(k, v.name)?.let { name ->
                ScreenMode.values().find { it.name == name } ?: v
            } ?: v
        },
        setter = { k, v ->
            putString(k, v.name)
        }
    )

    val brightnessAuto by booleanPref("brightnessAuto", true)

    val brightness by intPref("brightness", 1)
}
