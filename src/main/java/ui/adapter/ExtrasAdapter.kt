/*
 * Base RecyclerView adapter for purchase-item cards. It inflates the shared card layout through
 * data binding, and subclasses supply the concrete holder in createViewHolder. Setting items
 * replaces the list and redraws every row. Binding goes through bindItem, which passes the item at
 * the position to the holder's bind, or blanks the card with hideAll when the position is past the
 * end of the list.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import mibevel.store.PurchaseItem
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ListItemExtrasCardBinding

abstract class ExtrasAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter swaps the whole list and calls notifyDataSetChanged, so every visible row rebinds
     * with no per-item diffing.
     */
    var items: List<PurchaseItem> = ArrayList<PurchaseItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtrasViewHolder {
        val binding = DataBindingUtil.inflate<ListItemExtrasCardBinding>(LayoutInflater.from(parent.context),
            ViewResourceIds.listItemExtrasCard, parent, false)
        return createViewHolder(binding)
    }

    protected abstract fun createViewHolder(dataBinding: ListItemExtrasCardBinding): ExtrasViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ExtrasViewHolder instances.
        bindItem(holder as ExtrasViewHolder, position)
    }

    fun bindItem(holder: ExtrasViewHolder, position: Int) {
        if (position < getItemCount())
            holder.bind(items[position])
        else
            holder.hideAll()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract class ExtrasViewHolder(dataBinding: ListItemExtrasCardBinding) : RecyclerView.ViewHolder(dataBinding.getRoot()) {
        protected val binding: ListItemExtrasCardBinding

        init {
            this.binding = dataBinding
        }

        /**
         * Hides the banner, description, check mark, price, subtitle and button row; the title and
         * the card itself stay as they are.
         */
        fun hideAll() {
            binding.extrasBannerImageView.visibility = View.GONE
            binding.extrasDescriptionTextView.visibility = View.GONE
            binding.extrasPurchaseCheckImageView.visibility = View.GONE
            binding.extrasPriceTextView.visibility = View.GONE
            binding.extrasSubtitleTextView.visibility = View.GONE
            binding.extrasButtonsAndPricesDefaultLayout.visibility = View.GONE
        }

        abstract fun bind(item: Any)
    }
}
