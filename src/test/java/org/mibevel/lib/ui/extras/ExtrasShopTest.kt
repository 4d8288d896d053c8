/*
 * Drives the paid-extras screens against the billing client and checks the results in the offline
 * maps unlock manager. The helpers find shop cards by scrolling their list, wait for a given
 * screen to be started, read the store's prices and read the message of the showing dialog.
 * `@Before` grants notifications and selects Europe; `@After` returns the store and the app to
 * unpaid. A test that buys must call `PaidExtras.storeSellsAsPaid` before the click that starts
 * the purchase, as the paid tests do. Statuses are compared as numbers: the unpaid checks expect
 * 200 and the paid ones expect 100.
 */
package org.mibevel.lib.ui.extras

import account.CouponRedeemTask
import account.CouponValidateTask
import account.StandInLogin
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.flags.OfflineMapsUnlockManager
import app.ui.compose.Screen
import billing.firstPricingPhase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import eu.torvatia.impulse.ui.ImpulseHomeActivity
import kotlinx.coroutines.runBlocking
import offlinemaps.areas.AreaUnlocker
import offlinemaps.areas.ContinentRegions
import offlinemaps.areas.DatabaseProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.ActivityExtrasDetailsBinding
import org.mibevel.lib.databinding.ListItemExtrasCardBinding
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.MapSettingsActivity
import org.mibevel.lib.ui.externaldevices.PulseSensorScanActivity
import org.mibevel.lib.ui.offlinemaps.OfflineMapsActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.view.HomeButton
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Runs in a sandbox of its own (a config no other test has): a purchase of offline maps unlocks
 * areas under the area unlocker's lock, which an app start-up unlock cut off by the end of an
 * earlier test would hold for good.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.mibevel.lib.ui.extras"])
class ExtrasShopTest {
    private val app = RuntimeEnvironment.getApplication()
    private val products = AbstractActivityFactory.getInstance(app).getPurchaseManager()
    /**
     * A getter, so the manager is looked up again on each read rather than kept from construction.
     */
    private val unlock get() = OfflineMapsUnlockManager.getInstance(app)
    /**
     * The first premium product id; the plan-price check relies on these ids being in monthly,
     * half-yearly, yearly order.
     */
    private val monthly = products.premiumProductIds[0]

    @Before
    fun setUp() {
        // the home screen asks for it at start, which would come first among the started screens
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The maps card prices Europe, which is why the first test asks the store for Europe's
        // product price.
        PreferenceStore.getInstance(app).setLastSelectedContinent(ContinentCode.EUROPE)
    }

    /** Takes back what the store reported bought, and syncs the app's purchases with it. */
    @After
    fun storeForgetsThePurchases() {
        // `@After` runs even when the test fails, so the next test always starts with nothing
        // bought.
        PaidExtras.storeForgetsThePurchases()
        PaidExtras.appSyncsThePurchases(app)
    }

