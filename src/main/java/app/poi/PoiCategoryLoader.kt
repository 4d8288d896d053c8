package app.poi

import android.content.Context
import app.poi.list.CategoryScope
import app.poi.list.DividerItem
import app.poi.list.FavoritesCategory
import app.poi.list.GoalsCategory
import app.poi.list.SensorConfig
import app.units.AppUtils
import app.units.DeviceFlags
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.mibevel.lib.categories.PoiCategoryDatabase
import androidx.room.Room

/**
 * Holds the category database once initDatabase has run. Until then both loaders find no DAO and
 * return an empty list.
 */
object PoiCategoryLoader {
    private val mutex = Mutex()
    @Volatile
    private var database: PoiCategoryDatabase? = null

    /**
     * Loads all category levels using a recursive approach.
     * Handles the max-depth calculation and adds a divider and the system categories (Goals, Favorites)
     * after the first level. This method uses pure recursion to collect categories from all levels.
     *
     * @param context Application context for accessing resources
     * @param parentId Parent category ID to load children from, or null for root categories
     * @return List of CategoryScope items for the requested level(s), with dividers and system categories
     */
    suspend fun loadCategories(
        context: Context,
        parentId: Long? = null
    ): List<SensorConfig> {
        val categories = mutableListOf<SensorConfig>()
        // Get the category DAO
        val database = database
        // Returns an empty list, not an error, when initDatabase has not yet completed.
        val categoryDao = database?.getCategoryDao() ?: return categories

        if (parentId == null) {
            // Start from root: get max depth to determine how many levels to load
            val maxDepth = categoryDao.getMaxDepth() + 1
            categories += collectCategoriesRecursive(
                currentLevel = 0,
                maxDepth = maxDepth,
                parentId = null,
                context = context,
                categoryDao = categoryDao
            )
        } else {
            // Get depth of parent category to determine how many levels to load from here
            val parentDepth = categoryDao.getDepth(parentId)
            // A parent at depth 1 gives maxDepth 2, so levels 0 and 1 are queried under that
            // parent.
            val maxDepth = parentDepth + 1
            categories += collectCategoriesRecursive(
                currentLevel = 0,
                maxDepth = maxDepth,
                parentId = parentId,
                context = context,
                categoryDao = categoryDao
            )
        }

        return categories
    }

    /**
     * Loads all category levels using a loop approach.
     * Handles the max-depth calculation and returns a flat list with divider items between levels.
     *
     * @param parentId Parent category ID to load children from, or null for root categories
     * @return List of PoiCategoryListItem items (dividers are items without a category)
     */
    suspend fun loadCategoriesFrom(
        parentId: Long? = null
    ): List<PoiCategoryListItem> {
        val categories = mutableListOf<PoiCategoryListItem>()
        // Get the category DAO
        val database = database
        // Returns an empty list, not an error, when initDatabase has not yet completed.
        val categoryDao = database?.getCategoryDao() ?: return categories

        if (parentId == null) {
            // Start from root: get max depth to determine how many levels to load
            val maxDepth = categoryDao.getMaxDepth() + 1
            categories += collectCategoriesByDepthLoop(
                maxDepth = maxDepth,
                parentId = null,
                categoryDao = categoryDao
            )
        } else {
            // Get depth of parent category to determine how many levels to load from here
            val parentDepth = categoryDao.getDepth(parentId)
            val maxDepth = parentDepth + 1
            categories += collectCategoriesByDepthLoop(
                maxDepth = maxDepth,
                parentId = parentId,
                categoryDao = categoryDao
            )
        }

        return categories
    }

