package offlinemaps.areas

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.offline.OfflineManager
import eu.torvatia.mibevel.gridbounds.CountryReader
import java.io.File
import logging.Logger
import org.mibevel.lib.offlinemaps.database.OfflineGridDatabase
import org.mibevel.lib.offlinemaps.database.OfflineManagementDatabase
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * Holds the two offline-map databases: the grid database (continents, areas, grid tiles) and the
 * management database (downloads, selected tiles, download options). Each is built once from the
 * application context and shared.
 */
object DatabaseProvider {
    /**
     * Index of the country grid files: one line per continent, its code followed by the ISO codes
     * of its areas, each area read through CountryReader.
     */
    private const val CONTINENTS_RESOURCE = "eu/torvatia/mibevel/gridbounds/resources/continents.txt"

    @Volatile
    private var gridDatabase: OfflineGridDatabase? = null

    @Volatile
    private var managementDatabase: OfflineManagementDatabase? = null

    @JvmStatic
    fun getDatabase(context: Context): OfflineGridDatabase {
        return gridDatabase ?: synchronized(this) {
            gridDatabase ?: Room.databaseBuilder(
                context.applicationContext,
                OfflineGridDatabase::class.java,
                "mibevel-offline-grid"
            ).addCallback(GridAreaFiller).build().also { gridDatabase = it }
        }
    }

    /**
     * Existing files of schema versions 1 to 3 are brought to version 4 by the migrations of
     * [OfflineManagementDatabase].
     */
    @JvmStatic
    fun getManagementDatabase(context: Context): OfflineManagementDatabase {
        return managementDatabase ?: synchronized(this) {
            managementDatabase ?: Room.databaseBuilder(
                context.applicationContext,
                OfflineManagementDatabase::class.java,
                "mibevel-offline-management"
            ).addMigrations(
                OfflineManagementDatabase.getMigration1To2(),
                OfflineManagementDatabase.getMigration2To3(),
                OfflineManagementDatabase.getMigration3To4()
            ).build().also { managementDatabase = it }
        }
    }

    /**
     * Opens the grid database off the calling thread, so that a first start fills it from the
     * country grid files before the offline-map screens need it.
     */
    @JvmStatic
    fun initialize(context: Context) {
        val database = getDatabase(context)
        Thread { database.openHelper.writableDatabase }.start()
    }

    /** Folder of the map SDK's offline database below a storage root, as StorageManager creates it. */
    @JvmStatic
    fun getDbFolderName(): String = File.separator + "mibevel" + File.separator + "offline"

    /**
     * With offline maps enabled the map SDK stays offline, so the map shows the downloaded regions,
     * except while a download runs.
     */
    @JvmStatic
    @JvmOverloads
    fun setDownloadActive(context: Context, active: Boolean = false) {
        Mapbox.setConnected(active || !PreferenceStore.getInstance(context).isOfflineMapsEnvironment())
    }

    /** Drops the map tiles the SDK cached outside the offline regions. */
    @JvmStatic
    fun resetCache(context: Context) {
        OfflineManager.getInstance(context).clearAmbientCache(null)
    }

    /**
     * Fills a newly created grid database: each continent of the index, its areas, and every
     * zoom-9 tile of an area. An area whose grid file cannot be read is left out.
     */
    private object GridAreaFiller : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            val index = CountryReader::class.java.classLoader?.getResourceAsStream(CONTINENTS_RESOURCE)
            if (index == null) {
                Logger.error("Missing country grid index $CONTINENTS_RESOURCE")
                return
            }
            index.bufferedReader().useLines { lines ->
                lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                    val codes = line.split(Regex("\\s+"))
                    val continent = codes.first()
                    db.insert("continent", SQLiteDatabase.CONFLICT_IGNORE, ContentValues().apply { put("code", continent) })
                    codes.drop(1).forEach { isoCode -> insertArea(db, continent, isoCode) }
                }
            }
        }

        private fun insertArea(db: SupportSQLiteDatabase, continent: String, isoCode: String) {
            val area = CountryReader.getCountryFast(isoCode)
            if (area == null) {
                Logger.warn("No grid file for area $isoCode")
                return
            }
            db.insert("grid_area", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("iso_code", isoCode)
                put("name", area.name)
            })
            db.insert("continent_and_area", SQLiteDatabase.CONFLICT_IGNORE, ContentValues().apply {
                put("code", continent)
                put("iso_code", isoCode)
            })
            for (gridTile in area.gridTiles) {
                val tile = GridTileEntity(gridTile.x, gridTile.y, gridTile.z)
                db.insert("grid_tile", SQLiteDatabase.CONFLICT_IGNORE, ContentValues().apply {
                    put("tile_hash", tile.hash)
                    put("x", tile.x)
                    put("y", tile.y)
                    put("z", tile.z)
                })
                db.insert("grid_area_and_tile", SQLiteDatabase.CONFLICT_IGNORE, ContentValues().apply {
                    put("iso_code", isoCode)
                    put("tile_hash", tile.hash)
                })
            }
        }
    }
}
