/*
 * Wraps one Play Billing client: it builds the client with itself as purchase listener, connects
 * it, and forwards each asynchronous result to one optional BillingListener. After a successful
 * setup, a feature check sets the ready flag. That flag picks between the product details API and
 * the older SKU details API, both for queries and for starting a purchase flow. startConnection
 * must run and its setup callback arrive before ready can be true; until then every query and
 * purchase takes the SKU path. endConnection drops the listener, so results that arrive afterwards
 * are discarded.
 */
package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import extensions.offerDetails
import logging.Logger

/** Wrapper around the Google Play Billing client. */
class BillingManager(context: Context) : PurchasesUpdatedListener {
    /**
     * The client reports purchase results to this object's onPurchasesUpdated, and pending
     * purchases are enabled on it at build time.
     */
    private val client: BillingClient = BillingClient.newBuilder(context)
        .setListener(this@BillingManager)
        .enablePendingPurchases()
        .build()
    /**
     * Set only in a successful setup callback, from the feature check's response code; it stays
     * false before setup and after a failed first setup, which routes queries and purchase flows
     * to the SKU based calls.
     */
    private var ready = false
    /**
     * Counts reconnect attempts over the whole lifetime of this object; it is only ever increased,
     * so at most five reconnects happen in total.
     */
    private var retryCount = 0

    /**
     * Every callback reaches the listener through a null-checked call, so while it is null the
     * results are dropped without error.
     */
    var listener: BillingListener? = null