    /**
     * Recursively collects categories from all levels using pure recursion.
     *
     * This method processes categories level-by-level, using recursion to handle each level.
     * At each level, it either queries for the categories at that depth (parentId == null) or for child categories
     * (parentId != null). Dividers are added between levels (but not after the last level).
     * After the first level, a divider and the system categories (Goals and Favorites) are added as special items.
     *
     * @param currentLevel Current depth level being processed (0 = first level)
     * @param maxDepth Total number of levels to collect (recursion terminates when currentLevel >= maxDepth)
     * @param parentId Parent category ID (null for root categories, non-null for child levels)
     * @param context Application context for accessing resources
     * @param categoryDao Database DAO for querying categories
     * @return MutableList of CategoryScope items (categories, dividers, and system categories)
     */
    private suspend fun collectCategoriesRecursive(
        currentLevel: Int,
        maxDepth: Int,
        parentId: Long?,
        context: Context,
        categoryDao: CategoryDao
    ): MutableList<SensorConfig> {
        // Base case: reached the maximum depth - stop recursion
        if (currentLevel >= maxDepth) {
            // Also ends at once when maxDepth is zero or negative, giving an empty list.
            return mutableListOf()
        }

        val result = mutableListOf<SensorConfig>()

        // Insert division line at all levels above the first one (currentLevel > 0)
        if (currentLevel > 0) {
            // Each level after the first begins with a divider, so the list never ends with a
            // divider.
            result.add(DividerItem())
        }

        // Load categories for current level
        val categories = if (parentId != null) {
            // Has parent - load child categories
            categoryDao.getChildCategories(parentId, currentLevel)
        } else {
            // No parent - load categories at this depth
            categoryDao.getCategoriesAtDepth(currentLevel)
        }

        // Add categories to result
        categories.forEach { category ->
            result.add(CategoryScope(
                category = category,
            ))
        }

        // After the first level, insert a divider and the "Goals" and "Favorites" entries
        if (currentLevel == 0) {
            // Placed after the level-0 categories. Together with the divider that opens level 1,
            // this leaves the system entries between two dividers.
            result.add(DividerItem())

            // Add 'Goals' only on phone layouts
            if (DeviceFlags.isPhoneLayout(context)) {
                // Favorites is always added, while Goals appears only on phone layouts.
                result.add(
                    GoalsCategory(
                        context = context,
                    )
                )
            }

            // Add 'Favorites'
            result.add(
                FavoritesCategory(
                    context = context,
                )
            )
        }

        // Recursively collect the next level
        val childCategories = collectCategoriesRecursive(currentLevel + 1, maxDepth, parentId, context, categoryDao)
        // Deeper levels are appended after this level's items, so items stay in level order.
        result.addAll(childCategories)

        return result
    }

    /**
     * Collects categories from all levels using a loop-based approach.
     *
     * This method iteratively processes each level from 0 to maxDepth-1, loading categories
     * for each level based on the parentId. Dividers are added between levels (but not after
     * the last level).
     *
     * @param maxDepth Total number of levels to collect (loop iterates from 0 until maxDepth)
     * @param parentId Parent category ID (null for root categories, non-null for child levels)
     * @param categoryDao Database DAO for querying categories
     * @return MutableList of PoiCategoryListItem items (categories and dividers)
     */
    private suspend fun collectCategoriesByDepthLoop(
        maxDepth: Int,
        parentId: Long?,
        categoryDao: CategoryDao
    ): MutableList<PoiCategoryListItem> {
        // Iterate through each level from 0 to maxDepth-1
        val result = mutableListOf<PoiCategoryListItem>()
        var currentLevel = 0

        // Follows the same level order as the recursive loader but adds no system entries.
        while (currentLevel < maxDepth) {
            // Insert divider between levels (but not after the last level)
            if (currentLevel > 0) {
                // A divider carries no category and is marked only by isSectionHeader.
                result.add(PoiCategoryListItem(category = null, isSectionHeader = true))
            }

            // Load categories for current level
            val levelCategories = if (parentId != null) {
                // Has parent - load child categories
                categoryDao.getChildCategories(parentId, currentLevel)
            } else {
                // No parent - load categories at this depth
                categoryDao.getCategoriesAtDepth(currentLevel)
            }

            // Add categories to result
            levelCategories.forEach { category ->
                result.add(PoiCategoryListItem(category = category))
            }

            currentLevel++
        }

        return result
    }

