/*
 * Reads continents with the areas linked to them, for the suspend functions of AreaDao. Each
 * public query runs through Room's coroutine path inside one transaction. readContinents passes
 * over the continent rows once to collect their codes. fillAreas then loads the areas for all
 * those codes in one IN query and sorts them into per-code lists. A second pass over the same
 * cursor builds the results, each holding the list object stored in the map.
 */
package offline;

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
import org.mibevel.lib.offlinemaps.model.ContinentWithAreas;
import org.mibevel.lib.offlinemaps.model.GridAreaEntity;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import kotlin.coroutines.Continuation;

import app.offline.dao.AreaDao;

/**
 * Read access to continents with their areas. The areas are fetched in a second query through the
 * continent_and_area junction, keyed by continent code, and joined in memory.
 */
public final class AreaDaoImpl implements AreaDao {
   private final RoomDatabase database;

   public AreaDaoImpl(RoomDatabase database) {
      this.database = database;
   }

   /**
    * Appends each area linked to a continent code to the list already stored under that code.
    * Codes not in the map are ignored, and a code with no areas keeps its empty list.
    */
   private void fillAreas(final ArrayMap<String, ArrayList<GridAreaEntity>> areasByCode) {
      // With no codes there is nothing to fetch, and no query is run.
      Set<String> codes = areasByCode.keySet();
      if (codes.isEmpty()) {
         return;
      }

      // Same 999 bound-parameter cap as in the grid area DAO.
      if (areasByCode.size() > 999) {
         // Each code takes one bound parameter, so above 999 codes RelationUtil hands the map over
         // in parts, and each part is filled through fillAreasAction.
         RelationUtil.recursiveFetchArrayMap(areasByCode, true, map -> this.fillAreasAction(map));
         return;
      }

      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("SELECT `grid_area`.`iso_code` AS `iso_code`,`grid_area`.`name` AS `name`,_junction.`code` FROM `continent_and_area` AS _junction INNER JOIN `grid_area` ON (_junction.`iso_code` = `grid_area`.`iso_code`) WHERE _junction.`code` IN (");
      int size = codes.size();
      // One ? per code. The acquired query gets the same size, because the number of placeholders
      // must equal the number of bindings below.
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      Iterator<String> iterator = codes.iterator();

      // SQLite parameters count from 1, so index starts there.
      for(int index = 1; iterator.hasNext(); ++index) {
         String code = iterator.next();
         if (code == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, code);
         }
      }

      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         // Columns follow the SELECT list: 0 iso_code, 1 name, 2 the junction's continent code.
         while(cursor.moveToNext()) {
            String code;
            if (cursor.isNull(2)) {
               code = null;
            } else {
               code = cursor.getString(2);
            }

            if (code != null) {
               // A row whose code is not in the map is dropped.
               ArrayList<GridAreaEntity> areas = areasByCode.get(code);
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

                  // An area linked to several of the requested codes is read once per link and
                  // lands as a separate object in each list.
                  areas.add(new GridAreaEntity(isoCode, name));
               }
            }
         }

      } finally {
         cursor.close();
      }
   }

   /**
    * No type converters are needed for these queries, so the list is empty.
    */
   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Adapts fillAreas to the Kotlin function type that RelationUtil takes, which must return Unit.
    */
   private Unit fillAreasAction(final ArrayMap<String, ArrayList<GridAreaEntity>> param) {
      this.fillAreas(param);
      return Unit.INSTANCE;
   }

   /**
    * Reads the rows of the cursor (SELECT * FROM continent) with their areas. The cursor is read
    * twice: once to collect the codes, then to build the result.
    */
   private List<ContinentWithAreas> readContinents(final Cursor cursor) {
      // Throws IllegalArgumentException when the cursor has no column named code.
      int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
      ArrayMap<String, ArrayList<GridAreaEntity>> areasByCode = new ArrayMap<>();

      while(cursor.moveToNext()) {
         if (!cursor.isNull(codeIndex)) {
            String key = cursor.getString(codeIndex);
            // Rows that repeat a code share one list, so both get the same list object.
            if (!areasByCode.containsKey(key)) {
               areasByCode.put(key, new ArrayList<>());
            }
         }
      }

      // Rewinds to before the first row so that the second loop's moveToNext starts at row 0
      // again; without this, that loop would read nothing.
      cursor.moveToPosition(-1);
      this.fillAreas(areasByCode);
      List<ContinentWithAreas> result = new ArrayList<>(cursor.getCount());

      while(cursor.moveToNext()) {
         String code;
         if (cursor.isNull(codeIndex)) {
            code = null;
         } else {
            code = cursor.getString(codeIndex);
         }

         ArrayList<GridAreaEntity> areas;
         if (code != null) {
            // Never null here, since the first pass put every non-null code into the map.
            areas = areasByCode.get(code);
         } else {
            // A null code was never queried, so its continent gets a fresh empty list.
            areas = new ArrayList<>();
         }

         result.add(new ContinentWithAreas(new Continent(code), areas));
      }

      return result;
   }

   @Override
   public Object getContinentsWithAreas(Continuation<? super List<ContinentWithAreas>> continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM continent", 0);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      // Seen from Java, a suspend function takes the Continuation and returns Object, which is
      // either the result or a suspension marker. With true, Room runs the Callable on its
      // transaction executor.
      return CoroutinesRoom.execute(this.database, true, signal, new Callable<List<ContinentWithAreas>>() {
         @Override
         public List<ContinentWithAreas> call() throws Exception {
            // The transaction keeps the continent query and the area queries of fillAreas on one
            // consistent view of the data.
            AreaDaoImpl.this.database.beginTransaction();

            List<ContinentWithAreas> result;
            try {
               Cursor cursor = DBUtil.query(AreaDaoImpl.this.database, query, true, null);

               try {
                  result = AreaDaoImpl.this.readContinents(cursor);
                  // Only reached when reading succeeded. endTransaction then commits, while an
                  // exception skips this line and ends the transaction without it.
                  AreaDaoImpl.this.database.setTransactionSuccessful();
               } finally {
                  cursor.close();
                  // Release returns the query to Room's pool, so this Callable must not run twice.
                  // The query is released even when reading throws.
                  query.release();
               }
            } finally {
               AreaDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object getContinentWithAreas(final String code, Continuation<? super ContinentWithAreas> continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM continent WHERE code = ? LIMIT 1", 1);
      // A null code binds NULL, and code = NULL matches no row, so the result is null.
      if (code == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, code);
      }

      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, true, signal, new Callable<ContinentWithAreas>() {
         @Override
         public ContinentWithAreas call() throws Exception {
            AreaDaoImpl.this.database.beginTransaction();

            ContinentWithAreas result;
            try {
               Cursor cursor = DBUtil.query(AreaDaoImpl.this.database, query, true, null);

               try {
                  List<ContinentWithAreas> continents = AreaDaoImpl.this.readContinents(cursor);
                  // An unknown code gives no row, so the result stays null.
                  result = continents.isEmpty() ? null : continents.get(0);
                  AreaDaoImpl.this.database.setTransactionSuccessful();
               } finally {
                  cursor.close();
                  query.release();
               }
            } finally {
               AreaDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }
}
