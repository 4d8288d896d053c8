/*
 * Reads grid areas from a Room database together with their related rows. One lookup pairs an area
 * with its continent, another pairs it with its list of tiles, and a third lists every iso_code in
 * grid_area. Each relation lookup follows the same steps. It reads the area row and collects its
 * iso_code as a key in an ArrayMap. A fill method then loads the related rows through a junction
 * table in one IN query. The result is built from the first row and the filled map. The fill
 * methods only write into keys already in the map, so the caller must seed the keys before calling
 * them.
 */
package app.offline.dao;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.mibevel.lib.offlinemaps.model.Continent;
import org.mibevel.lib.offlinemaps.model.GridAreaEntity;
import org.mibevel.lib.offlinemaps.model.GridAreaWithContinent;
import org.mibevel.lib.offlinemaps.model.GridAreaWithTiles;
import org.mibevel.lib.offlinemaps.model.GridTileEntity;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.RelationUtil;
import kotlin.coroutines.Continuation;

public final class GridAreaDaoImpl implements GridAreaDao {
   /**
    * Every query here runs against this instance, and every transaction begins and ends on it.
    */
   private final RoomDatabase database;

   public GridAreaDaoImpl(RoomDatabase database) {
      this.database = database;
   }

   /**
    * Replaces each key's value with a Continent built from the continent code linked to that
    * iso_code in continent_and_area. Keys with no link keep their current value. If one iso_code
    * links to several continents, the last row read wins. An empty map returns before any query is
    * built.
    */
   private void fillContinents(final ArrayMap continentsByIsoCode) {
      Set isoCodes = continentsByIsoCode.keySet();
      if (isoCodes.isEmpty()) {
         return;
      }

      // 999 matches SQLite's long-standing default cap on bound parameters, so one IN list never
      // exceeds it; the helper calls back into this method through fillContinentsAction with
      // smaller maps that take the direct path below.
      if (continentsByIsoCode.size() > 999) {
         // Above 999 keys the relation helper takes over
         RelationUtil.recursiveFetchArrayMap(continentsByIsoCode, false, map -> this.fillContinentsAction((ArrayMap) map));
         return;
      }

      StringBuilder builder = StringUtil.newStringBuilder();
      // Column 0 is the continent code and column 1 is the junction's iso_code; the reading loop
      // below reads them by those positions.
      builder.append("SELECT `continent`.`code` AS `code`,_junction.`iso_code` FROM `continent_and_area` AS _junction INNER JOIN `continent` ON (_junction.`code` = `continent`.`code`) WHERE _junction.`iso_code` IN (");
      int size = isoCodes.size();
      // For two keys this yields "IN (?,?)", and the loop below binds them as arguments 1 and 2 in
      // key-set iteration order.
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      Iterator iterator = isoCodes.iterator();

      // SQLite bind indexes are 1-based, so index starts at 1 while the iterator walks the keys.
      for(int index = 1; iterator.hasNext(); ++index) {
         String isoCode = (String)iterator.next();
         if (isoCode == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, isoCode);
         }
      }

      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         while(cursor.moveToNext()) {
            String isoCode;
            if (cursor.isNull(1)) {
               isoCode = null;
            } else {
               isoCode = cursor.getString(1);
            }

            // Rows whose iso_code is not already a key are skipped, so this query never adds keys
            // to the map.
            if (isoCode != null && continentsByIsoCode.containsKey(isoCode)) {
               String code;
               if (cursor.isNull(0)) {
                  code = null;
               } else {
                  code = cursor.getString(0);
               }
               continentsByIsoCode.put(isoCode, new Continent(code));
            }
         }

      } finally {
         // Closed in finally so the cursor is freed even if reading a row throws.
         cursor.close();
      }
   }

   /**
    * Appends a GridTileEntity to the list stored under each iso_code for every tile linked to it
    * in grid_area_and_tile. Each key must already map to an ArrayList. A key with no linked tiles
    * keeps its list empty, and an area linked to three tiles gains three entries.
    */
   private void fillTiles(final ArrayMap tilesByIsoCode) {
      Set isoCodes = tilesByIsoCode.keySet();
      if (isoCodes.isEmpty()) {
         return;
      }

      // Same 999 split as in fillContinents; each smaller map re-enters this method through
      // fillTilesAction.
      if (tilesByIsoCode.size() > 999) {
         // Above 999 keys the relation helper takes over
         RelationUtil.recursiveFetchArrayMap(tilesByIsoCode, true, map -> this.fillTilesAction((ArrayMap) map));
         return;
      }

      StringBuilder builder = StringUtil.newStringBuilder();
      // Columns 0 to 3 are tile_hash, x, y and z, passed to the GridTileEntity constructor in that
      // order; column 4 is the junction's iso_code, used as the lookup key.
      builder.append("SELECT `grid_tile`.`tile_hash` AS `tile_hash`,`grid_tile`.`x` AS `x`,`grid_tile`.`y` AS `y`,`grid_tile`.`z` AS `z`,_junction.`iso_code` FROM `grid_area_and_tile` AS _junction INNER JOIN `grid_tile` ON (_junction.`tile_hash` = `grid_tile`.`tile_hash`) WHERE _junction.`iso_code` IN (");
      int size = isoCodes.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      Iterator iterator = isoCodes.iterator();

      for(int index = 1; iterator.hasNext(); ++index) {
         String isoCode = (String)iterator.next();
         if (isoCode == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, isoCode);
         }
      }

      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         while(cursor.moveToNext()) {
            String isoCode;
            if (cursor.isNull(4)) {
               isoCode = null;
            } else {
               isoCode = cursor.getString(4);
            }

            if (isoCode != null) {
               ArrayList tiles = (ArrayList)tilesByIsoCode.get(isoCode);
               // A null list means the caller never seeded that iso_code, so the row is dropped.
               if (tiles != null) {
                  tiles.add(new GridTileEntity(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3)));
               }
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
    * Adapts fillContinents to a function returning Unit, the form the relation helper's callback
    * takes.
    */
   private Unit fillContinentsAction(final ArrayMap param) {
      this.fillContinents(param);
      return Unit.INSTANCE;
   }

   /**
    * Same Unit adapter, for fillTiles.
    */
   private Unit fillTilesAction(final ArrayMap param) {
      this.fillTiles(param);
      return Unit.INSTANCE;
   }

   /**
    * Suspending lookup of one area with its continent. The query is bound on the caller's thread.
    * CoroutinesRoom.execute then runs the callable with the transaction flag set and resumes the
    * continuation with its result, which is null when no area row matches.
    */
   @Override
   public Object getGridArea(final String isoCode, Continuation continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM grid_area WHERE iso_code = ? LIMIT 1", 1);
      // A null isoCode binds NULL, and iso_code = NULL is never true in SQL, so such a call always
      // yields null.
      if (isoCode == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, isoCode);
      }

      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, true, signal, new Callable<GridAreaWithContinent>() {
         @Override
         public GridAreaWithContinent call() throws Exception {
            // The area read and the continent read share one transaction, so both see the same
            // database state.
            GridAreaDaoImpl.this.database.beginTransaction();

            GridAreaWithContinent result;
            try {
               result = null;
               Cursor cursor = DBUtil.query(GridAreaDaoImpl.this.database, query, true, null);

               try {
                  int isoCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iso_code");
                  int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                  // Keys are iso_codes; values start as null and are replaced by fillContinents.
                  ArrayMap continentsByIsoCode = new ArrayMap();

                  // With LIMIT 1 this first pass sees at most one row and only collects its
                  // iso_code.
                  while(cursor.moveToNext()) {
                     String key;
                     if (cursor.isNull(isoCodeIndex)) {
                        key = null;
                     } else {
                        key = cursor.getString(isoCodeIndex);
                     }

                     if (key != null) {
                        continentsByIsoCode.put(key, null);
                     }
                  }

                  // Rewinds after the key pass; the result is built afterwards from the first row
                  // via moveToFirst.
                  cursor.moveToPosition(-1);
                  // Must run before the result is built, because the continent is read back from
                  // this map.
                  GridAreaDaoImpl.this.fillContinents(continentsByIsoCode);
                  if (cursor.moveToFirst()) {
                     String code;
                     if (cursor.isNull(isoCodeIndex)) {
                        code = null;
                     } else {
                        code = cursor.getString(isoCodeIndex);
                     }

                     String name;
                     if (cursor.isNull(nameIndex)) {
                        name = null;
                     } else {
                        name = cursor.getString(nameIndex);
                     }

                     GridAreaEntity entity = new GridAreaEntity(code, name);
                     String key;
                     if (cursor.isNull(isoCodeIndex)) {
                        key = null;
                     } else {
                        key = cursor.getString(isoCodeIndex);
                     }

                     Continent continent;
                     // An area with no linked continent gets a null continent, since its map value
                     // was never replaced.
                     if (key != null) {
                        continent = (Continent)continentsByIsoCode.get(key);
                     } else {
                        continent = null;
                     }

                     result = new GridAreaWithContinent(entity, continent);
                  }

                  // setTransactionSuccessful() is reached only when every read above finishes
                  // without throwing. endTransaction() in the outer finally runs on every path.
                  GridAreaDaoImpl.this.database.setTransactionSuccessful();
               } finally {
                  cursor.close();
                  // The query is released here, so each call's query serves exactly one read.
                  query.release();
               }
            } finally {
               GridAreaDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public GridAreaWithTiles getGridAreaWithTiles(final String isoCode) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM grid_area WHERE iso_code = ? LIMIT 1", 1);
      if (isoCode == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, isoCode);
      }

      // Room's check that this blocking call is not made from within a suspending transaction; it
      // runs before beginTransaction.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      GridAreaWithTiles result;
      try {
         result = null;
         Cursor cursor = DBUtil.query(this.database, query, true, null);

         try {
            int isoCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iso_code");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            ArrayMap tilesByIsoCode = new ArrayMap();

            while(cursor.moveToNext()) {
               String key;
               if (cursor.isNull(isoCodeIndex)) {
                  key = null;
               } else {
                  key = cursor.getString(isoCodeIndex);
               }

               // containsKey keeps one list per iso_code, so a repeated key would not reset tiles
               // already gathered.
               if (key != null && !tilesByIsoCode.containsKey(key)) {
                  tilesByIsoCode.put(key, new ArrayList());
               }
            }

            cursor.moveToPosition(-1);
            this.fillTiles(tilesByIsoCode);
            if (cursor.moveToFirst()) {
               String code;
               if (cursor.isNull(isoCodeIndex)) {
                  code = null;
               } else {
                  code = cursor.getString(isoCodeIndex);
               }

               String name;
               if (cursor.isNull(nameIndex)) {
                  name = null;
               } else {
                  name = cursor.getString(nameIndex);
               }

               GridAreaEntity entity = new GridAreaEntity(code, name);
               String key;
               if (cursor.isNull(isoCodeIndex)) {
                  key = null;
               } else {
                  key = cursor.getString(isoCodeIndex);
               }

               ArrayList tiles;
               // A non-null key was seeded with a list in the first pass, so the lookup never
               // returns null; a null iso_code gets a fresh empty list, so a returned result
               // always carries a non-null tile list.
               if (key != null) {
                  tiles = (ArrayList)tilesByIsoCode.get(key);
               } else {
                  tiles = new ArrayList();
               }

               result = new GridAreaWithTiles(entity, tiles);
            }

            this.database.setTransactionSuccessful();
         } finally {
            cursor.close();
            query.release();
         }
      } finally {
         this.database.endTransaction();
      }

      return result;
   }

   @Override
   public Object getIsoCodes(Continuation continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT iso_code from grid_area", 0);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<String>>() {
         @Override
         public List<String> call() throws Exception {
            Cursor cursor = DBUtil.query(GridAreaDaoImpl.this.database, query, false, null);

            List<String> isoCodes;
            try {
               isoCodes = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String isoCode;
                  if (cursor.isNull(0)) {
                     isoCode = null;
                  } else {
                     isoCode = cursor.getString(0);
                  }

                  isoCodes.add(isoCode);
               }
            } finally {
               cursor.close();
               query.release();
            }

            return isoCodes;
         }
      }, continuation);
   }
}
