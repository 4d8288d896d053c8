/*
 * Records store purchases in their own preferences file: one boolean per product id, plus optional
 * time, token and auto-renewal values under keys suffixed to that id. The license queries resolve
 * product ids through PurchaseManager and read those booleans. checkLicense adds a fallback from a
 * country product to the continent of the sku's grid area. Billing availability is asked of a
 * PlayServicesChecker, and callers share one instance from get.
 */
package app.flags

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.billing.PlayServicesChecker
import app.mapstore.PurchaseManager
import app.security.SharedPreferencesProvider
import java.util.Date
import offlinemaps.areas.DatabaseProvider
import org.mibevel.lib.offlinemaps.database.OfflineGridDatabase
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.ui.AbstractActivityFactory

class PurchaseStore private constructor(context: Context) {

    private val preferences: SharedPreferences = SharedPreferencesProvider
        .getPreferences("mibevel_purchase_preferences", context)
    /**
     * This single editor is shared by every writer below, and each writer finishes with a
     * synchronous commit().
     */
    private val editor: SharedPreferences.Editor = preferences.edit()
    private val gridDatabase: OfflineGridDatabase =
        DatabaseProvider
            .getDatabase(context)
    private val purchaseHelper: PlayServicesChecker = PlayServicesChecker(context)
    private val purchaseManager: PurchaseManager =
        AbstractActivityFactory
            .getInstance(context)
            .getPurchaseManager()

    fun hasSouthAmericaLicense(): Boolean {
        return isPurchased(purchaseManager.saProductId)
    }

    fun hasAllLicense(): Boolean {
        return isPurchased(purchaseManager.getAllProductId())
    }

    fun hasUsaLicense(): Boolean {
        return isPurchased(purchaseManager.getUsaProductId())
    }

    /**
     * The purchased flag is always written, but time, token and auto-renewal are written only when
     * non-null, so a null keeps any earlier stored value. For example, savePurchase("p", true,
     * 1000L, null, null) sets p and p.purchaseTime but leaves p.purchaseToken as it was. All puts
     * go into one commit, whose result is returned.
     */
    fun savePurchase(productId: String, purchased: Boolean, purchaseTime: Long?, purchaseToken: String?, autorenewal: Boolean?): Boolean {
        editor.putBoolean(productId, purchased)
        purchaseTime?.let {
            editor.putLong("$productId.purchaseTime", purchaseTime)
        }
        purchaseToken?.let {
            editor.putString("$productId.purchaseToken", purchaseToken)
        }
        autorenewal?.let {
            editor.putBoolean("$productId.purchaseAutorenewal", autorenewal)
        }
        return editor.commit()
    }

    /**
     * Makes the same per-id writes as savePurchase for each id, sharing one time, token and
     * renewal value, and commits once at the end.
     */
    fun savePurchases(productIdList: List<String>, purchased: Boolean, purchaseTime: Long?, purchaseToken: String?, autorenewal: Boolean?): Boolean {
        productIdList.forEach { sku ->
            editor.putBoolean(sku, purchased)
            purchaseTime?.let {
                editor.putLong("$sku.purchaseTime", purchaseTime)
            }
            purchaseToken?.let {
                editor.putString("$sku.purchaseToken", purchaseToken)
            }
            autorenewal?.let {
                editor.putBoolean("$sku.purchaseAutorenewal", autorenewal)
            }
        }
        return editor.commit()
    }

    /**
     * Delegates to the checker's error dialog for the given activity.
     */
    fun launchPurchaseFlow(activity: Activity) {
        purchaseHelper.showErrorDialog(activity)
    }

    /**
     * A missing or non-positive stored time maps to null, so 0 means no time was recorded.
     */
    fun getPurchaseTime(productId: String): Date? {
        val purchaseTimestamp: Long = preferences.getLong("$productId.purchaseTime", 0L)
        return if (purchaseTimestamp > 0) {
            Date(purchaseTimestamp)
        } else {
            null
        }
    }

    fun getPurchaseToken(productId: String): String? {
        return preferences.getString("$productId.purchaseToken", null)
    }

    fun hasAfricaLicense(): Boolean {
        return isPurchased(purchaseManager.afProductId)
    }

    /**
     * Loads the catalog ids with a blocking call and appends the senary product id before
     * scanning. Returns true at the first purchased id and false when none is purchased.
     */
    fun hasAnyPurchased(context: Context): Boolean {
        val allSkus = purchaseManager.loadProductsBlocking(context) + purchaseManager.getSenaryProductId()
        if (allSkus.isNotEmpty()) {
            for (sku in allSkus) {
                if (isPurchased(sku)) {
                    return true
                }
            }
        }
        return false
    }

