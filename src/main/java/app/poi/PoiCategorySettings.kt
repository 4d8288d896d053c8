/*
 * Keeps one process-wide, serializable record of which POI category names the user enabled. The
 * names are split between per-layer sets keyed by a combined layer key and a global set for
 * categories flagged bringToTop. The companion load returns a cached instance, reading it from a
 * private file on first call. save writes that instance back on an IO coroutine. Mutators lock on
 * the instance, and save takes the same lock while serializing. loadCategories turns the stored
 * names into PoiCategory rows through the category DAO, with CategoryScope choosing which sets
 * feed the queries.
 */
package app.poi

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.mibevel.lib.categories.PoiCategoryDatabase
import org.mibevel.lib.utils.shared.PreferenceStore
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class PoiCategorySettings private constructor() : Serializable {
    /**
     * Sets are created lazily by addCategory, and removeCategory leaves an emptied set in place
     * under its key.
     */
    private val layerCategories = HashMap<String, MutableSet<String>>() // MapLayerName -> Categorynames
    /**
     * Holds bringToTop names, which are never also placed in a per-layer set.
     */
    private val allCategories = HashSet<String>()

    // Locks in the bodies rather than @Synchronized keep the default serialVersionUID, so stored
    // settings still load.
    fun addCategory(combinedLayerKey: String, poiCategory: PoiCategory): Unit = synchronized(this) {
        // A bringToTop category ignores the layer key entirely. Because both stores are sets,
        // adding a name twice keeps one entry.
        if (poiCategory.bringToTop) {
            allCategories.add(poiCategory.name)
        } else {
            if (!layerCategories.containsKey(combinedLayerKey)) {
                layerCategories[combinedLayerKey] = HashSet()
            }
            layerCategories[combinedLayerKey]?.add(poiCategory.name)
        }
    }

    fun clear(): Unit = synchronized(this) {
        layerCategories.clear()
        allCategories.clear()
    }

    suspend fun loadCategories(context: Context, categoryScope: CategoryScope = CategoryScope.ALL) = withContext(Dispatchers.IO) {
        val categoryDao = PoiCategoryLoader.initDatabase(context).getCategoryDao()
        val result = ArrayList<PoiCategory>()
        // ALL queries per-layer names and then the global names. DEFAULT returns after the
        // per-layer query, and SPECIAL skips it and returns only global rows. The local list
        // shadows the field, hence the qualified reference below.
        if (categoryScope != CategoryScope.SPECIAL) {
            val allCategories = ArrayList<String>()
            for (key in layerCategories.keys) {
                val categories = layerCategories[key]
                if (categories != null) {
                    allCategories.addAll(categories)
                }
            }
            result.addAll(categoryDao.getCategories(allCategories))
        }
        if (categoryScope == CategoryScope.DEFAULT) return@withContext result
        val defaultCategories = categoryDao.getCategories(this@PoiCategorySettings.allCategories.toList())
        result.addAll(defaultCategories)
        return@withContext result
    }

    /*
     * Checks how many categories a user selected. At most five are supported. If this returns true, the GUI
     * should display a message to the user.
     */
    fun hasReachedLimit(context: Context): Boolean {
        // For example, 2 global names plus layers holding 1 and 1 give 4. With the goals flag set
        // the count reaches 5, so this returns true.
        var size = allCategories.size
        for (key in layerCategories.keys) {
            size += layerCategories[key]?.size ?: 0
        }

        if (PreferenceStore.getInstance(context).isGoalsCategory()) size++
        if (PreferenceStore.getInstance(context).isFavoritesCategory()) size++
        return size >= 5
    }

    /*
     * Writes these settings to internal storage in the background.
     */
    @Synchronized
    fun save(context: Context) {
        // A new MainScope is launched per call, so save returns before the file is written, and
        // @Synchronized covers only the launch.
        MainScope().launch(Dispatchers.IO) {
            var objOut: ObjectOutputStream? = null
            var fos: FileOutputStream? = null
            try {
                fos = context.openFileOutput("navikilib_categorysettings.dat", Context.MODE_PRIVATE)
                objOut = ObjectOutputStream(fos)
                // Holding the instance lock during writeObject keeps addCategory, removeCategory
                // and clear from changing the maps mid-write.
                synchronized(this@PoiCategorySettings) {
                    objOut.writeObject(this@PoiCategorySettings)
                }
                objOut.flush()
            } catch (e: IOException) {
                Logger.error(e, "Could not save settings on internal memory.")
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    Logger.error(e, "cannot close stream")
                }
                try {
                    objOut?.close()
                } catch (e: IOException) {
                    Logger.error(e, "cannot close stream")
                }
            }
        }
    }

    fun removeCategory(combinedLayerKey: String, category: PoiCategory): Unit = synchronized(this) {
        // The per-layer removal still runs for bringToTop categories, and an unknown layer key is
        // simply a no-op.
        if (category.bringToTop) allCategories.remove(category.name)
        val categoryConfigs = layerCategories[combinedLayerKey]
        categoryConfigs?.remove(category.name)
    }

    enum class CategoryScope {ALL, DEFAULT, SPECIAL }

    companion object {
        /**
         * Once set, load never rereads the file, so the file only matters for the first call in a
         * process.
         */
        private var instance: PoiCategorySettings? = null

        @Synchronized
        fun load(context: Context): PoiCategorySettings {
            instance?.let {
                return it
            }
            var objIn: ObjectInputStream? = null
            var fis: FileInputStream? = null
            return try {
                fis = context.openFileInput("navikilib_categorysettings.dat")
                objIn = ObjectInputStream(fis!!)
                val settings = objIn.readObject() as PoiCategorySettings
                instance = settings
                settings
            } catch (e: Exception) {
                val poiCategorySettings = PoiCategorySettings()
                instance = poiCategorySettings
                poiCategorySettings
            } finally {
                try {
                    fis?.close()
                } catch (e: IOException) {
                    Logger.error(e, "cannot close stream")
                }
                try {
                    objIn?.close()
                } catch (e: IOException) {
                    Logger.error(e, "cannot close stream")
                }
            }
        }
    }

}
