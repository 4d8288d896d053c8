package billing

import android.content.Context
import mibevel.store.PurchaseItem
import offlinemaps.areas.DatabaseProvider
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.ui.AbstractActivityFactory

/** The offline maps of single areas, as the extras shop sells them. */
object OfflineMapsPurchaseItems {

    /**
     * One item per stored area of the continent, by localized name, priced by the area's own
     * product; none when the continent has no stored areas.
     */
    suspend fun loadPurchaseItems(context: Context, continentCode: ContinentCode): List<PurchaseItem> {
        val purchaseManager = AbstractActivityFactory.getInstance(context).getPurchaseManager()
        val continent = DatabaseProvider.getDatabase(context).getContinentDao()
            .getContinentWithAreas(continentCode.codeString) ?: return emptyList()
        return continent.areas.map { area ->
            PurchaseItem(
                purchaseManager.getCountryProductId(area.isoCode),
                area.getLocalizedName(context),
                StringIds.offlineMapsSubtitle,
                StringIds.offlineMapsDescription,
                DrawableIds.offlineMapsBanner,
                false
            )
        }.sortedBy { it.name }
    }
}
