package offline

import android.content.Context
import logging.Logger

/**
 * Writes the offline-map events of the settings to the app log.
 */
object OfflineMapsLogger {

    /**
     * Called when the offline map environment is switched on or off; source names the region the
     * switch applies to, or null for all downloaded maps.
     */
    fun logOfflineMapsEnvironment(context: Context, enabled: Boolean, source: String?) {
        Logger.info("Offline maps environment %s for %s", if (enabled) "on" else "off", source ?: "all regions")
    }
}
