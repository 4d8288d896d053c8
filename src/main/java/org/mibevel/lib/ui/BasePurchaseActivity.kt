/*
 * Runs store purchases for a screen: it loads product details for the ids a subclass sets, starts
 * a purchase flow for the item the user selects, and stores completed purchases. onCreate must run
 * first, since it fills every lateinit manager and registers the activity as the billing listener.
 * A selection goes through selectItem, which may first show a hint dialog, then beginPurchaseFlow
 * and launchPurchase. The billing result comes back through onPurchasesUpdated, which saves and
 * acknowledges each purchase in handlePurchase and shows a success or failure dialog. Subclasses
 * get loaded details through onSkuDetailsReady and onProductDetailsReady, and purchase changes
 * through onPurchaseStateChanged.
 */
package org.mibevel.lib.ui

import app.analytics.FirebaseEvents
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.billing.BillingListener
import app.billing.BillingManager
import app.billing2.BillingController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import offlinemaps.areas.AreaUnlocker
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.offlinemaps.OfflineMapsActivity
import mibevel.store.PurchaseItem
import mibevel.store.SubscriptionPurchaseItem
import app.mapstore.PurchaseManager
import app.flags.OfflineMapsUnlockManager
import app.flags.PurchaseStore

/**
 * Listens to the BillingManager it creates itself, and acts as callback for the restore path that
 * onResume starts.
 */
abstract class BasePurchaseActivity : BaseActivity(), BillingListener, BillingController.Callback {

    /**
     * This object holds references to the data about the available purchase options.
     */
    protected lateinit var purchaseManager: PurchaseManager

    /**
     * Created in onCreate with this activity as its listener and closed in onDestroy; every
     * billing call goes through it.
     */
    protected lateinit var store: BillingManager
    /**
     * Kept so reloadProducts can repeat the last query set by setProductIds, as onBillingSetup
     * does once the store connects.
     */
    private var productIds: List<String> = emptyList()
    private var includeSubscriptions: Boolean = false
    /**
     * The item picked in selectItem; beginPurchaseFlow does nothing while it or its price is null.
     */
    private var selectedItem: PurchaseItem? = null
    /**
     * Set when a flow is launched and cleared by the next onPurchasesUpdated; it blocks a second
     * launch and makes onPurchasesUpdated drop updates while no flow started here is pending.
     */
    private var purchaseInProgress = false
    /**
     * When true, onResume builds a BillingController for this activity on each resume.
     */
    private var restoreOnResume = false

    private lateinit var mibevelPurchase: PurchaseStore
    private lateinit var unlocker: OfflineMapsUnlockManager


    protected abstract fun onSkuDetailsReady(skuDetails: List<SkuDetails>)
    protected abstract fun onProductDetailsReady(productDetails: List<ProductDetails>)


    /**
     * Only a purchase in the PURCHASED state with at least one product id is stored; pending ones
     * are logged and left for a later update. All its product ids are saved together with time,
     * token and auto-renew flag, and acknowledgement is requested only when the store has not
     * acknowledged it yet, so a repeated update does not acknowledge twice.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.products.isEmpty()) {
            Logger.error("Purchase $purchase has no product id.")
            return
        }

        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Logger.info("Purchase with product ids %s is not completed yet.", purchase.products)
            return
        }

        val productIds = purchase.products
        mibevelPurchase.savePurchases(
            productIds,
            true,
            purchase.purchaseTime,
            purchase.purchaseToken,
            purchase.isAutoRenewing
        )

        if (!purchase.isAcknowledged) {
            store.acknowledgePurchase(purchase)
        }
    }

    private fun launchPurchase(
        productId: String,
        isSubscription: Boolean,
        oldProductSubscription: String?,
        replaceMode: Int
    ) {
        // 100 marks a product that is already accessible
        if (unlocker.getCodeStatus(productId) == 100) return
        // Returns silently when the billing client is not ready; no dialog is shown.
        if (!store.isClientReady()) return
        try {
            // A tap while a flow is pending is ignored; the flag is cleared again in
            // onPurchasesUpdated.
            if (purchaseInProgress) return
            purchaseInProgress = true

            // For a subscription change the token saved for the old product is passed on; a null
            // or blank old id means a plain purchase with no token.
            val token = if (oldProductSubscription.isNullOrBlank()) {
                null
            } else {
                mibevelPurchase.getPurchaseToken(oldProductSubscription)
            }
            store.launchPurchaseFlow(this, productId, isSubscription, token, replaceMode)

            // Logged only after launchPurchaseFlow returned without throwing.
            FirebaseEvents.logBeginCheckout(this, productId)
        } catch (_: IllegalStateException) {
            Logger.warn("Illegal State of Purchase Control")
        }
    }

    private fun reloadProducts() {
        store.queryProductDetails(productIds, includeSubscriptions)
    }

    private fun showBluetoothRequiredDialog() {
        MaterialAlertDialogBuilder(this).apply {
            setTitle(StringIds.bluetoothRequiredTitle)
            setMessage(StringIds.bluetoothRequiredMessage)
            setNeutralButton(StringIds.ok) { di, _ -> dismissBluetoothDialog(di) }
        }.show()
    }

    private fun dismissBluetoothDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun showPurchaseFailedDialog() {
        if (isFinishing) return
        MaterialAlertDialogBuilder(this).apply {
            setTitle("")
            setMessage(StringIds.purchaseFailed)
            setNegativeButton(StringIds.ok) { di, _ -> dismissFailedDialog(di) }
        }.show()
    }

    private fun dismissFailedDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * productId is carried to beginPurchaseFlow only when the user confirms; cancel just closes
     * the dialog.
     */
    private fun showPurchaseHintDialog(messageResId: Int, productId: String? = null) {
        MaterialAlertDialogBuilder(this).apply {
            setMessage(messageResId)
            setPositiveButton(StringIds.yes) { di, _ -> onHintPurchaseConfirmed(productId, di) }
            setNegativeButton(StringIds.cancel) { di, _ -> dismissHintDialog(di) }
        }.show()
    }

