/*
 * Implements SelectedToDeleteGridTileDao on Room in the same shape as the selected-tile store, but
 * against the selectedtodeletegridtile table. Each row pairs an id with the tile's JSON text from
 * GridTileEntityConverter. insert and deleteAll run as write transactions through
 * CoroutinesRoom.execute on the shared __db, while getAll reads every row without a transaction
 * and decodes each tile.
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
import org.mibevel.lib.offlinemaps.model.SelectedToDeleteGridTile;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelectedToDeleteGridTileDaoImpl implements SelectedToDeleteGridTileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSelectedToDeleteGridTile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTile;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SelectedToDeleteGridTileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectedToDeleteGridTile = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // nullif binds an id of 0 as NULL and keeps any other id; INSERT OR ABORT throws on a
        // constraint conflict.
        return "INSERT OR ABORT INTO `SelectedToDeleteGridTile` (`id`,`grid_tile`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        // The cast routes Room's Object call to the typed overload below.
        bind(stmt, (SelectedToDeleteGridTile) value);
      }

      protected void bind(SupportSQLiteStatement stmt, SelectedToDeleteGridTile value) {
        // Positions 1 and 2 follow the id and grid_tile order in the INSERT text.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = GridTileEntityConverter.toJson(value.getTile());
        // A null JSON result is stored as SQL NULL rather than passed to bindString.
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
        final String _query = "DELETE FROM selectedtodeletegridtile WHERE grid_tile = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM selectedtodeletegridtile";
        return _query;
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  // Inserts tile through the insertion adapter. A conflict throws, and
  // __db.setTransactionSuccessful() is then skipped.
  @Override
  public Object insert(final SelectedToDeleteGridTile tile, Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // endTransaction commits only if setTransactionSuccessful ran first; a throwing insert
        // leaves the transaction rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSelectedToDeleteGridTile.insert(tile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empties the table through the shared clear statement, acquired before the transaction and
  // released after it ends.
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
          // The statement goes to release() even when the delete or __db.setTransactionSuccessful()
          // throws.
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads all rows outside a transaction; the cancellation signal lets a cancelled coroutine stop
  // the query.
  @Override
  public Object getAll(Continuation $completion) {
    final String _sql = "SELECT * FROM selectedtodeletegridtile";
    // No arguments, hence 0 bindings; the finally block below releases this statement once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SelectedToDeleteGridTile>>() {
      @Override
      public List<SelectedToDeleteGridTile> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "grid_tile");
          // Capacity comes from the row count, and an empty table returns an empty list.
          final List<SelectedToDeleteGridTile> _result = new ArrayList<SelectedToDeleteGridTile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SelectedToDeleteGridTile _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final GridTileEntity _tmpTile;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTile)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTile);
            }
            // fromJson gets null when grid_tile is NULL, matching how a null toJson result was
            // stored at insert.
            _tmpTile = GridTileEntityConverter.fromJson(_tmp);
            // The row becomes an entity from its id and the decoded tile, in constructor order.
            _item = new SelectedToDeleteGridTile(_tmpId,_tmpTile);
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
}
