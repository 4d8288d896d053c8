/*
 * Holds a PoiCategory as a SensorConfig and returns it unchanged from getCategory.
 */
package app.poi.list

import app.poi.PoiCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CategoryScope(private val category: PoiCategory) : SensorConfig {

    private val scope = CoroutineScope(Dispatchers.Default)

    fun getCategory(): PoiCategory {
        return category
    }

}
