/*
 * Room database implementation for five offline-grid tables at schema version 1: continent,
 * grid_area and grid_tile, plus the link tables continent_and_area and grid_area_and_tile, which
 * pair their keys through composite primary keys. createOpenHelper supplies a RoomOpenHelper
 * delegate that creates, drops and validates all five tables and stamps room_master_table with the
 * identity hash checked on later opens. onOpen publishes the opened database to mDatabase before
 * the invalidation tracker and the callbacks run. Each of the three DAO accessors builds its
 * implementation once per instance, and clearAllTables empties every table and then compacts the
 * file.
 */
package org.mibevel.lib.offlinemaps.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.offline.dao.AreaDao;
import offline.AreaDaoImpl;
import app.offline.dao.GridAreaDao;
import app.offline.dao.GridAreaDaoImpl;
import app.offline.dao.GridTileDao;
import app.offline.dao.GridTileDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each DAO implementation is constructed with this instance, so all three share one open helper,
 * one transaction scope and one invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineGridDatabase_Impl extends OfflineGridDatabase {
  // Backs getContinentDao, even though its type is AreaDao. It is volatile so the unlocked null
  // check sees a fully built instance; the two fields below follow the same pattern.
  private volatile AreaDao _continentDao;

  private volatile GridTileDao _gridTileDao;

  private volatile GridAreaDao _gridAreaDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is the schema version this delegate describes; the open helper compares it with
    // the version stored in the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `continent` (`code` TEXT NOT NULL, PRIMARY KEY(`code`))");
        // The composite key (code, iso_code) lets one code link to many iso_codes and the reverse,
        // but rejects a repeated pair; rows ("c1","a1") and ("c1","a2") coexist, while a second
        // ("c1","a1") conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `continent_and_area` (`code` TEXT NOT NULL, `iso_code` TEXT NOT NULL, PRIMARY KEY(`code`, `iso_code`))");
        // Each side of the link gets its own non-unique index, and onValidateSchema expects both;
        // dropping one here would make the next open fail validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_continent_and_area_code` ON `continent_and_area` (`code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_continent_and_area_iso_code` ON `continent_and_area` (`iso_code`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `grid_area` (`iso_code` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`iso_code`))");
        // tile_hash is an INTEGER that pairs with grid_tile.tile_hash, but no foreign key is
        // declared, so nothing in the schema stops orphaned links.
        db.execSQL("CREATE TABLE IF NOT EXISTS `grid_area_and_tile` (`iso_code` TEXT NOT NULL, `tile_hash` INTEGER NOT NULL, PRIMARY KEY(`iso_code`, `tile_hash`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_grid_area_and_tile_iso_code` ON `grid_area_and_tile` (`iso_code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_grid_area_and_tile_tile_hash` ON `grid_area_and_tile` (`tile_hash`)");
        // tile_hash alone is the primary key; x, y and z are plain NOT NULL columns with no
        // uniqueness constraint of their own.
        db.execSQL("CREATE TABLE IF NOT EXISTS `grid_tile` (`tile_hash` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `z` INTEGER NOT NULL, PRIMARY KEY(`tile_hash`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash string passed to this RoomOpenHelper,
        // which is how later opens recognise the stored schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc986892d07ea20097d68ceba8b2d47e')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // No foreign keys tie the tables together, so the drop order is free; once all five are
        // gone, every registered callback is told of the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `continent`");
        db.execSQL("DROP TABLE IF EXISTS `continent_and_area`");
        db.execSQL("DROP TABLE IF EXISTS `grid_area`");
        db.execSQL("DROP TABLE IF EXISTS `grid_area_and_tile`");
        db.execSQL("DROP TABLE IF EXISTS `grid_tile`");
        // mCallbacks is null when no callbacks were registered, hence the same guard in onCreate
        // and onOpen.
        final List<? extends Callback> _callbacks = OfflineGridDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = OfflineGridDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set before internalInitInvalidationTracker and the open callbacks so both see the opened database.
        OfflineGridDatabase_Impl.this.mDatabase = db;
        // Initialises the invalidation tracker on this connection before the user callbacks run,
        // so changes they make can be observed.
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = OfflineGridDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after each migration step; onPreMigrate has nothing to do for this schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Tables are checked one at a time in creation order, and the first mismatch returns at
        // once, so a failure message names only that one table.
        final HashMap<String, TableInfo.Column> _columnsContinent = new HashMap<String, TableInfo.Column>(1);
        // Each Column holds its name, its affinity, a not-null flag and its primary-key position;
        // code is position 1 as the sole key column.
        _columnsContinent.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContinent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContinent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContinent = new TableInfo("continent", _columnsContinent, _foreignKeysContinent, _indicesContinent);
        final TableInfo _existingContinent = TableInfo.read(db, "continent");
        if (!_infoContinent.equals(_existingContinent)) {
          return new RoomOpenHelper.ValidationResult(false, "continent(org.mibevel.lib.offlinemaps.model.Continent).\n"
                  + " Expected:\n" + _infoContinent + "\n"
                  + " Found:\n" + _existingContinent);
        }
        final HashMap<String, TableInfo.Column> _columnsContinentAndArea = new HashMap<String, TableInfo.Column>(2);
        // Positions 1 and 2 follow the order in PRIMARY KEY(code, iso_code); swapping them would
        // no longer match the table that createAllTables builds.
        _columnsContinentAndArea.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinentAndArea.put("iso_code", new TableInfo.Column("iso_code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContinentAndArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContinentAndArea = new HashSet<TableInfo.Index>(2);
        // Each Index holds its name, a unique flag (false here), its columns and their sort
        // orders, matching the single-column ascending CREATE INDEX statements above.
        _indicesContinentAndArea.add(new TableInfo.Index("index_continent_and_area_code", false, Arrays.<String>asList("code"), Arrays.<String>asList("ASC")));
        _indicesContinentAndArea.add(new TableInfo.Index("index_continent_and_area_iso_code", false, Arrays.<String>asList("iso_code"), Arrays.<String>asList("ASC")));
        final TableInfo _infoContinentAndArea = new TableInfo("continent_and_area", _columnsContinentAndArea, _foreignKeysContinentAndArea, _indicesContinentAndArea);
        // Reads the table as it exists in the file; equals compares columns, foreign keys and
        // indices, so a missing index fails here even when the columns are right.
        final TableInfo _existingContinentAndArea = TableInfo.read(db, "continent_and_area");
        if (!_infoContinentAndArea.equals(_existingContinentAndArea)) {
          return new RoomOpenHelper.ValidationResult(false, "continent_and_area(org.mibevel.lib.offlinemaps.model.ContinentAreaCrossRef).\n"
                  + " Expected:\n" + _infoContinentAndArea + "\n"
                  + " Found:\n" + _existingContinentAndArea);
        }
        final HashMap<String, TableInfo.Column> _columnsGridArea = new HashMap<String, TableInfo.Column>(2);
        _columnsGridArea.put("iso_code", new TableInfo.Column("iso_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // name has position 0 because iso_code alone forms the key of grid_area.
        _columnsGridArea.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGridArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGridArea = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGridArea = new TableInfo("grid_area", _columnsGridArea, _foreignKeysGridArea, _indicesGridArea);
        final TableInfo _existingGridArea = TableInfo.read(db, "grid_area");
        if (!_infoGridArea.equals(_existingGridArea)) {
          return new RoomOpenHelper.ValidationResult(false, "grid_area(org.mibevel.lib.offlinemaps.model.GridAreaEntity).\n"
                  + " Expected:\n" + _infoGridArea + "\n"
                  + " Found:\n" + _existingGridArea);
        }
        final HashMap<String, TableInfo.Column> _columnsGridAreaAndTile = new HashMap<String, TableInfo.Column>(2);
        _columnsGridAreaAndTile.put("iso_code", new TableInfo.Column("iso_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // tile_hash is the second key column, after iso_code, matching PRIMARY KEY(iso_code,
        // tile_hash).
        _columnsGridAreaAndTile.put("tile_hash", new TableInfo.Column("tile_hash", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGridAreaAndTile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGridAreaAndTile = new HashSet<TableInfo.Index>(2);
        _indicesGridAreaAndTile.add(new TableInfo.Index("index_grid_area_and_tile_iso_code", false, Arrays.<String>asList("iso_code"), Arrays.<String>asList("ASC")));
        _indicesGridAreaAndTile.add(new TableInfo.Index("index_grid_area_and_tile_tile_hash", false, Arrays.<String>asList("tile_hash"), Arrays.<String>asList("ASC")));
        final TableInfo _infoGridAreaAndTile = new TableInfo("grid_area_and_tile", _columnsGridAreaAndTile, _foreignKeysGridAreaAndTile, _indicesGridAreaAndTile);
        final TableInfo _existingGridAreaAndTile = TableInfo.read(db, "grid_area_and_tile");
        if (!_infoGridAreaAndTile.equals(_existingGridAreaAndTile)) {
          return new RoomOpenHelper.ValidationResult(false, "grid_area_and_tile(org.mibevel.lib.offlinemaps.model.GridAreaTileCrossRef).\n"
                  + " Expected:\n" + _infoGridAreaAndTile + "\n"
                  + " Found:\n" + _existingGridAreaAndTile);
        }
        final HashMap<String, TableInfo.Column> _columnsGridTile = new HashMap<String, TableInfo.Column>(4);
        // Only tile_hash carries a key position; x, y and z are position 0 and have no index.
        _columnsGridTile.put("tile_hash", new TableInfo.Column("tile_hash", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGridTile.put("x", new TableInfo.Column("x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGridTile.put("y", new TableInfo.Column("y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGridTile.put("z", new TableInfo.Column("z", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGridTile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGridTile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGridTile = new TableInfo("grid_tile", _columnsGridTile, _foreignKeysGridTile, _indicesGridTile);
        final TableInfo _existingGridTile = TableInfo.read(db, "grid_tile");
        if (!_infoGridTile.equals(_existingGridTile)) {
          return new RoomOpenHelper.ValidationResult(false, "grid_tile(org.mibevel.lib.offlinemaps.model.GridTileEntity).\n"
                  + " Expected:\n" + _infoGridTile + "\n"
                  + " Found:\n" + _existingGridTile);
        }
        // Reached only when all five tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fc986892d07ea20097d68ceba8b2d47e", "748ae3dcecafd76f5b12a4cb8eb564c2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory builds the helper from the context, the file name and this callback, which
    // decide which file is opened and which hooks run on it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table is listed, including both link tables, so a write to any of them notifies
    // observers of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "continent","continent_and_area","grid_area","grid_area_and_tile","grid_tile");
  }

  @Override
  public void clearAllTables() {
    // Five bulk deletes followed by VACUUM are heavy work, so they are refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All five deletes run in one transaction; if any throws, setTransactionSuccessful is never
      // reached and endTransaction rolls back every delete together.
      _db.execSQL("DELETE FROM `continent`");
      _db.execSQL("DELETE FROM `continent_and_area`");
      _db.execSQL("DELETE FROM `grid_area`");
      _db.execSQL("DELETE FROM `grid_area_and_tile`");
      _db.execSQL("DELETE FROM `grid_tile`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves committed pages into the main file before VACUUM shrinks it.
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is mapped to the converter classes its implementation reports through
    // getRequiredConverters.
    _typeConvertersMap.put(AreaDao.class, AreaDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GridAreaDao.class, GridAreaDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GridTileDao.class, GridTileDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs and no auto-migrations are declared, so schema changes need manual
    // migrations or a destructive rebuild.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AreaDao getContinentDao() {
    // Double-checked locking: the fast path avoids the lock once the DAO exists, and the second
    // check inside the lock stops two threads that both saw null from each creating an
    // AreaDaoImpl.
    if (_continentDao != null) {
      return _continentDao;
    } else {
      synchronized(this) {
        if(_continentDao == null) {
          _continentDao = new AreaDaoImpl(this);
        }
        return _continentDao;
      }
    }
  }

  @Override
  public GridAreaDao getGridAreaDao() {
    // Same double-checked pattern as getContinentDao, guarding one GridAreaDaoImpl per database
    // instance.
    if (_gridAreaDao != null) {
      return _gridAreaDao;
    } else {
      synchronized(this) {
        if(_gridAreaDao == null) {
          _gridAreaDao = new GridAreaDaoImpl(this);
        }
        return _gridAreaDao;
      }
    }
  }

  @Override
  public GridTileDao getGridTileDao() {
    // Same double-checked pattern as getContinentDao, guarding one GridTileDaoImpl per database
    // instance.
    if (_gridTileDao != null) {
      return _gridTileDao;
    } else {
      synchronized(this) {
        if(_gridTileDao == null) {
          _gridTileDao = new GridTileDaoImpl(this);
        }
        return _gridTileDao;
      }
    }
  }
}
