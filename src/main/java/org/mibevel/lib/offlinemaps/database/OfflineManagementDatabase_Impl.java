/*
 * Defines the offline-map database: four tables, one lazily built DAO per table group, the SQLite
 * open helper that creates, drops and validates the schema, and the change tracker that observers
 * depend on. Room calls createOpenHelper and createInvalidationTracker while it builds the
 * database. The open helper's delegate then creates tables on first open, checks the file's schema
 * after create or migrate, and on each open stores the handle and starts change tracking before
 * user callbacks run. The DAO getters all lock on this database object, so each DAO is created
 * once and bound to this instance.
 */
package org.mibevel.lib.offlinemaps.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.offline.dao.OfflineDownloadDao;
import app.offline.dao.OfflineDownloadMetadataDao;
import app.offline.dao.OfflineDownloadMetadataDaoImpl;
import app.offline.dao.OfflineDownloadOptionsDaoImpl;
import app.offline.dao.SelectedGridTileDao;
import app.offline.dao.SelectedGridTileDaoImpl;
import app.offline.dao.SelectedToDeleteGridTileDao;
import app.offline.dao.SelectedToDeleteGridTileDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class OfflineManagementDatabase_Impl extends OfflineManagementDatabase {
  /**
   * Cached DAO instances, null until their getter is first called; volatile so a thread that reads
   * a non-null value outside the lock sees an object fully constructed inside it.
   */
  private volatile OfflineDownloadMetadataDao offlineDownloadMetadataDao;

  private volatile SelectedGridTileDao selectedGridTileDao;

  private volatile SelectedToDeleteGridTileDao selectedToDeleteGridTileDao;

  private volatile OfflineDownloadDao offlineDownloadOptionsDao;

  /**
   * Double-checked lazy creation. The unlocked read serves every call after the first, and the
   * second null check inside synchronized(this) stops two threads that both saw null from building
   * two DAOs. The DAO receives this database so its queries run against it.
   */
  @Override
  public OfflineDownloadMetadataDao getOfflineDownloadMetadataDao() {
    if (offlineDownloadMetadataDao != null) {
      return offlineDownloadMetadataDao;
    } else {
      synchronized(this) {
        if(offlineDownloadMetadataDao == null) {
          offlineDownloadMetadataDao = new OfflineDownloadMetadataDaoImpl(this);
        }
        return offlineDownloadMetadataDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as getOfflineDownloadMetadataDao, locked on the database object.
   */
  @Override
  public OfflineDownloadDao getOfflineDownloadOptionsDao() {
    if (offlineDownloadOptionsDao != null) {
      return offlineDownloadOptionsDao;
    } else {
      synchronized(this) {
        if(offlineDownloadOptionsDao == null) {
          offlineDownloadOptionsDao = new OfflineDownloadOptionsDaoImpl(this);
        }
        return offlineDownloadOptionsDao;
      }
    }
  }

  /**
   * Built on first call under the same lock as the other DAO getters, so concurrent first calls
   * still share one SelectedGridTileDaoImpl.
   */
  @Override
  public SelectedGridTileDao getSelectedGridTileDao() {
    if (selectedGridTileDao != null) {
      return selectedGridTileDao;
    } else {
      synchronized(this) {
        if(selectedGridTileDao == null) {
          selectedGridTileDao = new SelectedGridTileDaoImpl(this);
        }
        return selectedGridTileDao;
      }
    }
  }

  /**
   * Same guarded lazy creation as the other getters; each later call returns the cached instance
   * without locking.
   */
  @Override
  public SelectedToDeleteGridTileDao getSelectedToDeleteGridTileDao() {
    if (selectedToDeleteGridTileDao != null) {
      return selectedToDeleteGridTileDao;
    } else {
      synchronized(this) {
        if(selectedToDeleteGridTileDao == null) {
          selectedToDeleteGridTileDao = new SelectedToDeleteGridTileDaoImpl(this);
        }
        return selectedToDeleteGridTileDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty and only the four named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match the CREATE TABLE statements below, because Room rejects an
    // observer registered for a table name missing from this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OfflineDownloadMetadata","SelectedGridTile","SelectedToDeleteGridTile","OfflineDownloadOptions");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 4 is the schema version. RoomOpenHelper compares it with the version stored
    // in the file and runs migrations or destructive recreation when they differ. The two strings
    // after the delegate are the identity hash and the legacy hash, which are checked against
    // room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullability here must agree with onValidateSchema. In OfflineDownloadMetadata, grid_tile
        // and style_url may be NULL and is_basemap may not; in the two selection tables grid_tile
        // is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineDownloadMetadata` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grid_tile` TEXT, `style_url` TEXT, `is_basemap` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedGridTile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grid_tile` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedToDeleteGridTile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grid_tile` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineDownloadOptions` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `definition` TEXT, `region_name` TEXT, `metadata` TEXT, `progress` INTEGER NOT NULL)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row. Its identity_hash must
        // equal the hash passed to RoomOpenHelper, or Room rejects the file on open as having a
        // changed schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d16ba52f029026b180c2420655a8174')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `OfflineDownloadMetadata`");
        _db.execSQL("DROP TABLE IF EXISTS `SelectedGridTile`");
        _db.execSQL("DROP TABLE IF EXISTS `SelectedToDeleteGridTile`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineDownloadOptions`");
        // mCallbacks is null when the builder was given no callbacks, so each callback loop guards
        // against it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first, then change tracking is prepared on this connection, and
        // only then do user onOpen callbacks run. Any observers or writes they trigger therefore
        // find the database and its tracker ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any leftover FTS content-sync triggers after a migration. No table here is an
        // FTS table, so nothing recreates them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsOfflineDownloadMetadata = new HashMap<String, TableInfo.Column>(4);
        _columnsOfflineDownloadMetadata.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDownloadMetadata.put("grid_tile", new TableInfo.Column("grid_tile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDownloadMetadata.put("style_url", new TableInfo.Column("style_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDownloadMetadata.put("is_basemap", new TableInfo.Column("is_basemap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineDownloadMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineDownloadMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineDownloadMetadata = new TableInfo("OfflineDownloadMetadata", _columnsOfflineDownloadMetadata, _foreignKeysOfflineDownloadMetadata, _indicesOfflineDownloadMetadata);
        final TableInfo _existingOfflineDownloadMetadata = TableInfo.read(_db, "OfflineDownloadMetadata");
        if (! _infoOfflineDownloadMetadata.equals(_existingOfflineDownloadMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineDownloadMetadata(org.mibevel.lib.offlinemaps.model.OfflineDownloadMetadata).\n"
                  + " Expected:\n" + _infoOfflineDownloadMetadata + "\n"
                  + " Found:\n" + _existingOfflineDownloadMetadata);
        }
        final HashMap<String, TableInfo.Column> _columnsSelectedGridTile = new HashMap<String, TableInfo.Column>(2);
        _columnsSelectedGridTile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedGridTile.put("grid_tile", new TableInfo.Column("grid_tile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedGridTile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelectedGridTile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelectedGridTile = new TableInfo("SelectedGridTile", _columnsSelectedGridTile, _foreignKeysSelectedGridTile, _indicesSelectedGridTile);
        final TableInfo _existingSelectedGridTile = TableInfo.read(_db, "SelectedGridTile");
        if (! _infoSelectedGridTile.equals(_existingSelectedGridTile)) {
          return new RoomOpenHelper.ValidationResult(false, "SelectedGridTile(org.mibevel.lib.offlinemaps.model.SelectedGridTile).\n"
                  + " Expected:\n" + _infoSelectedGridTile + "\n"
                  + " Found:\n" + _existingSelectedGridTile);
        }
        final HashMap<String, TableInfo.Column> _columnsSelectedToDeleteGridTile = new HashMap<String, TableInfo.Column>(2);
        _columnsSelectedToDeleteGridTile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedToDeleteGridTile.put("grid_tile", new TableInfo.Column("grid_tile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedToDeleteGridTile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelectedToDeleteGridTile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelectedToDeleteGridTile = new TableInfo("SelectedToDeleteGridTile", _columnsSelectedToDeleteGridTile, _foreignKeysSelectedToDeleteGridTile, _indicesSelectedToDeleteGridTile);
        final TableInfo _existingSelectedToDeleteGridTile = TableInfo.read(_db, "SelectedToDeleteGridTile");
        if (! _infoSelectedToDeleteGridTile.equals(_existingSelectedToDeleteGridTile)) {
          return new RoomOpenHelper.ValidationResult(false, "SelectedToDeleteGridTile(org.mibevel.lib.offlinemaps.model.SelectedToDeleteGridTile).\n"
                  + " Expected:\n" + _infoSelectedToDeleteGridTile + "\n"
                  + " Found:\n" + _existingSelectedToDeleteGridTile);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineDownloadOptions = new HashMap<String, TableInfo.Column>(5);
        _columnsOfflineDownloadOptions.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDownloadOptions.put("definition", new TableInfo.Column("definition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDownloadOptions.put("region_name", new TableInfo.Column("region_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineDownloadOptions.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // progress is NOT NULL here and in the CREATE statement. Changing only one side makes
        // validation fail after the next create or migration, with Room reporting the
        // Expected/Found text.
        _columnsOfflineDownloadOptions.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineDownloadOptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineDownloadOptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineDownloadOptions = new TableInfo("OfflineDownloadOptions", _columnsOfflineDownloadOptions, _foreignKeysOfflineDownloadOptions, _indicesOfflineDownloadOptions);
        final TableInfo _existingOfflineDownloadOptions = TableInfo.read(_db, "OfflineDownloadOptions");
        if (! _infoOfflineDownloadOptions.equals(_existingOfflineDownloadOptions)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineDownloadOptions(org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions).\n"
                  + " Expected:\n" + _infoOfflineDownloadOptions + "\n"
                  + " Found:\n" + _existingOfflineDownloadOptions);
        }
        // Reached only when all four tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4d16ba52f029026b180c2420655a8174", "ca8a9395e72630eafcf606e765219b48");
    // The SQLite helper gets Room's context and file name, with this RoomOpenHelper as its
    // callback. A null name gives an in-memory database. The factory chosen on the Room builder
    // creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration builderConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(builderConfiguration);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OfflineDownloadMetadata`");
      _db.execSQL("DELETE FROM `SelectedGridTile`");
      _db.execSQL("DELETE FROM `SelectedToDeleteGridTile`");
      _db.execSQL("DELETE FROM `OfflineDownloadOptions`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if a DELETE throws, and rolls back when setTransactionSuccessful
      // was not reached. The checkpoint and VACUUM that follow run in both cases.
      super.endTransaction();
      // A FULL checkpoint moves the write-ahead log into the main file so VACUUM can shrink it.
      // The query's cursor is closed at once because its rows are not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an outer transaction on this
      // connection is still open, for example when clearAllTables is called from within
      // runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared. Version changes therefore depend on migrations supplied to
    // the builder or, if allowed, destructive recreation.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation requires; Room uses this
    // map to match converter instances supplied on the builder. Only the metadata DAO asks its
    // implementation for converters, and the other three map to empty lists.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OfflineDownloadMetadataDao.class, OfflineDownloadMetadataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SelectedGridTileDao.class, SelectedGridTileDaoImpl.emptyList());
    _typeConvertersMap.put(SelectedToDeleteGridTileDao.class, SelectedToDeleteGridTileDaoImpl.emptyList());
    _typeConvertersMap.put(OfflineDownloadDao.class, OfflineDownloadOptionsDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
