package app.offline.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

import org.mibevel.lib.offlinemaps.model.GridAreaWithContinent;
import org.mibevel.lib.offlinemaps.model.GridAreaWithTiles;

/**
 * Read access to the grid_area table, implemented by GridAreaDaoImpl.
 */
public interface GridAreaDao {
   /**
    * Resolves to null when no area has this iso code.
    */
   Object getGridArea(final String isoCode, Continuation<? super GridAreaWithContinent> continuation);

   /**
    * Blocking; returns null when no area has this iso code.
    */
   GridAreaWithTiles getGridAreaWithTiles(final String isoCode);

   Object getIsoCodes(Continuation<? super List<String>> continuation);
}
