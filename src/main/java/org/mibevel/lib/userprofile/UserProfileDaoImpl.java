/*
 * Stores and reads a user profile in the SQLite table user_profile through Room, exposing every
 * operation as a Kotlin suspend function that returns an Object and takes a Continuation. Writes
 * go through a shared entity adapter or a shared single-column UPDATE statement inside a database
 * transaction. Reads build a one-off pooled query that takes the first row via LIMIT 1. All
 * methods share one RoomDatabase and a set of compiled statements built in the constructor. The
 * code treats the table as holding one profile: the column setters touch every row, and the
 * getters read whichever row SQLite returns first.
 */
package org.mibevel.lib.userprofile;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;

/**
 * Implements UserProfileDao on top of a RoomDatabase. Each public DAO method hands a Callable to
 * CoroutinesRoom.execute, so the database work runs in that callable rather than on the caller's
 * thread.
 */
public final class UserProfileDaoImpl implements UserProfileDao {
    /**
     * The single database all adapters, statements and queries are bound to; it is also the object
     * whose beginTransaction and endTransaction bracket every write.
     */
    private final RoomDatabase database;

    /**
     * Binds a UserProfile's 21 fields to the INSERT OR REPLACE statement; used only by
     * insertOrReplaceProfile.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Binds a UserProfile to the UPDATE OR REPLACE statement keyed on uid; used only by
     * updateProfile.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Each SharedSQLiteStatement holds one reusable compiled statement, handed out by acquire and
     * returned by release. Callers must release in a finally block so the shared copy can be
     * handed out again.
     */
    private final SharedSQLiteStatement averageSpeedStatement;

    private final SharedSQLiteStatement contestsStatement;

    private final SharedSQLiteStatement profileImageStatement;

    private final SharedSQLiteStatement currencyCodeStatement;

    private final SharedSQLiteStatement energyUnitStatement;

    private final SharedSQLiteStatement lengthUnitStatement;

