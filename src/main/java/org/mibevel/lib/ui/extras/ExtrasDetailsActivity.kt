/*
 * Shows the details of one purchasable extra (a one-time item, the premium subscription or an
 * offline-maps continent) and lets the user buy, change or manage it. onCreate reads intent extras
 * and takes one of two paths: bindItem for a PurchaseItem, or showContinent for a continent code.
 * Each path sets a different lateinit field, purchaseItem or continentCode, and onClick checks
 * which one is set. After store.startConnection(), the price callbacks write formatted prices into
 * the item and rebind the views. The companion object launches this screen with the triggered flag
 * and a custom enter animation, and opens the store's subscription management page.
 */
package org.mibevel.lib.ui.extras

import app.analytics.FirebaseEvents
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import billing.OfflineMapsPurchaseItems
import billing.firstPricingPhase
import offlinemaps.areas.ContinentRegions
import app.units.buildBulletList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import logging.Logger
import app.flags.OfflineMapsUnlockManager
import mibevel.store.ContinentPurchaseItem
import mibevel.store.PurchaseItem
import mibevel.store.SubscriptionPurchaseItem
import org.mibevel.lib.AnimIds
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityExtrasDetailsBinding
import org.mibevel.lib.exception.FinishAfterUnexpectedErrorException
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.BasePurchaseActivity

/**
 * The activity is its own click listener, so the buy button and the three plan buttons all route
 * through onClick.
 */
class ExtrasDetailsActivity : BasePurchaseActivity(), View.OnClickListener {
    private lateinit var dataBinding: ActivityExtrasDetailsBinding
    /**
     * Read in onCreate before bindItem runs, because bindItem uses it to decide whether to
     * register product ids with setProductIds.
     */
    private var showsTriggeredDetails = false
    /**
     * Set only on the continent path of onCreate; onClick checks isInitialized on it to tell that
     * path apart.
     */
    private lateinit var continentCode: ContinentCode
    /**
     * Set only by bindItem; the price callbacks cast and read it, so they depend on bindItem
     * having run first.
     */
    private lateinit var purchaseItem: PurchaseItem

    /**
     * Screens opened through showPurchaseDetails or startPremiumDetails carry the triggered flag
     * and just close; the others run back the shared-element transition they were opened with.
     */
    private fun close() {
        if (showsTriggeredDetails) {
            finish()
        } else {
            supportFinishAfterTransition()
        }
    }

    /**
     * After the base class handles the change, redraws the subscription panel so its layouts
     * follow the item's current expanded state; other item kinds keep their views as they are.
     */
    override fun onPurchaseStateChanged() {
        super.onPurchaseStateChanged()
        val item = purchaseItem as? SubscriptionPurchaseItem ?: return
        bindSubscription(item)
    }

    /**
     * Handles price data from the newer billing API: a subscription item gets one label per plan,
     * matched by product id, while any other item takes a single price from the first entry.
     */
    override fun onProductDetailsReady(productDetailsList: List<ProductDetails>) {
        fun update() {
            if (purchaseItem is SubscriptionPurchaseItem) {

                val subscriptionItem =
                    purchaseItem as? SubscriptionPurchaseItem ?: return   // early exit if not subscription

                // refreshSelection runs before the labels are written, so the rebind below
                // reflects both the refreshed selection and the new prices.
                subscriptionItem.refreshSelection(this)

                // Entries whose id matches none of the three plan ids are ignored, and a matching
                // entry without a pricing phase leaves the old label in place.
                productDetailsList.forEach { productDetails ->
                    when (productDetails.productId) {
                        subscriptionItem.monthlyId -> {
                            firstPricingPhase(productDetails)
                                ?.formattedPrice
                                ?.let { subscriptionItem.monthlyLabel = it }
                        }

                        subscriptionItem.halfYearlyId -> {
                            firstPricingPhase(productDetails)
                                ?.formattedPrice
                                ?.let { subscriptionItem.halfYearlyLabel = it }
                        }

                        subscriptionItem.yearlyId -> {
                            firstPricingPhase(productDetails)
                                ?.formattedPrice
                                ?.let { subscriptionItem.yearlyLabel = it }
                        }
                    }
                }

                // This assigns back the same object taken from the cast, then redraws the plan
                // buttons with the new labels.
                purchaseItem = subscriptionItem
                bindSubscription(subscriptionItem)

            } else {
                // A one-time product gives its oneTimePurchaseOfferDetails price; a subscription
                // product has none, so the elvis operator falls back to the formatted price of its
                // first pricing phase. Only the first list entry is consulted.
                val price = productDetailsList.firstOrNull()
                    ?.oneTimePurchaseOfferDetails
                    ?.formattedPrice ?: productDetailsList.firstOrNull()
                    ?.let { firstPricingPhase(it) }
                    ?.formattedPrice

                // When the list is empty or no price is found, the detail text bound earlier stays
                // on screen.
                if (price != null) {
                    purchaseItem.detailText = price
                    dataBinding.extrasDetailsPriceTextView.text = price
                }
            }
        }

        update()
    }


