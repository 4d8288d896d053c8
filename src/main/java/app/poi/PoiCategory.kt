/*
 * Holds one POI category's settings; CategoryPoiSource uses its name and solrCore to build
 * provider queries.
 */
package app.poi

import android.content.Context
import app.units.AppUtils

data class PoiCategory(
    var id: Long,
    var parentId: Long?,
    var section: Int,
    var name: String,
    var translationKey: String,
    var iconName: String,
    var isPaidSearch: Boolean,
    var isPaidOverlay: Boolean,
    var bringToTop: Boolean,
    var solrCore: String?,
    var distanceFilter: Boolean,
    var hasChildren: Boolean
) {
    /**
     * Returns a string resource id found by translationKey, not the translated text itself.
     */
    fun getLocalizedName(context: Context): Int {
        return AppUtils.getStringResourceId(context, translationKey)
    }
}
