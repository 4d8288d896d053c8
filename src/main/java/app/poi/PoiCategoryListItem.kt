/*
 * Wraps a possibly null category with its checked and section-header flags for a list.
 */
package app.poi

data class PoiCategoryListItem(
    val category: PoiCategory?,
    var isChecked: Boolean = false,
    var isSectionHeader: Boolean = false
)