    /** The price the store asks for the product. */
    private fun storePrice(productId: String, subscription: Boolean): String {
        var price: String? = null
        // A separate client with a no-op purchase listener, used only to ask the store for prices.
        val client = BillingClient.newBuilder(app).setListener { _, _ -> }.enablePendingPurchases().build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                    .setProductType(if (subscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP).build()
                client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { _, list ->
                    val details = list.single()
                    // In-app products carry a one-time offer price; subscriptions have none, so
                    // their first pricing phase is used.
                    price = details.oneTimePurchaseOfferDetails?.formattedPrice ?: firstPricingPhase(details)!!.formattedPrice
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
        // The setup and query callbacks arrive asynchronously, so the result is polled before the
        // connection is closed.
        Screen.until("the store's price") { price != null }
        client.endConnection()
        return price!!
    }

    /**
     * Depth first, each ViewGroup is listed before its children.
     */
    private fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    /** The shop card that [which] picks, once it is there; the rider scrolls the list to find it. */
    private fun card(screen: Activity, what: String, which: (ListItemExtrasCardBinding) -> Boolean): ListItemExtrasCardBinding {
        val list = all(screen.window.decorView).filterIsInstance<RecyclerView>().single()
        var card: ListItemExtrasCardBinding? = null
        var position = 0
        Screen.until("a card: $what") {
            // Only cards currently attached to the RecyclerView have views, so each poll checks
            // the attached ones.
            card = all(list).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ListItemExtrasCardBinding }.firstOrNull(which)
            // Scrolls one position further on each miss and wraps around. With 3 items it goes 0,
            // 1, 2, 0, and so on. `maxOf(1, …)` keeps the modulo from dividing by zero while the
            // adapter is still empty.
            if (card == null) list.scrollToPosition(position++ % maxOf(1, list.adapter!!.itemCount))
            card != null
        }
        return card!!
    }

    private fun card(screen: Activity, title: String) = card(screen, title) { it.extrasTitleTextView.text.toString() == title }

    /** The premium subscription's card (the one with the plans) and the offline maps' card. */
    private fun premiumCard(shop: Activity) = card(shop, "premium") { visible(it.extrasButtonsAndPricesPremiumLayout) }
    private fun mapsCard(shop: Activity) = card(shop, "maps") { visible(it.extrasButtonsAndPricesDefaultLayout) }

    private fun details(screen: Activity): ActivityExtrasDetailsBinding =
        DataBindingUtil.getBinding(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

    /** The next screen the activity starts (of the class), skipping the others it starts meanwhile. */
    private fun started(activity: Activity, screen: Class<out Activity>): Intent {
        var intent: Intent? = null
        Screen.until("${screen.simpleName} started") {
            // Intents of other classes are taken off the queue and dropped; `?: intent` keeps a
            // match already found if a later poll returns a different class.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == screen.name } ?: intent
            intent != null
        }
        return intent!!
    }

    private fun <T : Activity> open(screen: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(screen, intent).setup().get().also { Screen.settle() }

    private fun dialogMessage(): String? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun visible(v: View) = v.visibility == View.VISIBLE

    @Test
    fun shopFromHomeListsTheExtrasAtTheStorePricesAndTheUnpaidStoreUnlocksNothing() {
        val homeScreen = Robolectric.buildActivity(ImpulseHomeActivity::class.java, Intent(app, ImpulseHomeActivity::class.java)).setup()
        val home = homeScreen.get()
        // The extras entry is the single `HomeButton` whose text is the extras label.
        all(home.window.decorView).filterIsInstance<HomeButton>()
            .single { it.text == home.getString(eu.torvatia.impulse.R.string.HomeExtras) }.performClick()
        val shop = open(ExtrasActivity::class.java, started(home, ExtrasActivity::class.java))
        // The home screen is torn down once the shop is open, so it plays no further part.
        homeScreen.pause().stop().destroy()

        val premium = premiumCard(shop)
        val plans = premium.extrasButtonsAndPricesPremiumBinding
        // One price per premium id, in the order the three price views are compared below.
        val prices = products.premiumProductIds.map { storePrice(it, true) }
        Screen.until("the plan prices") {
            listOf(plans.extrasPremiumMonthlyPriceTextView, plans.extrasPremiumHalfYearlyPriceTextView, plans.extrasPremiumYearlyPriceTextView)
                .map { it.text.toString() } == prices
        }
        val maps = mapsCard(shop)
        val europePrice = storePrice(products.getCountryProductId(ContinentRegions.getRegionCode(ContinentCode.EUROPE)), false)
        // `endsWith` because the price text can carry a prefix before the amount.
        Screen.until("the maps price") { maps.extrasPriceTextView.text.endsWith(europePrice) }
        // nothing bought: the plans to subscribe to, and the maps to buy
        assertTrue(visible(plans.extrasPremiumSubscribeLayout) && !visible(plans.extrasPremiumSubscribedLayout))
        assertFalse(visible(premium.extrasPurchaseCheckImageView) || visible(maps.extrasPurchaseCheckImageView))
        assertTrue(visible(maps.extrasPrimaryButton) && !visible(maps.extrasBoughtButton))

        // The monthly plan, on its details screen: the store ends the purchase unpaid.
        plans.extrasPremiumMonthlyButton.performClick()
        val detailsScreen = open(ExtrasDetailsActivity::class.java, started(shop, ExtrasDetailsActivity::class.java))
        details(detailsScreen).extrasDetailsPremiumSubscriptionsBinding.extrasPremiumMonthlyButton.performClick()
        Screen.until("the purchase refused") { dialogMessage() == app.getString(StringIds.purchaseFailed) }
        // After the refused purchase both statuses are still 200, the value the paid tests below
        // see change to 100.
        assertEquals(200, unlock.getCodeStatus(monthly))
        assertEquals(200, unlock.getCoreStatus())
    }

    @Test
    fun premiumPaidFromTheMapSettingsUnlocksAndTheShopShowsItSubscribed() {
        val settings = open(MapSettingsActivity::class.java,
            Intent(app, MapSettingsActivity::class.java).putExtra("intentMapSettingsForRecording", true))
        // Unpaid, the pulse sensor row leads to the premium details screen.
        Screen.tap(settings, app.getString(R.string.settings_pulse_sensor))
        val intent = started(settings, ExtrasDetailsActivity::class.java)
        val detailsScreen = open(ExtrasDetailsActivity::class.java, intent)
        val plans = details(detailsScreen).extrasDetailsPremiumSubscriptionsBinding
        val monthlyPrice = storePrice(monthly, true)
        Screen.until("the monthly price") { plans.extrasPremiumMonthlyPriceTextView.text.toString() == monthlyPrice }

        // Set before the click, so the store reports the purchase as paid when the flow runs.
        PaidExtras.storeSellsAsPaid(monthly, subscription = true, justMade = true)
        plans.extrasPremiumMonthlyButton.performClick()
        Screen.until("the purchase confirmed") { dialogMessage() == app.getString(StringIds.purchaseSuccessful) }
        assertEquals(100, unlock.getCodeStatus(monthly))
        assertEquals(100, unlock.getCoreStatus())
        // The OK on the success dialog closes the details screen.
        Screen.tap(detailsScreen, app.getString(StringIds.ok))
        assertTrue(detailsScreen.isFinishing)

        val shop = open(ExtrasActivity::class.java, Intent(app, ExtrasActivity::class.java))
        val premium = premiumCard(shop).extrasButtonsAndPricesPremiumBinding
        Screen.until("the premium subscribed") { visible(premium.extrasPremiumSubscribedLayout) && !visible(premium.extrasPremiumSubscribeLayout) }
        // The current plan reads as the monthly price followed by " / ".
        Screen.until("the current plan") { premium.extrasPremiumCurrentPlanTextView.text.startsWith("$monthlyPrice / ") }
    }

    @Test
    fun thePremiumCadenceSensorRowOpensNoScreenAndTheSettingsGoOn() {
        // The purchase is made and synced before the settings open, so the screen starts out
        // premium.
        PaidExtras.storeSellsAsPaid(monthly, subscription = true, justMade = false)
        PaidExtras.appSyncsThePurchases(app)
        val settings = open(MapSettingsActivity::class.java,
            Intent(app, MapSettingsActivity::class.java).putExtra("intentMapSettingsForRecording", true))
        Screen.tap(settings, app.getString(R.string.settings_cadence_sensor))
        // Premium cadence opens nothing, and the assertion is null because the queue is empty.
        assertNull(shadowOf(settings).nextStartedActivity)
        Screen.tap(settings, app.getString(R.string.settings_pulse_sensor))
        // Once paid, the pulse sensor row leads to the scan screen instead of the details.
        started(settings, PulseSensorScanActivity::class.java)
    }

    @Test
    fun mapsOfACountryPaidInTheShopUnlockItsAreasAndLeadToTheOfflineMaps() {
        val shop = open(ExtrasActivity::class.java, Intent(app, ExtrasActivity::class.java))
        mapsCard(shop).extrasCardView.performClick()
        val continents = open(ExtrasOfflineMapsContinentActivity::class.java, started(shop, ExtrasOfflineMapsContinentActivity::class.java))
        card(continents, ContinentRegions.getDisplayName(app, ContinentCode.EUROPE)).extrasCardView.performClick()
        val countries = open(ExtrasOfflineMapsCountriesActivity::class.java, started(continents, ExtrasOfflineMapsCountriesActivity::class.java))
        // The card's title is Germany's localized name from the grid area database, found by its
        // code "DE".
        val germanyName = runBlocking { DatabaseProvider.getDatabase(app).getGridAreaDao().getGridArea("DE")!!.area.getLocalizedName(app) }
        val germany = card(countries, germanyName)
        val price = storePrice(products.getCountryProductId("DE"), false)
        Screen.until("the price of Germany") { germany.extrasPriceTextView.text.toString() == price }
        // Checked before buying, so the unlock below is shown to come from the purchase.
        assertFalse(AreaUnlocker.isAreaUnlocked("DE"))

        PaidExtras.storeSellsAsPaid(products.getCountryProductId("DE"), subscription = false, justMade = true)
        germany.extrasCardView.performClick()
        Screen.until("the purchase confirmed") { dialogMessage() == app.getString(StringIds.purchaseSuccessful) }
        Screen.tap(countries, app.getString(StringIds.ok))
        val offlineMaps = started(countries, OfflineMapsActivity::class.java)
        assertTrue(offlineMaps.getBooleanExtra("OfflineMapsActivity.comingFromExtras", false))
        assertTrue(AreaUnlocker.isAreaUnlocked("DE"))
        // Only the country bought is unlocked; a neighbouring area stays locked.
        assertFalse(AreaUnlocker.isAreaUnlocked("AT"))
        assertEquals(100, unlock.getUnlockedStatus())
    }

    @Test
    fun aCouponOrLicenceTheServerDoesNotKnowIsRefused() {
        // The coupon and licence tasks need a logged-in user.
        StandInLogin.login(app)
        val redeem = CouponRedeemTask(app, JSONObject().put("couponCode", "NO-SUCH-COUPON").put("deviceManufacturerId", "android")
            .put("deviceSerialId", "device-1").put("bikeManufacturerId", "bike").put("bikeSerialId", "bike-1")).apply { execute() }
        // The results are read as soon as `execute` has returned.
        assertFalse(redeem.isSuccess)
        assertEquals(404, redeem.statusCode)
        assertNull(redeem.couponResponse)
        val validate = CouponValidateTask(app, JSONObject().put("token", "no-such-licence").put("deviceManufacturerId", "android")
            .put("deviceSerialId", "device-1")).apply { execute() }
        assertFalse(validate.isSuccess)
        assertEquals(404, validate.statusCode)
        // A refused coupon or licence leaves the region status at 200.
        assertEquals(200, unlock.getRegionStatus())
    }
}
