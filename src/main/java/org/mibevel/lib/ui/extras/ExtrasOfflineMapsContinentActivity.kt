/*
 * Lists one card per continent for offline-map purchases and fills each card's price text from the
 * store. updateItems builds the card list once from ContinentRegions. Billing setup then queries
 * product details for the items' price ids, split into a free set and a paid set. The loaded
 * details write formatted prices back into the items, and the adapter is refreshed on the main
 * dispatcher. Tapping a card opens the countries screen for that continent, while its purchase
 * action opens the details screen with shared-element transitions.
 */
package org.mibevel.lib.ui.extras

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.billing.BillingManager
import mibevel.store.ContinentPurchaseItem
import mibevel.store.PurchaseItem
import ui.adapter.ExtrasCardAdapter
import offlinemaps.areas.ContinentRegions
import logging.Logger
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityExtrasBinding
import org.mibevel.lib.databinding.ListItemExtrasCardBinding
import org.mibevel.lib.ui.BasePurchaseActivity

class ExtrasOfflineMapsContinentActivity : BasePurchaseActivity(), ExtrasCardAdapter.ExtrasCardCallback {
    private lateinit var dataBinding: ActivityExtrasBinding
    /**
     * Created during field initialisation, so it takes the lifecycle's coroutine context before
     * onCreate runs; the activity itself is passed as the card callback.
     */
    private val adapter = ExtrasCardAdapter(this, lifecycle.coroutineScope.coroutineContext)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, ViewResourceIds.activityExtras)
        dataBinding.extrasRecyclerView.adapter = adapter

        setToolbarTitleRes(StringIds.extrasOfflineMapsTitle)
        // If billing setup reports back before updateItems has filled the list in onResume,
        // onBillingSetup finds no price ids and queries nothing.
        store.startConnection()
    }

    override fun onResume() {
        super.onResume()

        updateItems()
    }

    /**
     * Synchronized on the activity because it is reached from onResume and from both details-ready
     * callbacks. The list is built only while it is empty, so later calls just refresh the views
     * and keep any detailText already written into the items.
     */
    @Synchronized
    private fun updateItems() {
        if (adapter.items.isEmpty()) {
            val groupItems = mutableListOf<ContinentPurchaseItem>()
            // One item per continent; the third constructor argument records whether the continent
            // has a single region.
            ContinentRegions.getContinents(this).forEach {
                groupItems.add(
                    ContinentPurchaseItem(
                        this,
                        it,
                        it.isSingleRegionContinent()
                    )
                )
            }
            adapter.items = groupItems
        }

        adapter.notifyDataSetChanged()
    }

    //region ExtrasCardAdapter.ExtrasCardCallback

    override fun onBillingSetup(playstore: BillingManager, success: Boolean) {
        // A failed setup is ignored here. For example, items with price ids a (free), and b and c
        // (paid), plus a paid item whose price is null, give one query for [a] with true and one
        // for [b, c] with false; mapNotNull drops the null.
        if (success) {
            val freeProductIds: List<String> = adapter.items.filter { it.free }.mapNotNull { it.price }
            val paidProductIds: List<String> = adapter.items.filter { !it.free }.mapNotNull { it.price }

            if (freeProductIds.isNotEmpty())
                playstore.queryProductDetails(freeProductIds, true)

            if (paidProductIds.isNotEmpty())
                playstore.queryProductDetails(paidProductIds, false)
        }
    }

    override fun onProductDetailsReady(productDetails: List<ProductDetails>) {
        updateItems()
    }

    override fun onProductDetailsLoaded(
        productDetailsList: List<ProductDetails>,
        responseCode: Int,
        isFree: Boolean
    ) {
        if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {

            // Each item's price is compared against every returned productId, so the cost is items
            // times details. An item with no match, or whose product has no one-time offer, keeps
            // its current detailText.
            adapter.items.forEach { product: PurchaseItem ->
                productDetailsList.forEach {
                    if (it.productId == product.price) {
                        it.oneTimePurchaseOfferDetails?.formattedPrice?.let { productPrice ->
                            product.detailText = productPrice
                        }
                    }
                }
            }

            // The refresh is launched on the main dispatcher so the adapter is notified from the
            // UI thread, whichever thread delivered this callback.
            lifecycleScope.launch(Dispatchers.Main) {
                adapter.notifyDataSetChanged()
            }
        } else {
            Logger.error("Error onLoadProductDetails")
        }
    }

    override fun onSkuDetailsReady(skuDetails: List<SkuDetails>) {
        updateItems()
    }

    override fun onSkuDetailsLoaded(
        skuDetailsList: List<SkuDetails>,
        responseCode: Int,
        isFree: Boolean
    ) {
        // Same matching as the product path but for SkuDetails results, comparing sku and using
        // the sku's own price string directly.
        if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {
            adapter.items.forEach { product: PurchaseItem ->
                skuDetailsList.forEach {
                    if (it.sku == product.price) {
                        product.detailText = it.price
                    }
                }
            }

            lifecycleScope.launch(Dispatchers.Main) {
                adapter.notifyDataSetChanged()
            }
        } else {
            Logger.error("Error onLoadSkuDetails")
        }
    }

    override fun onItemClick(item: PurchaseItem, dataBinding: ListItemExtrasCardBinding) {
        // The cast relies on every adapter item being a ContinentPurchaseItem, which holds because
        // updateItems only inserts that type.
        openCountries(item as ContinentPurchaseItem, dataBinding)
    }

    override fun onPurchaseClick(item: PurchaseItem, dataBinding: ListItemExtrasCardBinding) {
        openDetails(item as ContinentPurchaseItem, dataBinding)
    }

    fun openDetails(item: ContinentPurchaseItem, dataBinding: ListItemExtrasCardBinding) {
        startDetailsActivity(item, dataBinding.extrasTitleView, dataBinding.extrasBannerImageView)
    }

    fun openCountries(item: ContinentPurchaseItem, dataBinding: ListItemExtrasCardBinding) {
        val intent = Intent(this, ExtrasOfflineMapsCountriesActivity::class.java)
        // The countries screen reads the continent code back from this same extra key and finishes
        // if it is missing.
        intent.putExtra("org.mibevel.mibevel_extra_continent_item", item.continentCode.codeString)
        startActivity(intent)
    }

    //endregion
    private fun startDetailsActivity(
        item: ContinentPurchaseItem,
        titleView: View,
        bannerView: View
    ) {
        val intent = Intent(this, ExtrasDetailsActivity::class.java)

        intent.putExtra(
            "org.mibevel.mibevel_extra_continent_item",
            item.continentCode.codeString
        )
        // Passes the price text as it stands; if details have not loaded yet, this is whatever
        // detailText the item already had.
        intent.putExtra(
            "org.mibevel.mibevel_extra_continent_price_string",
            item.detailText
        )

        // Both banner and title are paired with transition names for the details screen; the
        // countries screen passes only the title.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            Pair(bannerView, "extrasDetailsBannerImageTransition"),
            Pair(titleView, "extrasDetailsTitleTransition"),
        )
        startActivity(intent, options.toBundle())
    }
}