    /**
     * Follows the same logic as onProductDetailsReady for the older SkuDetails API, using the
     * plain price string of each SKU.
     */
    override fun onSkuDetailsReady(skuDetailsList: List<SkuDetails>) {
        if (purchaseItem is SubscriptionPurchaseItem) {
            // Kotlin cannot smart-cast a mutable property, so the is check above is followed by an
            // explicit cast.
            val subscriptionItem = purchaseItem as SubscriptionPurchaseItem
            subscriptionItem.refreshSelection(this)
            for (skuDetails in skuDetailsList) {
                when (skuDetails.sku) {
                    subscriptionItem.monthlyId -> {
                        subscriptionItem.monthlyLabel = skuDetails.price
                    }
                    subscriptionItem.halfYearlyId -> {
                        subscriptionItem.halfYearlyLabel = skuDetails.price
                    }
                    subscriptionItem.yearlyId -> {
                        subscriptionItem.yearlyLabel = skuDetails.price
                    }
                }
            }
            purchaseItem = subscriptionItem
            bindSubscription(subscriptionItem)
        } else {
            // A non-subscription item takes the first SKU's price; with an empty list the text is
            // left untouched.
            val price = skuDetailsList.firstOrNull()?.price
            if (price != null) {
                purchaseItem.detailText = price
                dataBinding.extrasDetailsPriceTextView.text = price
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before bindItem or showContinent, since both write into its
        // views.
        dataBinding = DataBindingUtil.setContentView(this, ViewResourceIds.activityExtrasDetails)
        showsTriggeredDetails =
            intent.getBooleanExtra("org.mibevel.mibevel_extra_shows_triggered_details", false)
        // The subscription flag takes priority over a serialized item. When the flag is set, a new
        // SubscriptionPurchaseItem is built from the premium product ids and the serialized extra
        // is never read. A serialized extra of the wrong type becomes null through the safe cast
        // and falls through to the continent check.
        val purchaseItem: PurchaseItem? =
            if (intent.getBooleanExtra("org.mibevel.mibevel_extra_premium_subscription_item", false)) {
                SubscriptionPurchaseItem(
                    this,
                    purchaseManager.premiumProductIds,
                    DrawableIds.extrasPremiumBanner
                )
            } else {
                intent.getSerializableExtra("org.mibevel.mibevel_extra_purchase_item") as? PurchaseItem
            }
        val continentItem = intent.getStringExtra("org.mibevel.mibevel_extra_continent_item")
        val continentPrice = intent.getStringExtra("org.mibevel.mibevel_extra_continent_price_string")
        // A purchase item takes precedence over a continent code. With neither, the error is
        // reported and the screen closes, and the early return also skips store.startConnection().
        when {
            purchaseItem != null -> {
                bindItem(purchaseItem)
            }

            continentItem != null -> {
                // The price string is optional; showContinent hides the price view when it is null
                // or blank.
                showContinent(ContinentCode.from(continentItem), continentPrice)
            }

            else -> {
                Logger.error(FinishAfterUnexpectedErrorException(2001))
                close()
                return
            }
        }
        // Price data arrives later through the callbacks above, after the views already hold their
        // initial content.
        store.startConnection()
    }

    /**
     * On a continent screen, where purchaseItem is never set, this opens the country list for that
     * continent. A continent purchase item opens the continent screen. Any other item goes to
     * selectItem, including a subscription whose price a plan button has just set to a plan id.
     */
    override fun onClick(v: View?) {
        if (!this::purchaseItem.isInitialized) {
            if (this::continentCode.isInitialized) {
                val intent = Intent(this, ExtrasOfflineMapsCountriesActivity::class.java)
                intent.putExtra("org.mibevel.mibevel_extra_continent_item", continentCode.codeString)
                startActivity(intent)
            }
        } else {
            if (purchaseItem is ContinentPurchaseItem) {
                startActivity(Intent(this, ExtrasOfflineMapsContinentActivity::class.java))
            } else {
                selectItem(purchaseItem)
            }
        }
    }

    /**
     * Overridden so that every call to finish, including the one from close(), plays the details
     * exit animation while the screen underneath holds.
     */
    override fun finish() {
        super.finishWithTransition(AnimIds.hold, AnimIds.detailsExit)
    }

    /**
     * Fills the shared header (title, banner, description, subtitle and background) from the item,
     * then hands the bottom area to bindSubscription or bindPurchaseItem.
     */
    private fun bindItem(item: PurchaseItem) {
        this.purchaseItem = item
        // Only triggered screens register product ids here. A non-subscription item with a null
        // price registers nothing.
        if (showsTriggeredDetails) {
            if (item is SubscriptionPurchaseItem) {
                setProductIds(purchaseManager.premiumProductIds, true)
            } else {
                item.price?.let {
                    setProductIds(listOf(it), purchaseItem.free)
                }
            }
        }
        // The same color goes on the layout and on the manage and change buttons: the premium
        // color for subscriptions, otherwise the theme's window background.
        val backgroundColor = getBackgroundColor(dataBinding.extrasDetailsLayout, item)
        dataBinding.extrasDetailsLayout.setBackgroundColor(backgroundColor)
        dataBinding.extrasDetailsPremiumSubscriptionsBinding.extrasPremiumManageButton.setBackgroundColor(
            backgroundColor
        )
        dataBinding.extrasDetailsPremiumSubscriptionsBinding.extrasPremiumChangeButton.setBackgroundColor(
            backgroundColor
        )
        dataBinding.extrasDetailsTitleTextView.text = purchaseItem.name
        // A resource id of zero or less counts as absent, so the view is hidden instead of loading
        // it. The description and subtitle below follow the same rule.
        if (purchaseItem.iconRes > 0) {
            dataBinding.extrasDetailsBannerImageView.setImageResource(purchaseItem.iconRes)
            dataBinding.extrasDetailsBannerImageView.visibility = View.VISIBLE
        } else {
            dataBinding.extrasDetailsBannerImageView.visibility = View.GONE
        }
        if (purchaseItem.summaryRes > 0) {
            // Subscriptions take their text from formatTitle, not the summary string, yet
            // summaryRes must still be positive for the description to show.
            dataBinding.extrasDetailsDescriptionTextView.text = if (item is SubscriptionPurchaseItem) {
                SubscriptionPurchaseItem.formatTitle(dataBinding.root.context, item)
            } else {
                dataBinding.root.context.getString(item.summaryRes).buildBulletList(
                    dataBinding.root.context
                )
            }
            dataBinding.extrasDetailsDescriptionTextView.visibility = View.VISIBLE
        } else {
            dataBinding.extrasDetailsDescriptionTextView.visibility = View.GONE
        }
        if (purchaseItem.titleRes > 0) {
            dataBinding.extrasDetailsSubtitleTextView.text = getString(purchaseItem.titleRes)
            dataBinding.extrasDetailsSubtitleTextView.visibility = View.VISIBLE
        } else {
            dataBinding.extrasDetailsSubtitleTextView.visibility = View.GONE
        }
        if (item is SubscriptionPurchaseItem) {
            bindSubscription(item)
        } else {
            bindPurchaseItem()
        }
        dataBinding.extrasDetailsCloseButton.setOnClickListener { close() }
    }

    /**
     * An item that is expanded or selected shows the check mark and hides the buy layout.
     * Otherwise the buy button routes to onClick, continent items get their own button label, and
     * the price view shows the detail text, which the price callbacks may overwrite later.
     */
    private fun bindPurchaseItem() {
        dataBinding.extrasDetailsBuyLayout.visibility = View.VISIBLE
        dataBinding.extrasDetailsPremiumSubscriptionsLayout.visibility = View.GONE
        if (purchaseItem.expanded || purchaseItem.selected) {
            dataBinding.extrasDetailsPurchaseCheckImageView.visibility = View.VISIBLE
            dataBinding.extrasDetailsBuyLayout.visibility = View.GONE
        } else {
            dataBinding.extrasDetailsPurchaseCheckImageView.visibility = View.GONE
            dataBinding.extrasDetailsBuyLayout.visibility = View.VISIBLE
            dataBinding.extrasDetailsBuyButton.setOnClickListener(this)
            if (purchaseItem is ContinentPurchaseItem) {
                dataBinding.extrasDetailsBuyButton.setText(StringIds.extrasContinentBuyButton)
            }
            dataBinding.extrasDetailsPriceTextView.text = purchaseItem.detailText
        }
    }

    /**
     * Expanded is shown as subscribed: it shows the check mark, the subscribed layout and the
     * change-plan button, and hides the subscribe layout; a collapsed item gets the reverse. Each
     * call resets every visibility and replaces the listeners, so it can run again after every
     * price or purchase update.
     */
    private fun bindSubscription(item: SubscriptionPurchaseItem) {
        dataBinding.extrasDetailsBuyLayout.visibility = View.GONE
        dataBinding.extrasDetailsPurchaseCheckImageView.visibility =
            if (item.expanded) View.VISIBLE else View.GONE
        dataBinding.extrasDetailsPremiumSubscriptionsLayout.visibility = View.VISIBLE
        val subscriptionsBinding = dataBinding.extrasDetailsPremiumSubscriptionsBinding
        subscriptionsBinding.extrasPremiumSubscribeLayout.visibility =
            if (item.expanded) View.GONE else View.VISIBLE
        subscriptionsBinding.extrasPremiumSubscribedLayout.visibility =
            if (item.expanded) View.VISIBLE else View.GONE
        subscriptionsBinding.extrasPremiumChangeButton.visibility =
            if (item.expanded) View.VISIBLE else View.GONE
        subscriptionsBinding.extrasPremiumCurrentPlanTextView.text =
            item.getDescription(subscriptionsBinding.root.context)
        subscriptionsBinding.extrasPremiumMonthlyPriceTextView.visibility = View.VISIBLE
        subscriptionsBinding.extrasPremiumHalfYearlyPriceTextView.visibility = View.VISIBLE
        subscriptionsBinding.extrasPremiumYearlyPriceTextView.visibility = View.VISIBLE
        subscriptionsBinding.extrasPremiumMonthlyPriceTextView.text = item.monthlyLabel
        subscriptionsBinding.extrasPremiumHalfYearlyPriceTextView.text = item.halfYearlyLabel
        subscriptionsBinding.extrasPremiumYearlyPriceTextView.text = item.yearlyLabel
        // With no selected product id the button does nothing. Otherwise it opens the store's
        // management page and sets restore-on-resume.
        subscriptionsBinding.extrasPremiumManageButton.setOnClickListener {
            val sku = item.getSelectedProductId() ?: return@setOnClickListener
            openSubscriptionManagement(subscriptionsBinding.root.context, sku)
            setRestoreOnResume(true)
        }
        subscriptionsBinding.extrasPremiumChangeButton.setOnClickListener {
            showChangePlanDialog(item)
        }
        // Each plan button stores its plan's product id in item.price before calling onClick,
        // which then passes the item to selectItem.
        subscriptionsBinding.extrasPremiumMonthlyButton.setOnClickListener {
            item.price = item.monthlyId
            onClick(it)
        }
        subscriptionsBinding.extrasPremiumHalfYearlyButton.setOnClickListener {
            item.price = item.halfYearlyId
            onClick(it)
        }
        subscriptionsBinding.extrasPremiumYearlyButton.setOnClickListener {
            item.price = item.yearlyId
            onClick(it)
        }
    }

    /**
     * Fills the header with fixed continent texts. The ownership check runs in a coroutine tied to
     * the activity's lifecycle, so the buy area is set up only after the check finishes, and the
     * work stops if the activity is destroyed.
     */
    private fun showContinent(code: ContinentCode, price: String?) {
        this.continentCode = code
        dataBinding.extrasDetailsTitleTextView.text = ContinentRegions.getDisplayName(this, code)
        dataBinding.extrasDetailsBannerImageView.setImageResource(DrawableIds.extrasContinentBanner)
        dataBinding.extrasDetailsDescriptionTextView.text =
            getString(StringIds.extrasContinentDescription).buildBulletList(this)
        dataBinding.extrasDetailsSubtitleTextView.setText(StringIds.extrasContinentSubtitle)
        if (!price.isNullOrBlank()) {
            dataBinding.extrasDetailsPriceTextView.text = price
            dataBinding.extrasDetailsPriceTextView.visibility = View.VISIBLE
        } else {
            dataBinding.extrasDetailsPriceTextView.visibility = View.GONE
        }
        // Runs on the main dispatcher because the result is written straight into views.
        lifecycleScope.launch(Dispatchers.Main) {
            val manager = OfflineMapsUnlockManager.getInstance(this@ExtrasDetailsActivity)
            val purchased = code.isCompletePackagePurchased(manager)
            if (purchased) {
                dataBinding.extrasDetailsPurchaseCheckImageView.visibility = View.VISIBLE
                dataBinding.extrasDetailsBuyLayout.visibility = View.GONE
            } else {
                dataBinding.extrasDetailsPurchaseCheckImageView.visibility = View.GONE
                dataBinding.extrasDetailsBuyLayout.visibility = View.VISIBLE
                dataBinding.extrasDetailsBuyButton.setOnClickListener(this@ExtrasDetailsActivity)
                dataBinding.extrasDetailsBuyButton.setText(StringIds.extrasContinentBuyButton)
            }
            // This close listener is set inside the coroutine, so the close button does nothing
            // until the purchase check completes.
            dataBinding.extrasDetailsCloseButton.setOnClickListener { close() }
        }
    }

    /**
     * Lists the three plans with their price labels and preselects the current plan. Choosing a
     * different plan stores its id in item.price and calls selectItem.
     */
    private fun showChangePlanDialog(item: SubscriptionPurchaseItem) {
        val options = arrayOf(
            "${getString(StringIds.extrasPremiumMonthly)} / ${item.monthlyLabel}",
            "${getString(StringIds.extrasPremiumHalfYearly)} / ${item.halfYearlyLabel}",
            "${getString(StringIds.extrasPremiumYearly)} / ${item.yearlyLabel}"
        )
        // With no plan selected the monthly entry is preselected; a yearly selection, for example,
        // gives index 2.
        val selectedIndex = if (item.isMonthlySelected) 0 else if (item.isHalfYearlySelected) 1 else if (item.isYearlySelected) 2 else 0
        MaterialAlertDialogBuilder(this)
            .setTitle(StringIds.extrasPremiumChangePlanTitle)
            .setSingleChoiceItems(options, selectedIndex) { dialog, which ->
                dialog.dismiss()
                // Picking the plan that is already selected only dismisses the dialog, so
                // selectItem is never called for it.
                when (which) {
                    0 -> {
                        if (item.isMonthlySelected) return@setSingleChoiceItems
                        item.price = item.monthlyId
                    }

                    1 -> {
                        if (item.isHalfYearlySelected) return@setSingleChoiceItems
                        item.price = item.halfYearlyId
                    }

                    2 -> {
                        if (item.isYearlySelected) return@setSingleChoiceItems
                        item.price = item.yearlyId
                    }

                    else -> return@setSingleChoiceItems
                }
                selectItem(item)
            }
            .setNegativeButton(StringIds.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        /**
         * For non-subscription items this resolves the windowBackground theme attribute.
         * typedValue.data holds a usable color only when that attribute resolves to a color and
         * not to a drawable.
         */
        fun getBackgroundColor(backgroundView: View, purchaseItem: PurchaseItem): Int {
            return if (purchaseItem is SubscriptionPurchaseItem) {
                ContextCompat.getColor(backgroundView.context, ColorRes2.premiumBackground)
            } else {
                val typedValue = TypedValue()
                val theme = backgroundView.context.theme
                theme.resolveAttribute(
                    android.R.attr.windowBackground,
                    typedValue,
                    true
                )
                typedValue.data
            }
        }

        /**
         * Searches for the item whose price equals productId, first among the purchase manager's
         * items and then among every continent's offline-map items. It opens this screen with that
         * item and the triggered flag. If nothing matches, no screen opens and no event is logged.
         */
        fun showPurchaseDetails(context: Context, productId: String) {
            val factory = AbstractActivityFactory.getInstance(context)
            val purchaseManager = factory.getPurchaseManager()

            // Collect the purchase items to search for the product
            val purchaseItems = ArrayList<PurchaseItem>()
            purchaseItems.addAll(purchaseManager.getPurchaseItems(context))

            // MainScope runs this on the main dispatcher. The continent items are loaded and the
            // activity is started only after this function has returned. The manager's items come
            // first in the list, so firstOrNull prefers them over a continent item with the same
            // id.
            MainScope().launch {
                // Offline map items of every continent
                ContinentRegions.getContinents(context).forEach { continentCode ->
                    purchaseItems.addAll(OfflineMapsPurchaseItems.loadPurchaseItems(context, continentCode))
                }

                // Find the PurchaseItem for the productId
                val desiredItem = purchaseItems.firstOrNull { it.price == productId }
                if (desiredItem != null) {
                    val intent = Intent(context, ExtrasDetailsActivity::class.java)
                    intent.putExtra("org.mibevel.mibevel_extra_purchase_item", desiredItem)
                    intent.putExtra("org.mibevel.mibevel_extra_shows_triggered_details", true)
                    context.startActivity(intent, createAnimationBundle(context))
                    FirebaseEvents.logViewPromotion(context, productId)
                }
            }
        }

        // Opens the Play Store page for managing the given subscription
        fun openSubscriptionManagement(context: Context, sku: String) {
            // The product id and the app's package name go into the query so the page can target
            // this subscription.
            val uri =
                "https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + context.applicationContext.packageName
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            context.startActivity(intent)
        }

        /**
         * Opens the premium screen without a serialized item: the flag makes onCreate build the
         * subscription item itself.
         */
        fun startPremiumDetails(context: Context) {
            val intent = Intent(context, ExtrasDetailsActivity::class.java)
            intent.putExtra("org.mibevel.mibevel_extra_premium_subscription_item", true)
            intent.putExtra("org.mibevel.mibevel_extra_shows_triggered_details", true)
            context.startActivity(intent, createAnimationBundle(context))
            FirebaseEvents.logViewPromotion(context)
        }

        /**
         * The details screen slides in with the enter animation while the current screen holds.
         * finish() plays the reverse pair, hold with the exit animation.
         */
        private fun createAnimationBundle(context: Context): Bundle {
            val options = ActivityOptions.makeCustomAnimation(context, AnimIds.detailsEnter, AnimIds.hold)
            return options.toBundle()
        }
    }
}
