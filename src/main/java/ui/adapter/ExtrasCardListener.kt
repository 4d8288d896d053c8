package ui.adapter

import mibevel.store.PurchaseItem
import org.mibevel.lib.databinding.ListItemExtrasCardBinding

/** Taps on an extras card: on the card itself, and on its purchase button. */
interface ExtrasCardListener {
    fun onItemClick(item: PurchaseItem, dataBinding: ListItemExtrasCardBinding)

    fun onPurchaseClick(item: PurchaseItem, dataBinding: ListItemExtrasCardBinding)
}
