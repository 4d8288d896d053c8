package app.locale

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Lines the process default locale up with the app's own language. The app keeps no language
 * setting of its own; the language chosen for this app in the system settings is used, and
 * without one the device language stays in force.
 */
object LocaleInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        // From API 33 the system keeps the per-app language; AppCompat keeps it on older versions.
        val appLocales = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeManager = context.getSystemService(LocaleManager::class.java) ?: return
            LocaleListCompat.wrap(localeManager.applicationLocales)
        } else {
            AppCompatDelegate.getApplicationLocales()
        }
        // Formatting and the language parts of web addresses read Locale.getDefault(), so they
        // follow the app language rather than the device language.
        val locale: Locale = appLocales.get(0) ?: return
        if (Locale.getDefault() != locale) {
            Locale.setDefault(locale)
        }
    }
}
