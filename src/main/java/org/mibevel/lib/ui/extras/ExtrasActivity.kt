/*
 * Shows the purchasable extras as a list of cards, fills in their store prices and marks which
 * ones are owned or unlocked. onCreate loads the items and starts the store connection.
 * onBillingSetup splits the item ids into two detail queries, and the ProductDetails or SkuDetails
 * callbacks write prices and plan flags into the same item objects. updateItemStates then
 * recomputes each card's selected and expanded flags from the unlock and purchase stores and hands
 * a re-sorted copy to the adapter. Clicks either open a details screen with a shared-element
 * transition or go through the base class's purchase flow.
 */
package org.mibevel.lib.ui.extras

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import billing.firstPricingPhase
import app.flags.OfflineMapsUnlockManager
import app.flags.PurchaseStore
import app.imaging.NotificationHelper
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import kotlin.comparisons.compareBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import mibevel.store.ContinentPurchaseItem
import mibevel.store.PurchaseItem
import mibevel.store.SubscriptionPurchaseItem
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityExtrasBinding
import org.mibevel.lib.databinding.ListItemExtrasCardBinding
import org.mibevel.lib.ui.BasePurchaseActivity
import ui.adapter.PremiumExtrasCardDelegate

/**
 * Lists the purchasable extras as cards and keeps their prices and purchase states up to date.
 */
class ExtrasActivity : BasePurchaseActivity(), PremiumExtrasCardDelegate.PremiumExtrasCallback {

    private lateinit var binding: org.mibevel.lib.databinding.ActivityExtrasBinding
    /**
     * Mutable copy of the purchase manager's items, kept in load order. The billing callbacks
     * change these objects in place, while the adapter only ever receives a sorted copy.
     */
    private lateinit var purchaseItems: ArrayList<PurchaseItem>

