/*
 * Keeps an in-memory set of unlocked area ISO codes. unlockAreas rebuilds the set from every area
 * of every continent in the database, and the lookup methods then read it. A Mutex guards the
 * rebuild and the tile check, so a tile check waits for a running rebuild to finish. Until
 * unlockAreas has run, the set is empty and both lookups return false.
 */
package offlinemaps.areas

import android.content.Context
import app.flags.OfflineMapsUnlockManager
import logging.Logger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.mibevel.lib.offlinemaps.model.Continent
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.offlinemaps.model.GridTileEntity

object AreaUnlocker {
    private val unlockedIsoCodes = HashSet<String>()
    private val mutex = Mutex()

    suspend fun unlockAreas(context: Context) {
        val unlockManager = OfflineMapsUnlockManager.getInstance(context)
        mutex.withLock {
            // Clearing first drops codes that no longer report status 100, and the HashSet
            // collapses an ISO code that appears under several continents.
            unlockedIsoCodes.clear()
            val continentsWithAreas = DatabaseProvider.getDatabase(context).getContinentDao().getContinentsWithAreas()
            for (continent in continentsWithAreas) {
                for (area in continent.areas) {
                    // a status of 100 marks the area as unlocked
                    if (unlockManager.checkCodeStatus(area.isoCode) == 100) {
                        unlockedIsoCodes.add(area.isoCode)
                        Logger.debug("Unlocked area: ${area.isoCode}")
                    }
                }
            }
        }
        // Runs only after the set is fully rebuilt and the lock is released.
        unlockManager.updateUnlockState()
    }

    suspend fun isTileUnlocked(context: Context, tile: GridTileEntity, continentCode: ContinentCode?): Boolean {
        // A missing tile row gives false. Otherwise the result is true if any linked area is
        // unlocked and, when continentCode is given, the tile's continents include its codeString.
        // For example, areas [A, B] with only B unlocked and a null continentCode gives true.
        return DatabaseProvider.getDatabase(context).getGridTileDao().getTileWithAreas(tile.hash)?.let { tileWithAreas ->
            mutex.withLock {
                tileWithAreas.areas.any { area ->
                    if (unlockedIsoCodes.contains(area.isoCode)) {
                        if (continentCode == null) {
                            true
                        } else {
                            val tileContinents = Continent.getContinents(context, tile.hash)
                            tileContinents.any { it.code == continentCode.codeString }
                        }
                    } else false
                }
            }
        } ?: false
    }

    /**
     * A null code gives false without touching the set.
     */
    fun isAreaUnlocked(isoCode: String?): Boolean {
        return isoCode != null && unlockedIsoCodes.contains(isoCode)
    }
}
