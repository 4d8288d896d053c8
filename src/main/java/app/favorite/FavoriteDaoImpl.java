/*
 * Implements FavoriteDao on a Room database for the favorite_location table, with every method run
 * as a coroutine through CoroutinesRoom.execute. Writes use prepared adapters or a shared
 * statement created once in the constructor, each wrapped in begin, mark-successful and end
 * transaction steps so that a thrown error rolls the change back. Reads acquire a RoomSQLiteQuery
 * and bind its arguments on the calling thread, then inside the callable run it, map each cursor
 * row to a FavoriteLocationEntity by column name, and close the cursor and release the query in a
 * finally block.
 */
package app.favorite;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class FavoriteDaoImpl implements FavoriteDao {
   /**
    * The one database that every adapter, statement and query in this class runs against; it also
    * owns the transaction calls that the write methods make.
    */
   private final RoomDatabase __db;
   /**
    * Insert statement with nine placeholders in the column order id, uuid, favorite_name, name,
    * address, longitude, latitude, sorting, is_synced; its bindEntity must bind in that same
    * order.
    */
   private final EntityInsertionAdapter __insertAdapterOfFavoriteLocation;
   private final EntityDeletionOrUpdateAdapter __deleteAdapterOfFavoriteLocation;
   /**
    * Update statement whose tenth placeholder repeats the id for the WHERE clause.
    */
   private final EntityDeletionOrUpdateAdapter __updateAdapterOfFavoriteLocation;
   /**
    * Reusable DELETE with no arguments; callers must acquire it and release it after use so the
    * compiled statement can be handed out again.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAllSynced;

   /**
    * Builds all four write statements up front so each write only binds values; read queries are
    * built per call instead because they carry arguments.
    */
   public FavoriteDaoImpl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertAdapterOfFavoriteLocation = new EntityInsertionAdapter(__db) {
         @Override
         protected String createQuery() {
            // nullif(?, 0) stores NULL instead of 0 for the id, so an entity created with id 0
            // does not insert a literal 0 key. OR ABORT makes a constraint conflict fail the
            // statement and throw, and that error reaches the caller of insert.
            return "INSERT OR ABORT INTO `favorite_location` (`id`,`uuid`,`favorite_name`,`name`,`address`,`longitude`,`latitude`,`sorting`,`is_synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Object entity) {
            this.bindEntity(statement, (FavoriteLocationEntity) entity);
         }

         // Index 1 gets the raw id even when it is 0, since the SQL's nullif does the conversion.
         protected void bindEntity(SupportSQLiteStatement statement, FavoriteLocationEntity entity) {
            statement.bindLong(1, (long)entity.getId());
            // Each nullable text field is checked and bound with bindNull when absent, so the
            // column stores SQL NULL.
            if (entity.getUuid() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getUuid());
            }

            if (entity.getFavoriteName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getFavoriteName());
            }

            if (entity.getName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getName());
            }

            if (entity.getAddress() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getAddress());
            }

            statement.bindDouble(6, entity.getLongitude());
            statement.bindDouble(7, entity.getLatitude());
            statement.bindLong(8, (long)entity.getSorting());
            // The boolean is stored as 1 or 0; deleteAllSynced matches synced rows by is_synced =
            // 1, so synced rows must hold exactly 1.
            statement.bindLong(9, entity.isSynced() ? 1L : 0L);
         }
      };
      this.__deleteAdapterOfFavoriteLocation = new EntityDeletionOrUpdateAdapter(__db) {
         @Override
         protected String createQuery() {
            // Only the id identifies the row to delete; every other field of the passed entity is
            // ignored, so an entity whose id matches no row deletes nothing.
            return "DELETE FROM `favorite_location` WHERE `id` = ?";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Object entity) {
            this.bindEntity(statement, (FavoriteLocationEntity) entity);
         }

         protected void bindEntity(SupportSQLiteStatement statement, FavoriteLocationEntity entity) {
            statement.bindLong(1, (long)entity.getId());
         }
      };
      this.__updateAdapterOfFavoriteLocation = new EntityDeletionOrUpdateAdapter(__db) {
         @Override
         protected String createQuery() {
            // All nine columns are rewritten for the row whose id equals the entity's id; if no
            // row has that id, nothing changes and nothing is inserted. OR REPLACE means that if
            // the new values clash with a uniqueness constraint on another row, SQLite deletes
            // that other row instead of failing.
            return "UPDATE OR REPLACE `favorite_location` SET `id` = ?,`uuid` = ?,`favorite_name` = ?,`name` = ?,`address` = ?,`longitude` = ?,`latitude` = ?,`sorting` = ?,`is_synced` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Object entity) {
            this.bindEntity(statement, (FavoriteLocationEntity) entity);
         }

         protected void bindEntity(SupportSQLiteStatement statement, FavoriteLocationEntity entity) {
            statement.bindLong(1, (long)entity.getId());
            if (entity.getUuid() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getUuid());
            }

            if (entity.getFavoriteName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getFavoriteName());
            }

            if (entity.getName() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getName());
            }

            if (entity.getAddress() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getAddress());
            }

            statement.bindDouble(6, entity.getLongitude());
            statement.bindDouble(7, entity.getLatitude());
            statement.bindLong(8, (long)entity.getSorting());
            statement.bindLong(9, entity.isSynced() ? 1L : 0L);
            // The same id is bound again as the WHERE key, so the id itself never changes through
            // this update.
            statement.bindLong(10, (long)entity.getId());
         }
      };
      this.__preparedStmtOfDeleteAllSynced = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Removes every row marked synced, keeping only rows whose is_synced is not 1.
            return "DELETE FROM favorite_location WHERE is_synced = 1";
         }
      };
   }

   /**
    * Runs the insert on Room's coroutine executor; the true argument marks the call as a
    * transactional write.
    */
   @Override
   public Object insert(FavoriteLocationEntity favoriteLocation, Continuation $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable() {
         @Override
         public Unit call() {
            FavoriteDaoImpl.this.__db.beginTransaction();

            try {
               FavoriteDaoImpl.this.__insertAdapterOfFavoriteLocation.insert(favoriteLocation);
               // The transaction is marked successful only after the insert returns without
               // throwing; if the insert throws, endTransaction in the finally rolls it back.
               FavoriteDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               FavoriteDaoImpl.this.__db.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * Deletes the row whose id matches the entity, inside its own transaction, in the same shape as
    * insert.
    */
   @Override
   public Object delete(FavoriteLocationEntity favoriteLocation, Continuation $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable() {
         @Override
         public Unit call() {
            FavoriteDaoImpl.this.__db.beginTransaction();

            try {
               FavoriteDaoImpl.this.__deleteAdapterOfFavoriteLocation.handle(favoriteLocation);
               FavoriteDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               FavoriteDaoImpl.this.__db.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * Writes every field of the entity back to the row with its id, inside its own transaction.
    */
   @Override
   public Object update(FavoriteLocationEntity favoriteLocation, Continuation $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable() {
         @Override
         public Unit call() {
            FavoriteDaoImpl.this.__db.beginTransaction();

            try {
               FavoriteDaoImpl.this.__updateAdapterOfFavoriteLocation.handle(favoriteLocation);
               FavoriteDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               FavoriteDaoImpl.this.__db.endTransaction();
            }
         }
      }, $completion);
   }

   @Override
   public Object deleteAllSynced(Continuation $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable() {
         @Override
         public Unit call() {
            // The shared statement is acquired before the transaction starts and released in the
            // outer finally, so it is returned for reuse even when the delete or the transaction
            // throws.
            SupportSQLiteStatement _stmt = FavoriteDaoImpl.this.__preparedStmtOfDeleteAllSynced.acquire();
            Unit _result;

            try {
               FavoriteDaoImpl.this.__db.beginTransaction();

               try {
                  // The count of deleted rows that executeUpdateDelete returns is discarded, so
                  // having zero synced rows is not an error.
                  _stmt.executeUpdateDelete();
                  FavoriteDaoImpl.this.__db.setTransactionSuccessful();
                  _result = Unit.INSTANCE;
               } finally {
                  FavoriteDaoImpl.this.__db.endTransaction();
               }
            } finally {
               FavoriteDaoImpl.this.__preparedStmtOfDeleteAllSynced.release(_stmt);
            }

            return _result;
         }
      }, $completion);
   }

   /**
    * Resolves to whether any row has a favorite_name exactly equal to name.
    */
   @Override
   public Object existsByName(String name, Continuation $completion) {
      // COUNT(*) > 0 yields 1 or 0, and an aggregate without GROUP BY returns exactly one row even
      // on an empty table, so the cursor always has a row to read.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM favorite_location WHERE favorite_name = ?", 1);
      // A null name is bound as NULL; since favorite_name = NULL is never true in SQL, the count
      // is 0 and the result is false.
      if (name == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, name);
      }

      // The signal is created here and passed to execute so that cancelling the coroutine can
      // cancel the running query.
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public Boolean call() {
            // Stays null only if the cursor has no row or the value is NULL, which this query's
            // shape does not produce.
            Boolean _result = null;
            Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.__db, query, false, null);

            try {
               if (_cursor.moveToFirst()) {
                  Integer _value;
                  if (_cursor.isNull(0)) {
                     _value = null;
                  } else {
                     _value = _cursor.getInt(0);
                  }

                  if (_value != null) {
                     // Any nonzero value reads as true: a comparison result of 1 gives true and 0
                     // gives false.
                     _result = _value.intValue() != 0;
                  }
               }
            } finally {
               _cursor.close();
               // Releasing returns the query object to Room's pool, and it must not be used again
               // after this, which is why release sits in the finally after the cursor is closed.
               query.release();
            }

            return _result;
         }
      }, $completion);
   }

   /**
    * Returns every favorite and never null; an empty table gives an empty list.
    */
   @Override
   public Object getAllFavorites(Continuation $completion) {
      // Rows are ordered by sorting ascending, and ties on sorting put synced rows first. For
      // example, rows (sorting 1, unsynced), (sorting 1, synced) and (sorting 0, unsynced) come
      // back as the sorting 0 row, then the synced sorting 1 row, then the unsynced one.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorite_location ORDER BY sorting ASC, is_synced DESC", 0);
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public List call() {
            Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.__db, query, false, null);
            List _result;

            try {
               // Column positions are looked up by name once, before the loop, and a missing
               // column throws rather than reading the wrong field.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfFavoriteName = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_name");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
               int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
               int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
               int _cursorIndexOfSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "sorting");
               int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
               // The list is presized to the row count so adding rows does not make it regrow.
               _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  int _tmpId = _cursor.getInt(_cursorIndexOfId);
                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpFavoriteName;
                  if (_cursor.isNull(_cursorIndexOfFavoriteName)) {
                     _tmpFavoriteName = null;
                  } else {
                     _tmpFavoriteName = _cursor.getString(_cursorIndexOfFavoriteName);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpAddress;
                  if (_cursor.isNull(_cursorIndexOfAddress)) {
                     _tmpAddress = null;
                  } else {
                     _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                  }

                  double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                  double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                  int _tmpSorting = _cursor.getInt(_cursorIndexOfSorting);
                  // is_synced is read as an int, and any nonzero value becomes true.
                  boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;

                  // The constructor arguments follow the table's column order, which matches the
                  // insert's binding order.
                  FavoriteLocationEntity _item = new FavoriteLocationEntity(_tmpId, _tmpUuid, _tmpFavoriteName, _tmpName, _tmpAddress, _tmpLongitude, _tmpLatitude, _tmpSorting, _tmpIsSynced);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
               query.release();
            }

            return _result;
         }
      }, $completion);
   }

   /**
    * Resolves to the entity with the given id, or null when no row has it.
    */
   @Override
   public Object getFavoriteById(int id, Continuation $completion) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorite_location WHERE id = ?", 1);
      // The id is bound as a long before execution, on the calling thread.
      query.bindLong(1, (long)id);
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public FavoriteLocationEntity call() {
            FavoriteLocationEntity _result = null;
            Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.__db, query, false, null);

            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfFavoriteName = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_name");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
               int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
               int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
               int _cursorIndexOfSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "sorting");
               int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
               // Only the first row is read; with no match the result stays null.
               if (_cursor.moveToFirst()) {
                  int _tmpId = _cursor.getInt(_cursorIndexOfId);
                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpFavoriteName;
                  if (_cursor.isNull(_cursorIndexOfFavoriteName)) {
                     _tmpFavoriteName = null;
                  } else {
                     _tmpFavoriteName = _cursor.getString(_cursorIndexOfFavoriteName);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpAddress;
                  if (_cursor.isNull(_cursorIndexOfAddress)) {
                     _tmpAddress = null;
                  } else {
                     _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                  }

                  double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                  double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                  int _tmpSorting = _cursor.getInt(_cursorIndexOfSorting);
                  boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;

                  _result = new FavoriteLocationEntity(_tmpId, _tmpUuid, _tmpFavoriteName, _tmpName, _tmpAddress, _tmpLongitude, _tmpLatitude, _tmpSorting, _tmpIsSynced);
               }
            } finally {
               _cursor.close();
               query.release();
            }

            return _result;
         }
      }, $completion);
   }

   /**
    * Resolves to every favorite whose name, favorite_name or address contains query as a
    * substring, in the same order as getAllFavorites.
    */
   @Override
   public Object searchFavorites(String query, Continuation $completion) {
      // The same text fills all three placeholders, each wrapped in % on both sides, so 'park'
      // matches 'Central Park' in any of the three columns. SQLite's LIKE ignores ASCII case, and
      // a % or _ inside query acts as a wildcard. An empty query becomes '%%', which matches every
      // row where at least one of the three columns is non-null.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorite_location WHERE name LIKE '%' || ? || '%' OR favorite_name LIKE '%' || ? || '%' OR address LIKE '%' || ? || '%' ORDER BY sorting ASC, is_synced DESC", 3);
      // A null query is bound as NULL in all three places; '%' || NULL is NULL and LIKE NULL is
      // never true, so no rows match and the result is an empty list.
      if (query == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, query);
      }

      if (query == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, query);
      }

      if (query == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, query);
      }

      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public List call() {
            Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.__db, _statement, false, null);
            List _result;

            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfFavoriteName = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_name");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
               int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
               int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
               int _cursorIndexOfSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "sorting");
               int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
               _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  int _tmpId = _cursor.getInt(_cursorIndexOfId);
                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpFavoriteName;
                  if (_cursor.isNull(_cursorIndexOfFavoriteName)) {
                     _tmpFavoriteName = null;
                  } else {
                     _tmpFavoriteName = _cursor.getString(_cursorIndexOfFavoriteName);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpAddress;
                  if (_cursor.isNull(_cursorIndexOfAddress)) {
                     _tmpAddress = null;
                  } else {
                     _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                  }

                  double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                  double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                  int _tmpSorting = _cursor.getInt(_cursorIndexOfSorting);
                  boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;

                  FavoriteLocationEntity _item = new FavoriteLocationEntity(_tmpId, _tmpUuid, _tmpFavoriteName, _tmpName, _tmpAddress, _tmpLongitude, _tmpLatitude, _tmpSorting, _tmpIsSynced);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
               _statement.release();
            }

            return _result;
         }
      }, $completion);
   }

   /**
    * Resolves to the largest sorting value stored, or 0 for an empty table.
    */
   @Override
   public Object getMaxSorting(Continuation $completion) {
      // IFNULL turns the NULL that MAX returns on an empty table into 0. For example, rows with
      // sorting 3 and 7 give 7, and no rows give 0.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT IFNULL(MAX(sorting), 0) FROM favorite_location", 0);
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public Integer call() {
            Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.__db, query, false, null);

            try {
               // The null branch is reachable only if the cursor had no row or held a NULL value,
               // which IFNULL and the single aggregate row rule out.
               return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
            } finally {
               _cursor.close();
               query.release();
            }
         }
      }, $completion);
   }

   /**
    * Resolves to the entity with the given uuid, or null when none matches.
    */
   @Override
   public Object getByUuid(String uuid, Continuation $completion) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorite_location WHERE uuid = ?", 1);
      // A null uuid is bound as NULL, and uuid = NULL never matches, so the result is null.
      if (uuid == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, uuid);
      }

      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public FavoriteLocationEntity call() {
            FavoriteLocationEntity _result = null;
            Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.__db, query, false, null);

            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfFavoriteName = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_name");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
               int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
               int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
               int _cursorIndexOfSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "sorting");
               int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
               // There is no ORDER BY, so if several rows share the uuid, SQLite decides which one
               // comes first; only that first row is read.
               if (_cursor.moveToFirst()) {
                  int _tmpId = _cursor.getInt(_cursorIndexOfId);
                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpFavoriteName;
                  if (_cursor.isNull(_cursorIndexOfFavoriteName)) {
                     _tmpFavoriteName = null;
                  } else {
                     _tmpFavoriteName = _cursor.getString(_cursorIndexOfFavoriteName);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpAddress;
                  if (_cursor.isNull(_cursorIndexOfAddress)) {
                     _tmpAddress = null;
                  } else {
                     _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                  }

                  double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                  double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                  int _tmpSorting = _cursor.getInt(_cursorIndexOfSorting);
                  boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;

                  _result = new FavoriteLocationEntity(_tmpId, _tmpUuid, _tmpFavoriteName, _tmpName, _tmpAddress, _tmpLongitude, _tmpLatitude, _tmpSorting, _tmpIsSynced);
               }
            } finally {
               _cursor.close();
               query.release();
            }

            return _result;
         }
      }, $completion);
   }

   /**
    * Returns the shared immutable empty list from Collections; adding to it throws
    * UnsupportedOperationException.
    */
   public static List emptyList() {
      return Collections.emptyList();
   }
}