    private fun onHintPurchaseConfirmed(productId: String?, dialog: DialogInterface) {
        dialog.dismiss()
        beginPurchaseFlow(productId)
    }

    private fun dismissHintDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun showPurchaseSuccessDialog(productId: String) {
        if (isFinishing) return

        // A product counts as a subscription here when its id contains the manager's country
        // prefix, and that decides the step after the dialog closes.
        val isSubscription = productId.contains(purchaseManager.countryPrefix)

        val continuation = Runnable { continueAfterSuccess(isSubscription) }

        var message = getString(StringIds.purchaseSuccessful)
        // Extra text for the product, when the map has an entry, is appended below the generic
        // success message after a blank line.
        val purchaseTextMap = purchaseManager.purchaseTexts()
        if (purchaseTextMap.containsKey(productId)) {
            purchaseTextMap[productId]?.let { message += "\n\n" + getString(it) }
        }

        MaterialAlertDialogBuilder(this).apply {
            setTitle("")
            setMessage(message)
            setNegativeButton(getString(StringIds.ok)) { di, _ -> runAfterOkClicked(continuation, di)}
            // Both the OK button and cancelling the dialog run the same continuation, so the
            // follow-up step happens either way.
            setOnCancelListener { di -> runAfterCancelled(continuation, di)}
        }.show()
    }

    private fun continueAfterSuccess(isSubscription: Boolean) {
        // Subscriptions unlock offline areas, open OfflineMapsActivity with the comingFromExtras
        // flag and close this screen; other products just go back.
        if (isSubscription) {
            lifecycleScope.launch(Dispatchers.Main) {
                AreaUnlocker.unlockAreas(applicationContext)
                startActivity(Intent(this@BasePurchaseActivity, OfflineMapsActivity::class.java).apply {
                    putExtra("OfflineMapsActivity.comingFromExtras", true)
                })
                finish()
            }
        } else {
            onBackPressed()
        }
    }

    private fun runAfterOkClicked(continuation: Runnable, dialog: DialogInterface) {
        dialog.dismiss()
        continuation.run()
    }

    private fun runAfterCancelled(continuation: Runnable, dialog: DialogInterface) {
        dialog.dismiss()
        continuation.run()
    }

    /**
     * The selected item's price field is used as the product id to buy, and its free flag is
     * passed as the subscription flag. The productId argument goes on as the old subscription
     * whose stored token launchPurchase looks up. The Bluetooth device product is stopped with a
     * dialog on devices without Bluetooth LE.
     */
    private fun beginPurchaseFlow(productId: String? = null, replaceMode: Int = 1) {
        selectedItem?.let {
            it.price?.let { itemPrice ->
                if (itemPrice == purchaseManager.bledevicesProductId &&
                        !packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                    showBluetoothRequiredDialog()
                } else {
                    launchPurchase(itemPrice, it.free, productId, replaceMode)
                }
            }
        }
    }

    override fun onProductDetailsLoaded(
        productDetailsList: List<ProductDetails>,
        response: Int,
        isFreshTriggered: Boolean
    ) {
        // Failed or empty results are dropped; subclasses are notified on the main thread.
        if (response != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) return
        lifecycleScope.launch(Dispatchers.Main) {
            onProductDetailsReady(productDetailsList)
        }
    }

