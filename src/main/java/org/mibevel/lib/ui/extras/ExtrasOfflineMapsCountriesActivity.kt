/*
 * Shows the purchasable offline-map items for one continent, named by a continent code passed in
 * the intent. onCreate loads the items in a main-dispatcher coroutine and only then starts the
 * store connection and the first selection pass, so billing setup sees a loaded list.
 * updateSelection marks items as selected from the unlock manager and hands the list to the
 * adapter. It runs on resume, after each price load and when details are ready. Taps open the
 * details screen for selected items and otherwise pass the item to selectItem.
 */
package org.mibevel.lib.ui.extras

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.billing.BillingManager
import app.flags.OfflineMapsUnlockManager
import app.imaging.NotificationHelper
import mibevel.store.PurchaseItem
import ui.adapter.ExtrasCardDelegate
import offlinemaps.areas.ContinentRegions
import billing.OfflineMapsPurchaseItems
import logging.Logger
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityExtrasBinding
import org.mibevel.lib.databinding.ListItemExtrasCardBinding
import org.mibevel.lib.exception.FinishAfterUnexpectedErrorException
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.ui.BasePurchaseActivity

class ExtrasOfflineMapsCountriesActivity : BasePurchaseActivity(), ExtrasCardDelegate.ExtrasCardCallback {
    private lateinit var dataBinding: ActivityExtrasBinding
    /**
     * Null until the coroutine in onCreate finishes loading; every reader treats null as nothing
     * to show or query.
     */
    private var purchaseItems: List<PurchaseItem>? = null
    private val unlockManager: OfflineMapsUnlockManager by lazy { OfflineMapsUnlockManager.getInstance(applicationContext) }
    /**
     * Assigned only when the intent carries a code. updateSelection reads it only once
     * purchaseItems is non-null, which can happen only after this has been set.
     */
    private lateinit var continentCode: ContinentCode
    private val adapter = ExtrasCardDelegate(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, ViewResourceIds.activityExtras)
        dataBinding.extrasRecyclerView.adapter = adapter

        // This is the key the continent list screen writes. Without it the screen cannot tell
        // which items to load, so it logs and finishes.
        val continentCode = intent.getStringExtra("org.mibevel.mibevel_extra_continent_item")
        if (continentCode != null) {
            this.continentCode = ContinentCode.from(continentCode)
            setToolbarTitle(ContinentRegions.getDisplayName(this, this.continentCode))

            lifecycleScope.launch(Dispatchers.Main) {
                // Items are loaded before startConnection so onBillingSetup has ids to query;
                // starting the connection first could reach setup with an empty list and send no
                // price queries.
                purchaseItems = OfflineMapsPurchaseItems.loadPurchaseItems(this@ExtrasOfflineMapsCountriesActivity, this@ExtrasOfflineMapsCountriesActivity.continentCode)

                store.startConnection()
                updateSelection()
            }
        } else {
            Logger.error(
                FinishAfterUnexpectedErrorException(
                    2001
                )
            )
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // If the items are not loaded yet this does nothing; the call at the end of onCreate's
        // coroutine covers that case.
        updateSelection()
    }

    private fun updateSelection() {
        val items = purchaseItems
        if (items != null) {
            lifecycleScope.launch(Dispatchers.Main) {
                // An item counts as selected when the continent's complete package is purchased or
                // when the unlock manager reports status 100 for the item's price id. For example,
                // without the full package, an item with any other status stays unselected.
                val purchasedFullPackage = continentCode.isCompletePackagePurchased(unlockManager)

                items.forEach {
                    it.selected = purchasedFullPackage || unlockManager.getCodeStatus(it.price) == 100
                }

                // The list is assigned again even when it is the same instance; the items were
                // changed in place above, so the adapter receives the updated selected and
                // detailText values.
                adapter.items = items
            }
        }
    }

