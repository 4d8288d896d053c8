package app.offline.dao;

import F4.I_2;

import J4.d_2;

import app.offline.converter.OfflineRegionDefinitionConverter;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.mapbox.mapboxsdk.offline.OfflineRegionDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions;

import sorting.i_2;
import sorting.j_2;
import sorting.r_2;
import sorting.u_2;
import sorting.z_2;

import t2.b_2;

import v2.k_2;

/**
 * DAO over the OfflineDownloadOptions table. Writes go through single-statement adapters, and
 * reads map each column by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineDownloadOptionsDaoImpl implements OfflineDownloadDao {
  private final r_2 __db;

  private final j_2 __insertionAdapterOfOfflineDownloadOptions;

  private final i_2 __deletionAdapterOfOfflineDownloadOptions;

  private final z_2 __preparedStmtOfClear;

  public OfflineDownloadOptionsDaoImpl(r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineDownloadOptions = new j_2(__db) {
      @Override
      protected String e() {
        // nullif binds a uuid of 0 as SQL NULL, so 0 is never stored as a uuid. OR ABORT makes a
        // constraint conflict fail the statement with an exception rather than replace the
        // existing row.
        return "INSERT OR ABORT INTO `OfflineDownloadOptions` (`uuid`,`definition`,`region_name`,`metadata`,`progress`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void i(k_2 stmt, Object value) {
        bind(stmt, (OfflineDownloadOptions) value);
      }

      protected void bind(k_2 stmt, OfflineDownloadOptions value) {
        stmt.p0(1, value.getUuid());
        final String _tmp;
        // The definition is stored as JSON text. A null result from the converter is bound as SQL
        // NULL.
        _tmp = OfflineRegionDefinitionConverter.toJson(value.getDefinition());
        if (_tmp == null) {
          stmt.F0(2);
        } else {
          stmt.g0(2, _tmp);
        }
        if (value.getRegionName() == null) {
          stmt.F0(3);
        } else {
          stmt.g0(3, value.getRegionName());
        }
        if (value.getMetadata() == null) {
          stmt.F0(4);
        } else {
          stmt.g0(4, value.getMetadata());
        }
        // Progress is bound as a plain integer and is never NULL.
        stmt.p0(5, value.getProgress());
      }
    };
    this.__deletionAdapterOfOfflineDownloadOptions = new i_2(__db) {
      @Override
      protected String e() {
        // Only the uuid selects the row, so the other fields of the passed object do not change
        // what is removed.
        return "DELETE FROM `OfflineDownloadOptions` WHERE `uuid` = ?";
      }

      @Override
      protected void i(k_2 stmt, Object value) {
        bind(stmt, (OfflineDownloadOptions) value);
      }

      protected void bind(k_2 stmt, OfflineDownloadOptions value) {
        stmt.p0(1, value.getUuid());
      }
    };
    this.__preparedStmtOfClear = new z_2(__db) {
      @Override
      public String e() {
        // There is no WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM offlinedownloadoptions";
        return _query;
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  // Removes the row whose uuid equals downloadOptions.getUuid(). A uuid with no matching row
  // leaves the table unchanged.
  @Override
  public Object startDownload(final OfflineDownloadOptions downloadOptions,
      d_2 $completion) {
    return androidx.room.a_2.c(__db, true, new Callable<I_2>() {
      @Override
      public I_2 call() {
        __db.e();
        try {
          // If this throws, __db.D() is skipped, while __db.i() still runs in the finally block.
          __deletionAdapterOfOfflineDownloadOptions.j(downloadOptions);
          __db.D();
          return I_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  // Inserts each element of areas between __db.e() and __db.i(). An empty list inserts nothing.
  // One conflicting row aborts with an exception that skips __db.D().
  @Override
  public Object deleteAreas(final List<OfflineDownloadOptions> areas,
      d_2 $completion) {
    return androidx.room.a_2.c(__db, true, new Callable<I_2>() {
      @Override
      public I_2 call() {
        __db.e();
        try {
          __insertionAdapterOfOfflineDownloadOptions.j(areas);
          __db.D();
          return I_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  // Returns every row. There is no ORDER BY, so the order is whatever the database yields. An
  // empty table gives an empty list.
  @Override
  public Object getAreas(d_2 $completion) {
    final String _sql = "SELECT * FROM offlinedownloadoptions";
    final u_2 _statement = u_2.h(_sql, 0);
    final CancellationSignal _cancellationSignal = b_2.a();
    return androidx.room.a_2.b(__db, false, _cancellationSignal, new Callable<List<OfflineDownloadOptions>>() {
      @Override
      public List<OfflineDownloadOptions> call() {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter.
          final int _cursorIndexOfUuid = t2.a_2.e(_cursor, "uuid");
          final int _cursorIndexOfDefinition = t2.a_2.e(_cursor, "definition");
          final int _cursorIndexOfRegionName = t2.a_2.e(_cursor, "region_name");
          final int _cursorIndexOfMetadata = t2.a_2.e(_cursor, "metadata");
          final int _cursorIndexOfProgress = t2.a_2.e(_cursor, "progress");
          // The list is sized to the row count up front, so it never grows while it fills.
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
            // A NULL definition column reaches fromJson as null.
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
            _item = new OfflineDownloadOptions(_tmpUuid,_tmpDefinition,_tmpRegionName,_tmpMetadata,_tmpProgress);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the statement are released on every path, including when a row fails to
          // convert.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs the prepared clear statement, which empties the whole table.
  @Override
  public Object getTiles(d_2 $completion) {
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
          // The statement goes to h in the outer finally, so this happens even if the delete or
          // __db.D() throws.
          __preparedStmtOfClear.h(_stmt);
        }
      }
    }, $completion);
  }

}
