/*
 * Declares a suspending lookup of a grid tile by hash, with its areas.
 */
package app.offline.dao;

import kotlin.coroutines.Continuation;
import org.mibevel.lib.offlinemaps.model.GridTileWithAreas;

public interface GridTileDao {
   Object getTileWithAreas(final int hash, Continuation<? super GridTileWithAreas> continuation);
}
