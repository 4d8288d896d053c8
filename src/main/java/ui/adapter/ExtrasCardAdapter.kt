/*
 * Adapter for continent offline-map packages. Each card shows the continent's display name, a
 * fixed banner, a description and a subtitle, and it forwards taps to an ExtrasCardCallback. The
 * card, bought and secondary buttons report onItemClick, and only the primary button reports
 * onPurchaseClick. Purchase state is checked in a coroutine on every bind, and that coroutine then
 * toggles the check mark, the purchase and bought buttons, and the price line.
 */
package ui.adapter

import android.util.TypedValue
import android.view.View
import mibevel.store.ContinentPurchaseItem
import app.flags.OfflineMapsUnlockManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offlinemaps.areas.ContinentRegions
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.ListItemExtrasCardBinding

class ExtrasCardAdapter(
    private val callback: ExtrasCardCallback,
    override val coroutineContext: CoroutineContext,
) : ExtrasAdapter(), CoroutineScope {

    interface ExtrasCardCallback : ExtrasCardListener

    class ExtrasCardViewHolder(
        dataBinding: ListItemExtrasCardBinding,
        private val callback: ExtrasCardCallback,
    ) : ExtrasAdapter.ExtrasViewHolder(dataBinding) {

        private val store: OfflineMapsUnlockManager

        init {
            // The unlock manager is looked up once per holder from the view's context and reused
            // for every later bind of that holder.
            store = OfflineMapsUnlockManager.Companion.getInstance(dataBinding.root.context)
        }

        override fun bind(item: Any) {
            bindExtras(item as ContinentPurchaseItem)
        }

        fun bindExtras(item: ContinentPurchaseItem) {
            // Listeners are reset on each bind so that a recycled holder reports the item it now
            // shows rather than an earlier one.
            binding.extrasCardView.setOnClickListener { callback.onItemClick(item, binding) }

            binding.extrasTitleTextView.text = ContinentRegions.getDisplayName(binding.root.context, item.continentCode)
            binding.extrasBannerImageView.setImageResource(DrawableIds.offlineMapsBanner)
            binding.extrasBannerImageView.visibility = View.VISIBLE
            binding.extrasDescriptionTextView.setText(StringIds.offlineMapsDescription)

            binding.extrasSubtitleTextView.setText(StringIds.offlineMapsSubtitle)

            binding.extrasPrimaryButton.setOnClickListener { callback.onPurchaseClick(item, binding) }
            binding.extrasBoughtButton.setOnClickListener { callback.onItemClick(item, binding) }
            binding.extrasSecondaryButton.setOnClickListener { callback.onItemClick(item, binding) }

            // Resolves the theme's windowBackground attribute and applies its data value as the
            // background colour of the card and of the bought and secondary buttons.
            val typedValue = TypedValue()
            binding.extrasCardView.context.theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)
            binding.extrasCardView.setCardBackgroundColor(typedValue.data)
            binding.extrasBoughtButton.setBackgroundColor(typedValue.data)
            binding.extrasSecondaryButton.setBackgroundColor(typedValue.data)

            // The holder is a nested class, not an inner one, so coroutineContext here is the
            // launched coroutine's own context from MainScope. The purchase check and the view
            // changes that follow therefore run on the main dispatcher.
            MainScope().launch {
                withContext(coroutineContext) {
                    val isPurchased = item.continentCode.isCompletePackagePurchased(store)
                    // When purchased, the check mark and bought button are shown and the purchase
                    // button and price are hidden. Otherwise this is reversed, and the primary
                    // button is labelled for purchase.
                    if (isPurchased) {
                        binding.extrasPurchaseCheckImageView.visibility = View.VISIBLE
                        binding.extrasPrimaryButton.visibility = View.GONE
                        binding.extrasBoughtButton.visibility = View.VISIBLE
                        binding.extrasPriceTextView.visibility = View.GONE
                    } else {
                        binding.extrasPurchaseCheckImageView.visibility = View.GONE
                        binding.extrasPrimaryButton.visibility = View.VISIBLE
                        binding.extrasBoughtButton.visibility = View.GONE
                        binding.extrasPrimaryButton.setText(StringIds.purchaseButton)

                        // An empty detailText hides the price line instead of showing a blank one.
                        // Any other text is shown unchanged.
                        if (item.detailText.isEmpty()) binding.extrasPriceTextView
                            .visibility = View.GONE
                        else {
                            binding.extrasPriceTextView.text = item.detailText
                            binding.extrasPriceTextView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Every holder created here shares the adapter's callback.
     */
    override fun createViewHolder(dataBinding: ListItemExtrasCardBinding): ExtrasViewHolder {
        return ExtrasCardViewHolder(dataBinding, callback)
    }
}
