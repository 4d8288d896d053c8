/*
 * Keeps coupon-granted product licenses and other coupon state in their own preferences file, with
 * each product id stored as its own boolean key. The region queries turn PurchaseManager product
 * ids into that key lookup. checkLicense falls back from a country product to the continent of the
 * sku's grid area in the offline grid database. Signed coupon receipts are kept as one JSON array
 * string, which addSignedReceipt and storeSignedReceipt append to without duplicates. Callers
 * share one instance obtained through get.
 */
package app.flags

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import logging.Logger
import app.mapstore.PurchaseManager
import app.security.SharedPreferencesProvider
import java.security.SecureRandom
import offlinemaps.areas.DatabaseProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.mibevel.lib.offlinemaps.database.OfflineGridDatabase
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.ui.AbstractActivityFactory

class CouponStore private constructor(context: Context) {

    private val preferences: SharedPreferences = SharedPreferencesProvider
        .getPreferences("mibevel_coupon_preferences", context)
    /**
     * One Editor is created up front and reused by every setter. Each setter ends with commit(),
     * which writes synchronously and so also flushes anything else already put on this shared
     * editor.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()
    private val gridDatabase: OfflineGridDatabase =
        DatabaseProvider
            .getDatabase(context)
    private val productCatalog: PurchaseManager = AbstractActivityFactory
        .getInstance(context)
        .getPurchaseManager()

    fun hasSouthAmericaLicense(): Boolean {
        return isLicensed(productCatalog.saProductId)
    }

    fun hasAllLicense(): Boolean {
        return this.isLicensed(productCatalog.getAllProductId())
    }

    fun hasUsaLicense(): Boolean {
        return isLicensed(productCatalog.getUsaProductId())
    }

    fun getBecomeActiveCount(): Int {
        return preferences.getInt("mibevel_become_active_count", 0)
    }

    /**
     * Returns a 16-byte client secret, creating it on first use. When the stored Base64 string is
     * missing or empty, fresh SecureRandom bytes are encoded with default flags and committed, so
     * later calls decode and return those same bytes.
     */
    fun getCouponClientSecret(): ByteArray {
        val secretBase64 = preferences.getString("mibevel_coupon_client_secret", "")

        val secret: ByteArray = if (secretBase64.isNullOrEmpty()) {
            val newSecret = ByteArray(16)
            val random = SecureRandom()
            random.nextBytes(newSecret)

            val encoded = Base64.encodeToString(newSecret, 0)
            editor.putString("mibevel_coupon_client_secret", encoded)
            editor.commit()

            newSecret
        } else {
            Base64.decode(secretBase64, 0)
        }

        return secret
    }

    /**
     * Parses the stored receipts string and reads an empty array "[]" when nothing was saved. Text
     * that is not a JSON array is logged and yields null.
     */
    fun getSignedCouponReceipts(): JSONArray? {
        val receiptsJson = preferences.getString("mibevel_signed_coupon_receipts", "[]")
        return try {
            JSONArray(receiptsJson)
        } catch (e: JSONException) {
            Logger.error(e, "cannot parse coupon receipts array")
            null
        }
    }

    /**
     * Suspends while the catalog fetch runs, then keeps only the ids whose boolean key is set in
     * this store.
     */
    suspend fun filterOwnedProducts(context: Context): List<String> {
        return productCatalog.fetchProducts(context)
            .filter { this.isLicensed(it) }
    }

    /**
     * Commits each id separately as licensed; a duplicate id just rewrites true.
     */
    fun grantProducts(productIds: List<String>) {
        for (id: String in productIds) {
            setProductLicensed(id, true)
        }
    }

    /**
     * Adds one to the stored count, which reads as 0 when absent, so the first call stores 1.
     */
    fun incrementBecomeActiveCount() {
        setBecomeActiveCount(getBecomeActiveCount() + 1)
    }

    fun hasAfricaLicense(): Boolean {
        return isLicensed(productCatalog.afProductId)
    }

    fun hasAsiaLicense(): Boolean {
        return isLicensed(productCatalog.asProductId)
    }

    fun hasAustraliaLicense(): Boolean {
        return isLicensed(productCatalog.getAustraliaProductId())
    }

    /**
     * True when any of the primary, secondary or tertiary products is licensed; evaluation stops
     * at the first hit.
     */
    fun hasAnyOfferLicense(): Boolean {
        return isLicensed(productCatalog.getPrimaryProductId()) ||
                isLicensed(productCatalog.getSecondaryProductId()) ||
                isLicensed(productCatalog.getTertiaryProductId())
    }

    /**
     * Clears the flag for every product id the catalog fetch returns, whatever its current value;
     * ids the fetch does not return keep their flags.
     */
    suspend fun resetUnownedLicenses(context: Context) {
        val allProducts = productCatalog.fetchProducts(context)
        for (id: String in allProducts) {
            setProductLicensed(id, false)
        }
    }

