package app.offline.dao;

import F4.I_2;

import J4.d_2;

import app.offline.converter.GridTileEntityConverter;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.mibevel.lib.offlinemaps.model.GridTileEntity;
import org.mibevel.lib.offlinemaps.model.SelectedToDeleteGridTile;

import sorting.j_2;
import sorting.r_2;
import sorting.u_2;
import sorting.z_2;

import t2.b_2;

import v2.k_2;

/**
 * DAO over SelectedToDeleteGridTile. Tiles are kept as JSON text from GridTileEntityConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SelectedToDeleteGridTileDaoImpl implements SelectedToDeleteGridTileDao {
  private final r_2 __db;

  private final j_2 __insertionAdapterOfSelectedToDeleteGridTile;

  private final z_2 __preparedStmtOfDeleteByTile;

  private final z_2 __preparedStmtOfClear;

  public SelectedToDeleteGridTileDaoImpl(r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectedToDeleteGridTile = new j_2(__db) {
      @Override
      protected String e() {
        // nullif turns an id of 0 into SQL NULL. OR ABORT throws on a constraint conflict rather
        // than overwriting.
        return "INSERT OR ABORT INTO `SelectedToDeleteGridTile` (`id`,`grid_tile`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void i(k_2 stmt, Object value) {
        bind(stmt, (SelectedToDeleteGridTile) value);
      }

      protected void bind(k_2 stmt, SelectedToDeleteGridTile value) {
        stmt.p0(1, value.getId());
        final String _tmp;
        // A null JSON result is bound as SQL NULL.
        _tmp = GridTileEntityConverter.toJson(value.getTile());
        if (_tmp == null) {
          stmt.F0(2);
        } else {
          stmt.g0(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteByTile = new z_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM selectedtodeletegridtile WHERE grid_tile = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new z_2(__db) {
      @Override
      public String e() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM selectedtodeletegridtile";
        return _query;
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  // Inserts tile through the insertion adapter. A conflict throws, and __db.D() is then skipped.
  @Override
  public Object delete(final SelectedToDeleteGridTile tile, d_2 $completion) {
    return androidx.room.a_2.c(__db, true, new Callable<I_2>() {
      @Override
      public I_2 call() {
        __db.e();
        try {
          __insertionAdapterOfSelectedToDeleteGridTile.k(tile);
          __db.D();
          return I_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  // Empties the table using the prepared clear statement.
  @Override
  public Object deleteAll(d_2 $completion) {
    return androidx.room.a_2.c(__db, true, new Callable<I_2>() {
      @Override
      public I_2 call() {
        final k_2 _stmt = __preparedStmtOfClear.b();
        try {
          __db.e();
          try {
            _stmt.q();
            __db.D();
            return I_2.a;
          } finally {
            __db.i();
          }
        } finally {
          // The statement goes to h even when the delete or __db.D() throws.
          __preparedStmtOfClear.h(_stmt);
        }
      }
    }, $completion);
  }

  // Returns all rows in the order the database yields them. An empty table gives an empty list.
  @Override
  public Object getAll(d_2 $completion) {
    final String _sql = "SELECT * FROM selectedtodeletegridtile";
    final u_2 _statement = u_2.h(_sql, 0);
    final CancellationSignal _cancellationSignal = b_2.a();
    return androidx.room.a_2.b(__db, false, _cancellationSignal, new Callable<List<SelectedToDeleteGridTile>>() {
      @Override
      public List<SelectedToDeleteGridTile> call() {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = t2.a_2.e(_cursor, "id");
          final int _cursorIndexOfTile = t2.a_2.e(_cursor, "grid_tile");
          // Sized to the row count, so the list does not grow while it fills.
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
            // A NULL grid_tile column reaches fromJson as null.
            _tmpTile = GridTileEntityConverter.fromJson(_tmp);
            _item = new SelectedToDeleteGridTile(_tmpId,_tmpTile);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Released on every path, including when a conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