    /**
     * The activity is the card callback, so taps on cards come back to onItemClick,
     * onPurchaseClick and onManageSubscription.
     */
    private val adapter = PremiumExtrasCardDelegate(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            ViewResourceIds.activityExtras
        )
        // The adapter starts empty here and gets its first items from updateItemStates in
        // onResume.
        binding.extrasRecyclerView.adapter = adapter
        setToolbarTitleRes(StringIds.extrasTitle)
        // This is set before the store connection starts because the billing callbacks iterate
        // purchaseItems, and reading a lateinit before it is set throws.
        purchaseItems = ArrayList(purchaseManager.getPurchaseItems(this))
        store.startConnection()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so flags changed elsewhere, such as on the details
        // screen, are redrawn.
        updateItemStates()
    }

    override fun onBillingSetup(playstore: BillingManager, success: Boolean) {
        if (success) {
            // Ids are split by the item's free flag. Free items send their price id, and
            // subscription items also send all their product ids, to the query flagged true. Items
            // that are not free send only their price id to the query flagged false. For example,
            // a free item with price "a" and a non-free item with price "b" give the lists [a] and
            // [b]. Items whose price is null add nothing unless they are subscription items.
            val toLoadObj = ArrayList(purchaseItems)
            val subscriptionSkuDetails = ArrayList<String>()
            for (purchaseItem in ArrayList(toLoadObj)) {
                if (purchaseItem.free) {
                    if (purchaseItem.price != null) {
                        subscriptionSkuDetails.add(purchaseItem.price!!)
                    }
                    if (purchaseItem is SubscriptionPurchaseItem) {
                        subscriptionSkuDetails.addAll(purchaseItem.getProductIds())
                    }
                }
            }

            val productSkuDetails = ArrayList<String>()
            for (purchaseItem in ArrayList(toLoadObj)) {
                if (!purchaseItem.free) {
                    if (purchaseItem.price != null) {
                        productSkuDetails.add(purchaseItem.price!!)
                    }
                }
            }

            // An empty list skips its query completely, so no details callback comes back for that
            // kind.
            if (subscriptionSkuDetails.isNotEmpty()) {
                playstore.queryProductDetails(subscriptionSkuDetails, true)
            }
            if (productSkuDetails.isNotEmpty()) {
                playstore.queryProductDetails(productSkuDetails, false)
            }
        } else {
            // The error dialog is skipped if the activity is already finishing or destroyed.
            if (!this.isDestroyed && !this.isFinishing) {
                NotificationHelper.showMessageDialog(
                    this,
                    getString(StringIds.billingSetupErrorTitle),
                    getString(StringIds.billingSetupErrorMessage)
                )
            }
        }
    }

    override fun onProductDetailsLoaded(productDetailsList: List<ProductDetails>, responseCode: Int, subscription: Boolean) {
        // A response code of 0 is the billing library's OK code. Any other code, or an empty list,
        // only logs an error and leaves the current labels unchanged.
        if (responseCode == 0 && productDetailsList.isNotEmpty()) {
            for (purchaseItem in purchaseItems) {
                for (productDetails in productDetailsList) {
                    // Subscription items are matched against their three plan ids. Each match sets
                    // that plan's price label from the first pricing phase, when there is one, and
                    // sets its selected flag when the unlock status is exactly 100. A product id
                    // that matches no plan changes nothing. In this path a subscription item never
                    // gets detailText.
                    if (purchaseItem is SubscriptionPurchaseItem) {
                        val unlockManager = OfflineMapsUnlockManager.getInstance(this)
                        when (productDetails.productId) {
                            purchaseItem.monthlyId -> {
                                val d = firstPricingPhase(productDetails)
                                if (d != null) {
                                    purchaseItem.monthlyLabel = d.formattedPrice
                                }
                                purchaseItem.isMonthlySelected =
                                    unlockManager.getCodeStatus(productDetails.productId) == 100
                            }
                            purchaseItem.halfYearlyId -> {
                                val d = firstPricingPhase(productDetails)
                                if (d != null) {
                                    purchaseItem.halfYearlyLabel = d.formattedPrice
                                }
                                purchaseItem.isHalfYearlySelected =
                                    unlockManager.getCodeStatus(productDetails.productId) == 100
                            }
                            purchaseItem.yearlyId -> {
                                val d = firstPricingPhase(productDetails)
                                if (d != null) {
                                    purchaseItem.yearlyLabel = d.formattedPrice
                                }
                                purchaseItem.isYearlySelected =
                                    unlockManager.getCodeStatus(productDetails.productId) == 100
                            }
                        }
                    } else if (productDetails.productId == purchaseItem.price) {
                        if (subscription) {
                            val d = firstPricingPhase(productDetails)
                            if (d != null) {
                                purchaseItem.detailText = d.formattedPrice
                            }
                        } else {
                            val d = productDetails.oneTimePurchaseOfferDetails
                            if (d != null) {
                                purchaseItem.detailText = d.formattedPrice
                            }
                        }
                    }
                }
            }
            // Recomputes the card states and re-sorts the list once all matches have been written.
            lifecycleScope.launch(Dispatchers.Main) {
                updateItemStates()
            }
        } else {
            Logger.error("Error onLoadProductDetails")
        }
    }

    override fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>, responseCode: Int, subscription: Boolean) {
        if (responseCode == 0 && skuDetailsList.isNotEmpty()) {
            for (purchaseItem in purchaseItems) {
                for (skuDetails in skuDetailsList) {
                    // Unlike the ProductDetails path, this price match runs for every item,
                    // subscription items included. The price string is used the same way whatever
                    // the subscription flag.
                    if (skuDetails.sku == purchaseItem.price) {
                        purchaseItem.detailText = skuDetails.price
                    }
                    if (purchaseItem is SubscriptionPurchaseItem) {
                        val unlockManager = OfflineMapsUnlockManager.getInstance(this)
                        when (skuDetails.sku) {
                            purchaseItem.monthlyId -> {
                                purchaseItem.monthlyLabel = skuDetails.price
                                purchaseItem.isMonthlySelected =
                                    unlockManager.getCodeStatus(skuDetails.sku) == 100
                            }
                            purchaseItem.halfYearlyId -> {
                                purchaseItem.halfYearlyLabel = skuDetails.price
                                purchaseItem.isHalfYearlySelected =
                                    unlockManager.getCodeStatus(skuDetails.sku) == 100
                            }
                            purchaseItem.yearlyId -> {
                                purchaseItem.yearlyLabel = skuDetails.price
                                purchaseItem.isYearlySelected =
                                    unlockManager.getCodeStatus(skuDetails.sku) == 100
                            }
                        }
                    }
                }
            }
            lifecycleScope.launch(Dispatchers.Main) {
                updateItemStates()
            }
        } else {
            Logger.error("Error onLoadSkuDetails")
        }
    }

    override fun onProductDetailsReady(productDetails: List<ProductDetails>) {
        updateItemStates()
    }

    override fun onSkuDetailsReady(skuDetails: List<SkuDetails>) {
        updateItemStates()
    }

    override fun onPurchaseStateChanged() {
        super.onPurchaseStateChanged()
        updateItemStates()
    }

    override fun onItemClick(item: PurchaseItem, dataBinding: ListItemExtrasCardBinding) {
        if (item is ContinentPurchaseItem) {
            startActivity(Intent(this, ExtrasOfflineMapsContinentActivity::class.java))
        } else {
            // The first tap on an unselected card goes to the base class's selectItem. Only a
            // selected card opens the details screen from a plain item tap.
            if (item.selected) {
                openDetails(item, dataBinding.extrasTitleView, dataBinding.extrasBannerImageView)
            } else {
                selectItem(item)
            }
        }
    }

    /**
     * The purchase button always opens details, whatever the selected state.
     */
    override fun onPurchaseClick(item: PurchaseItem, dataBinding: ListItemExtrasCardBinding) {
        openDetails(item, dataBinding.extrasTitleView, dataBinding.extrasBannerImageView)
    }

    override fun onManageSubscription(item: PurchaseItem) {
        if (item is SubscriptionPurchaseItem) {
            // Nothing happens when no plan is selected and this returns null.
            val productId = item.getSelectedProductId()
            if (productId != null) {
                ExtrasDetailsActivity.openSubscriptionManagement(this, productId)
                // The base activity is flagged to restore on resume, after leaving for
                // subscription management.
                setRestoreOnResume(true)
            }
        }
    }

    private fun openDetails(
        purchaseItem: PurchaseItem,
        titleView: View,
        imageView: View
    ) {
        val intent = Intent(this, ExtrasDetailsActivity::class.java)
        // The extra is read under this key, so the item type must fit a putExtra overload such as
        // Parcelable or Serializable.
        intent.putExtra(
            "org.mibevel.mibevel_extra_purchase_item",
            purchaseItem
        )
        // The transition names must match the ones on the details screen's banner and title views,
        // or the shared-element animation will not pair them.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            Pair(imageView, "extrasDetailsBannerImageTransition"),
            Pair(titleView, "extrasDetailsTitleTransition")
        )
        startActivity(intent, options.toBundle())
    }

    private fun updateItemStates() {
        val unlockManager = OfflineMapsUnlockManager.getInstance(applicationContext)
        val purchaseStore = PurchaseStore.get(applicationContext)
        // This is an ordered cascade where the first matching branch decides both flags. Continent
        // items follow the lock state. Subscription items take their plan flags and expand if any
        // plan is selected. A core status of 100 expands all other items and leaves the premium
        // item's selected flag as it is. Then come the all-product id, the premium id, any other
        // priced item, and last items with no price, which are cleared.
        for (obj in purchaseItems) {
            if (obj is ContinentPurchaseItem) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Selected only when no code is locked, and expanded mirrors selected.
                    obj.selected = !unlockManager.isAnyCodeLocked()
                    obj.expanded = obj.selected
                }
            } else if (obj is SubscriptionPurchaseItem) {
                obj.isMonthlySelected = unlockManager.getCodeStatus(obj.monthlyId) == 100
                obj.isHalfYearlySelected = unlockManager.getCodeStatus(obj.halfYearlyId) == 100
                obj.isYearlySelected = unlockManager.getCodeStatus(obj.yearlyId) == 100
                obj.expanded = obj.isMonthlySelected || obj.isHalfYearlySelected || obj.isYearlySelected
            } else if (unlockManager.getCoreStatus() == 100) {
                obj.expanded = true
                if (obj.price != purchaseManager.getPremiumProductId()) {
                    obj.selected = unlockManager.getCodeStatus(obj.price) == 100
                }
            } else if (obj.price == purchaseManager.getAllProductId()) {
                obj.selected = unlockManager.getCodeStatus(obj.price) == 100
                obj.expanded = unlockManager.getFullStatus() == 100
            } else if (obj.price == purchaseManager.getPremiumProductId()) {
                obj.selected = purchaseStore.needsBillingSetup()
                obj.expanded = unlockManager.getDownloadStatus(this) == 100
            } else if (obj.price != null) {
                obj.selected = purchaseStore.isPurchased(obj.price!!)
                obj.expanded = unlockManager.getCodeStatus(obj.price!!) == 100
            } else {
                obj.selected = false
                obj.expanded = false
            }
        }
        // Booleans sort false before true and sortedWith is stable, so equal keys keep load order.
        // The first two keys are always false and have no effect. For example, a collapsed
        // non-subscription item (keys f,f,f,f,f) comes first, then an expanded subscription
        // (f,f,f,f,t), then a selected non-subscription (f,f,f,t,f), then an expanded but
        // unselected non-subscription (f,f,t,…).
        val sortedItems = purchaseItems.sortedWith(compareBy<PurchaseItem>(
            { false },
            { false },
            { it.expanded && !it.selected && it !is SubscriptionPurchaseItem },
            { it.selected && it !is SubscriptionPurchaseItem },
            { it.expanded && it is SubscriptionPurchaseItem }
        ))
        adapter.items = sortedItems
    }
}
