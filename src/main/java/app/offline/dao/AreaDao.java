package app.offline.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

import org.mibevel.lib.offlinemaps.model.ContinentWithAreas;

/**
 * Read access to the continents with their areas (continent, continent_and_area, grid_area),
 * implemented by offline.AreaDaoImpl.
 */
public interface AreaDao {
   Object getContinentsWithAreas(Continuation<? super List<ContinentWithAreas>> continuation);

   /**
    * Resolves to null when no continent has this code.
    */
   Object getContinentWithAreas(final String code, Continuation<? super ContinentWithAreas> continuation);
}
