/*
 * Answers offline-map licensing questions by combining two purchase stores, a purchase manager and
 * the offline grid database, and reports each answer as an integer status. Most feature getters
 * ask both stores about one specific license. The code-based methods read ISO codes from the
 * database and test each one through checkCodeStatus. computeUnlockState saves its result in
 * preferences, where getUnlockedStatus reads it later. getInstance shares a single instance, and
 * construction starts a background product fetch.
 */
package app.flags

import android.content.Context
import offlinemaps.areas.ContinentRegions
import offlinemaps.areas.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.mapstore.PurchaseManager
import org.mibevel.lib.offlinemaps.database.OfflineGridDatabase
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.ui.AbstractActivityFactory
import app.security.SharedPreferencesProvider
import app.units.DeviceFlags

/**
 * Status values: 100 when a license grants access, 200 otherwise.
 * Some checks return 300 or 400 when the device flag is set.
 */
class OfflineMapsUnlockManager private constructor(context: Context) {

    private val purchaseManager: PurchaseManager = AbstractActivityFactory.getInstance(context).getPurchaseManager()
    /**
     * Per-code checks ask regionPurchases first and continentPurchases second; a grant from either
     * one is enough.
     */
    private val regionPurchases: PurchaseStore = PurchaseStore.get(context)
    private val continentPurchases: CouponStore = CouponStore.get(context)

    private val database: OfflineGridDatabase = DatabaseProvider.getDatabase(context)
    /**
     * In this class it holds only the offline_maps_unlocked flag, written by computeUnlockState
     * and read by getUnlockedStatus.
     */
    private val preferences = SharedPreferencesProvider.getPreferences("mibevel_unlocker_preferences", context)
    /**
     * Read once at construction. The getters check it at different points, so moving a check
     * changes which status wins.
     */
    private val isTablet: Boolean = DeviceFlags.isTabletLayout(context)

    init {
        // Loads the purchases in the background.
        MainScope().launch(Dispatchers.IO) { purchaseManager.fetchProducts(context) }
    }

    /**
     * Stops at the region store, so the continent store is asked only when the region store
     * denies; a code neither store grants gives 200.
     */
    suspend fun checkCodeStatus(code: String): Int {
        if (regionPurchases.checkLicense(code)) {
            return 100
        }

        if (continentPurchases.checkLicense(code)) {
            return 100
        }

        return 200
    }

    suspend fun updateUnlockState(): Boolean {
        // Runs the database read and the license checks on the IO dispatcher; the preference write
        // still runs in its own separate coroutine.
        return withContext(Dispatchers.IO) {
            computeUnlockState()
        }
    }

    suspend fun computeUnlockState(): Boolean {
        // Copying into a HashSet drops duplicates, so each code is checked once; for example, [DE,
        // DE, FR] gives two checks.
        val codes: Set<String?> = HashSet(database.getGridAreaDao().getIsoCodes())
        val unlocked = isAnyCodeUnlocked(codes)
        // launch returns at once, so this method can return before the commit finishes, and
        // getUnlockedStatus may still see the old value for a short time.
        MainScope().launch(Dispatchers.IO) {
            val editor = preferences.edit()
            editor.putBoolean("offline_maps_unlocked", unlocked)
            val success = editor.commit()
            // Logs only when commit reports success; a failed write produces no log.
            if (success) {
                Logger.debug("Set offline maps unlocked: $unlocked")
            }
        }
        return unlocked
    }

