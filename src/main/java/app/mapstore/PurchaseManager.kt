package app.mapstore

import android.content.Context
import mibevel.store.PurchaseItem

/**
 * The app's store catalogue: the product ids of its extras, map packages and subscriptions, as the
 * purchase and coupon stores check them, and the items the extras shop offers. The factory's
 * getPurchaseManager() hands out the app's implementation.
 */
interface PurchaseManager {
    /** Prefix of every offline-map product id; a country's id follows it (see [getCountryProductId]). */
    val countryPrefix: String

    val mtbProductId: String
    val carProductId: String
    val racerProductId: String
    val spedelecProductId: String
    val truckProductId: String
    val tourismProductId: String
    val pedestrianProductId: String
    val motorcycleProductId: String

    /** Product id of one area's offline maps, by its ISO code (also a region code such as "us_de"). */
    fun getCountryProductId(iso2: String): String

    val mytrafficProductId: String
    val tbtProductId: String
    val advertisingAboProductId: String
    val bledevicesProductId: String

    val afProductId: String
    val asProductId: String
    val mamProductId: String
    val saProductId: String

    /** The premium subscription: monthly, half-yearly and yearly, in this order. */
    val premiumProductIds: List<String>

    /** Complete offline-map packages of the continents made of several areas. */
    fun getEuropeProductId(): String
    fun getUsaProductId(): String
    fun getAustraliaProductId(): String

    fun getAllProductId(): String
    fun getUnlimitedProductId(): String
    fun getPremiumProductId(): String
    fun getPrimaryProductId(): String
    fun getSecondaryProductId(): String
    fun getTertiaryProductId(): String
    fun getQuaternaryProductId(): String
    fun getQuinaryProductId(): String
    fun getSenaryProductId(): String

    /** Products whose purchase unlocks every extra. */
    fun getAvailableProductIds(): List<String>

    /** Every product id the app knows, the countries of the stored continents included. */
    suspend fun fetchProducts(context: Context): List<String>

    /** [fetchProducts] for callers outside a coroutine; blocks until it returns. */
    fun loadProductsBlocking(context: Context): List<String>

    fun newProductMap(): MutableMap<String, String>

    /** True when [productId] is one of this app's products. */
    fun isCodeOwned(productId: String?): Boolean

    /** Extra text shown after a successful purchase, by product id. */
    fun purchaseTexts(): Map<String, Int>

    /** The items the extras shop lists. */
    fun getPurchaseItems(context: Context): List<PurchaseItem>
}
