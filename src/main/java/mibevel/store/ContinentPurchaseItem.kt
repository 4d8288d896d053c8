/*
 * Builds a store entry for one continent. The first PurchaseItem argument is the product id that
 * the purchase manager returns for the continent's region code. When the item cannot be bought,
 * the detail text is stored with a locked hint in front.
 */
package mibevel.store

import android.content.Context
import offlinemaps.areas.ContinentRegions
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.ui.AbstractActivityFactory

class ContinentPurchaseItem(context: Context, val continentCode: ContinentCode, private val purchasable: Boolean) : PurchaseItem(
	AbstractActivityFactory.getInstance(context).getPurchaseManager().getCountryProductId(ContinentRegions.getRegionCode(continentCode)),
	context.getString(StringIds.continent_item_name),
	StringIds.continent_item_title,
	StringIds.continent_item_summary,
	DrawableIds.continent_item_icon,
	false
) {

	companion object {

	}

	private val lockedHint = context.getString(StringIds.continent_locked_hint)

	override var detailText: String
		get() = super.detailText
		set(value) {
			if (purchasable) {
				super.detailText = value
			} else {
				// The getter returns the prefixed text, so reading it back shows the hint. For
				// example, setting "12 MB" stores lockedHint + " 12 MB".
				super.detailText = lockedHint + " " + value
			}
		}

}
