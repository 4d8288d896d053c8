/*
 * Reads and writes per-user profile settings through the dao of a UserProfileDatabase that is
 * fetched lazily and then held, with fallbacks when the dao returns null. The id and the average
 * speed are cached in companion fields shared by every caller. refreshUserProfile reloads the id
 * and storeAverageSpeed overwrites the speed cache. Blocking variants wrap the same dao calls in
 * runBlocking, while suspend variants call the dao directly.
 */
package org.mibevel.lib.userprofile

import android.content.Context
import app.units.DeviceFlags
import app.units.UnitFormatter
import kotlinx.coroutines.runBlocking
import org.mibevel.lib.utils.shared.PreferenceStore
import transport.Visibility

abstract class UserProfileStore {

    companion object {

        /**
         * Holds -1 when the dao had no uid, and that -1 stays cached until refreshUserProfile
         * reloads it.
         */
        private var cachedId: Int? = null
        private var cachedAverageSpeed: Int? = null
        private var database: UserProfileDatabase? = null

        @JvmStatic
        fun getUserProfileId(context: Context): Int {
            val database = getDatabase(context)
            cachedId?.let {
                return it
            }
            val resolved = runBlocking {
                database.getUserProfileDao().getUid() ?: -1
            }
            cachedId = resolved
            return resolved
        }

        suspend fun fetchUserProfileId(context: Context): Int {
            val database = getDatabase(context)
            cachedId?.let {
                return it
            }
            val resolved = database.getUserProfileDao().getUid() ?: -1
            cachedId = resolved
            return resolved
        }

        suspend fun fetchWayPrivacy(context: Context): Int {
            return getDatabase(context).getUserProfileDao().getUserProfile()?.wayPrivacy ?: Visibility.PUBLIC.code
        }

        /**
         * Gives the same result as fetchWayPrivacy but blocks the current thread, returning the
         * public visibility code when no profile row exists.
         */
        fun loadWayPrivacy(context: Context): Int {
            val database = getDatabase(context)
            return runBlocking {
                database.getUserProfileDao().getUserProfile()?.wayPrivacy ?: Visibility.PUBLIC.code
            }
        }

        suspend fun fetchAverageSpeed(context: Context): Int {
            val db = getDatabase(context)
            // Only the preference fallback is stored in cachedAverageSpeed. A non-null value from
            // the dao is returned without being cached.
            cachedAverageSpeed?.let { return it }
            val storedSpeed = db.getUserProfileDao().getAverageSpeed()

            return if (storedSpeed != null) {
                storedSpeed
            } else {
                // Fall back to settings
                val prefs = PreferenceStore.getInstance(context)
                val defaultSpeed = prefs.getDefaultSpeed().toInt()
                cachedAverageSpeed = defaultSpeed
                defaultSpeed
            }
        }

        suspend fun fetchEnergyUnit(context: Context): Int {
            // Returns 10 when the dao has no stored energy unit.
            return getDatabase(context).getUserProfileDao().getEnergyUnit() ?: 10
        }

        suspend fun fetchLengthUnit(context: Context): Int {
            // When no length unit is stored, UnitFormatter.localeCode() supplies the value.
            return getDatabase(context).getUserProfileDao().getLengthUnit()
                ?: UnitFormatter.localeCode()
        }

        /**
         * Synchronized so two threads cannot both find database null and each call getInstance;
         * later calls return the held instance.
         */
        @Synchronized
        fun getDatabase(context: Context): UserProfileDatabase {
            return database ?: UserProfileDatabase.getInstance(context).also { database = it }
        }

        // A profile counts only with a stored id and a non-blank token in the preferences.
        @JvmStatic
        fun hasUserProfile(context: Context): Boolean {
            return getUserProfileId(context) > 0 && !PreferenceStore.getInstance(context).getAccessToken().isBlank()
        }

        /**
         * The dao write comes before the cache update, so if setAverageSpeed throws,
         * cachedAverageSpeed keeps its old value.
         */
        suspend fun storeAverageSpeed(context: Context, averageSpeed: Int) {
            val db = getDatabase(context)
            db.getUserProfileDao().setAverageSpeed(averageSpeed)
            // The next fetchAverageSpeed returns this speed without touching the dao.
            cachedAverageSpeed = averageSpeed
            // Only tablet layouts copy the speed into the preferences.
            if (DeviceFlags.isTabletLayout(context)) {
                val prefs = PreferenceStore.getInstance(context)
                // Stored as a float, so fetchAverageSpeed can later read it back with toInt.
                prefs.setDefaultSpeed(averageSpeed.toFloat())
            }
        }

        suspend fun storeEnergyUnit(context: Context, energyUnit: Int) {
            getDatabase(context).getUserProfileDao().setEnergyUnit(energyUnit)
        }

        /**
         * Bypasses the cached id and overwrites it unconditionally, so later getUserProfileId
         * calls see the dao's current uid.
         */
        suspend fun refreshUserProfile(context: Context) {
            val db = getDatabase(context)
            cachedId = db.getUserProfileDao().getUid() ?: -1
        }
    }
}