    /**
     * Skips null entries and stops at the first code that grants; an empty set returns false.
     */
    suspend fun isAnyCodeUnlocked(codes: Set<String?>): Boolean {
        for (code in codes) {
            if (code != null && checkCodeStatus(code) == 100) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the single continent that has at least one unlocked area code, or null when no
     * continent qualifies or when two or more do.
     */
    suspend fun findPurchasedContinent(context: Context): ContinentCode? {
        // Uses a database taken from the context passed in, not the field.
        val database: OfflineGridDatabase = DatabaseProvider.getDatabase(context)

        var purchaseCount = 0
        var unlockedCount = 0
        var unlockedContinent: ContinentCode? = null

        for (continent in ContinentRegions.getContinents(context)) {
            // Because of &&, purchaseCount grows only for continents whose complete package is
            // purchased; the second such continent returns null before any area check.
            if (continent.isCompletePackagePurchased(this) && ++purchaseCount > 1) {
                return null
            }

            // A continent with no row is skipped for the area check, but it was already counted
            // above.
            val continentWithAreas = database.getContinentDao().getContinentWithAreas(continent.codeString) ?: continue
            val codes = HashSet<String?>()
            for (area in continentWithAreas.areas) {
                codes.add(area.isoCode)
            }

            if (isAnyCodeUnlocked(codes)) {
                // Example: an unlocked Africa sets the result; a later unlocked Europe raises the
                // count to 2 and returns null.
                if (++unlockedCount > 1) {
                    return null
                }
                unlockedContinent = continent
            }
        }

        return unlockedContinent
    }

    suspend fun isAnyCodeLocked(): Boolean {
        // Unlike computeUnlockState, this does not remove duplicate codes; an empty list returns
        // false.
        val codes: List<String> = database.getGridAreaDao().getIsoCodes()
        for (code in codes) {
            if (checkCodeStatus(code) == 200) {
                return true
            }
        }
        return false
    }

    fun getBasicStatus(): Int {
        if (regionPurchases.hasAfricaLicense() || continentPurchases.hasAfricaLicense()) {
            return 100
        }
        return 200
    }

    fun getExtendedStatus(): Int {
        if (regionPurchases.hasAsiaLicense() || continentPurchases.hasAsiaLicense()) {
            return 100
        }
        return 200
    }

    fun getPremiumStatus(): Int {
        if (regionPurchases.hasAustraliaLicense() || continentPurchases.hasAustraliaLicense()) {
            return 100
        }
        return 200
    }

    /**
     * The isTablet check comes first, so 300 is returned even when a license exists.
     */
    fun getFullStatus(): Int {
        if (isTablet) {
            return 300
        }
        if (!regionPurchases.hasAnyOwnedLicense() && !regionPurchases.hasAnyLicense() && !continentPurchases.hasAnyOfferLicense()) {
            return 200
        }
        return 100
    }

    fun getRegionStatus(): Int {
        // Licenses are checked first here; 300 replaces 200 only when no license grants.
        if (!regionPurchases.hasAnyOwnedLicense() && !regionPurchases.hasAnyLicense() && !continentPurchases.hasAnyOfferLicense()) {
            return if (isTablet) 300 else 200
        }
        return 100
    }

    fun getCountryStatus(): Int {
        if (!regionPurchases.hasAnyOwnedLicense() && !regionPurchases.hasPremiumLicense() && !continentPurchases.hasBasicLicense()) {
            return 200
        }
        return 100
    }

    fun getTrialStatus(): Int {
        if (regionPurchases.hasEuropeLicense() || continentPurchases.hasEuropeLicense()) {
            return 100
        }
        return 200
    }

    fun getPackageStatus(): Int {
        if (regionPurchases.hasMiddleAmericaLicense() || continentPurchases.hasMiddleAmericaLicense()) {
            return 100
        }
        return 200
    }

    fun getOfflineStatus(): Int {
        if (isTablet) {
            return 300
        }
        if (!regionPurchases.hasAnyOwnedLicense() && !regionPurchases.hasUnlimitedLicense() && !continentPurchases.hasCoreLicense()) {
            return 200
        }
        return 100
    }

    /**
     * Reflects only the last value that computeUnlockState committed, and gives 200 before any
     * run.
     */
    fun getUnlockedStatus(): Int {
        if (preferences.getBoolean("offline_maps_unlocked", false)) {
            return 100
        }
        return 200
    }

    fun getCoreStatus(): Int {
        if (regionPurchases.hasAnyOwnedLicense()) {
            return 100
        }
        return 200
    }

    /**
     * The order decides the result: null gives 200, a grant from either store gives 100, then
     * isCodeOwned false gives 300 and true gives 200.
     */
    fun getCodeStatus(code: String?): Int {
        if (code == null) {
            return 200
        } else if (regionPurchases.isPurchased(code) || continentPurchases.isLicensed(code)) {
            return 100
        } else if (!purchaseManager.isCodeOwned(code)) {
            return 300
        }
        return 200
    }

    fun getRouteStatus(): Int {
        if (isTablet) {
            return 300
        }
        if (!regionPurchases.hasAnyOwnedLicense() && !regionPurchases.hasSecondaryLicense() && !continentPurchases.hasSecondaryLicense()) {
            return 200
        }
        return 100
    }

    fun getMapStatus(): Int {
        if (isTablet) {
            return 300
        }
        if (!regionPurchases.hasAnyOwnedLicense() && !regionPurchases.hasTertiaryLicense() && !continentPurchases.hasTertiaryLicense()) {
            return 200
        }
        return 100
    }

    fun getTourStatus(): Int {
        if (!regionPurchases.hasAnyOwnedLicense() && !regionPurchases.hasQuaternaryLicense() && !continentPurchases.hasQuaternaryLicense()) {
            // Gives 400 rather than 300 for isTablet, and only when no license grants.
            return if (isTablet) 400 else 200
        }
        return 100
    }

    fun getElevationStatus(): Int {
        if (!regionPurchases.hasAnyOwnedLicense() && !regionPurchases.hasQuinaryLicense() && !continentPurchases.hasQuinaryLicense()) {
            return if (isTablet) 400 else 200
        }
        return 100
    }

    fun getDownloadStatus(context: Context): Int {
        // Unlike the other getters, isTablet here gives 100; any of the five conditions grants,
        // checked from left to right.
        if (isTablet ||
            regionPurchases.needsBillingSetup() ||
            regionPurchases.hasAnyOwnedLicense() ||
            continentPurchases.hasSenaryLicense() ||
            regionPurchases.hasAnyPurchased(context)) {
            return 100
        }
        return 200
    }

    fun getWeatherStatus(): Int {
        if (regionPurchases.hasSouthAmericaLicense() || continentPurchases.hasSouthAmericaLicense()) {
            return 100
        }
        return 200
    }

    fun getNavigationStatus(): Int {
        if (!regionPurchases.hasAnyOwnedLicense() && !regionPurchases.hasAllLicense() && !continentPurchases.hasAllLicense()) {
            return if (isTablet) 300 else 200
        }
        return 100
    }

    fun getSearchStatus(): Int {
        if (regionPurchases.hasUsaLicense() || continentPurchases.hasUsaLicense()) {
            return 100
        }
        return 200
    }

    companion object {
        private var instance: OfflineMapsUnlockManager? = null

        @Synchronized
        fun getInstance(context: Context): OfflineMapsUnlockManager {
            val current = instance
            if (current != null) {
                return current
            }
            val created = OfflineMapsUnlockManager(context)
            instance = created
            return created
        }
    }
}