    suspend fun initDatabase(context: Context): PoiCategoryDatabase {
        // The lock lets only one caller create and fill the database. Later callers get the stored
        // instance.
        mutex.withLock {
            return database ?: loadInitialCategories(context)
        }
    }

    private suspend fun loadInitialCategories(context: Context): PoiCategoryDatabase {
        // Database creation and asset reading run on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO) {
            // Create database
            val db = Room.inMemoryDatabaseBuilder(context, PoiCategoryDatabase::class.java)
                .build()

            // Insert pre-configured categories from asset
            val categoryJson = AppUtils.readAssetFile(context, "poi.json")
            // If the asset cannot be read, the database is still stored and returned, but with no
            // categories.
            categoryJson?.also {
                parseCategoryJson(
                    parentId = null,
                    json = it,
                    categoryDao = db.getCategoryDao()
                )
            }

            // The field is set only after all inserts are done. Loaders, which read it without the
            // lock, see either null or a filled database.
            database = db

            // Return database
            db
        }
    }

    private fun parseCategoryJson(parentId: Long?, json: String, categoryDao: CategoryDao) {
        // Parse JSON array — each element is an array of categories at this level
        val jsonArray = JSONArray(json)
        // The array is built before the try, so text that is not a JSON array throws out of this
        // call. In a nested call it reaches the caller's catch.
        try {
            // The outer array holds groups of entries. sortOrder is the group index i, not the
            // position j, so in [[A,B],[C]] both A and B get 0 and C gets 1.
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.getJSONArray(i)
                for (j in 0 until item.length()) {
                    val jsonCategory = item.getJSONObject(j)
                    val catName = jsonCategory.getString("catName")
                    val translationKey = jsonCategory.getString("transKey")
                    val iconName = jsonCategory.getString("iconName")
                    // A flag is true only when its key holds exactly 1. A missing key gives false.
                    val isPaid = jsonCategory.has("catMode") &&
                            jsonCategory.getInt("catMode") == 1
                    val isPartnerEntry = jsonCategory.has("overlayMode") &&
                            jsonCategory.getInt("overlayMode") == 1
                    val bringToTop = if (jsonCategory.has("bringToTop"))
                        jsonCategory.getBoolean("bringToTop") else false
                    val solrCore = if (jsonCategory.has("solrCore"))
                        jsonCategory.getString("solrCore") else null
                    // A missing distanceFilter defaults to true, a missing bringToTop to false,
                    // and a missing solrCore to null.
                    val distanceFilter = if (jsonCategory.has("distanceFilter"))
                        jsonCategory.getBoolean("distanceFilter") else true
                    // isNull is true when "children" is absent or JSON null. The stored hasParent
                    // is the negation, so it is true only for entries that have children.
                    val hasParent = jsonCategory.isNull("children")
                    // Build and insert category DB item
                    val dbId = categoryDao.insert(
                        PoiCategory(
                            id = 0L,
                            parentId = parentId,
                            section = i,
                            name = catName,
                            translationKey = translationKey,
                            iconName = iconName,
                            isPaidSearch = isPaid,
                            isPaidOverlay = isPartnerEntry,
                            bringToTop = bringToTop,
                            solrCore = solrCore,
                            distanceFilter = distanceFilter,
                            hasChildren = !hasParent
                        )
                    )
                    // If this entry has children, parse them with this entry as their parent
                    if (!hasParent) {
                        // The children value is read back as text and parsed with the new row id
                        // as parent. A parse failure there is caught in the nested call, so it
                        // stops only that child list.
                        parseCategoryJson(
                            parentId = dbId,
                            json = jsonCategory.getString("children"),
                            categoryDao = categoryDao
                        )
                    }
                }
            }
        } catch (ex: JSONException) {
            // Log error
            Logger.error(ex, "Cannot parse category: $json")
        }
    }
}
