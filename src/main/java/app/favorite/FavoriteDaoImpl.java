package app.favorite;

import F4.I_2;

import J4.d_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sorting.i_2;
import sorting.j_2;
import sorting.r_2;
import sorting.u_2;
import sorting.z_2;

import v2.k_2;

/**
 * Every query reads its columns by name, so a change in the column order of favorite_location does
 * not shift fields. Each cursor and statement is closed and released in a finally block, so this
 * still happens if mapping a row throws.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
   private final r_2 __db;
   private final j_2 __insertAdapterOfFavoriteLocation;
   private final i_2 __deleteAdapterOfFavoriteLocation;
   private final i_2 __updateAdapterOfFavoriteLocation;
   private final z_2 __preparedStmtOfDeleteAllSynced;

   public FavoriteDaoImpl(r_2 __db) {
      super();
      this.__db = __db;
      this.__insertAdapterOfFavoriteLocation = new j_2(__db) {
         @Override
         protected String e() {
            // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 never stores a
            // literal 0 as its id. OR ABORT makes a constraint conflict fail this statement
            // instead of replacing an existing row.
            return "INSERT OR ABORT INTO `favorite_location` (`id`,`uuid`,`favorite_name`,`name`,`address`,`longitude`,`latitude`,`sorting`,`is_synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void i(k_2 statement, Object entity) {
            this.bindEntity(statement, (FavoriteLocation2) entity);
         }

         protected void bindEntity(k_2 statement, FavoriteLocation2 entity) {
            // The bind positions 1 to 9 must follow the column order of the INSERT list above; a
            // field moved in one must be moved in the other.
            statement.p0(1, (long)entity.getId());
            if (entity.getUuid() == null) {
               statement.F0(2);
            } else {
               statement.g0(2, entity.getUuid());
            }

            if (entity.getFavoriteName() == null) {
               statement.F0(3);
            } else {
               statement.g0(3, entity.getFavoriteName());
            }

            if (entity.getName() == null) {
               statement.F0(4);
            } else {
               statement.g0(4, entity.getName());
            }

            if (entity.getAddress() == null) {
               statement.F0(5);
            } else {
               statement.g0(5, entity.getAddress());
            }

            statement.s(6, entity.getLongitude());
            statement.s(7, entity.getLatitude());
            statement.p0(8, (long)entity.getSorting());
            // The boolean is stored as 1 or 0. The readers below treat any non-zero value as true,
            // and deleteAllSynced removes only the value 1.
            statement.p0(9, entity.isSynced() ? 1L : 0L);
         }
      };
      this.__deleteAdapterOfFavoriteLocation = new i_2(__db) {
         @Override
         protected String e() {
            return "DELETE FROM `favorite_location` WHERE `id` = ?";
         }

         @Override
         protected void i(k_2 statement, Object entity) {
            this.bindEntity(statement, (FavoriteLocation2) entity);
         }

         protected void bindEntity(k_2 statement, FavoriteLocation2 entity) {
            // Only the id is bound, so the delete removes whichever row has that id, even if its
            // other columns differ from the entity.
            statement.p0(1, (long)entity.getId());
         }
      };
      this.__updateAdapterOfFavoriteLocation = new i_2(__db) {
         @Override
         protected String e() {
            // OR REPLACE means a constraint conflict caused by the new values removes the other
            // conflicting row instead of failing. If no row has the id, nothing changes.
            return "UPDATE OR REPLACE `favorite_location` SET `id` = ?,`uuid` = ?,`favorite_name` = ?,`name` = ?,`address` = ?,`longitude` = ?,`latitude` = ?,`sorting` = ?,`is_synced` = ? WHERE `id` = ?";
         }

         @Override
         protected void i(k_2 statement, Object entity) {
            this.bindEntity(statement, (FavoriteLocation2) entity);
         }

         protected void bindEntity(k_2 statement, FavoriteLocation2 entity) {
            statement.p0(1, (long)entity.getId());
            if (entity.getUuid() == null) {
               statement.F0(2);
            } else {
               statement.g0(2, entity.getUuid());
            }

            if (entity.getFavoriteName() == null) {
               statement.F0(3);
            } else {
               statement.g0(3, entity.getFavoriteName());
            }

            if (entity.getName() == null) {
               statement.F0(4);
            } else {
               statement.g0(4, entity.getName());
            }

            if (entity.getAddress() == null) {
               statement.F0(5);
            } else {
               statement.g0(5, entity.getAddress());
            }

            statement.s(6, entity.getLongitude());
            statement.s(7, entity.getLatitude());
            statement.p0(8, (long)entity.getSorting());
            statement.p0(9, entity.isSynced() ? 1L : 0L);
            // Parameter 10 feeds the WHERE clause and repeats the id from parameter 1, so the row
            // is found by its current id and keeps that id.
            statement.p0(10, (long)entity.getId());
         }
      };
      this.__preparedStmtOfDeleteAllSynced = new z_2(__db) {
         @Override
         public String e() {
            return "DELETE FROM favorite_location WHERE is_synced = 1";
         }
      };
   }

   @Override
   public Object insert(FavoriteLocation2 favoriteLocation, d_2 $completion) {
      return androidx.room.a_2.c(this.__db, true, new Callable() {
         @Override
         public I_2 call() {
            // The call after the write runs only if the write returns normally. The call in
            // finally runs either way, so a throwing write does not reach that second call.
            FavoriteDaoImpl.this.__db.e();

            try {
               FavoriteDaoImpl.this.__insertAdapterOfFavoriteLocation.k(favoriteLocation);
               FavoriteDaoImpl.this.__db.D();
               return I_2.a;
            } finally {
               FavoriteDaoImpl.this.__db.i();
            }
         }
      }, $completion);
   }

   @Override
   public Object delete(FavoriteLocation2 favoriteLocation, d_2 $completion) {
      return androidx.room.a_2.c(this.__db, true, new Callable() {
         @Override
         public I_2 call() {
            FavoriteDaoImpl.this.__db.e();

            try {
               FavoriteDaoImpl.this.__deleteAdapterOfFavoriteLocation.j(favoriteLocation);
               FavoriteDaoImpl.this.__db.D();
               return I_2.a;
            } finally {
               FavoriteDaoImpl.this.__db.i();
            }
         }
      }, $completion);
   }

   @Override
   public Object update(FavoriteLocation2 favoriteLocation, d_2 $completion) {
      return androidx.room.a_2.c(this.__db, true, new Callable() {
         @Override
         public I_2 call() {
            FavoriteDaoImpl.this.__db.e();

            try {
               FavoriteDaoImpl.this.__updateAdapterOfFavoriteLocation.j(favoriteLocation);
               FavoriteDaoImpl.this.__db.D();
               return I_2.a;
            } finally {
               FavoriteDaoImpl.this.__db.i();
            }
         }
      }, $completion);
   }

   @Override
   public Object deleteAllSynced(d_2 $completion) {
      return androidx.room.a_2.c(this.__db, true, new Callable() {
         @Override
         public I_2 call() {
            // The statement is taken before the inner try and handed back in the outer finally,
            // after the inner finally has run. It is therefore returned even if executing it
            // throws.
            k_2 _stmt = FavoriteDaoImpl.this.__preparedStmtOfDeleteAllSynced.b();
            I_2 _result;

            try {
               FavoriteDaoImpl.this.__db.e();

               try {
                  _stmt.q();
                  FavoriteDaoImpl.this.__db.D();
                  _result = I_2.a;
               } finally {
                  FavoriteDaoImpl.this.__db.i();
               }
            } finally {
               FavoriteDaoImpl.this.__preparedStmtOfDeleteAllSynced.h(_stmt);
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object existsByName(String name, d_2 $completion) {
      // COUNT(*) > 0 always yields exactly one row holding 0 or 1, so the result is true or false.
      // A null name binds NULL, and "= NULL" is never true in SQL, so it yields false.
      u_2 query = u_2.h("SELECT COUNT(*) > 0 FROM favorite_location WHERE favorite_name = ?", 1);
      if (name == null) {
         query.F0(1);
      } else {
         query.g0(1, name);
      }

      CancellationSignal _cancellationSignal = t2.b_2.a();
      return androidx.room.a_2.b(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public Boolean call() {
            Boolean _result = null;
            Cursor _cursor = t2.b_2.c(FavoriteDaoImpl.this.__db, query, false, null);

            try {
               if (_cursor.moveToFirst()) {
                  Integer _value;
                  if (_cursor.isNull(0)) {
                     _value = null;
                  } else {
                     _value = _cursor.getInt(0);
                  }

                  // This stays null only if the cursor has no row or a NULL value, which this SQL
                  // does not produce.
                  if (_value != null) {
                     _result = _value.intValue() != 0;
                  }
               }
            } finally {
               _cursor.close();
               query.release();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object getAllFavorites(d_2 $completion) {
      // Rows with the same sorting value list synced rows before unsynced ones. An empty table
      // gives an empty list.
      u_2 query = u_2.h("SELECT * FROM favorite_location ORDER BY sorting ASC, is_synced DESC", 0);
      CancellationSignal _cancellationSignal = t2.b_2.a();
      return androidx.room.a_2.b(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public List call() {
            Cursor _cursor = t2.b_2.c(FavoriteDaoImpl.this.__db, query, false, null);
            List _result;

            try {
               int _cursorIndexOfId = t2.a_2.e(_cursor, "id");
               int _cursorIndexOfUuid = t2.a_2.e(_cursor, "uuid");
               int _cursorIndexOfFavoriteName = t2.a_2.e(_cursor, "favorite_name");
               int _cursorIndexOfName = t2.a_2.e(_cursor, "name");
               int _cursorIndexOfAddress = t2.a_2.e(_cursor, "address");
               int _cursorIndexOfLongitude = t2.a_2.e(_cursor, "longitude");
               int _cursorIndexOfLatitude = t2.a_2.e(_cursor, "latitude");
               int _cursorIndexOfSorting = t2.a_2.e(_cursor, "sorting");
               int _cursorIndexOfIsSynced = t2.a_2.e(_cursor, "is_synced");
               // The list is sized to the row count up front, so it does not grow while rows are
               // added.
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
                  // Any non-zero stored value reads as true, not only 1.
                  boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;

                  FavoriteLocation2 _item = new FavoriteLocation2(_tmpId, _tmpUuid, _tmpFavoriteName, _tmpName, _tmpAddress, _tmpLongitude, _tmpLatitude, _tmpSorting, _tmpIsSynced);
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

   @Override
   public Object getFavoriteById(int id, d_2 $completion) {
      u_2 query = u_2.h("SELECT * FROM favorite_location WHERE id = ?", 1);
      query.p0(1, (long)id);
      CancellationSignal _cancellationSignal = t2.b_2.a();
      return androidx.room.a_2.b(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public FavoriteLocation2 call() {
            // Stays null when no row has this id.
            FavoriteLocation2 _result = null;
            Cursor _cursor = t2.b_2.c(FavoriteDaoImpl.this.__db, query, false, null);

            try {
               int _cursorIndexOfId = t2.a_2.e(_cursor, "id");
               int _cursorIndexOfUuid = t2.a_2.e(_cursor, "uuid");
               int _cursorIndexOfFavoriteName = t2.a_2.e(_cursor, "favorite_name");
               int _cursorIndexOfName = t2.a_2.e(_cursor, "name");
               int _cursorIndexOfAddress = t2.a_2.e(_cursor, "address");
               int _cursorIndexOfLongitude = t2.a_2.e(_cursor, "longitude");
               int _cursorIndexOfLatitude = t2.a_2.e(_cursor, "latitude");
               int _cursorIndexOfSorting = t2.a_2.e(_cursor, "sorting");
               int _cursorIndexOfIsSynced = t2.a_2.e(_cursor, "is_synced");
               // Only the first row is read. With a matching id that row is the single match.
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

                  _result = new FavoriteLocation2(_tmpId, _tmpUuid, _tmpFavoriteName, _tmpName, _tmpAddress, _tmpLongitude, _tmpLatitude, _tmpSorting, _tmpIsSynced);
               }
            } finally {
               _cursor.close();
               query.release();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object searchFavorites(String query, d_2 $completion) {
      // The same text fills all three placeholders, which is why it is bound at positions 1, 2 and
      // 3. Wrapping it in '%' gives a substring match, so "ma" finds "Main St". Any % or _ inside
      // the query also acts as a wildcard. A null query makes every pattern NULL, so no row
      // matches and the list is empty. An empty query matches every row with at least one of the
      // three columns non-null.
      u_2 _statement = u_2.h("SELECT * FROM favorite_location WHERE name LIKE '%' || ? || '%' OR favorite_name LIKE '%' || ? || '%' OR address LIKE '%' || ? || '%' ORDER BY sorting ASC, is_synced DESC", 3);
      if (query == null) {
         _statement.F0(1);
      } else {
         _statement.g0(1, query);
      }

      if (query == null) {
         _statement.F0(2);
      } else {
         _statement.g0(2, query);
      }

      if (query == null) {
         _statement.F0(3);
      } else {
         _statement.g0(3, query);
      }

      CancellationSignal _cancellationSignal = t2.b_2.a();
      return androidx.room.a_2.b(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public List call() {
            Cursor _cursor = t2.b_2.c(FavoriteDaoImpl.this.__db, _statement, false, null);
            List _result;

            try {
               int _cursorIndexOfId = t2.a_2.e(_cursor, "id");
               int _cursorIndexOfUuid = t2.a_2.e(_cursor, "uuid");
               int _cursorIndexOfFavoriteName = t2.a_2.e(_cursor, "favorite_name");
               int _cursorIndexOfName = t2.a_2.e(_cursor, "name");
               int _cursorIndexOfAddress = t2.a_2.e(_cursor, "address");
               int _cursorIndexOfLongitude = t2.a_2.e(_cursor, "longitude");
               int _cursorIndexOfLatitude = t2.a_2.e(_cursor, "latitude");
               int _cursorIndexOfSorting = t2.a_2.e(_cursor, "sorting");
               int _cursorIndexOfIsSynced = t2.a_2.e(_cursor, "is_synced");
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

                  FavoriteLocation2 _item = new FavoriteLocation2(_tmpId, _tmpUuid, _tmpFavoriteName, _tmpName, _tmpAddress, _tmpLongitude, _tmpLatitude, _tmpSorting, _tmpIsSynced);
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

   @Override
   public Object getMaxSorting(d_2 $completion) {
      // IFNULL makes an empty table report 0 instead of NULL. For example, sorting values 1, 4 and
      // 2 give 4, and no rows give 0.
      u_2 query = u_2.h("SELECT IFNULL(MAX(sorting), 0) FROM favorite_location", 0);
      CancellationSignal _cancellationSignal = t2.b_2.a();
      return androidx.room.a_2.b(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public Integer call() {
            Cursor _cursor = t2.b_2.c(FavoriteDaoImpl.this.__db, query, false, null);

            try {
               // An aggregate query always returns one row, and IFNULL keeps it non-null, so the
               // null branch is not reached with this SQL.
               return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
            } finally {
               _cursor.close();
               query.release();
            }
         }
      }, $completion);
   }

   @Override
   public Object getByUuid(String uuid, d_2 $completion) {
      // A null uuid binds NULL, which "= ?" never matches, so the result is null. If several rows
      // share a uuid, only the first one the cursor returns is mapped.
      u_2 query = u_2.h("SELECT * FROM favorite_location WHERE uuid = ?", 1);
      if (uuid == null) {
         query.F0(1);
      } else {
         query.g0(1, uuid);
      }

      CancellationSignal _cancellationSignal = t2.b_2.a();
      return androidx.room.a_2.b(this.__db, false, _cancellationSignal, new Callable() {
         @Override
         public FavoriteLocation2 call() {
            FavoriteLocation2 _result = null;
            Cursor _cursor = t2.b_2.c(FavoriteDaoImpl.this.__db, query, false, null);

            try {
               int _cursorIndexOfId = t2.a_2.e(_cursor, "id");
               int _cursorIndexOfUuid = t2.a_2.e(_cursor, "uuid");
               int _cursorIndexOfFavoriteName = t2.a_2.e(_cursor, "favorite_name");
               int _cursorIndexOfName = t2.a_2.e(_cursor, "name");
               int _cursorIndexOfAddress = t2.a_2.e(_cursor, "address");
               int _cursorIndexOfLongitude = t2.a_2.e(_cursor, "longitude");
               int _cursorIndexOfLatitude = t2.a_2.e(_cursor, "latitude");
               int _cursorIndexOfSorting = t2.a_2.e(_cursor, "sorting");
               int _cursorIndexOfIsSynced = t2.a_2.e(_cursor, "is_synced");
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

                  _result = new FavoriteLocation2(_tmpId, _tmpUuid, _tmpFavoriteName, _tmpName, _tmpAddress, _tmpLongitude, _tmpLatitude, _tmpSorting, _tmpIsSynced);
               }
            } finally {
               _cursor.close();
               query.release();
            }

            return _result;
         }
      }, $completion);
   }

   public static List emptyList() {
      return Collections.emptyList();
   }
}
