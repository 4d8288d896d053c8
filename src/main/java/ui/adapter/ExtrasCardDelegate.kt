/*
 * Builds the view holder for a plain purchase card and fills it from a PurchaseItem. bindItem sets
 * the title, a fixed subtitle and the theme's window background color, hides the banner and
 * description, then shows either the bought state or the buy state from item.selected. Clicks on
 * the card, the bought button and the secondary button go to onItemClick, and only the primary
 * button goes to onPurchaseClick.
 */
package ui.adapter

import android.util.TypedValue
import android.view.View
import mibevel.store.PurchaseItem
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.ListItemExtrasCardBinding

class ExtrasCardDelegate(private val callback: ExtrasCardCallback) : ExtrasAdapter() {
    override fun createViewHolder(dataBinding: ListItemExtrasCardBinding): ExtrasAdapter.ExtrasViewHolder {
        return ExtrasCardViewHolder(dataBinding, callback)
    }

    interface ExtrasCardCallback : ExtrasCardListener

    class ExtrasCardViewHolder(dataBinding: ListItemExtrasCardBinding, private val callback: ExtrasCardCallback) : ExtrasAdapter.ExtrasViewHolder(dataBinding) {

        /**
         * The untyped data is cast to PurchaseItem, so binding any other type throws
         * ClassCastException.
         */
        override fun bind(data: Any) = bindItem(data as PurchaseItem)

        fun bindItem(item: PurchaseItem){
            binding.extrasCardView.setOnClickListener { callback.onItemClick(item, binding) }
            binding.extrasTitleTextView.text = item.name
            binding.extrasSubtitleTextView.setText(StringIds.extrasCardSubtitle)
            binding.extrasPrimaryButton.setOnClickListener { callback.onPurchaseClick(item, binding) }
            binding.extrasBoughtButton.setOnClickListener { callback.onItemClick(item, binding) }
            binding.extrasSecondaryButton.setOnClickListener { callback.onItemClick(item, binding) }
            binding.extrasBannerImageView.visibility = View.GONE
            binding.extrasDescriptionTextView.visibility = View.GONE

            // The window background attribute is resolved with references followed, and its
            // resolved data is used as the color for the card and both flat buttons.
            val typedValue = TypedValue()
            binding.extrasCardView.context.theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)

            val color = typedValue.data
            binding.extrasCardView.setCardBackgroundColor(color)
            binding.extrasBoughtButton.setBackgroundColor(color)
            binding.extrasSecondaryButton.setBackgroundColor(color)

            // Every branch sets each visibility explicitly, because a recycled holder keeps
            // whatever the previous item left visible. The price only appears for an unselected
            // item with a non-empty detailText.
            if (item.selected) {
                binding.extrasPurchaseCheckImageView.visibility = View.VISIBLE
                binding.extrasPrimaryButton.visibility = View.GONE
                binding.extrasBoughtButton.visibility = View.VISIBLE
                binding.extrasPriceTextView.visibility = View.GONE
            } else {
                binding.extrasPurchaseCheckImageView.visibility = View.GONE
                binding.extrasPrimaryButton.visibility = View.VISIBLE
                binding.extrasBoughtButton.visibility = View.GONE

                if (item.detailText.isEmpty()) {
                    binding.extrasPriceTextView.visibility = View.GONE
                } else {
                    binding.extrasPriceTextView.text = item.detailText
                    binding.extrasPriceTextView.visibility = View.VISIBLE
                }
            }
        }
    }
}
