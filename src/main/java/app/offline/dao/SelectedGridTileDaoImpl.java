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
import org.mibevel.lib.offlinemaps.model.SelectedGridTile;

import sorting.j_2;
import sorting.r_2;
import sorting.u_2;
import sorting.z_2;

import t2.b_2;

import v2.k_2;

/**
 * DAO over SelectedGridTile. Each tile is stored, and matched, as the JSON text produced by
 * GridTileEntityConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SelectedGridTileDaoImpl implements SelectedGridTileDao {
  private final r_2 __db;

  private final j_2 __insertionAdapterOfSelectedGridTile;

  private final z_2 __preparedStmtOfDeleteByTile;

  private final z_2 __preparedStmtOfClear;

  public SelectedGridTileDaoImpl(r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectedGridTile = new j_2(__db) {
      @Override
      protected String e() {
        // nullif binds an id of 0 as SQL NULL. OR ABORT fails the statement on a constraint
        // conflict instead of replacing the row.
        return "INSERT OR ABORT INTO `SelectedGridTile` (`id`,`grid_tile`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void i(k_2 stmt, Object value) {
        bind(stmt, (SelectedGridTile) value);
      }

      protected void bind(k_2 stmt, SelectedGridTile value) {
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
        // This is exact string equality on the stored JSON. A NULL parameter never equals anything
        // in SQL, so it deletes no rows.
        final String _query = "DELETE FROM selectedgridtile WHERE grid_tile = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new z_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM selectedgridtile";
        return _query;
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  // Inserts tile through the insertion adapter. A conflict throws, and the throw skips __db.D().
  @Override
  public Object delete(final SelectedGridTile tile, d_2 $completion) {
    return androidx.room.a_2.c(__db, true, new Callable<I_2>() {
      @Override
      public I_2 call() {
        __db.e();
        try {
          __insertionAdapterOfSelectedGridTile.k(tile);
          __db.D();
          return I_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByTile(final GridTileEntity tile, d_2 $completion) {
    return androidx.room.a_2.c(__db, true, new Callable<I_2>() {
      @Override
      public I_2 call() {
        final k_2 _stmt = __preparedStmtOfDeleteByTile.b();
        final String _tmp;
        _tmp = GridTileEntityConverter.toJson(tile);
        // A tile that converts to null is bound as NULL, and that bound value matches no row.
        if (_tmp == null) {
          _stmt.F0(1);
        } else {
          _stmt.g0(1, _tmp);
        }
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
          // The statement goes to h on every path, including when the delete throws.
          __preparedStmtOfDeleteByTile.h(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every row of the table with the prepared clear statement.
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
          __preparedStmtOfClear.h(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every row in database order. An empty table yields an empty list.
  @Override
  public Object getAll(d_2 $completion) {
    final String _sql = "SELECT * FROM selectedgridtile";
    final u_2 _statement = u_2.h(_sql, 0);
    final CancellationSignal _cancellationSignal = b_2.a();
    return androidx.room.a_2.b(__db, false, _cancellationSignal, new Callable<List<SelectedGridTile>>() {
      @Override
      public List<SelectedGridTile> call() {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = t2.a_2.e(_cursor, "id");
          final int _cursorIndexOfTile = t2.a_2.e(_cursor, "grid_tile");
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
            // A NULL grid_tile column reaches fromJson as null.
            _tmpTile = GridTileEntityConverter.fromJson(_tmp);
            _item = new SelectedGridTile(_tmpId,_tmpTile);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the statement are released even if a row fails to convert.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
