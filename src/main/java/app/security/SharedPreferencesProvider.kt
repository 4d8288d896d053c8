package app.security

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the app's private preference files by name.
 */
object SharedPreferencesProvider {

    @JvmStatic
    fun getPreferences(name: String, context: Context): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
