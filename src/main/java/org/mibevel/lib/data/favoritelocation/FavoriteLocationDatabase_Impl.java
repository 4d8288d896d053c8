/*
 * Room database implementation for a single favorite_location table at schema version 1.
 * createOpenHelper supplies a delegate that creates, drops and validates that table and passes
 * lifecycle events to registered callbacks; onOpen keeps the opened database and starts the
 * invalidation tracker that watches the table. One DAO is built lazily and shared, and
 * clearAllTables empties the table away from the main thread.
 */
package org.mibevel.lib.data.favoritelocation;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.favorite.FavoriteDao;
import app.favorite.FavoriteDaoImpl;

public final class FavoriteLocationDatabase_Impl extends FavoriteLocationDatabase {
  /**
   * volatile so the unlocked null check in favoriteLocationDao never sees a partly constructed DAO
   * from another thread.
   */
  private volatile FavoriteDao _favoriteLocationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version Room compares with the version recorded in the database file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns and types here must agree with onValidateSchema, or opening an existing file
        // fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `favorite_name` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `sorting` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash under the fixed row id 42; it is the same string passed as the
        // first hash to RoomOpenHelper below, which Room checks on open to catch schema changes
        // made without a version change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a600059d3da9ca37806a743d3d47f9ab')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `favorite_location`");
        // mCallbacks is null when none were registered; each callback hears of the destructive
        // migration only after the table is dropped.
        if (FavoriteLocationDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavoriteLocationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FavoriteLocationDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (FavoriteLocationDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavoriteLocationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FavoriteLocationDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before any callback runs, so a callback that queries in onOpen already has the
        // database and a started invalidation tracker.
        FavoriteLocationDatabase_Impl.this.mDatabase = _db;
        FavoriteLocationDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (FavoriteLocationDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavoriteLocationDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FavoriteLocationDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFavoriteLocation = new HashMap<String, TableInfo.Column>(9);
        // Arguments are name, type, not-null, primary-key position and default: id is key position
        // 1, all other columns 0, and every column is not null, matching the CREATE TABLE
        // statement.
        _columnsFavoriteLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavoriteLocation.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsFavoriteLocation.put("favorite_name", new TableInfo.Column("favorite_name", "TEXT", true, 0, null, 1));
        _columnsFavoriteLocation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFavoriteLocation.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        _columnsFavoriteLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsFavoriteLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsFavoriteLocation.put("sorting", new TableInfo.Column("sorting", "INTEGER", true, 0, null, 1));
        _columnsFavoriteLocation.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteLocation = new TableInfo("favorite_location", _columnsFavoriteLocation, _foreignKeysFavoriteLocation, _indicesFavoriteLocation);
        // Reads the table as it exists in the file; any difference from the expected columns,
        // foreign keys or indices yields a failed result carrying both descriptions, and Room then
        // refuses to open the database.
        final TableInfo _existingFavoriteLocation = TableInfo.read(_db, "favorite_location");
        if (!_infoFavoriteLocation.equals(_existingFavoriteLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_location(org.mibevel.lib.data.favoritelocation.FavoriteLocationEntity).\n"
                  + " Expected:\n" + _infoFavoriteLocation + "\n"
                  + " Found:\n" + _existingFavoriteLocation);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a600059d3da9ca37806a743d3d47f9ab", "42cb9bbb0d0859b0b45b678f345b0441");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only favorite_location is observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_location");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, as the delete and vacuum
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favorite_location`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In finally so it also runs when the delete failed: the checkpoint folds the write-ahead
      // log into the main file, and VACUUM is skipped while an outer transaction remains open,
      // since SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public FavoriteDao favoriteLocationDao() {
    // Double-checked locking: the fast path returns the cached DAO, and the recheck under the lock
    // makes racing first calls build just one FavoriteDaoImpl.
    if (_favoriteLocationDao != null) {
      return _favoriteLocationDao;
    } else {
      synchronized(this) {
        if(_favoriteLocationDao == null) {
          _favoriteLocationDao = new FavoriteDaoImpl(this);
        }
        return _favoriteLocationDao;
      }
    }
  }
}
