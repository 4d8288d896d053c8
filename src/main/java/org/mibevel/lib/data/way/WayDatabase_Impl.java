/*
 * Room database for a single table, unseen_way, keyed by way_id. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, opens and validates the schema and relays each
 * stage to the registered callbacks. The InvalidationTracker watches that same table, and
 * clearAllTables empties it. getWayDao hands out one lazily created DAO instance per database
 * object.
 */
package org.mibevel.lib.data.way;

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

import app.unseen.UnseenWayDao;
import app.unseen.UnseenWayDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WayDatabase_Impl extends WayDatabase {
  // Volatile so that the unlocked first check in getWayDao sees an instance fully built inside the
  // synchronized block.
  private volatile UnseenWayDao _unseenWayDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first hash passed after the delegate is the same string that createAllTables writes into
    // room_master_table, so a database created here passes the identity check when it is opened
    // again at version 1.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This statement, the schema check in onValidateSchema and the table name given to the
        // InvalidationTracker must all agree on "unseen_way" and its single way_id column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unseen_way` (`way_id` INTEGER NOT NULL, PRIMARY KEY(`way_id`))");
        // room_master_table keeps one row with id 42, and INSERT OR REPLACE overwrites it rather
        // than adding a second identity row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f257eebffd2504607a7f91d06a1f4db')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // A destructive migration drops only unseen_way and then gives every registered callback a
        // chance to react; mCallbacks is null when none were registered.
        _db.execSQL("DROP TABLE IF EXISTS `unseen_way`");
        if (WayDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WayDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WayDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (WayDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WayDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WayDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference must be stored before the invalidation tracker is initialised on
        // it, and user onOpen callbacks run last, so they see a ready tracker.
        WayDatabase_Impl.this.mDatabase = _db;
        WayDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (WayDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WayDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WayDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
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
        // Expected shape: one column way_id of type INTEGER, NOT NULL, at primary-key position 1,
        // with no default value, no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsUnseenWay = new HashMap<String, TableInfo.Column>(1);
        _columnsUnseenWay.put("way_id", new TableInfo.Column("way_id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysUnseenWay = new HashSet(0);
        final HashSet _indicesUnseenWay = new HashSet(0);
        final TableInfo _infoUnseenWay = new TableInfo("unseen_way", _columnsUnseenWay, _foreignKeysUnseenWay, _indicesUnseenWay);
        // The live schema is read from the opened database; any difference fails validation with a
        // message showing both the expected and the found table.
        final TableInfo _existingUnseenWay = TableInfo.read(_db, "unseen_way");
        if (! _infoUnseenWay.equals(_existingUnseenWay)) {
          return new RoomOpenHelper.ValidationResult(false, "unseen_way(org.mibevel.lib.data.way.UnseenWay).\n"
                  + " Expected:\n" + _infoUnseenWay + "\n"
                  + " Found:\n" + _existingUnseenWay);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1f257eebffd2504607a7f91d06a1f4db", "eb79cdb4cb29f899a26b32c963180ea0");
    // Name and context come from Room's configuration, and the RoomOpenHelper becomes the SQLite
    // callback, so every create, open or upgrade goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so changes are tracked only for unseen_way.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "unseen_way");
  }

  @Override
  public void clearAllTables() {
    // The base-class check rejects calls from the main thread, because the delete and VACUUM below
    // can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `unseen_way`");
      // If the delete throws, the transaction is not marked successful and endTransaction rolls it
      // back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete: a full WAL checkpoint followed by VACUUM, which SQLite
      // refuses inside a transaction, hence the inTransaction guard for outer transactions still
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the list of converter classes that the DAO needs, keyed by the DAO interface.
    _typeConvertersMap.put(UnseenWayDao.class, UnseenWayDaoImpl.getEmptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed.
    return new HashSet();
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // No auto-migrations are supplied, so version changes rely on whatever migrations the builder
    // was given.
    return new ArrayList();
  }

  @Override
  public UnseenWayDao getWayDao() {
    // Double-checked locking: the fast path avoids the lock, and the second check inside the lock
    // stops two threads from each building a DAO.
    if (_unseenWayDao != null) {
      return _unseenWayDao;
    } else {
      synchronized(this) {
        if(_unseenWayDao == null) {
          _unseenWayDao = new UnseenWayDaoImpl(this);
        }
        return _unseenWayDao;
      }
    }
  }
}
