package app.unseen;

import F4.I_2;

import J4.d_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.C_2;

import app.flow.f_2;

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
 * Every write pairs __db.e() with __db.i() in a finally block, so the second call runs even when
 * the write throws.
 */
public final class UnseenWayDaoImpl implements UnseenWayDao {

    private final r_2 __db;
    private final j_2 __insertAdapterOfUnseenWay;
    private final i_2 __deleteAdapterOfUnseenWay;
    private final z_2 __preparedStmtOfClearAll;

    public UnseenWayDaoImpl(r_2 db) {
        this.__db = db;
        this.__insertAdapterOfUnseenWay = new j_2(db) {
            @Override
            protected String e() {
                // OR IGNORE turns a constraint conflict into a silent skip instead of an error.
                return "INSERT OR IGNORE INTO `unseen_way` (`way_id`) VALUES (?)";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindInsert(statement, (UnseenWay) entity);
            }

            protected void bindInsert(k_2 statement, UnseenWay entity) {
                // SQL parameter indexes start at 1, so index 1 matches the single placeholder.
                statement.p0(1, entity.getWayId());
            }
        };
        this.__deleteAdapterOfUnseenWay = new i_2(db) {
            @Override
            protected String e() {
                // Only wayId is bound, so any instance with the same id deletes the same row.
                return "DELETE FROM `unseen_way` WHERE `way_id` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindDelete(statement, (UnseenWay) entity);
            }

            protected void bindDelete(k_2 statement, UnseenWay entity) {
                statement.p0(1, entity.getWayId());
            }
        };
        this.__preparedStmtOfClearAll = new z_2(db) {
            @Override
            public String e() {
                // There is no WHERE clause, so every row is removed.
                return "DELETE FROM unseen_way";
            }
        };
    }

    /**
     * Returns the shared immutable empty list, which throws if anything is added to it.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public C_2 countUnseenWays() {
        // COUNT(*) always yields exactly one row, so the null result is reached only if the cursor
        // fails to return that row.
        final u_2 query = u_2.h("SELECT COUNT(*) FROM unseen_way", 0);
        return this.__db.m().e(new String[]{"unseen_way"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = t2.b_2.c(__db, query, false, null);
                try {
                    // The cursor is closed in finally even if reading throws.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is not released in call(), so call() can run again with it; release
                // waits until the callable is collected.
                query.release();
            }
        });
    }

    @Override
    public Object clearAll(d_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<I_2>() {
            @Override
            public I_2 call() {
                // The statement is handed back in the outer finally, which runs after the inner
                // one, so h() gets it back even when q() throws.
                k_2 statement = __preparedStmtOfClearAll.b();
                try {
                    __db.e();
                    try {
                        statement.q();
                        // __db.D() is reached only when q() did not throw; __db.i() runs either
                        // way.
                        __db.D();
                        return I_2.a;
                    } finally {
                        __db.i();
                    }
                } finally {
                    __preparedStmtOfClearAll.h(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertUnseenWay(final UnseenWay unseenWay, d_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<I_2>() {
            @Override
            public I_2 call() {
                // __db.D() runs only if the insert did not throw.
                __db.e();
                try {
                    __insertAdapterOfUnseenWay.k(unseenWay);
                    __db.D();
                    return I_2.a;
                } finally {
                    __db.i();
                }
            }
        }, continuation);
    }

    @Override
    public f_2 getLiveData(long wayId) {
        final u_2 query = u_2.h("SELECT EXISTS(SELECT * FROM unseen_way WHERE way_id = ?)", 1);
        // The id is bound once here, and every later call() reuses it.
        query.p0(1, wayId);
        return androidx.room.a_2.a(this.__db, false, new String[]{"unseen_way"}, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // EXISTS yields 0 or 1, so the result is true or false; null is returned only if
                // no row or a NULL comes back.
                Boolean exists = null;
                Cursor cursor = t2.b_2.c(__db, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        Integer value;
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
                query.release();
            }
        });
    }

    @Override
    public Object getUnseenCount(d_2 continuation) {
        // A fresh query is built per call because it is released when that call finishes.
        final u_2 query = u_2.h("SELECT COUNT(*) FROM unseen_way", 0);
        CancellationSignal signal = t2.b_2.a();
        return androidx.room.a_2.b(this.__db, false, signal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = t2.b_2.c(__db, query, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    // Released after the cursor closes, in finally, so it is released even if
                    // reading throws.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteUnseenWay(final UnseenWay unseenWay, d_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<I_2>() {
            @Override
            public I_2 call() {
                // As with insert, __db.i() runs in finally whether or not the delete succeeds.
                __db.e();
                try {
                    __deleteAdapterOfUnseenWay.j(unseenWay);
                    __db.D();
                    return I_2.a;
                } finally {
                    __db.i();
                }
            }
        }, continuation);
    }
}
