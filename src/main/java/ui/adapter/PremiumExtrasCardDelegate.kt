/*
 * Builds view holders for premium extras cards. bindItem first fills the parts every card shares:
 * the title, a background color from ExtrasDetailsActivity applied to the card and its flat
 * buttons, the banner icon, the check mark, the description and the subtitle. It then picks one
 * pricing section by type. A SubscriptionPurchaseItem gets the premium layout with three plan
 * buttons and a manage button, and any other item gets the default buy/bought layout. Plan buttons
 * store the chosen plan id in item.price before calling onPurchaseClick, so the callback reads the
 * plan from the item itself.
 */
package ui.adapter

import android.view.View
import app.units.buildBulletList
import mibevel.store.ContinentPurchaseItem
import mibevel.store.PurchaseItem
import mibevel.store.SubscriptionPurchaseItem
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.ListItemExtrasCardBinding
import org.mibevel.lib.ui.extras.ExtrasDetailsActivity

class PremiumExtrasCardDelegate(private val callback: PremiumExtrasCallback) : ExtrasAdapter() {
    override fun createViewHolder(dataBinding: ListItemExtrasCardBinding): PremiumExtrasViewHolder {
        return PremiumExtrasViewHolder(dataBinding, callback)
    }

    interface PremiumExtrasCallback : ExtrasCardListener {
        fun onManageSubscription(item: PurchaseItem)
    }