    override fun onPurchasesUpdated(purchases: List<Purchase>, response: Int) {
        // Updates are ignored unless a flow launched here is pending; reaching this point also
        // clears the flag.
        if (!purchaseInProgress) return
        purchaseInProgress = false

        when (response) {
            // Each purchase is handled and gets its own success dialog keyed by its first product
            // id.
            BillingClient.BillingResponseCode.OK -> {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                    purchase.products.firstOrNull()?.let {
                        showPurchaseSuccessDialog(it)
                    }
                }
            }
            // Already owned purchases are stored again without any dialog.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                for (purchase in purchases) handlePurchase(purchase)
            }
            else -> showPurchaseFailedDialog()
        }
        // Runs after every accepted update, whatever the response code.
        onPurchaseStateChanged()
    }

    override fun onSkuDetailsLoaded(
        skuDetailsList: List<SkuDetails>,
        response: Int,
        isFreshTriggered: Boolean
    ) {
        // Same filtering as onProductDetailsLoaded, for the SkuDetails type.
        if (response != BillingClient.BillingResponseCode.OK || skuDetailsList.isEmpty()) return
        lifecycleScope.launch(Dispatchers.Main) {
            onSkuDetailsReady(skuDetailsList)
        }
    }

    /**
     * The Bluetooth device and advertising subscription products always go through a confirmation
     * hint first. For another subscription item, if the advertising subscription is stored as
     * purchased and the core status is not 100, the hint offers a change from it, passing its id
     * as the old product; otherwise the flow starts at once with DEFERRED proration. Other items
     * start with no old product and the default replace mode of 1.
     */
    protected fun selectItem(item: PurchaseItem) {
        selectedItem = item
        val price = item.price

        when (price) {
            purchaseManager.bledevicesProductId -> showPurchaseHintDialog(
                StringIds.bluetoothProductHint
            )

            purchaseManager.advertisingAboProductId -> showPurchaseHintDialog(
                StringIds.subscriptionHint
            )

            else -> if (item is SubscriptionPurchaseItem) {
                if (mibevelPurchase.isPurchased(purchaseManager.advertisingAboProductId)
                    && unlocker.getCoreStatus() != 100
                ) {
                    showPurchaseHintDialog(
                        StringIds.subscriptionChangeHint,
                        purchaseManager.advertisingAboProductId
                    )
                } else {
                    beginPurchaseFlow(
                        item.getSelectedProductId(),
                        BillingFlowParams.ProrationMode.DEFERRED
                    )
                }
            } else {
                beginPurchaseFlow()
            }
        }
    }

    override fun onPurchaseAcknowledged(purchase: Purchase, success: Boolean) {
        Logger.info("Acknowledged purchase with product ids %s, Success: %s.", purchase.products, success)
    }

    override fun onBillingSetup(playStore: BillingManager, isConnected: Boolean) {
        // Products are queried only after the store reports a connection; a failed setup loads
        // nothing.
        if (isConnected) reloadProducts()
    }

    /** Purchases were restored from the store. */
    override fun onSetupFinished() {
        onPurchaseStateChanged()
    }

    /** Called when purchases may have changed: after a purchase flow, and after purchases were restored. */
    protected open fun onPurchaseStateChanged() {
    }

    /**
     * Replaces the ids to query and queries at once, so it needs the store that onCreate creates.
     */
    protected fun setProductIds(productIds: List<String>, includeSubscriptions: Boolean) {
        this.productIds = productIds
        this.includeSubscriptions = includeSubscriptions

        reloadProducts()
    }

    protected fun setRestoreOnResume(restoreOnResume: Boolean) {
        this.restoreOnResume = restoreOnResume
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every lateinit field is assigned here; subclasses must call super.onCreate before using
        // any of them.
        purchaseManager = AbstractActivityFactory.getInstance(this).getPurchaseManager()
        unlocker = OfflineMapsUnlockManager.getInstance(applicationContext)
        mibevelPurchase = PurchaseStore.get(applicationContext)
        store = BillingManager(applicationContext).apply {
            listener = this@BasePurchaseActivity
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the connection of the BillingManager created in onCreate.
        store.endConnection()
    }

    override fun onResume() {
        super.onResume()
        // A new BillingController is built on every resume while the flag is set; its result comes
        // back through onSetupFinished.
        if (restoreOnResume) {
            BillingController(
                applicationContext,
                lifecycleScope,
                this
            )
        }
    }
}