    //region ExtrasCardDelegate.ExtrasCardCallback
    override fun onBillingSetup(playstore: BillingManager, success: Boolean) {
        if (success) {
            // A null list, when setup reports before loading ends, becomes empty, so no queries
            // are sent.
            val groupItems = purchaseItems ?: emptyList()

            val freeProductIds: List<String> = groupItems.filter { it.free }.mapNotNull { it.price }
            val paidProductIds: List<String> = groupItems.filter { !it.free }.mapNotNull { it.price }

            if (freeProductIds.isNotEmpty())
                playstore.queryProductDetails(freeProductIds, true)

            if (paidProductIds.isNotEmpty())
                playstore.queryProductDetails(paidProductIds, false)
        } else {
            // Skips the dialog when the activity is being destroyed or finishing, so no dialog is
            // attached to a window that is being torn down.
            if (!isDestroyed && !isFinishing) {
                NotificationHelper.showMessageDialog(
                    this,
                    getString(StringIds.billingErrorTitle),
                    getString(StringIds.billingErrorMessage)
                )
            }
        }

    }

    override fun onProductDetailsReady(productDetails: List<ProductDetails>) {
        updateSelection()
    }

    override fun onProductDetailsLoaded(
        productDetailsList: List<ProductDetails>,
        responseCode: Int,
        isFree: Boolean
    ) {
        val groupItems = purchaseItems

        if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
            // Every item is matched against every returned productId. The price is written only
            // when a one-time offer exists, and updateSelection then hands the list to the adapter
            // again.
            groupItems?.forEach { product: PurchaseItem ->
                productDetailsList.forEach {
                    if (it.productId == product.price) {
                        it.oneTimePurchaseOfferDetails?.formattedPrice?.let { productPrice ->
                            product.detailText = productPrice
                        }
                    }
                }
            }

            updateSelection()
        } else {
            Logger.error("Error onLoadProductDetails")
        }
    }

    override fun onSkuDetailsReady(skuDetails: List<SkuDetails>) {
        updateSelection()
    }

    override fun onSkuDetailsLoaded(
        skuDetailsList: List<SkuDetails>,
        responseCode: Int,
        isFree: Boolean
    ) {
        val groupItems = purchaseItems

        if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {
            // In the SkuDetails path, sku is compared with the item's price id, and the sku's own
            // price string is used as it is.
            groupItems?.forEach { product: PurchaseItem ->
                skuDetailsList.forEach {
                    if (it.sku == product.price) {
                        product.detailText = it.price
                    }
                }
            }

            updateSelection()
        } else {
            Logger.error("Error onLoadSkuDetails")
        }
    }

    override fun onItemClick(item: PurchaseItem, dataBinding: ListItemExtrasCardBinding) {
        handleItemClick(item, dataBinding)
    }

    override fun onPurchaseClick(item: PurchaseItem, dataBinding: ListItemExtrasCardBinding) {
        showDetails(item, dataBinding)
    }

    fun showDetails(item: PurchaseItem, dataBinding: ListItemExtrasCardBinding) {
        startDetailsActivity(item, dataBinding.extrasTitleView)
    }

    fun handleItemClick(item: PurchaseItem, dataBinding: ListItemExtrasCardBinding) {
        // Selected means purchased or unlocked according to updateSelection, so those taps go
        // straight to details; any other tap goes through selectItem instead.
        if (item.selected) {
            startDetailsActivity(item, dataBinding.extrasTitleView)
        } else {
            selectItem(item)
        }
    }
    //endregion
    private fun startDetailsActivity(
        item: PurchaseItem,
        titleView: View
    ) {
        val intent = Intent(this, ExtrasDetailsActivity::class.java)

        // The whole item goes into the extras, unlike the continent screen, which sends only a
        // code and a price string. PurchaseItem must therefore be Parcelable or Serializable for a
        // putExtra overload to accept it.
        intent.putExtra(
            "org.mibevel.mibevel_extra_purchase_item",
            item
        )

        // Only the title takes part in the shared-element transition here, because this screen
        // passes no banner view.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            Pair(titleView, "extrasDetailsTitleTransition"),
        )
        startActivity(intent, options.toBundle())
    }
}