    class PremiumExtrasViewHolder(
        dataBinding: ListItemExtrasCardBinding,
        private val callback: PremiumExtrasCallback
    ) : ExtrasAdapter.ExtrasViewHolder(dataBinding) {

        /**
         * Binding anything but a PurchaseItem throws ClassCastException.
         */
        override fun bind(data: Any) = bindItem(data as PurchaseItem)

        /**
         * Shows the default layout and hides the premium one. Here the price text is shown for
         * every unselected item, even when detailText is empty.
         */
        private fun bindDefaultPricing(item: PurchaseItem) {
            binding.extrasButtonsAndPricesPremiumLayout.visibility = View.GONE
            binding.extrasButtonsAndPricesDefaultLayout.visibility = View.VISIBLE
            binding.extrasPrimaryButton.setOnClickListener { callback.onPurchaseClick(item, binding) }
            binding.extrasBoughtButton.setOnClickListener { callback.onItemClick(item, binding) }
            binding.extrasSecondaryButton.setOnClickListener { callback.onItemClick(item, binding) }

            if (item.selected) {
                binding.extrasPriceTextView.visibility = View.GONE
            } else {
                binding.extrasPriceTextView.text = item.detailText
                binding.extrasPriceTextView.visibility = View.VISIBLE
            }

            // ContinentPurchaseItem gets its own primary label, and all other items keep the
            // generic one.
            var primaryResId = StringIds.primaryButtonLabel

            binding.extrasSecondaryButton.visibility = View.VISIBLE
            if (item is ContinentPurchaseItem) {
                primaryResId = StringIds.continentPrimaryButtonLabel
            }
            // The buy button shows only when the item is neither selected nor expanded, and
            // otherwise the bought button replaces it. For example, selected=false with
            // expanded=true shows the bought button with the expanded label and also keeps the
            // price visible. Selected takes precedence over expanded for the label.
            if (!item.selected && !item.expanded) {
                binding.extrasPrimaryButton.visibility = View.VISIBLE
                binding.extrasBoughtButton.visibility = View.GONE
                binding.extrasPrimaryButton.setText(primaryResId)
            } else {
                binding.extrasPrimaryButton.visibility = View.GONE
                binding.extrasBoughtButton.visibility = View.VISIBLE
                if (item.selected) {
                    binding.extrasBoughtButton.setText(StringIds.boughtButtonLabel)
                } else if (item.expanded) {
                    binding.extrasBoughtButton.setText(StringIds.expandedButtonLabel)
                }
            }
        }

        /**
         * item.expanded switches between the subscribe block with three plan prices and the
         * subscribed block with the current plan and a manage button.
         */
        private fun bindPremiumPricing(item: SubscriptionPurchaseItem) {
            binding.extrasButtonsAndPricesDefaultLayout.visibility = View.GONE
            binding.extrasButtonsAndPricesPremiumLayout.visibility = View.VISIBLE

            binding.extrasPremiumInfoButton.setOnClickListener { callback.onItemClick(item, binding) }
            with(binding.extrasButtonsAndPricesPremiumBinding) {
                extrasPremiumSubscribeLayout.visibility = when(item.expanded) {
                    true -> View.GONE
                    else -> View.VISIBLE
                }
                extrasPremiumSubscribedLayout.visibility = when(item.expanded) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
                extrasPremiumCurrentPlanTextView.text = item.getDescription(root.context)
                extrasPremiumMonthlyPriceTextView.text = item.monthlyLabel
                extrasPremiumHalfYearlyPriceTextView.text = item.halfYearlyLabel
                extrasPremiumYearlyPriceTextView.text = item.yearlyLabel
                extrasPremiumManageButton.setOnClickListener { callback.onManageSubscription(item) }

                // Each plan button writes its plan id into the bound item's price before the
                // callback. The same item object is changed, so the last chosen plan stays in
                // item.price.
                extrasPremiumMonthlyButton.setOnClickListener {
                    item.price = item.monthlyId
                    callback.onPurchaseClick(item, binding)
                }
                extrasPremiumHalfYearlyButton.setOnClickListener {
                    item.price = item.halfYearlyId
                    callback.onPurchaseClick(item, binding)
                }
                extrasPremiumYearlyButton.setOnClickListener {
                    item.price = item.yearlyId
                    callback.onPurchaseClick(item, binding)
                }
            }
        }

        fun bindItem(item: PurchaseItem){
            binding.extrasCardView.setOnClickListener { callback.onItemClick(item, binding) }
            binding.extrasTitleTextView.text = item.name

            // One color is applied to the card and to every flat button on it, including the
            // premium info and manage buttons, so those buttons take on the card's color.
            val backgroundColor = ExtrasDetailsActivity.getBackgroundColor(binding.extrasCardView, item)
            binding.extrasCardView.setCardBackgroundColor(backgroundColor)
            binding.extrasSecondaryButton.setBackgroundColor(backgroundColor)
            binding.extrasPremiumInfoButton.setBackgroundColor(backgroundColor)
            binding.extrasButtonsAndPricesPremiumBinding.extrasPremiumManageButton.setBackgroundColor(backgroundColor)
            binding.extrasBoughtButton.setBackgroundColor(backgroundColor)
            binding.extrasBannerImageView.visibility = View.VISIBLE
            binding.extrasBannerImageView.setImageResource(item.iconRes)

            // The check mark marks both the selected and the expanded states.
            binding.extrasPurchaseCheckImageView.visibility = if (item.selected || item.expanded) View.VISIBLE else View.GONE
            // A summaryRes above zero counts as present. Subscription items get their text from
            // formatTitle, and the others get the summary string passed through buildBulletList.
            if (item.summaryRes > 0) {
                binding.extrasDescriptionTextView.text = if (item is SubscriptionPurchaseItem) {
                    SubscriptionPurchaseItem.formatTitle(binding.root.context, item)
                } else {
                    binding.root.context.getString(item.summaryRes).buildBulletList(binding.root.context)
                }
                binding.extrasDescriptionTextView.visibility = View.VISIBLE
            } else {
                binding.extrasDescriptionTextView.visibility = View.GONE
            }

            // A titleRes of zero or less hides the subtitle instead of leaving the previous card's
            // text.
            if (item.titleRes > 0) {
                binding.extrasSubtitleTextView.setText(item.titleRes)
                binding.extrasSubtitleTextView.visibility = View.VISIBLE
            } else {
                binding.extrasSubtitleTextView.visibility = View.GONE
            }

            // The shared fields are bound first, and only then is one of the two pricing sections
            // chosen. Each section hides the other's layout, so a recycled holder never shows
            // both.
            if(item is SubscriptionPurchaseItem) {
                bindPremiumPricing(item)
            } else {
                bindDefaultPricing(item)
            }
        }
    }
}
