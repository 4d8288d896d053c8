/*
 * Stores OfflineDownloadOptions rows in a Room table and reads them back, keeping each region
 * definition as JSON text through OfflineRegionDefinitionConverter. The constructor builds three
 * reusable pieces on the shared __db: an insert adapter, a delete-by-uuid adapter and a statement
 * that clears the table. startDownload deletes one row by uuid, deleteAreas inserts a list,
 * getTiles clears the table and getAreas reads every row. Each method hands a callable to
 * CoroutinesRoom.execute and returns Object, as a Kotlin suspend function does. Writes run in a
 * transaction that commits only when setTransactionSuccessful is reached before endTransaction.
 */
package app.offline.dao;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.offline.converter.OfflineRegionDefinitionConverter;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.mapbox.mapboxsdk.offline.OfflineRegionDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineDownloadOptionsDaoImpl implements OfflineDownloadDao {
  // Database shared by the adapters and statements below; every transaction in this class begins
  // and ends on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by deleteAreas for each insert.
  private final EntityInsertionAdapter __insertionAdapterOfOfflineDownloadOptions;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOfflineDownloadOptions;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public OfflineDownloadOptionsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineDownloadOptions = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a uuid of 0 into NULL and keeps any other value, so uuid 0 is bound
        // as NULL and uuid 7 as 7. INSERT OR ABORT makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `OfflineDownloadOptions` (`uuid`,`definition`,`region_name`,`metadata`,`progress`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        // Room calls this Object overload; the cast routes it to the typed overload below.
        bind(stmt, (OfflineDownloadOptions) value);
      }

      protected void bind(SupportSQLiteStatement stmt, OfflineDownloadOptions value) {
        // Bind positions 1 to 5 follow the column order in the INSERT text, so reordering one
        // without the other puts values in the wrong columns.
        stmt.bindLong(1, value.getUuid());
        final String _tmp;
        // A null from the converter is stored as SQL NULL, and getAreas later passes that NULL
        // back to fromJson as null.
        _tmp = OfflineRegionDefinitionConverter.toJson(value.getDefinition());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Region name and metadata are nullable, so null goes in through bindNull instead of
        // bindString.
        if (value.getRegionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegionName());
        }
        if (value.getMetadata() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMetadata());
        }
        stmt.bindLong(5, value.getProgress());
      }
    };
    this.__deletionAdapterOfOfflineDownloadOptions = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // Only uuid is matched, so the other fields of the passed object play no part; a uuid with
        // no row deletes nothing.
        return "DELETE FROM `OfflineDownloadOptions` WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (OfflineDownloadOptions) value);
      }

      protected void bind(SupportSQLiteStatement stmt, OfflineDownloadOptions value) {
        stmt.bindLong(1, value.getUuid());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed. SQLite table names ignore case, so this is the
        // same table as the quoted `OfflineDownloadOptions`.
        final String _query = "DELETE FROM offlinedownloadoptions";
        return _query;
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  // Deletes the row whose uuid equals downloadOptions.getUuid(); the true flag asks CoroutinesRoom
  // to run the callable as a write transaction.
  @Override
  public Object startDownload(final OfflineDownloadOptions downloadOptions,
      Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // endTransaction commits only if setTransactionSuccessful ran first; otherwise the delete
        // is rolled back.
        __db.beginTransaction();
        try {
          // If this throws, __db.setTransactionSuccessful() is skipped, while __db.endTransaction()
          // still runs in the finally block.
          __deletionAdapterOfOfflineDownloadOptions.handle(downloadOptions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts each element of areas between __db.beginTransaction() and __db.endTransaction(). An
  // empty list inserts nothing.
  // One conflicting row aborts with an exception that skips __db.setTransactionSuccessful().
  @Override
  public Object deleteAreas(final List<OfflineDownloadOptions> areas,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineDownloadOptions.insert(areas);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads every row with a plain SELECT outside a transaction; the cancellation signal lets a
  // cancelled coroutine stop the query. An empty table gives an empty list.
  @Override
  public Object getAreas(Continuation $completion) {
    final String _sql = "SELECT * FROM offlinedownloadoptions";
    // The query takes no arguments, hence 0 bindings; the finally block below releases the
    // statement after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OfflineDownloadOptions>>() {
      @Override
      public List<OfflineDownloadOptions> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, and a missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "definition");
          final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          // Capacity comes from the row count, so the list does not have to grow inside the loop.
          final List<OfflineDownloadOptions> _result = new ArrayList<OfflineDownloadOptions>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OfflineDownloadOptions _item;
            final int _tmpUuid;
            _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
            final OfflineRegionDefinition _tmpDefinition;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDefinition)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDefinition);
            }
            // A NULL definition column reaches fromJson as null, mirroring how a null toJson
            // result was stored at insert.
            _tmpDefinition = OfflineRegionDefinitionConverter.fromJson(_tmp);
            final String _tmpRegionName;
            if (_cursor.isNull(_cursorIndexOfRegionName)) {
              _tmpRegionName = null;
            } else {
              _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
            }
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            // Arguments follow the constructor order: uuid, definition, region name, metadata,
            // progress.
            _item = new OfflineDownloadOptions(_tmpUuid,_tmpDefinition,_tmpRegionName,_tmpMetadata,_tmpProgress);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes every row through the shared clear statement; the statement is acquired before the
  // transaction begins and released only after it ends.
  @Override
  public Object getTiles(Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The statement goes to release() in the outer finally, so this happens even if the
          // delete or
          // __db.setTransactionSuccessful() throws.
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

}