    fun hasAsiaLicense(): Boolean {
        return isPurchased(purchaseManager.asProductId)
    }

    fun hasAustraliaLicense(): Boolean {
        return isPurchased(purchaseManager.getAustraliaProductId())
    }

    fun isAutorenewal(productId: String): Boolean {
        return preferences.getBoolean("$productId.purchaseAutorenewal", false)
    }

    fun hasAnyLicense(): Boolean {
        return isPurchased(purchaseManager.getPrimaryProductId()) ||
                isPurchased(purchaseManager.getSecondaryProductId()) ||
                isPurchased(purchaseManager.getTertiaryProductId())
    }

    fun hasPremiumLicense(): Boolean {
        return isPurchased(purchaseManager.getPremiumProductId())
    }

    fun hasEuropeLicense(): Boolean {
        return isPurchased(purchaseManager.getEuropeProductId())
    }

    /**
     * Reading this has a side effect. The first call sees the default true and immediately
     * persists false, so every later call, even in the same run, returns false.
     */
    fun isFirstAppRun(): Boolean {
        val firstRun = preferences.getBoolean("keyFirstAppRun", true)
        if (firstRun) {
            editor.putBoolean("keyFirstAppRun", false).commit()
        }
        return firstRun
    }

    /**
     * Country product first; only when it is not purchased is the sku's grid area resolved to its
     * continent license.
     */
    suspend fun checkLicense(sku: String): Boolean {
        var purchased = isPurchased(purchaseManager.getCountryProductId(sku))
        if (!purchased) {
            purchased = resolveRegionLicense(sku)
        }
        return purchased
    }

    fun hasMiddleAmericaLicense(): Boolean {
        return isPurchased(purchaseManager.mamProductId)
    }

    fun hasUnlimitedLicense(): Boolean {
        return isPurchased(purchaseManager.getUnlimitedProductId())
    }

    /**
     * Scans the same way as hasAnyPurchased, but over the manager's available product ids and with
     * no extra id appended.
     */
    fun hasAnyOwnedLicense(): Boolean {
        val availableSkus: List<String> = purchaseManager.getAvailableProductIds()
        if (availableSkus.isNotEmpty()) {
            for (sku in availableSkus) {
                if (isPurchased(sku)) {
                    return true
                }
            }
        }
        return false
    }

    fun isPurchased(productId: String): Boolean {
        return preferences.getBoolean(productId, false)
    }

    fun hasSecondaryLicense(): Boolean {
        return isPurchased(purchaseManager.getSecondaryProductId())
    }

    fun hasTertiaryLicense(): Boolean {
        return isPurchased(purchaseManager.getTertiaryProductId())
    }

    fun hasQuaternaryLicense(): Boolean {
        return isPurchased(purchaseManager.getQuaternaryProductId())
    }

    fun hasQuinaryLicense(): Boolean {
        return isPurchased(purchaseManager.getQuinaryProductId())
    }

    /**
     * True when the senary product is purchased; otherwise true only when the checker reports
     * billing as unavailable.
     */
    fun needsBillingSetup(): Boolean {
        if (isPurchased(purchaseManager.getSenaryProductId())) {
            return true
        }
        return !(purchaseHelper.isAvailable())
    }

    /**
     * Maps the sku's grid area continent to that region's purchase flag; an unknown sku or an
     * unlisted continent gives false.
     */
    private suspend fun resolveRegionLicense(sku: String?): Boolean {
        return gridDatabase.getGridAreaDao().getGridArea(sku)?.run {
            when (ContinentCode.Companion.from(continent.code)) {
                ContinentCode.EUROPE -> hasEuropeLicense()
                ContinentCode.ASIA -> hasAsiaLicense()
                ContinentCode.SOUTH_AMERICA -> hasSouthAmericaLicense()
                ContinentCode.MIDDLE_AMERICA -> hasMiddleAmericaLicense()
                ContinentCode.AFRICA -> hasAfricaLicense()
                ContinentCode.AUSTRALIA -> hasAustraliaLicense()
                ContinentCode.USA -> hasUsaLicense()
                else -> false
            }
        } ?: false
    }

    companion object {
        @Volatile
        private var instance: PurchaseStore? = null

        /**
         * Double-checked locking around the volatile field builds a single instance, using only
         * the first caller's context.
         */
        fun get(context: Context): PurchaseStore {
            var sharedInstance: PurchaseStore? = instance
            if (sharedInstance == null) {
                synchronized(this) {
                    sharedInstance = instance
                    if (sharedInstance == null) {
                        sharedInstance = PurchaseStore(context)
                        instance = sharedInstance
                    }
                }
            }
            return sharedInstance!!
        }
    }
}
