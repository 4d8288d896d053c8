/*
 * Reads one grid tile by its hash, together with the grid areas linked to it through
 * grid_area_and_tile. The lookup first reads the tile row and seeds a LongSparseArray keyed by
 * tile hash with empty lists. fillAreas then loads the linked areas in one IN query. Finally the
 * result is built from the first row and the filled list, all inside one transaction.
 */
package app.offline.dao;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.mibevel.lib.offlinemaps.model.GridAreaEntity;
import org.mibevel.lib.offlinemaps.model.GridTileEntity;
import org.mibevel.lib.offlinemaps.model.GridTileWithAreas;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.room.CoroutinesRoom;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.RelationUtil;
import kotlin.coroutines.Continuation;

public final class GridTileDaoImpl implements GridTileDao {
   private final RoomDatabase database;

   public GridTileDaoImpl(RoomDatabase database) {
      this.database = database;
   }

   /**
    * Appends a GridAreaEntity to the list under each tile hash for every area linked to that hash.
    * Keys must already hold a list, and hashes with no link keep an empty list. An empty array
    * returns before any query is built.
    */
   private void fillAreas(final LongSparseArray<ArrayList<GridAreaEntity>> areasByHash) {
      if (areasByHash.isEmpty()) {
         return;
      }

      // Keeps the IN list within SQLite's classic 999 bound-parameter limit; smaller arrays
      // re-enter this method through fillAreasAction.
      if (areasByHash.size() > 999) {
         // Above 999 keys the relation helper takes over
         RelationUtil.recursiveFetchLongSparseArray(areasByHash, true, map -> this.fillAreasAction((LongSparseArray) map));
         return;
      }

      int size = areasByHash.size();
      StringBuilder builder = StringUtil.newStringBuilder();
      // Columns 0 and 1 are the area's iso_code and name; column 2 is the junction tile_hash, used
      // to find the target list.
      builder.append("SELECT `grid_area`.`iso_code` AS `iso_code`,`grid_area`.`name` AS `name`,_junction.`tile_hash` FROM `grid_area_and_tile` AS _junction INNER JOIN `grid_area` ON (_junction.`iso_code` = `grid_area`.`iso_code`) WHERE _junction.`tile_hash` IN (");
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      int argIndex = 1;

      // Binds keys by position, which in a LongSparseArray runs in ascending key order; hashes 7
      // and 42 bind 7 as argument 1 and 42 as argument 2.
      for(int i = 0; i < areasByHash.size(); ++i) {
         query.bindLong(argIndex, areasByHash.keyAt(i));
         ++argIndex;
      }

      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         while(cursor.moveToNext()) {
            // Rows whose hash was not seeded give a null list and are dropped.
            ArrayList<GridAreaEntity> areas = areasByHash.get(cursor.getLong(2));
            if (areas != null) {
               String isoCode;
               if (cursor.isNull(0)) {
                  isoCode = null;
               } else {
                  isoCode = cursor.getString(0);
               }

               String name;
               if (cursor.isNull(1)) {
                  name = null;
               } else {
                  name = cursor.getString(1);
               }

               areas.add(new GridAreaEntity(isoCode, name));
            }
         }

      } finally {
         cursor.close();
      }
   }

   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Adapts fillAreas to a function returning Unit, the form the relation helper's callback takes.
    */
   private Unit fillAreasAction(final LongSparseArray param) {
      this.fillAreas(param);
      return Unit.INSTANCE;
   }

   @Override
   public Object getTileWithAreas(final int hash, Continuation continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM grid_tile WHERE tile_hash = ? LIMIT 1", 1);
      query.bindLong(1, hash);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, true, signal, new Callable<GridTileWithAreas>() {
         @Override
         public GridTileWithAreas call() throws Exception {
            GridTileDaoImpl.this.database.beginTransaction();

            GridTileWithAreas result;
            try {
               result = null;
               Cursor cursor = DBUtil.query(GridTileDaoImpl.this.database, query, true, null);

               try {
                  int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tile_hash");
                  int xIndex = CursorUtil.getColumnIndexOrThrow(cursor, "x");
                  int yIndex = CursorUtil.getColumnIndexOrThrow(cursor, "y");
                  int zIndex = CursorUtil.getColumnIndexOrThrow(cursor, "z");
                  LongSparseArray<ArrayList<GridAreaEntity>> areasByHash = new LongSparseArray<>();

                  while(cursor.moveToNext()) {
                     long tileHash = cursor.getLong(hashIndex);
                     // Seeds one empty list per hash so fillAreas has a target for each tile read.
                     if (!areasByHash.containsKey(tileHash)) {
                        areasByHash.put(tileHash, new ArrayList<>());
                     }
                  }

                  cursor.moveToPosition(-1);
                  GridTileDaoImpl.this.fillAreas(areasByHash);
                  if (cursor.moveToFirst()) {
                     // The hash is read as int for the entity but as long for the lookup, matching
                     // the long keys put in the first pass, so the list found is never null when a
                     // row exists.
                     GridTileEntity tile = new GridTileEntity(cursor.getInt(hashIndex), cursor.getInt(xIndex), cursor.getInt(yIndex), cursor.getInt(zIndex));
                     ArrayList<GridAreaEntity> areas = areasByHash.get(cursor.getLong(hashIndex));
                     result = new GridTileWithAreas(tile, areas);
                  }

                  GridTileDaoImpl.this.database.setTransactionSuccessful();
               } finally {
                  cursor.close();
                  query.release();
               }
            } finally {
               GridTileDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }
}
