/*
 * Implements SelectedGridTileDao on Room, storing each selected tile as one row whose grid_tile
 * column holds the tile's JSON text from GridTileEntityConverter. The constructor prepares an
 * insert adapter and two shared delete statements on the common __db. insert and both deletes run
 * as write transactions through CoroutinesRoom.execute, while getAll reads without a transaction
 * and rebuilds each SelectedGridTile from its id and decoded tile. deleteByTile matches rows on
 * that JSON text, so a tile is found only when the converter renders it to the same string at
 * insert and at delete.
 */
package app.offline.dao;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.offline.converter.GridTileEntityConverter;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.mibevel.lib.offlinemaps.model.GridTileEntity;
import org.mibevel.lib.offlinemaps.model.SelectedGridTile;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelectedGridTileDaoImpl implements SelectedGridTileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSelectedGridTile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTile;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SelectedGridTileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectedGridTile = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL and binds any other id as is; INSERT OR ABORT throws
        // on a constraint conflict.
        return "INSERT OR ABORT INTO `SelectedGridTile` (`id`,`grid_tile`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        // The cast routes Room's Object call to the typed overload below.
        bind(stmt, (SelectedGridTile) value);
      }

      protected void bind(SupportSQLiteStatement stmt, SelectedGridTile value) {
        // Position 1 is the id and position 2 the tile's JSON, matching the column list in the
        // INSERT.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = GridTileEntityConverter.toJson(value.getTile());
        // A null JSON result is stored as SQL NULL in grid_tile.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteByTile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Compares the stored JSON text for equality; a NULL binding matches no rows, because =
        // with NULL is never true in SQL.
        final String _query = "DELETE FROM selectedgridtile WHERE grid_tile = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every selected tile is removed.
        final String _query = "DELETE FROM selectedgridtile";
        return _query;
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  // Inserts tile through the insertion adapter. A conflict throws, and the throw skips
  // __db.setTransactionSuccessful().
  @Override
  public Object insert(final SelectedGridTile tile, Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // endTransaction commits only if setTransactionSuccessful ran; otherwise the insert is
        // rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSelectedGridTile.insert(tile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Serializes tile with the same converter used at insert and deletes each row whose grid_tile
  // equals that text; no match deletes nothing and raises no error.
  @Override
  public Object deleteByTile(final GridTileEntity tile, Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The argument is bound on the acquired statement before the transaction starts.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTile.acquire();
        final String _tmp;
        _tmp = GridTileEntityConverter.toJson(tile);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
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
          // The statement goes to release() on every path, including when the delete throws.
          __preparedStmtOfDeleteByTile.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the table through the shared clear statement inside a write transaction.
  @Override
  public Object deleteAll(Continuation $completion) {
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
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads every row with no transaction; the cancellation signal lets a cancelled coroutine stop
  // the query, and an empty table gives an empty list.
  @Override
  public Object getAll(Continuation $completion) {
    final String _sql = "SELECT * FROM selectedgridtile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SelectedGridTile>>() {
      @Override
      public List<SelectedGridTile> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name before the loop; a missing one throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "grid_tile");
          final List<SelectedGridTile> _result = new ArrayList<SelectedGridTile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SelectedGridTile _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final GridTileEntity _tmpTile;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTile)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTile);
            }
            // A NULL grid_tile reaches fromJson as null, mirroring how a null toJson result was
            // stored.
            _tmpTile = GridTileEntityConverter.fromJson(_tmp);
            _item = new SelectedGridTile(_tmpId,_tmpTile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query acquired before execute is released here, after the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }
}
