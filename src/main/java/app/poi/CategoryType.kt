package app.poi

import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds

/**
 * The own-data categories listed beside the POI categories in the map settings, each with the
 * title and icon of its row.
 */
enum class CategoryType(val titleRes: Int, val iconRes: Int) {
    GOALS_CATEGORY(StringIds.goal_sets, DrawableIds.ic_goal_sets),
    FAVORITES_CATEGORY(StringIds.favorites, DrawableIds.ic_favorites)
}