    /**
     * Statement behind deleteAll; it takes no arguments, so nothing is bound between acquire and
     * execute.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only wires each adapter and statement to the database. The SQL strings are returned from
     * createQuery and are compiled when a statement is first acquired, not here.
     */
    public UserProfileDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<UserProfile>(database) {
            @Override
            protected String createQuery() {
                // The 21 placeholders follow the column list, so placeholder n is filled by bind
                // index n below. OR REPLACE means a row that clashes with an existing one on a
                // primary or unique key replaces it rather than failing the insert.
                return "INSERT OR REPLACE INTO `user_profile` (`uid`,`user_name`,`mail_address`,`profile_image`,`date_of_birth`,`gender`,`body_weight`,`body_size`,`average_speed`,`subscribed_to_newsletter`,`length_unit`,`energy_unit`,`co2_emissions_per_km`,`car_costs_in_main_currency_per_km`,`currency_code`,`bike_type`,`published_profile`,`published_ways`,`way_privacy`,`show_location_based_user_input`,`contests`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UserProfile entity) {
                // uid is bound as a primitive with no null branch, so every insert carries a uid
                // value.
                statement.bindLong(1, entity.getUid());
                // Each nullable field follows the same rule: a null getter result binds SQL NULL
                // at that index, otherwise the value is bound with the matching typed call.
                // Skipping the null branch would make the typed bind unbox a null and throw.
                if (entity.getUserName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserName());
                }
                if (entity.getMailAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMailAddress());
                }
                if (entity.getProfileImage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getProfileImage());
                }
                if (entity.getDateOfBirth() == null) {
                    statement.bindNull(5);
                } else {
                    // Integer fields are widened to long by bindLong; for example a stored value
                    // of 19900101 goes in unchanged as 19900101L.
                    statement.bindLong(5, entity.getDateOfBirth());
                }
                if (entity.getGender() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getGender());
                }
                if (entity.getBodyWeight() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getBodyWeight());
                }
                if (entity.getBodySize() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getBodySize());
                }
                if (entity.getAverageSpeed() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getAverageSpeed());
                }
                // Boolean fields are stored as integers: true becomes 1, false becomes 0 and null
                // stays NULL. For example, a subscribedToNewsletter of false binds 0 at index 10.
                final Integer subscribedToNewsletterInt;
                if ((entity.getSubscribedToNewsletter() == null)) {
                    subscribedToNewsletterInt = null;
                } else {
                    subscribedToNewsletterInt = ((entity.getSubscribedToNewsletter())?(1):(0));
                }
                if (subscribedToNewsletterInt == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, subscribedToNewsletterInt);
                }
                if (entity.getLengthUnit() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getLengthUnit());
                }
                if (entity.getEnergyUnit() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getEnergyUnit());
                }
                if (entity.getCo2EmissionsPerKm() == null) {
                    statement.bindNull(13);
                } else {
                    // The two per-kilometre figures are the only fields bound as doubles, so they
                    // keep fractional values such as 0.12.
                    statement.bindDouble(13, entity.getCo2EmissionsPerKm());
                }
                if (entity.getCarCostsInMainCurrencyPerKm() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, entity.getCarCostsInMainCurrencyPerKm());
                }
                if (entity.getCurrencyCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getCurrencyCode());
                }
                if (entity.getBikeType() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getBikeType());
                }
                // Same three-way Boolean encoding as index 10, here for index 17; published_ways
                // and show_location_based_user_input below use it too.
                final Integer publishedProfileInt;
                if ((entity.getPublishedProfile() == null)) {
                    publishedProfileInt = null;
                } else {
                    publishedProfileInt = ((entity.getPublishedProfile())?(1):(0));
                }
                if (publishedProfileInt == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, publishedProfileInt);
                }
                final Integer publishedWaysInt;
                if ((entity.getPublishedWays() == null)) {
                    publishedWaysInt = null;
                } else {
                    publishedWaysInt = ((entity.getPublishedWays())?(1):(0));
                }
                if (publishedWaysInt == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, publishedWaysInt);
                }
                if (entity.getWayPrivacy() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getWayPrivacy());
                }
                final Integer showLocationBasedUserInputInt;
                if ((entity.getShowLocationBasedUserInput() == null)) {
                    showLocationBasedUserInputInt = null;
                } else {
                    showLocationBasedUserInputInt = ((entity.getShowLocationBasedUserInput())?(1):(0));
                }
                if (showLocationBasedUserInputInt == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, showLocationBasedUserInputInt);
                }
                if (entity.getContests() == null) {
                    statement.bindNull(21);
                } else {
                    // Index 21 is the last column; contests is written as one string value,
                    // whatever structure it holds.
                    statement.bindString(21, entity.getContests());
                }
            }
        };
        // The adapter's handle() returns the number of rows changed; updateProfile ignores it.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserProfile>(database) {
            @Override
            protected String createQuery() {
                // There are 22 placeholders: 21 for the SET list in the same order as the insert,
                // plus a 22nd for the WHERE uid. If no row has that uid, the statement changes
                // nothing. OR REPLACE lets a key clash caused by the update remove the clashing
                // row instead of aborting.
                return "UPDATE OR REPLACE `user_profile` SET `uid` = ?,`user_name` = ?,`mail_address` = ?,`profile_image` = ?,`date_of_birth` = ?,`gender` = ?,`body_weight` = ?,`body_size` = ?,`average_speed` = ?,`subscribed_to_newsletter` = ?,`length_unit` = ?,`energy_unit` = ?,`co2_emissions_per_km` = ?,`car_costs_in_main_currency_per_km` = ?,`currency_code` = ?,`bike_type` = ?,`published_profile` = ?,`published_ways` = ?,`way_privacy` = ?,`show_location_based_user_input` = ?,`contests` = ? WHERE `uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UserProfile entity) {
                // The uid column is set to the entity's own uid, which is also the WHERE key, so
                // an update rewrites the other 20 columns and leaves the key as it was.
                statement.bindLong(1, entity.getUid());
                if (entity.getUserName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserName());
                }
                if (entity.getMailAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMailAddress());
                }
                if (entity.getProfileImage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getProfileImage());
                }
                if (entity.getDateOfBirth() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getDateOfBirth());
                }
                if (entity.getGender() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getGender());
                }
                if (entity.getBodyWeight() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getBodyWeight());
                }
                if (entity.getBodySize() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getBodySize());
                }
                if (entity.getAverageSpeed() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getAverageSpeed());
                }
                final Integer subscribedToNewsletterInt;
                if ((entity.getSubscribedToNewsletter() == null)) {
                    subscribedToNewsletterInt = null;
                } else {
                    subscribedToNewsletterInt = ((entity.getSubscribedToNewsletter())?(1):(0));
                }
                if (subscribedToNewsletterInt == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, subscribedToNewsletterInt);
                }
                if (entity.getLengthUnit() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getLengthUnit());
                }
                if (entity.getEnergyUnit() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getEnergyUnit());
                }
                if (entity.getCo2EmissionsPerKm() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, entity.getCo2EmissionsPerKm());
                }
                if (entity.getCarCostsInMainCurrencyPerKm() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, entity.getCarCostsInMainCurrencyPerKm());
                }
                if (entity.getCurrencyCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getCurrencyCode());
                }
                if (entity.getBikeType() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getBikeType());
                }
                final Integer publishedProfileInt;
                if ((entity.getPublishedProfile() == null)) {
                    publishedProfileInt = null;
                } else {
                    publishedProfileInt = ((entity.getPublishedProfile())?(1):(0));
                }
                if (publishedProfileInt == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, publishedProfileInt);
                }
                final Integer publishedWaysInt;
                if ((entity.getPublishedWays() == null)) {
                    publishedWaysInt = null;
                } else {
                    publishedWaysInt = ((entity.getPublishedWays())?(1):(0));
                }
                if (publishedWaysInt == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, publishedWaysInt);
                }
                if (entity.getWayPrivacy() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getWayPrivacy());
                }
                final Integer showLocationBasedUserInputInt;
                if ((entity.getShowLocationBasedUserInput() == null)) {
                    showLocationBasedUserInputInt = null;
                } else {
                    showLocationBasedUserInputInt = ((entity.getShowLocationBasedUserInput())?(1):(0));
                }
                if (showLocationBasedUserInputInt == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, showLocationBasedUserInputInt);
                }
                if (entity.getContests() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getContests());
                }
                // Binds the WHERE key; it must match the SET value at index 1, since both come
                // from the same getter.
                statement.bindLong(22, entity.getUid());
            }
        };
        this.averageSpeedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The single placeholder is bound by setAverageSpeed; without a WHERE clause the
                // update covers the whole table.
                return "UPDATE user_profile SET average_speed = ?";
            }
        };
        this.contestsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE user_profile SET contests = ?";
            }
        };
        this.profileImageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Used by setProfileImage; like the other single-column updates it has no row
                // filter.
                return "UPDATE user_profile SET profile_image = ?";
            }
        };
        this.currencyCodeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE user_profile SET currency_code = ?";
            }
        };
        this.energyUnitStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Used by setEnergyUnit; bound with a long, or NULL when the argument is null.
                return "UPDATE user_profile SET energy_unit = ?";
            }
        };
        this.lengthUnitStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE user_profile SET length_unit = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row of user_profile; after it, every getter below returns null.
                return "Delete FROM user_profile";
            }
        };
    }

    /**
     * Clears the profile table as a suspend function. The true flag passed to
     * CoroutinesRoom.execute marks the block as a write transaction, so Room runs it on its
     * transaction dispatcher rather than its query dispatcher.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Taking the shared statement before the try means the finally at the end only
                // ever releases a statement that was actually acquired.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    // The transaction is opened inside the outer try, so the statement is released
                    // even if opening the transaction throws.
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Marking success only after executeUpdateDelete returns means that if the
                        // delete throws, endTransaction in the inner finally rolls the change
                        // back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Hands the statement back to deleteAllStatement; a statement left out would
                    // make later calls compile a fresh one.
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Writes one contests value into the table and completes with Unit once the transaction has
     * committed.
     */
    @Override
    public Object setContests(final String contests, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The contests statement has no WHERE clause. The argument is written into the
                // contests column of every row in user_profile, and a null argument stores NULL
                // there.
                final SupportSQLiteStatement _stmt = contestsStatement.acquire();
                // The statement has a single placeholder, so the argument always goes to index 1.
                int _argIndex = 1;
                if (contests == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, contests);
                }
                // Binding happens before the transaction starts; the try and finally below only
                // guard execution and release.
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    contestsStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Reads profile_image from the first row. It completes with null when the table is empty and
     * also when that row's column is NULL, and callers cannot tell the two cases apart.
     */
    @Override
    public Object getProfileImage(Continuation<? super String> $completion) {
        // LIMIT 1 with no ORDER BY, so if the table ever holds more than one row, the row that
        // answers is not fixed.
        final String _sql = "SELECT profile_image FROM user_profile LIMIT 1";
        // Takes a pooled query object sized for zero arguments; it is released in the finally
        // inside the callable, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal is handed to CoroutinesRoom.execute together with the callable.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final String _result;
                    // moveToFirst returns false on an empty result, which leads to the null
                    // branch; isNull is checked first because getString alone would not separate
                    // NULL from text.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getString(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the pooled query is released, on both the normal
                    // path and the exception path.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Same first-row read as getProfileImage, returning the user_name column or null.
     */
    @Override
    public Object getUserName(Continuation<? super String> $completion) {
        final String _sql = "SELECT user_name FROM user_profile LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final String _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getString(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Reads length_unit from the first row as an Integer; null covers both an empty table and a
     * NULL column.
     */
    @Override
    public Object getLengthUnit(Continuation<? super Integer> $completion) {
        final String _sql = "SELECT length_unit FROM user_profile LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            // getInt narrows the stored integer to int; the value is then boxed
                            // into the Integer result.
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the contests string written by setContests or by the profile adapters, or null as in
     * the other getters.
     */
    @Override
    public Object getContests(Continuation<? super String> $completion) {
        final String _sql = "SELECT contests FROM user_profile LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final String _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getString(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Loads the first row into a full UserProfile, or completes with null when the table has no
     * rows.
     */
    @Override
    public Object getUserProfile(Continuation<? super UserProfile> $completion) {
        // SELECT * returns columns in table order, so each index is found by name below instead of
        // assuming positions.
        final String _sql = "SELECT * FROM user_profile LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UserProfile>() {
            @Override
            public UserProfile call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws if a named column is absent from the result, so
                    // a schema without one of these 21 columns fails here before any row is read.
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfMailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_address");
                    final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image");
                    final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfBodyWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "body_weight");
                    final int _cursorIndexOfBodySize = CursorUtil.getColumnIndexOrThrow(_cursor, "body_size");
                    final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
                    final int _cursorIndexOfSubscribedToNewsletter = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed_to_newsletter");
                    final int _cursorIndexOfLengthUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "length_unit");
                    final int _cursorIndexOfEnergyUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "energy_unit");
                    final int _cursorIndexOfCo2EmissionsPerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "co2_emissions_per_km");
                    final int _cursorIndexOfCarCostsInMainCurrencyPerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "car_costs_in_main_currency_per_km");
                    final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
                    final int _cursorIndexOfBikeType = CursorUtil.getColumnIndexOrThrow(_cursor, "bike_type");
                    final int _cursorIndexOfPublishedProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "published_profile");
                    final int _cursorIndexOfPublishedWays = CursorUtil.getColumnIndexOrThrow(_cursor, "published_ways");
                    final int _cursorIndexOfWayPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "way_privacy");
                    final int _cursorIndexOfShowLocationBasedUserInput = CursorUtil.getColumnIndexOrThrow(_cursor, "show_location_based_user_input");
                    final int _cursorIndexOfContests = CursorUtil.getColumnIndexOrThrow(_cursor, "contests");
                    final UserProfile _result;
                    // With no row the 21 reads are skipped entirely and the result is null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpUid;
                        // uid is read straight into an int with no null check, matching the
                        // primitive uid that the insert and update adapters always bind.
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final String _tmpUserName;
                        if (_cursor.isNull(_cursorIndexOfUserName)) {
                            _tmpUserName = null;
                        } else {
                            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        }
                        final String _tmpMailAddress;
                        if (_cursor.isNull(_cursorIndexOfMailAddress)) {
                            _tmpMailAddress = null;
                        } else {
                            _tmpMailAddress = _cursor.getString(_cursorIndexOfMailAddress);
                        }
                        final String _tmpProfileImage;
                        if (_cursor.isNull(_cursorIndexOfProfileImage)) {
                            _tmpProfileImage = null;
                        } else {
                            _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
                        }
                        // Each nullable column is checked with isNull first so a stored NULL
                        // becomes a Java null instead of the cursor's default numeric value.
                        final Integer _tmpDateOfBirth;
                        if (_cursor.isNull(_cursorIndexOfDateOfBirth)) {
                            _tmpDateOfBirth = null;
                        } else {
                            _tmpDateOfBirth = _cursor.getInt(_cursorIndexOfDateOfBirth);
                        }
                        final Integer _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        } else {
                            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                        }
                        final Integer _tmpBodyWeight;
                        if (_cursor.isNull(_cursorIndexOfBodyWeight)) {
                            _tmpBodyWeight = null;
                        } else {
                            _tmpBodyWeight = _cursor.getInt(_cursorIndexOfBodyWeight);
                        }
                        final Integer _tmpBodySize;
                        if (_cursor.isNull(_cursorIndexOfBodySize)) {
                            _tmpBodySize = null;
                        } else {
                            _tmpBodySize = _cursor.getInt(_cursorIndexOfBodySize);
                        }
                        final Integer _tmpAverageSpeed;
                        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
                            _tmpAverageSpeed = null;
                        } else {
                            _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
                        }
                        // Decoding reverses the binding: NULL gives null, 0 gives false, and any
                        // other value gives true, so a stored 1 or even 2 reads back as true.
                        final Boolean _tmpSubscribedToNewsletter;
                        final Integer _tmpSubscribedToNewsletterInt;
                        if (_cursor.isNull(_cursorIndexOfSubscribedToNewsletter)) {
                            _tmpSubscribedToNewsletterInt = null;
                        } else {
                            _tmpSubscribedToNewsletterInt = _cursor.getInt(_cursorIndexOfSubscribedToNewsletter);
                        }
                        if (_tmpSubscribedToNewsletterInt == null) {
                            _tmpSubscribedToNewsletter = null;
                        } else {
                            _tmpSubscribedToNewsletter = _tmpSubscribedToNewsletterInt != 0;
                        }
                        final Integer _tmpLengthUnit;
                        if (_cursor.isNull(_cursorIndexOfLengthUnit)) {
                            _tmpLengthUnit = null;
                        } else {
                            _tmpLengthUnit = _cursor.getInt(_cursorIndexOfLengthUnit);
                        }
                        final Integer _tmpEnergyUnit;
                        if (_cursor.isNull(_cursorIndexOfEnergyUnit)) {
                            _tmpEnergyUnit = null;
                        } else {
                            _tmpEnergyUnit = _cursor.getInt(_cursorIndexOfEnergyUnit);
                        }
                        // The per-kilometre values come back through getDouble, matching the
                        // bindDouble used when they were written.
                        final Double _tmpCo2EmissionsPerKm;
                        if (_cursor.isNull(_cursorIndexOfCo2EmissionsPerKm)) {
                            _tmpCo2EmissionsPerKm = null;
                        } else {
                            _tmpCo2EmissionsPerKm = _cursor.getDouble(_cursorIndexOfCo2EmissionsPerKm);
                        }
                        final Double _tmpCarCostsInMainCurrencyPerKm;
                        if (_cursor.isNull(_cursorIndexOfCarCostsInMainCurrencyPerKm)) {
                            _tmpCarCostsInMainCurrencyPerKm = null;
                        } else {
                            _tmpCarCostsInMainCurrencyPerKm = _cursor.getDouble(_cursorIndexOfCarCostsInMainCurrencyPerKm);
                        }
                        final String _tmpCurrencyCode;
                        if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
                            _tmpCurrencyCode = null;
                        } else {
                            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
                        }
                        final Integer _tmpBikeType;
                        if (_cursor.isNull(_cursorIndexOfBikeType)) {
                            _tmpBikeType = null;
                        } else {
                            _tmpBikeType = _cursor.getInt(_cursorIndexOfBikeType);
                        }
                        // Same NULL, zero and non-zero decoding as subscribedToNewsletter, applied
                        // to published_profile.
                        final Boolean _tmpPublishedProfile;
                        final Integer _tmpPublishedProfileInt;
                        if (_cursor.isNull(_cursorIndexOfPublishedProfile)) {
                            _tmpPublishedProfileInt = null;
                        } else {
                            _tmpPublishedProfileInt = _cursor.getInt(_cursorIndexOfPublishedProfile);
                        }
                        if (_tmpPublishedProfileInt == null) {
                            _tmpPublishedProfile = null;
                        } else {
                            _tmpPublishedProfile = _tmpPublishedProfileInt != 0;
                        }
                        final Boolean _tmpPublishedWays;
                        final Integer _tmpPublishedWaysInt;
                        if (_cursor.isNull(_cursorIndexOfPublishedWays)) {
                            _tmpPublishedWaysInt = null;
                        } else {
                            _tmpPublishedWaysInt = _cursor.getInt(_cursorIndexOfPublishedWays);
                        }
                        if (_tmpPublishedWaysInt == null) {
                            _tmpPublishedWays = null;
                        } else {
                            _tmpPublishedWays = _tmpPublishedWaysInt != 0;
                        }
                        final Integer _tmpWayPrivacy;
                        if (_cursor.isNull(_cursorIndexOfWayPrivacy)) {
                            _tmpWayPrivacy = null;
                        } else {
                            _tmpWayPrivacy = _cursor.getInt(_cursorIndexOfWayPrivacy);
                        }
                        // Same three-way decoding again, for show_location_based_user_input.
                        final Boolean _tmpShowLocationBasedUserInput;
                        final Integer _tmpShowLocationBasedUserInputInt;
                        if (_cursor.isNull(_cursorIndexOfShowLocationBasedUserInput)) {
                            _tmpShowLocationBasedUserInputInt = null;
                        } else {
                            _tmpShowLocationBasedUserInputInt = _cursor.getInt(_cursorIndexOfShowLocationBasedUserInput);
                        }
                        if (_tmpShowLocationBasedUserInputInt == null) {
                            _tmpShowLocationBasedUserInput = null;
                        } else {
                            _tmpShowLocationBasedUserInput = _tmpShowLocationBasedUserInputInt != 0;
                        }
                        final String _tmpContests;
                        if (_cursor.isNull(_cursorIndexOfContests)) {
                            _tmpContests = null;
                        } else {
                            _tmpContests = _cursor.getString(_cursorIndexOfContests);
                        }
                        // Arguments are passed in the table's column order; UserProfile's
                        // constructor must take exactly these 21 values in this order, or fields
                        // would land in the wrong properties.
                        _result = new UserProfile(_tmpUid,_tmpUserName,_tmpMailAddress,_tmpProfileImage,_tmpDateOfBirth,_tmpGender,_tmpBodyWeight,_tmpBodySize,_tmpAverageSpeed,_tmpSubscribedToNewsletter,_tmpLengthUnit,_tmpEnergyUnit,_tmpCo2EmissionsPerKm,_tmpCarCostsInMainCurrencyPerKm,_tmpCurrencyCode,_tmpBikeType,_tmpPublishedProfile,_tmpPublishedWays,_tmpWayPrivacy,_tmpShowLocationBasedUserInput,_tmpContests);
                    } else {
                        // An empty table gives a null profile rather than an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Writes one average speed value into the table and completes with Unit after the commit.
     */
    @Override
    public Object setAverageSpeed(final Integer averageSpeed, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // This statement sets average_speed on every row to averageSpeed. A null value
                // stores NULL in all rows.
                final SupportSQLiteStatement _stmt = averageSpeedStatement.acquire();
                int _argIndex = 1;
                if (averageSpeed == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    // The Integer argument is unboxed and widened to long, so an argument of 18
                    // binds 18L.
                    _stmt.bindLong(_argIndex, averageSpeed);
                }
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    averageSpeedStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Reads average_speed from the first row as an Integer, or null when the table is empty or the
     * value is NULL.
     */
    @Override
    public Object getAverageSpeed(Continuation<? super Integer> $completion) {
        final String _sql = "SELECT average_speed FROM user_profile LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Rewrites the stored row whose uid equals profile's uid with all of profile's fields, inside
     * a transaction.
     */
    @Override
    public Object updateProfile(final UserProfile profile, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // handle binds the profile into the UPDATE statement and runs it; a profile
                    // whose uid matches no row leaves the table unchanged.
                    updateAdapter.handle(profile);
                    // Reached only if handle did not throw; otherwise endTransaction rolls the
                    // update back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Reads energy_unit from the first row; the value written by setEnergyUnit comes back here.
     */
    @Override
    public Object getEnergyUnit(Continuation<? super Integer> $completion) {
        final String _sql = "SELECT energy_unit FROM user_profile LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Inserts profile as a new row, or replaces a row that clashes with it on a key, inside a
     * transaction.
     */
    @Override
    public Object insertOrReplaceProfile(final UserProfile profile, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // insert binds all 21 fields through the insert adapter and executes the
                    // statement.
                    insertAdapter.insert(profile);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Writes one profile image string into the table and completes with Unit after the commit.
     */
    @Override
    public Object setProfileImage(final String profileImage, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // This statement sets profile_image on every row to profileImage. A null value
                // stores NULL in all rows.
                final SupportSQLiteStatement _stmt = profileImageStatement.acquire();
                int _argIndex = 1;
                if (profileImage == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    // A non-null string is bound as text; the column keeps exactly what the caller
                    // passed.
                    _stmt.bindString(_argIndex, profileImage);
                }
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    profileImageStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Returns the uid of the first row, or null when the table is empty.
     */
    @Override
    public Object getUid(Continuation<? super Integer> $completion) {
        final String _sql = "SELECT uid FROM user_profile LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            // uid is returned boxed; the NULL branch above comes from the shared
                            // getter pattern, since the adapters always bind uid as a value.
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Writes one energy unit value into the table and completes with Unit after the commit.
     */
    @Override
    public Object setEnergyUnit(final Integer energyUnit, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // This statement sets energy_unit on every row to energyUnit. A null value stores
                // NULL in all rows.
                final SupportSQLiteStatement _stmt = energyUnitStatement.acquire();
                int _argIndex = 1;
                if (energyUnit == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    // Same Integer-to-long widening as setAverageSpeed, for example 2 binds 2L.
                    _stmt.bindLong(_argIndex, energyUnit);
                }
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    energyUnitStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Returns Collections.emptyList(), an immutable empty list, as a raw List.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }
}
