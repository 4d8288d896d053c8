package org.mibevel.lib.ui.extras

import android.content.Context
import android.os.Looper
import app.billing2.BillingController
import app.ui.compose.Screen
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import offlinemaps.areas.AreaUnlocker
import org.robolectric.Shadows.shadowOf

/**
 * The tests' paid switch: what the store (billing stand-in, by its test hook, which only test code
 * fills) reports bought, and the app's purchases synced with it.
 */
object PaidExtras {

    /**
     * The store reports the product bought: [justMade] a purchase the app has still to acknowledge,
     * else one of long ago, acknowledged then.
     */
    fun storeSellsAsPaid(productId: String, subscription: Boolean, justMade: Boolean) {
        val purchase = if (justMade) {
            Purchase("""{"productId":"$productId","purchaseTime":${System.currentTimeMillis()},"purchaseToken":"t-$productId","acknowledged":false,"autoRenewing":$subscription}""", "")
        } else {
            Purchase("""{"productId":"$productId","purchaseTime":1,"purchaseToken":"t-$productId"}""", "")
        }
        (if (subscription) BillingClient.OWNED_SUBS_PURCHASES_FOR_TESTS else BillingClient.OWNED_INAPP_PURCHASES_FOR_TESTS) += purchase
    }

    /** The store takes back every purchase it reported. */
    fun storeForgetsThePurchases() {
        BillingClient.OWNED_INAPP_PURCHASES_FOR_TESTS.clear()
        BillingClient.OWNED_SUBS_PURCHASES_FOR_TESTS.clear()
    }

    /** The app syncs its purchases with the store's and unlocks the areas they pay for. */
    fun appSyncsThePurchases(app: Context) {
        val scope = CoroutineScope(SupervisorJob())
        var synced = false
        BillingController(app, scope, object : BillingController.Callback {
            override fun onSetupFinished() { synced = true }
        })
        Screen.until("the purchases synced") { synced }
        scope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        val unlocked = CoroutineScope(Dispatchers.IO).async { AreaUnlocker.unlockAreas(app) }
        Screen.until("the areas unlocked") { unlocked.isCompleted }
        runBlocking { unlocked.await() }
    }
}
