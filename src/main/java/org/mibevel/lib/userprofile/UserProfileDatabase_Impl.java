/*
 * Room database for UserProfileDatabase with a single user_profile table. createOpenHelper sets up
 * a RoomOpenHelper delegate at schema version 4 that creates, drops, opens and validates that
 * table, and it records the identity hash so later opens can detect a changed schema. The DAO is
 * created lazily, once per database instance, and the invalidation tracker watches only
 * user_profile. clearAllTables empties the table in a transaction, then checkpoints and vacuums
 * the file.
 */
package org.mibevel.lib.userprofile;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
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


@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProfileDatabase_Impl extends UserProfileDatabase {
    // Volatile, so the unlocked first check in getUserProfileDao sees a fully built DAO that
    // another thread has published.
    private volatile UserProfileDao _userProfileDao;

    @Override
    public UserProfileDao getUserProfileDao() {
        if (_userProfileDao != null) {
            return _userProfileDao;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have created the DAO
                // between the first check and taking the monitor. Without this check, two DAO
                // instances could exist.
                if(_userProfileDao == null) {
                    _userProfileDao = new UserProfileDaoImpl(this);
                }
                return _userProfileDao;
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings after the delegate are the identity hash and the legacy hash that
        // RoomOpenHelper compares with room_master_table on open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // uid is the only NOT NULL column and the primary key, and the other 20 columns
                // are nullable. IF NOT EXISTS leaves an existing table untouched.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`uid` INTEGER NOT NULL, `user_name` TEXT, `mail_address` TEXT, `profile_image` TEXT, `date_of_birth` INTEGER, `gender` INTEGER, `body_weight` INTEGER, `body_size` INTEGER, `average_speed` INTEGER, `subscribed_to_newsletter` INTEGER, `length_unit` INTEGER, `energy_unit` INTEGER, `co2_emissions_per_km` REAL, `car_costs_in_main_currency_per_km` REAL, `currency_code` TEXT, `bike_type` INTEGER, `published_profile` INTEGER, `published_ways` INTEGER, `way_privacy` INTEGER, `show_location_based_user_input` INTEGER, `contests` TEXT, PRIMARY KEY(`uid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash is stored in row 42 so that later opens can compare it with
                // the hash given to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '08d02a7aab32145af6c199b9fbf8a1a1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for a destructive migration. Only user_profile is dropped, and then each
                // registered callback gets onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `user_profile`");
                // mCallbacks is null when no callbacks were registered, hence the null check here
                // and in onCreate and onOpen.
                final List _callbacks = UserProfileDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _cb : (List<RoomDatabase.Callback>) _callbacks) {
                        _cb.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                final List _callbacks = UserProfileDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _cb : (List<RoomDatabase.Callback>) _callbacks) {
                        _cb.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the open connection and initializes invalidation tracking on it before the
                // user callbacks run, so those callbacks see a tracked database.
                UserProfileDatabase_Impl.this.mDatabase = _db;
                UserProfileDatabase_Impl.this.internalInitInvalidationTracker(_db);
                final List _callbacks = UserProfileDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _cb : (List<RoomDatabase.Callback>) _callbacks) {
                        _cb.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Drops any leftover FTS content-sync triggers after a migration. The schema above
                // defines no FTS tables that would need them.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected columns, with capacity 21 matching the column count. Each entry gives
                // the name, type affinity, not-null flag, primary key position (1 only for uid, 0
                // otherwise) and a null default.
                final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(21);
                _columnsUserProfile.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsUserProfile.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
                _columnsUserProfile.put("mail_address", new TableInfo.Column("mail_address", "TEXT", false, 0, null, 1));
                _columnsUserProfile.put("profile_image", new TableInfo.Column("profile_image", "TEXT", false, 0, null, 1));
                _columnsUserProfile.put("date_of_birth", new TableInfo.Column("date_of_birth", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("body_weight", new TableInfo.Column("body_weight", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("body_size", new TableInfo.Column("body_size", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("average_speed", new TableInfo.Column("average_speed", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("subscribed_to_newsletter", new TableInfo.Column("subscribed_to_newsletter", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("length_unit", new TableInfo.Column("length_unit", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("energy_unit", new TableInfo.Column("energy_unit", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("co2_emissions_per_km", new TableInfo.Column("co2_emissions_per_km", "REAL", false, 0, null, 1));
                _columnsUserProfile.put("car_costs_in_main_currency_per_km", new TableInfo.Column("car_costs_in_main_currency_per_km", "REAL", false, 0, null, 1));
                _columnsUserProfile.put("currency_code", new TableInfo.Column("currency_code", "TEXT", false, 0, null, 1));
                _columnsUserProfile.put("bike_type", new TableInfo.Column("bike_type", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("published_profile", new TableInfo.Column("published_profile", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("published_ways", new TableInfo.Column("published_ways", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("way_privacy", new TableInfo.Column("way_privacy", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("show_location_based_user_input", new TableInfo.Column("show_location_based_user_input", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("contests", new TableInfo.Column("contests", "TEXT", false, 0, null, 1));
                // No foreign keys and no indices are expected in the table description compared
                // below.
                final HashSet _foreignKeysUserProfile = new HashSet(0);
                final HashSet _indicesUserProfile = new HashSet(0);
                final TableInfo _infoUserProfile = new TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
                // TableInfo.read inspects the table actually on disk. A difference in columns,
                // types, nullability or primary key fails validation with both descriptions in the
                // message, for example a user_profile lacking the contests column.
                final TableInfo _existingUserProfile = TableInfo.read(_db, "user_profile");
                if (!_infoUserProfile.equals(_existingUserProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_profile(org.mibevel.lib.userprofile.UserProfile).\n"
                            + " Expected:\n" + _infoUserProfile + "\n"
                            + " Found:\n" + _existingUserProfile);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "08d02a7aab32145af6c199b9fbf8a1a1", "f9eeb8d9b0103ddf881089676d4b8944");
        // The open helper takes its file name and factory from the configuration, with
        // RoomOpenHelper as the callback that drives creation, migration and validation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so user_profile is the only table whose changes notify
        // observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profile");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread unless the builder allowed main-thread queries, because
        // the delete and VACUUM below block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete is committed only if setTransactionSuccessful is reached. If an exception
            // is thrown first, endTransaction rolls it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user_profile`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, even after a failed delete. The checkpoint moves WAL contents into
            // the main file, and VACUUM is skipped while an outer transaction is still open, since
            // SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared, so this returns an empty list, and
        // getRequiredAutoMigrationSpecs returns an empty set.
        return new ArrayList<>();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO interface to the converter classes it needs, as listed by
        // UserProfileDaoImpl.getEmptyList().
        final HashMap<Class<?>, List<Class<?>>> _daoImplementationsMap = new HashMap<Class<?>, List<Class<?>>>();
        _daoImplementationsMap.put(UserProfileDao.class, UserProfileDaoImpl.getEmptyList());
        return _daoImplementationsMap;
    }
}