    /**
     * Fetches SKU details from Google Play. The listener will receive the details.
     *
     * @param productIdList identifiers for the products to provide detail for.
     * @param subscription set to `true` for subscriptions or set to `false` for in-app products.
     */
    private fun querySkuDetails(productIdList: List<String>, subscription: Boolean) {
        // Query for available SKUs.
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
            .setSkusList(productIdList)
            .setType(if (subscription) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP)
            .build()
        ) { result, list -> listener?.onSkuDetailsLoaded(list ?: emptyList(), result.responseCode, subscription) }
    }

    /**
     * Fetches product details from Google Play. The listener will receive the details.
     *
     * @param productIdList identifiers for the products to provide detail for.
     * @param subscription set to `true` for subscriptions or set to `false` for in-app products.
     */
    fun queryProductDetails(productIdList: List<String>, subscription: Boolean) {
        // Each product id becomes one query entry, and all entries share the same type; in the SKU
        // fallback a null result list is passed on as an empty list.
        if (ready) {
            // Query for available products.
            client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(productIdList.map { productId ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(if (subscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP)
                        .build()
                })
                .build()
            ) { result, list -> listener?.onProductDetailsLoaded(list, result.responseCode, subscription) }
        } else {
            // Fall back to the SKU based API.
            querySkuDetails(productIdList, subscription)
        }
    }

    /**
     * Called by the client for purchase results; a null list becomes an empty one, so the listener
     * always gets a list together with the raw response code.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        listener?.onPurchasesUpdated(list ?: emptyList(), billingResult.responseCode)
    }

    /**
     * The success flag passed to the listener is true only for response code OK, and any other
     * code gives false; the same purchase object is handed back so the listener can match the
     * result.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        ) { listener?.onPurchaseAcknowledged(purchase, it.responseCode == BillingClient.BillingResponseCode.OK) }
    }

    /**
     * The purchase token is the only input; the callback ignores the returned token and reports
     * true only for response code OK.
     */
    fun consumePurchase(purchase: Purchase) {
        client.consumeAsync(ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        ) { r, _ -> listener?.onPurchaseConsumed(purchase, r.responseCode == BillingClient.BillingResponseCode.OK) }
    }

    /**
     * Gets the open in-app and subscription purchases of the user.
     *
     * @return list of in-app and subscription purchases.
     */
    private suspend fun fetchOpenPurchases(): List<Purchase> =
        try {
            // Runs the in-app query and then the subscription query, one after the other, so the
            // result lists in-app purchases before subscriptions; an exception from either query
            // logs an error and yields an empty list, dropping any result already fetched.
            val inAppPurchases = client.queryPurchasesAsync(BillingClient.ProductType.INAPP)
            val subscriptionPurchases = client.queryPurchasesAsync(BillingClient.ProductType.SUBS)
            inAppPurchases.purchasesList + subscriptionPurchases.purchasesList
        } catch (e: Exception) {
            Logger.error("Error while fetching open purchases.")
            emptyList()
        }

    /**
     * With ready set, it queries through QueryPurchasesParams, subscriptions first and then
     * in-app, so subscriptions lead the combined list; otherwise it delegates to
     * fetchOpenPurchases, where the order is reversed. In both cases an exception gives an empty
     * list.
     */
    suspend fun queryAllPurchases(): List<Purchase> =
        if (ready) {
            try {
                val subscriptionPurchases = client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
                val inAppPurchases = client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
                subscriptionPurchases.purchasesList + inAppPurchases.purchasesList
            } catch (e: Exception) {
                Logger.error("Error while fetching open purchases.")
                emptyList<Purchase>()
            }
        } else fetchOpenPurchases()

    /**
     * Starts up BillingClient setup process asynchronously.
     */
    fun startConnection() {
        // Each call registers a new state listener, and a disconnect calls this method again from
        // inside that listener.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ok.
                    Logger.info("In-app Billing is set up OK")

                    // ready is recomputed on every successful setup, including after a reconnect,
                    // and is true only when the feature check answers OK.
                    ready = (client.isFeatureSupported("fff").responseCode == BillingClient.BillingResponseCode.OK)
                    // The listener hears of setup only after ready is set, so queries it starts
                    // from onBillingSetup already use the matching API.
                    listener?.onBillingSetup(this@BillingManager, true)
                } else {
                    // ready is left unchanged here, so it stays false unless an earlier setup set
                    // it.
                    Logger.error("In-app Billing setup failed: " + billingResult.responseCode)
                    listener?.onBillingSetup(this@BillingManager, false)
                }
            }

            // Example: after five disconnects retryCount is 5, and the sixth disconnect only logs.
            override fun onBillingServiceDisconnected() {
                Logger.error("Disconnected billing client service. Try to reconnect.")
                // Reconnect at most five times.
                if (retryCount < 5) {
                    retryCount++
                    startConnection()
                }
            }
        })
    }

    /**
     * Reports the client's own connection state, which can differ from ready: a connected client
     * whose feature check failed is ready here, yet it still uses the SKU path.
     */
    fun isClientReady() = client.isReady

    /**
     * Starts the purchase flow for the given product.
     *
     * @param activity for launching the flow
     * @param productId the product to be purchased
     * @param subscription true if the purchase is for subscription, false if for single item
     *                     purchase
     * @param forUpgradeToken token for purchase being updated
     * @param replacementMode replacement mode for the existing subscription
     */
    fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
        subscription: Boolean,
        forUpgradeToken: String?,
        replacementMode: Int
    ) {
        if (ready) {
            // Details for the single product are fetched first, and the flow starts from inside
            // that callback.
            client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(if (subscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP)
                    .build()
                ))
                .build()
            ) { r, l ->
                // Process the result.
                if (r.responseCode == BillingClient.BillingResponseCode.OK && l.size == 1) {
                    // The flow starts only when the response is OK and exactly one product came
                    // back; zero or several results log an error, and no flow starts and no
                    // listener call is made.
                    val productDetails = l.first()
                    val productDetailsParamsBuilder =
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                    // The offer token is set only when the offerDetails extension yields an offer
                    // whose token is non-null; otherwise the product params carry no offer token.
                    productDetails.offerDetails()?.let {
                        it.offerToken?.let { productDetailsParamsBuilder.setOfferToken(it) }
                    }
                    val flowParamsBuilder =
                        BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build()))
                    // Update params are added only for a subscription with a non-blank old token;
                    // for in-app products, forUpgradeToken and replacementMode are ignored.
                    if (subscription && forUpgradeToken != null && forUpgradeToken.isNotBlank()) {
                        flowParamsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(forUpgradeToken)
                            .setSubscriptionReplacementMode(replacementMode)
                            .build())
                    }
                    client.launchBillingFlow(activity, flowParamsBuilder.build())
                } else {
                    Logger.error("Something went wrong. Product detail list was empty or has multiple items.")
                }
            }
        } else {
            // Map the replacement mode to the matching proration mode of the SKU based API.
            val prorationMode = when (replacementMode) {
                // Example: replacement mode 6 becomes proration mode 4, modes 1, 2, 3 and 5 pass
                // through unchanged, and any other value, such as 4, becomes 0.
                1 -> 1
                2 -> 2
                3 -> 3
                5 -> 5
                6 -> 4
                else -> 0
            }
            querySkuDetailsForPurchase(
                activity,
                productId,
                subscription,
                forUpgradeToken,
                prorationMode
            )
        }
    }

    /**
     * Only the list size decides here, and the response code is not read: a null list or one whose
     * size is not 1 logs an error and starts no flow.
     */
    private fun querySkuDetailsForPurchase(
        activity: Activity,
        productId: String,
        subscription: Boolean,
        forUpgradeToken: String?,
        prorationMode: Int
    ) {
        // Query for available SKUs.
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
            .setSkusList(listOf(productId))
            .setType(if (subscription) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP)
            .build()
        ) { _, l ->
            // Process the result.
            if (l?.size == 1) {
                val skuDetails = l[0]
                val flowParamsBuilder =
                    BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                // The same rule as the product path applies: the old token and proration mode are
                // used only for a subscription with a non-blank token.
                if (subscription && forUpgradeToken != null && forUpgradeToken.isNotBlank()) {
                    flowParamsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(forUpgradeToken)
                        .setReplaceSkusProrationMode(prorationMode)
                        .build())
                }
                client.launchBillingFlow(activity, flowParamsBuilder.build())
            } else {
                Logger.error("Something went wrong. Sku detail list was empty or has multiple items.")
            }
        }
    }

    /**
     * The listener is cleared before the client closes, so later callbacks reach nobody; the
     * client is ended only when it reports ready.
     */
    fun endConnection() {
        listener = null

        if (client.isReady) {
            client.endConnection()
        }
    }
}
