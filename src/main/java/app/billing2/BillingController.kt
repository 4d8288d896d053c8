/*
 * Connects to the billing service on construction and reconciles purchases once setup reports
 * back. On success it waits, then records every known product's purchase state in the purchase
 * store and queues unacknowledged purchases. The queue is drained one purchase at a time, with
 * each acknowledgement callback starting the next, and the connection is ended once the queue is
 * empty or setup fails. After that, the coupon helper's store is reloaded, routing servers whose
 * profile is not fully unlocked fall back to the daily profile, and the callback is told on the
 * main dispatcher.
 */
package app.billing2

import android.content.Context
import app.billing.BillingListener
import app.billing.BillingManager
import app.coupon.CouponRedeemer
import app.flags.OfflineMapsUnlockManager
import app.flags.PurchaseStore
import logging.Logger
import app.mapstore.PurchaseManager
import app.model.RoutingEngine.RoutingProfile
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.RoutingServerRegistry
import java.lang.ref.WeakReference

class BillingController(
    context: Context,
    private val scope: CoroutineScope,
    private var callback: Callback?
) : BillingListener {

    private val playStore = BillingManager(context)
    private val purchaseManager: PurchaseManager =
        AbstractActivityFactory.getInstance(context).getPurchaseManager()
    private val preferences = PurchaseStore.get(context)
    private val subscriptionHelper = CouponRedeemer(context, scope, null)
    private val contextRef = WeakReference(context)

    /**
     * FIFO queue filled by processPurchases and drained from the front by processNextPurchase, so
     * acknowledgements go out in the order the product ids were scanned.
     */
    private val pendingPurchases: ArrayList<Purchase> = ArrayList()

    interface Callback {
        fun onSetupFinished()
    }

    init {
        // The listener is assigned before connecting so that onBillingSetup and
        // onPurchaseAcknowledged reach this instance.
        playStore.listener = this
        playStore.startConnection()
    }

    /**
     * Sends only one acknowledgement per call; the chain continues through onPurchaseAcknowledged,
     * and an empty queue ends the connection.
     */
    private fun processNextPurchase() {
        if (pendingPurchases.isNotEmpty()) {
            val purchase = pendingPurchases.removeAt(0)
            playStore.acknowledgePurchase(purchase)
        } else {
            refreshPlayStore()
        }
    }

    override fun onPurchaseAcknowledged(purchase: Purchase, success: Boolean) {
        Logger.info(
            "Acknowledged purchase with product ids %s, Success: %s.",
            purchase.products,
            success
        )
        // The chain continues whether or not the acknowledgement succeeded, so a failed purchase
        // is not retried here.
        processNextPurchase()
    }

    /**
     * Returns the first purchase whose product list contains the id, or null when none does.
     */
    private fun findPurchase(list: List<Purchase>, s: String): Purchase? {
        for (purchase in list) {
            if (purchase.products.contains(s)) return purchase
        }
        return null
    }

    // Falls back to the DAILY profile where the selected profile's status is not 100.
    private fun syncDailyTargets() {
        // If the context has already been collected, neither server is changed and nothing is
        // saved.
        val ctx = contextRef.get() ?: return
        val offlineMapsUnlockManager = OfflineMapsUnlockManager.getInstance(ctx)
        val serverRegistry = RoutingServerRegistry.getInstance(ctx)

        // For example, with an MTB primary server and a route status of 80, the primary server is
        // replaced by the server found under the DAILY key.
        when (serverRegistry.primaryServer?.profile) {
            RoutingProfile.TOURISM -> {
                if (offlineMapsUnlockManager.getElevationStatus() != 100)
                    serverRegistry.primaryServer =
                        serverRegistry.findServerByKey(RoutingProfile.DAILY.key)
            }

            RoutingProfile.S_PEDELEC -> {
                if (offlineMapsUnlockManager.getTourStatus() != 100)
                    serverRegistry.primaryServer =
                        serverRegistry.findServerByKey(RoutingProfile.DAILY.key)
            }

            RoutingProfile.MTB -> {
                if (offlineMapsUnlockManager.getRouteStatus() != 100)
                    serverRegistry.primaryServer =
                        serverRegistry.findServerByKey(RoutingProfile.DAILY.key)
            }

            RoutingProfile.RACER -> {
                if (offlineMapsUnlockManager.getMapStatus() != 100)
                    serverRegistry.primaryServer =
                        serverRegistry.findServerByKey(RoutingProfile.DAILY.key)
            }

            else -> {}
        }

        // The secondary server is checked independently, with the same profile-to-status pairs as
        // the primary.
        when (serverRegistry.secondaryServer?.profile) {
            RoutingProfile.TOURISM -> {
                if (offlineMapsUnlockManager.getElevationStatus() != 100)
                    serverRegistry.secondaryServer =
                        serverRegistry.findServerByKey(RoutingProfile.DAILY.key)
            }

            RoutingProfile.S_PEDELEC -> {
                if (offlineMapsUnlockManager.getTourStatus() != 100)
                    serverRegistry.secondaryServer =
                        serverRegistry.findServerByKey(RoutingProfile.DAILY.key)
            }

            RoutingProfile.MTB -> {
                if (offlineMapsUnlockManager.getRouteStatus() != 100)
                    serverRegistry.secondaryServer =
                        serverRegistry.findServerByKey(RoutingProfile.DAILY.key)
            }

            RoutingProfile.RACER -> {
                if (offlineMapsUnlockManager.getMapStatus() != 100)
                    serverRegistry.secondaryServer =
                        serverRegistry.findServerByKey(RoutingProfile.DAILY.key)
            }

            else -> {}
        }

        // Saved once, after both servers are checked, even when neither changed.
        serverRegistry.saveToFile(ctx)
    }

    private fun refreshPlayStore() {
        playStore.endConnection()
    }

    override fun onBillingSetup(billingManager: BillingManager, success: Boolean) {
        scope.launch(Dispatchers.IO) {
            if (success) {
                // Waits 2000 ms before querying purchases.
                delay(2000)
                processPurchases(preferences)
                processNextPurchase()
            } else {
                Logger.error("Error while init IabSetup")
                refreshPlayStore()
            }

            // Runs on both the success and the failure path.
            loadSubscriptions()
            syncDailyTargets()
            // Child coroutine, so it runs on the main dispatcher even though the parent runs on
            // IO.
            launch(Dispatchers.Main) {
                callback?.onSetupFinished()
            }
        }
    }

    private suspend fun loadSubscriptions() {
        subscriptionHelper.clearStore()
        subscriptionHelper.processSignedReceipts()
    }

    private suspend fun processPurchases(iabStore: PurchaseStore) {
        // Without a context, nothing is saved or queued, and processNextPurchase then finds an
        // empty queue.
        val ctx = contextRef.get() ?: return
        val purchases = playStore.queryAllPurchases()
        val productIds = purchaseManager.fetchProducts(ctx)
        for (id in productIds) {
            val credit = findPurchase(purchases, id)
            // A purchase in PENDING state is saved with purchased false.
            val purchased = credit?.purchaseState == Purchase.PurchaseState.PURCHASED
            val pending = credit?.purchaseState == Purchase.PurchaseState.PENDING
            val acknowledged = credit?.isAcknowledged ?: false

            // Written for every fetched product id; a product with no purchase gets false and null
            // fields, which clears any earlier record.
            iabStore.savePurchase(
                id,
                purchased,
                credit?.purchaseTime,
                credit?.purchaseToken,
                credit?.isAutoRenewing
            )

            credit?.let {
                // Pending purchases that are not yet acknowledged are queued as well.
                if (!acknowledged) {
                    pendingPurchases.add(it)
                }
            }
            if (pending) {
                Logger.info("Product id %s is pending.", id)
            }
        }
    }

    /**
     * Setup still completes after this; only the final notification is dropped.
     */
    fun clearCallback() {
        callback = null
    }
}
