package app.offline.dao;

import F4.I_2;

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

import t2.b_2;
import t2.e_2;

import androidx.room.CoroutinesRoom;

import sorting.r_2;
import sorting.u_2;

public final class GridTileDaoImpl implements GridTileDao {
   private final r_2 database;

   public GridTileDaoImpl(r_2 database) {
      this.database = database;
   }

   /**
    * Adds each area linked to a tile hash to that hash's list. Keys are bound in keyAt order, so
    * map index 0..size-1 goes to parameters 1..size. Hashes not in the map are ignored, and a hash
    * with no areas keeps its empty list.
    */
   private void fillAreas(final LongSparseArray<ArrayList<GridAreaEntity>> areasByHash) {
      if (areasByHash.isEmpty()) {
         return;
      }

      // Same 999 bound-parameter cap as in the grid area DAO.
      if (areasByHash.size() > 999) {
         // Above 999 keys the relation helper takes over
         t2.d_2.b(areasByHash, true, map -> this.fillAreasAction((LongSparseArray) map));
         return;
      }

      int size = areasByHash.size();
      StringBuilder builder = e_2.b();
      builder.append("SELECT `grid_area`.`iso_code` AS `iso_code`,`grid_area`.`name` AS `name`,_junction.`tile_hash` FROM `grid_area_and_tile` AS _junction INNER JOIN `grid_area` ON (_junction.`iso_code` = `grid_area`.`iso_code`) WHERE _junction.`tile_hash` IN (");
      e_2.a(builder, size);
      builder.append(")");
      u_2 query = u_2.h(builder.toString(), size);
      int argIndex = 1;

      for(int i = 0; i < areasByHash.size(); ++i) {
         query.p0(argIndex, areasByHash.keyAt(i));
         ++argIndex;
      }

      Cursor cursor = b_2.c(this.database, query, false, null);

      try {
         while(cursor.moveToNext()) {
            // Column 2 is _junction.tile_hash, read as a long to match the map's long keys.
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

   private I_2 fillAreasAction(final LongSparseArray param) {
      this.fillAreas(param);
      return I_2.a;
   }

   @Override
   public Object getTileWithAreas(final int hash, J4.d_2 continuation) {
      final u_2 query = u_2.h("SELECT * FROM grid_tile WHERE tile_hash = ? LIMIT 1", 1);
      query.p0(1, hash);
      CancellationSignal signal = b_2.a();
      return CoroutinesRoom.execute(this.database, true, signal, new Callable<GridTileWithAreas>() {
         @Override
         public GridTileWithAreas call() throws Exception {
            GridTileDaoImpl.this.database.e();

            GridTileWithAreas result;
            try {
               result = null;
               Cursor cursor = b_2.c(GridTileDaoImpl.this.database, query, true, null);

               try {
                  int hashIndex = t2.a_2.e(cursor, "tile_hash");
                  int xIndex = t2.a_2.e(cursor, "x");
                  int yIndex = t2.a_2.e(cursor, "y");
                  int zIndex = t2.a_2.e(cursor, "z");
                  LongSparseArray<ArrayList<GridAreaEntity>> areasByHash = new LongSparseArray<>();

                  while(cursor.moveToNext()) {
                     long tileHash = cursor.getLong(hashIndex);
                     if (!areasByHash.containsKey(tileHash)) {
                        areasByHash.put(tileHash, new ArrayList<>());
                     }
                  }

                  cursor.moveToPosition(-1);
                  GridTileDaoImpl.this.fillAreas(areasByHash);
                  if (cursor.moveToFirst()) {
                     GridTileEntity tile = new GridTileEntity(cursor.getInt(hashIndex), cursor.getInt(xIndex), cursor.getInt(yIndex), cursor.getInt(zIndex));
                     ArrayList<GridAreaEntity> areas = areasByHash.get(cursor.getLong(hashIndex));
                     result = new GridTileWithAreas(tile, areas);
                  }

                  GridTileDaoImpl.this.database.D();
               } finally {
                  cursor.close();
                  query.release();
               }
            } finally {
               GridTileDaoImpl.this.database.i();
            }

            return result;
         }
      }, continuation);
   }
}
