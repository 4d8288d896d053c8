package app.offline.dao;

import J4.d_2;

public interface GridTileDao {
   /**
    * Resolves to null when no tile has this hash; otherwise the area list is never null.
    */
   Object getTileWithAreas(final int hash, d_2 continuation);
}
