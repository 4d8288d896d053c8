/*
 * A serializable, named store entry that holds a price, display resource ids and mutable UI state:
 * selection, expansion and detail text.
 */
package mibevel.store

import java.io.Serializable

open class PurchaseItem(open var price: String?, override val name: String, val titleRes: Int, val summaryRes: Int, val iconRes: Int, val free: Boolean) :
    Serializable, org.mibevel.lib.style.NamedItem {
    open var selected = false
    var expanded = false
    open var detailText: String = ""

    companion object {
    }
}
