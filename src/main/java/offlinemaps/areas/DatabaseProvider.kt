package offlinemaps.areas

import android.content.Context
import androidx.room.Room
import org.mibevel.lib.offlinemaps.database.OfflineGridDatabase
import org.mibevel.lib.offlinemaps.database.OfflineManagementDatabase

/**
 * Holds the two offline-map databases: the grid database (continents, areas, grid tiles) and the
 * management database (downloads, selected tiles, download options). Each is built once from the
 * application context and shared.
 */
object DatabaseProvider {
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
            ).build().also { gridDatabase = it }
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
}
