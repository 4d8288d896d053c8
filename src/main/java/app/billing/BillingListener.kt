package app.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/**
 * Only onBillingSetup must be implemented. The other callbacks do nothing by default, so
 * implementers override just the events they handle.
 */
interface BillingListener {
    fun onBillingSetup(billingService: BillingManager, success: Boolean)
    fun onProductDetailsLoaded(productDetailsList: List<ProductDetails>, responseCode: Int, subscription: Boolean) {
        // Default implementation is empty.
    }

    fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>, responseCode: Int, subscription: Boolean) {
        // Default implementation is empty.
    }

    fun onPurchasesUpdated(purchasedItems: List<Purchase>, responseCode: Int) {
        // Default implementation is empty.
    }

    fun onPurchaseAcknowledged(purchase: Purchase, success: Boolean) {
        // Default implementation is empty.
    }

    fun onPurchaseConsumed(purchase: Purchase, success: Boolean) {
        // Default implementation is empty.
    }
}
