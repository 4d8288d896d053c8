/*
 * Implements the Room database that holds a single table, poi_category. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, opens and validates that table, then asks the
 * configured factory for the SQLite helper. On open, the database is attached to the invalidation
 * tracker, which createInvalidationTracker sets up to watch only poi_category. clearAllTables
 * empties the table and compacts the file. One category DAO is created lazily per database
 * instance and shared by all later callers.
 */
package org.mibevel.lib.categories;

import app.poi.CategoryDao;
import poi.CategoryDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings("all")
public final class PoiCategoryDatabase_Impl extends PoiCategoryDatabase {
  /**
   * Volatile so the unlocked read in getCategoryDao sees an instance fully built inside the
   * synchronized block.
   */
  private volatile CategoryDao _categoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate is built for schema version 1. The first hash string passed after it is the
    // same value that createAllTables writes into room_master_table, so a file written by this
    // schema can be recognised on later opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // These column definitions must match the expected map built in onValidateSchema. Any
        // difference in name, type or nullability makes validation fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `poi_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_id` INTEGER, `section` INTEGER NOT NULL, `name` TEXT NOT NULL, `trans_key` TEXT NOT NULL, `icon_name` TEXT NOT NULL, `is_paid_search` INTEGER NOT NULL, `is_paid_overlay` INTEGER NOT NULL, `bring_to_top` INTEGER NOT NULL, `solr_core` TEXT, `distance_filter` INTEGER NOT NULL, `has_children` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row even if
        // this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05852cd239e67027ab027dc01ad1de17')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // The table is removed before the callbacks hear of the destructive migration, so they see
        // the already emptied database.
        db.execSQL("DROP TABLE IF EXISTS `poi_category`");
        // The callback list mCallbacks may be null, so every loop over it is guarded.
        if (PoiCategoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PoiCategoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PoiCategoryDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (PoiCategoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PoiCategoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PoiCategoryDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database is stored before internalInitInvalidationTracker(db) and the callbacks run,
        // so they see it already assigned.
        PoiCategoryDatabase_Impl.this.mDatabase = db;
        PoiCategoryDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (PoiCategoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PoiCategoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PoiCategoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing needs preparing before a migration runs.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // Runs after each migration and removes any FTS synchronisation triggers left in the file.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The capacity of 12 matches the twelve columns. In each Column, the boolean is notNull
        // and the next int is the position in the primary key. For example, id is true and 1, the
        // only key column. parent_id and solr_core are false, matching their nullable definitions
        // in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPoiCategory = new HashMap<String, TableInfo.Column>(12);
        _columnsPoiCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPoiCategory.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, 1));
        _columnsPoiCategory.put("section", new TableInfo.Column("section", "INTEGER", true, 0, null, 1));
        _columnsPoiCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPoiCategory.put("trans_key", new TableInfo.Column("trans_key", "TEXT", true, 0, null, 1));
        _columnsPoiCategory.put("icon_name", new TableInfo.Column("icon_name", "TEXT", true, 0, null, 1));
        _columnsPoiCategory.put("is_paid_search", new TableInfo.Column("is_paid_search", "INTEGER", true, 0, null, 1));
        _columnsPoiCategory.put("is_paid_overlay", new TableInfo.Column("is_paid_overlay", "INTEGER", true, 0, null, 1));
        _columnsPoiCategory.put("bring_to_top", new TableInfo.Column("bring_to_top", "INTEGER", true, 0, null, 1));
        _columnsPoiCategory.put("solr_core", new TableInfo.Column("solr_core", "TEXT", false, 0, null, 1));
        _columnsPoiCategory.put("distance_filter", new TableInfo.Column("distance_filter", "INTEGER", true, 0, null, 1));
        _columnsPoiCategory.put("has_children", new TableInfo.Column("has_children", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so an index present in the real table would
        // also make the comparison fail.
        final HashSet _foreignKeysPoiCategory = new HashSet(0);
        final HashSet _indicesPoiCategory = new HashSet(0);
        final TableInfo _infoPoiCategory = new TableInfo("poi_category", _columnsPoiCategory, _foreignKeysPoiCategory, _indicesPoiCategory);
        // Reads the schema actually stored in the open file so that it can be compared field by
        // field with the expected one.
        final TableInfo _existingPoiCategory = TableInfo.read(db, "poi_category");
        if (!_infoPoiCategory.equals(_existingPoiCategory)) {
          // A false result stops the open. The message prints both table descriptions so that the
          // mismatching column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "poi_category(org.mibevel.lib.categories.PoiCategory).\n"
                  + " Expected:\n" + _infoPoiCategory + "\n"
                  + " Found:\n" + _existingPoiCategory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "05852cd239e67027ab027dc01ad1de17", "d8ec4a475fa6eccc8df28ea905ae51b6");
    final SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which concrete helper backs the database.
    return config.sqliteOpenHelperFactory.create(builder);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so poi_category is
    // the only observed table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "poi_category");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete and VACUUM below may block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `poi_category`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves write-ahead-log pages into the main file. VACUUM runs only when
      // no outer transaction is still open, because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    // No automatic migrations are defined, so both the migration list and the required spec set
    // are empty.
    return new ArrayList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists, per DAO, the type converters it needs, so each one can be checked as supplied when
    // the database is built.
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CategoryDao getCategoryDao() {
    // Fast path without locking. The second null check inside the lock stops two racing threads
    // from each creating a DAO.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }
}
