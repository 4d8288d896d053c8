package app.purchase

import android.content.Context
import app.mapstore.OfflineProductCatalog
import mibevel.store.ContinentPurchaseItem
import mibevel.store.PurchaseItem
import mibevel.store.SubscriptionPurchaseItem
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * The app's catalogue on the common product id scheme of [OfflineProductCatalog]. The feature
 * products the stores check under their own names get ids of the same scheme, and join the
 * product list together with the complete packages of Europe, the USA and Australia.
 */
class DefaultPurchaseManager : OfflineProductCatalog() {

    private val prefix = "org.mibevel.inappbilling."

    override val countryPrefix get() = prefix + "map."

    override val carProductId get() = prefix + "profile.car.1"
    override val truckProductId get() = prefix + "profile.truck.1"
    override val pedestrianProductId get() = prefix + "profile.pedestrian.1"
    override val motorcycleProductId get() = prefix + "profile.motorcycle.1"

    override fun getEuropeProductId() = getCountryProductId(ContinentCode.EUROPE.codeString)
    override fun getUsaProductId() = getCountryProductId(ContinentCode.USA.codeString)
    override fun getAustraliaProductId() = getCountryProductId(ContinentCode.AUSTRALIA.codeString)

    override fun getAllProductId() = prefix + "all.1"
    override fun getUnlimitedProductId() = prefix + "unlimited.1"
    override fun getPremiumProductId() = prefix + "premium.1"
    override fun getPrimaryProductId() = prefix + "primary.1"
    override fun getSecondaryProductId() = prefix + "secondary.1"
    override fun getTertiaryProductId() = prefix + "tertiary.1"
    override fun getQuaternaryProductId() = prefix + "quaternary.1"
    override fun getQuinaryProductId() = prefix + "quinary.1"
    override fun getSenaryProductId() = prefix + "senary.1"

    /** Turn-by-turn navigation comes with the premium subscription. */
    override val tbtProductId get() = getPremiumProductId()

    override fun getAvailableProductIds() = premiumProductIds

    override val allProductIds: List<String>
        get() = super.allProductIds + listOf(
            getEuropeProductId(), getUsaProductId(), getAustraliaProductId(), getAllProductId(),
            getUnlimitedProductId(), getPremiumProductId(), getPrimaryProductId(), getSecondaryProductId(),
            getTertiaryProductId(), getQuaternaryProductId(), getQuinaryProductId(), getSenaryProductId()
        )

    /** Fixed products and the subscription, and every offline-map product (countries and packages). */
    override fun isCodeOwned(productId: String?): Boolean =
        productId != null &&
            (productId in allProductIds || productId in premiumProductIds || productId.startsWith(countryPrefix))

    /** No product of this app adds a text to the purchase confirmation. */
    override fun purchaseTexts(): Map<String, Int> = emptyMap()

    /**
     * The premium subscription, found by the premium product's id, and the offline maps of the
     * continent chosen last, which lead on to all continents.
     */
    override fun getPurchaseItems(context: Context): List<PurchaseItem> {
        val continent = PreferenceStore.getInstance(context).getLastSelectedContinent()
        return listOf(
            SubscriptionPurchaseItem(context, premiumProductIds, DrawableIds.extrasPremiumBanner).apply { price = getPremiumProductId() },
            ContinentPurchaseItem(context, continent, continent.isSingleRegionContinent())
        )
    }
}
