/*
 * Checks the category DAO of PoiCategoryDatabase on an in-memory Room database. The `add` helper
 * inserts rows with fixed flags and returns the new id. The tests then read rows back by id and by
 * name, and walk a small tree of roots and children. In that tree, each category's level comes
 * from its parent ids, and categories on the same level are ordered by section.
 */
package org.mibevel.lib.categories

import androidx.room.Room
import app.poi.PoiCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PoiCategoryDatabaseTest {
    // Built as PoiCategoryLoader builds it: in memory, filled with insert.
    private val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PoiCategoryDatabase::class.java)
        .build().getCategoryDao()

    // insert blocks, so it runs off the main thread as in the loader.
    private suspend fun add(name: String, parentId: Long?, section: Int) = withContext(Dispatchers.IO) {
        // Inserted with id 0; the tests use the returned id as the row's id.
        dao.insert(PoiCategory(0, parentId, section, name, "key_$name", "ic_$name", true, false, false, "pois", true, false))
    }

    @Test
    fun insertedCategoryIsFoundByIdAndName() = runBlocking {
        val id = add("Cafe", null, 3)
        // All twelve fields come back as stored.
        assertEquals(PoiCategory(id, null, 3, "Cafe", "key_Cafe", "ic_Cafe", true, false, false, "pois", true, false), dao.findById(id))
        assertEquals("key_Cafe", dao.getTranslationKey("Cafe"))
        // No row has the next id, so the lookup returns null.
        assertEquals(null, dao.findById(id + 1))
    }

    @Test
    fun treeLevelsAreCountedFromRootsAndFromAParentInSectionOrder() = runBlocking {
        // Tree: Food (section 1) and Shop (section 0) are roots; Cafe (2) and Bakery (1) sit under
        // Food, and Espresso under Cafe.
        val food = add("Food", null, 1)
        add("Shop", null, 0)
        val cafe = add("Cafe", food, 2)
        add("Bakery", food, 1)
        add("Espresso", cafe, 0)

        // Espresso is two levels below a root.
        assertEquals(2, dao.getMaxDepth())
        assertEquals(1, dao.getDepth(food))
        // Roots are ordered by section: Shop (0) comes before Food (1).
        assertEquals(listOf("Shop", "Food"), dao.getCategoriesAtDepth(0).map { it.name })
        // Level 0 under Food holds its direct children, ordered by section: Bakery (1) before Cafe
        // (2).
        assertEquals(listOf("Bakery", "Cafe"), dao.getChildCategories(food, 0).map { it.name })
        // Level 1 under Food holds Cafe's child.
        assertEquals(listOf("Espresso"), dao.getChildCategories(food, 1).map { it.name })
    }
}
