/*
 * Builds in-app product identifiers from one shared prefix and caches the full product list.
 * Subclasses supply the country prefix and some profile IDs, and getCountryProductId turns an ISO
 * code into a country ID. On the first call, fetchProducts fills the cache under a mutex with the
 * fixed IDs, the premium IDs and one country ID per ISO code of the Europe, USA and Australia
 * continents read from the database. Later calls return that same list, and loadProductsBlocking
 * exposes it to callers that cannot suspend.
 */
package app.mapstore

import android.content.Context

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import offlinemaps.areas.DatabaseProvider

import org.mibevel.lib.offlinemaps.model.ContinentCode

import java.util.Locale

/** Product-ID scheme and fetch logic for the in-app product catalog. */
abstract class OfflineProductCatalog : PurchaseManager {

    private val prefix = "org.mibevel.inappbilling."
    /**
     * Serializes the first fill so that concurrent callers cannot each see an empty list and add
     * the IDs twice.
     */
    private val mutex = Mutex()
    /**
     * Returned as is to every caller, so all callers share this one list instance.
     */
    private val products = ArrayList<String>()

    open val productSuffix: String get() = ".1"
    abstract override val countryPrefix: String

    override val mtbProductId get() = prefix + "profile.mtb.1"
    abstract override val carProductId: String
    override val racerProductId get() = prefix + "profile.racer.1"
    override val spedelecProductId get() = prefix + "profile.spedelec.1"
    abstract override val truckProductId: String
    override val tourismProductId get() = prefix + "profile.tourism.1"
    abstract override val pedestrianProductId: String
    abstract override val motorcycleProductId: String

    /**
     * For example, "US-CA" becomes countryPrefix + "us_ca" + productSuffix; Locale.US keeps
     * lowercasing independent of the device locale.
     */
    override fun getCountryProductId(iso2: String) =
        countryPrefix + iso2.lowercase(Locale.US).replace("-", "_") + productSuffix

    override val mytrafficProductId get() = prefix + "mytraffic.1"
    override val tbtProductId get() = prefix + "tbt.1"
    override val advertisingAboProductId get() = prefix + "advertising.abo.1"
    override val bledevicesProductId get() = prefix + "bledevices.1"

    open val nzProductId get() = prefix + "map.nz.1"
    override val afProductId get() = prefix + "map.af.1"
    override val asProductId get() = prefix + "map.as.1"
    open val caProductId get() = prefix + "map.ca.1"
    override val mamProductId get() = prefix + "map.mam.1"
    override val saProductId get() = prefix + "map.sa.1"

    open val allProductIds: List<String> get() = listOf(
        mytrafficProductId, tbtProductId, advertisingAboProductId, tourismProductId,
        mtbProductId, racerProductId, spedelecProductId, carProductId, bledevicesProductId,
        truckProductId, pedestrianProductId, motorcycleProductId, nzProductId, afProductId,
        asProductId, caProductId, mamProductId, saProductId
    )

    override val premiumProductIds: List<String> get() = listOf(
        prefix + "premium.monthly",
        prefix + "premium.halfyearly",
        prefix + "premium.yearly"
    )

    /** Fills the product list once (fixed IDs plus one ID per country of the supported continents). */
    override suspend fun fetchProducts(context: Context): List<String> {
        mutex.withLock {
            // allProductIds is never empty, so after one fill this check skips all later database
            // reads.
            if (products.isEmpty()) {
                products.addAll(allProductIds)
                products.addAll(premiumProductIds)
                val areaDao = DatabaseProvider.getDatabase(context).getContinentDao()
                // A continent missing from the database returns null and adds no IDs.
                areaDao.getContinentWithAreas(ContinentCode.EUROPE.codeString)?.let { products.addAll(toProductIds(it.getAllIsoCodes())) }
                areaDao.getContinentWithAreas(ContinentCode.USA.codeString)?.let    { products.addAll(toProductIds(it.getAllIsoCodes())) }
                areaDao.getContinentWithAreas(ContinentCode.AUSTRALIA.codeString)?.let { products.addAll(toProductIds(it.getAllIsoCodes())) }
            }
            return products
        }
    }

    private fun toProductIds(list: List<String>): List<String> = list.map(::getCountryProductId)

    /**
     * Blocks the calling thread until the mutex is acquired and any first-time database reads
     * finish.
     */
    override fun loadProductsBlocking(context: Context): List<String> = runBlocking {
        fetchProducts(context)
    }

    override fun newProductMap(): MutableMap<String, String> = HashMap<String, String>()
}
