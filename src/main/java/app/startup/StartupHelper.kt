package app.startup

import android.content.Context
import offlinemaps.areas.DatabaseProvider

/**
 * The home screen's part of the start-up, done once per process. The home screen calls
 * initialize before its share handling, whose billing callback unlocks the offline-map areas from
 * the grid database on a first app run.
 */
class StartupHelper private constructor(private val context: Context) {

    private var initialized = false

    /**
     * Later calls in the same process do nothing. The grid database is opened off the calling
     * thread, so that a first start fills it before the areas are read.
     */
    @Synchronized
    fun initialize() {
        if (initialized) {
            return
        }
        initialized = true
        DatabaseProvider.initialize(context)
    }

    companion object {
        @Volatile
        private var instance: StartupHelper? = null

        /**
         * Only the application context is kept, so the activity that asks first is not held.
         */
        @JvmStatic
        fun getInstance(context: Context): StartupHelper {
            return instance ?: synchronized(this) {
                instance ?: StartupHelper(context.applicationContext).also { instance = it }
            }
        }
    }
}
