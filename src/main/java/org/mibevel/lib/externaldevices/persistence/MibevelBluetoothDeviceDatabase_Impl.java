/*
 * Room database implementation for one table, external_devices, at schema version 1.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and checks that table and
 * stamps room_master_table with an identity hash. The open helper built from the configuration's
 * factory then calls those hooks when the file is created, opened or migrated. getDeviceDao builds
 * one DAO per database instance on first use, and clearAllTables empties the table and then
 * compacts the file.
 */
package org.mibevel.lib.externaldevices.persistence;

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

import app.devices.ExternalDeviceDao;
import app.devices.ExternalDeviceDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of MibevelBluetoothDeviceDatabase with one table, external_devices, at schema
 * version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MibevelBluetoothDeviceDatabase_Impl extends MibevelBluetoothDeviceDatabase {
  // Volatile so that the unlocked read in getDeviceDao sees a fully built DAO once another thread
  // has published it inside the lock.
  private volatile ExternalDeviceDao _externalDeviceDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is the schema version this delegate describes; the open helper compares it with
    // the version stored in the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The column names, types and NOT NULL flags here must match the expected TableInfo in
        // onValidateSchema, or a freshly created file would fail validation on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `external_devices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_name` TEXT NOT NULL, `device_address` TEXT NOT NULL, `device_type` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash string passed to this RoomOpenHelper,
        // which is how later opens recognise the stored schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b41a8f25e1444e34c5789f51bb3b82ac')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `external_devices`");
        // mCallbacks is null when no callbacks were registered, hence the same guard in onCreate
        // and onOpen.
        final List<? extends Callback> _callbacks = MibevelBluetoothDeviceDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = MibevelBluetoothDeviceDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored before internalInitInvalidationTracker and the callbacks so both see the opened
        // database.
        MibevelBluetoothDeviceDatabase_Impl.this.mDatabase = db;
        // Initialises the invalidation tracker on this connection before the user callbacks run,
        // so changes they make can be observed.
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = MibevelBluetoothDeviceDatabase_Impl.this.mCallbacks;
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
        // Each Column holds its name, its affinity, a not-null flag and its primary-key position,
        // so id is position 1 and every other column is 0 because the key is a single column.
        final HashMap<String, TableInfo.Column> _columnsExternalDevices = new HashMap<String, TableInfo.Column>(6);
        _columnsExternalDevices.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalDevices.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalDevices.put("device_address", new TableInfo.Column("device_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalDevices.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalDevices.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalDevices.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExternalDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExternalDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExternalDevices = new TableInfo("external_devices", _columnsExternalDevices, _foreignKeysExternalDevices, _indicesExternalDevices);
        // Reads the table as it exists in the file; equals compares columns, foreign keys and
        // indices, so an extra index or a changed type returns a failure listing both versions.
        final TableInfo _existingExternalDevices = TableInfo.read(db, "external_devices");
        if (!_infoExternalDevices.equals(_existingExternalDevices)) {
          return new RoomOpenHelper.ValidationResult(false, "external_devices(org.mibevel.lib.externaldevices.MibevelExternalDeviceSettings.MibevelBluetoothDevice).\n"
                  + " Expected:\n" + _infoExternalDevices + "\n"
                  + " Found:\n" + _existingExternalDevices);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b41a8f25e1444e34c5789f51bb3b82ac", "d2f5079a319dd5648c72eabaf1d6b7c2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches only external_devices.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "external_devices");
  }

  @Override
  public void clearAllTables() {
    // A bulk delete followed by VACUUM is heavy work, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `external_devices`");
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
    // Registers, for the DAO interface, the converter classes that ExternalDeviceDaoImpl reports
    // it needs.
    _typeConvertersMap.put(ExternalDeviceDao.class, ExternalDeviceDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs and no auto-migrations are declared, so schema changes need manual
    // migrations or a destructive rebuild.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public ExternalDeviceDao getDeviceDao() {
    // Double-checked locking: the fast path avoids the lock once the DAO exists, and the second
    // check inside the lock stops two threads that both saw null from creating two instances.
    if (_externalDeviceDao != null) {
      return _externalDeviceDao;
    } else {
      synchronized(this) {
        if(_externalDeviceDao == null) {
          _externalDeviceDao = new ExternalDeviceDaoImpl(this);
        }
        return _externalDeviceDao;
      }
    }
  }
}
