/*
 * Room-backed store for UnseenWay rows in table unseen_way, keyed by way_id. Writes go through
 * CoroutinesRoom.execute with a callable that opens its own transaction. Reads come in three
 * forms. countUnseenWays gives LiveData from the invalidation tracker, and getLiveData gives a
 * Flow from CoroutinesRoom.createFlow; both rerun their query whenever unseen_way changes.
 * getUnseenCount runs a single count as a cancellable suspend call. The two adapters and the
 * shared clear statement are built once in the constructor and reused by every call.
 */
package app.unseen;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import kotlinx.coroutines.flow.Flow;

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

/**
 * Every write pairs __db.beginTransaction() with __db.endTransaction() in a finally block, so the
 * second call runs even when
 * the write throws.
 */
public final class UnseenWayDaoImpl implements UnseenWayDao {

    private final RoomDatabase __db;
    /**
     * Uses INSERT OR IGNORE, so a row that breaks a table constraint is skipped without an error
     * rather than causing a failure.
     */
    private final EntityInsertionAdapter __insertAdapterOfUnseenWay;
    private final EntityDeletionOrUpdateAdapter __deleteAdapterOfUnseenWay;
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public UnseenWayDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertAdapterOfUnseenWay = new EntityInsertionAdapter(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `unseen_way` (`way_id`) VALUES (?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // bind receives an Object, so passing anything other than an UnseenWay throws
                // ClassCastException.
                bindInsert(statement, (UnseenWay) entity);
            }

            protected void bindInsert(SupportSQLiteStatement statement, UnseenWay entity) {
                statement.bindLong(1, entity.getWayId());
            }
        };
        this.__deleteAdapterOfUnseenWay = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            protected String createQuery() {
                // Matches on way_id alone; deleting an id that is not stored changes zero rows and
                // does not throw.
                return "DELETE FROM `unseen_way` WHERE `way_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindDelete(statement, (UnseenWay) entity);
            }

            protected void bindDelete(SupportSQLiteStatement statement, UnseenWay entity) {
                statement.bindLong(1, entity.getWayId());
            }
        };
        // A single compiled statement shared by all clearAll calls; each acquire must be matched
        // by a release.
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM unseen_way";
            }
        };
    }

    public static List getEmptyList() {
        // Returns the shared immutable empty list, so adding to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public LiveData countUnseenWays() {
        // The query is acquired once and kept for the LiveData's whole life, because call() reruns
        // it on every change; it is released only in finalize.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM unseen_way", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"unseen_way"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    // COUNT(*) always yields one row, so this normally returns the count, 0 for an
                    // empty table; null only when the cursor has no row or the column is null.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object clearAll(Continuation continuation) {
        // The Object result follows the Kotlin suspend convention, and the true flag asks Room to
        // run the callable as a transaction.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is handed back in the outer finally, which runs after the inner
                // one, so release() gets it back even when executeUpdateDelete() throws.
                SupportSQLiteStatement statement = __preparedStmtOfClearAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // Removes every row in one statement; the number of rows affected is
                        // discarded.
                        statement.executeUpdateDelete();
                        // __db.setTransactionSuccessful() is reached only when
                        // executeUpdateDelete()
                        // did not throw; __db.endTransaction() runs either way.
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfClearAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertUnseenWay(final UnseenWay unseenWay, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // __db.setTransactionSuccessful() runs only if the insert did not throw.
                __db.beginTransaction();
                try {
                    // Binds the way id through bindInsert and runs the INSERT OR IGNORE statement.
                    __insertAdapterOfUnseenWay.insert(unseenWay);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow getLiveData(long wayId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM unseen_way WHERE way_id = ?)", 1);
        // The id is bound once here, so each returned Flow watches only that one wayId.
        query.bindLong(1, wayId);
        // Emits a new value each time the invalidation tracker reports a change to unseen_way.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"unseen_way"}, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Boolean exists = null;
                Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        Integer value;
                        // EXISTS yields 0 or 1, so exists becomes false or true. Example: a stored
                        // wayId gives 1, which becomes true. It stays null only when there is no
                        // row or the column is null.
                        if (cursor.isNull(0)) {
                            value = null;
                        } else {
                            value = cursor.getInt(0);
                        }
                        if (value != null) {
                            exists = value.intValue() != 0;
                        }
                    }
                } finally {
                    cursor.close();
                }
                return exists;
            }

            @Override
            protected void finalize() {
                // Released here rather than after each run, since call() reuses the same bound
                // query on every emission.
                query.release();
            }
        });
    }

    @Override
    public Object getUnseenCount(Continuation continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM unseen_way", 0);
        // The signal is passed to execute so that cancelling the calling coroutine can stop the
        // running query.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    // Released right after the single run, since this query is never reused; the
                    // cursor is closed first.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteUnseenWay(final UnseenWay unseenWay, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // As with insert, __db.endTransaction() runs in finally whether or not the delete
                // succeeds.
                __db.beginTransaction();
                try {
                    // handle binds the entity's way id into the DELETE statement and runs it.
                    __deleteAdapterOfUnseenWay.handle(unseenWay);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