    fun hasBasicLicense(): Boolean {
        return isLicensed(productCatalog.getPremiumProductId())
    }

    fun hasEuropeLicense(): Boolean {
        return isLicensed(productCatalog.getEuropeProductId())
    }

    fun shouldCheckFeatureLicenses(): Boolean {
        return preferences.getBoolean("mibevel_should_check_feature_licenses", false)
    }

    fun setShouldCheckFeatureLicenses(check: Boolean) {
        editor.putBoolean("mibevel_should_check_feature_licenses", check)
        editor.commit()
    }

    /**
     * The country-level product for the sku is checked first, and the grid database is consulted
     * only when that key is not set. For example, a sku whose area lies in Europe yields true
     * without a country license when the Europe product is licensed.
     */
    suspend fun checkLicense(sku: String): Boolean {
        var purchased = isLicensed(productCatalog.getCountryProductId(sku))
        if (!purchased) {
            purchased = resolveRegionLicense(sku)
        }
        return purchased
    }

    fun hasMiddleAmericaLicense(): Boolean {
        return isLicensed(productCatalog.mamProductId)
    }

    fun hasCoreLicense(): Boolean {
        return isLicensed(productCatalog.getUnlimitedProductId())
    }

    /**
     * Each license is a boolean stored under the product id itself, so an id that was never
     * written reads as false.
     */
    fun isLicensed(sku: String?): Boolean {
        return preferences.getBoolean(sku, false)
    }

    fun hasSecondaryLicense(): Boolean {
        return isLicensed(productCatalog.getSecondaryProductId())
    }

    fun hasTertiaryLicense(): Boolean {
        return isLicensed(productCatalog.getTertiaryProductId())
    }

    fun hasQuaternaryLicense(): Boolean {
        return isLicensed(productCatalog.getQuaternaryProductId())
    }

    fun hasQuinaryLicense(): Boolean {
        return isLicensed(productCatalog.getQuinaryProductId())
    }

    fun hasSenaryLicense(): Boolean {
        return isLicensed(productCatalog.getSenaryProductId())
    }

    /**
     * Replaces the whole stored receipts string with the array's JSON text and commits it.
     */
    fun saveSignedCouponReceipts(receipts: JSONArray?) {
        editor.putString("mibevel_signed_coupon_receipts", receipts.toString())
        editor.commit()
    }

    fun setBecomeActiveCount(count: Int) {
        editor.putInt("mibevel_become_active_count", count)
        editor.commit()
    }

    /**
     * Returns commit()'s result, which is true when the write reached storage.
     */
    fun setProductLicensed(sku: String?, granted: Boolean): Boolean {
        editor.putBoolean(sku, granted)
        return editor.commit()
    }

    /**
     * Wraps the receipt and signature into one object under the keys "receipt" and "signature". If
     * building it throws JSONException, nothing is stored.
     */
    fun addSignedReceipt(receipt: String?, signature: String?) {
        val signedReceipt = JSONObject()
        try {
            signedReceipt.put("receipt", receipt)
            signedReceipt.put("signature", signature)
        } catch (e: JSONException) {
            Logger.error(e, "cannot create signed receipt")
            return
        }
        storeSignedReceipt(signedReceipt)
    }

    /**
     * Locks on this instance so that two concurrent calls cannot both read the same array and each
     * save a copy missing the other's entry. Entries are compared by their serialized text, so an
     * identical receipt and signature pair is kept only once, though the array is saved again
     * either way.
     */
    fun storeSignedReceipt(signedReceipt: JSONObject) {
        synchronized(this) {
            try {
                val receiptsArray = getSignedCouponReceipts()
                receiptsArray!!.let { rcpts ->
                    var hasReceipt = false
                    val len = rcpts.length()
                    for (i in 0 until len) {
                        // JSONObject has no value equality, so compare the serialized form
                        if (rcpts.getJSONObject(i).toString() == signedReceipt.toString()) {
                            hasReceipt = true
                            break
                        }
                    }
                    if (!hasReceipt) {
                        rcpts.put(signedReceipt)
                    }
                    saveSignedCouponReceipts(rcpts)
                }
            } catch (e: JSONException) {
                Logger.error(e, "cannot parse stored coupon receipts")
            }
        }
    }

    /**
     * Looks up the grid area for the sku and maps its continent code to the matching region
     * license. An unknown sku, or a continent outside the seven listed, gives false.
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
        private var instance: CouponStore? = null

        /**
         * Double-checked locking: the volatile field is read once without the lock and again
         * inside it, so only one instance is built. The first caller's context builds it, and
         * contexts passed later are ignored.
         */
        fun get(context: Context): CouponStore {
            var sharedInstance: CouponStore? = instance
            if (sharedInstance == null) {
                synchronized(this) {
                    sharedInstance = instance
                    if (sharedInstance == null) {
                        sharedInstance = CouponStore(context)
                        instance = sharedInstance
                    }
                }
            }
            return sharedInstance!!
        }
    }
}
