/*
 * Runs the external_devices SQL on a Room database and adapts it to coroutines. Every public
 * method wraps its work in a Callable and passes it, with the caller's Continuation, to
 * CoroutinesRoom.execute. Writes pass true for the transaction flag and also open their own
 * transaction. Reads build a RoomSQLiteQuery before suspending, attach a cancellation signal and
 * turn cursor rows into MibevelBluetoothDevice objects. The adapters and shared statements are
 * built once in the constructor and reused, while each read's query object is released when its
 * cursor closes.
 */
package app.devices;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.devices2.DeviceRepository;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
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
import androidx.room.util.CursorUtil;

public final class ExternalDeviceDaoImpl implements ExternalDeviceDao {

  /**
   * Every adapter and shared statement is bound to this database, and all work in the class goes
   * through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfExternalDevice;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfExternalDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public ExternalDeviceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExternalDevice = new EntityInsertionAdapter<DeviceRepository.MibevelBluetoothDevice>(__db) {

      @Override
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL and any other id as given; for example, id 0
        // binds NULL while id 7 binds 7. OR ABORT makes a constraint conflict throw instead of
        // replacing the existing row.
        return
            "INSERT OR ABORT INTO `external_devices` (`id`,`device_name`,`device_address`,`device_type`,`name`,`address`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DeviceRepository.MibevelBluetoothDevice entity) {
        // Bind indexes follow the column list above, from 1 for id to 6 for address; reordering
        // either side would put values into the wrong columns.
        statement.bindLong(1, entity.getId());
        // Each nullable string gets an explicit bindNull, so a null field is stored as SQL NULL.
        if (entity.getDeviceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeviceName());
        }
        if (entity.getDeviceAddress() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceAddress());
        }
        statement.bindLong(4, entity.getDeviceType());
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAddress());
        }
      }
    };
    this.__deletionAdapterOfExternalDevice = new EntityDeletionOrUpdateAdapter<DeviceRepository.MibevelBluetoothDevice>(__db) {

      @Override
      protected String createQuery() {
        // Only the id decides which row is deleted; the entity's other fields play no part.
        return
            "DELETE FROM `external_devices` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DeviceRepository.MibevelBluetoothDevice entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from external_devices";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE with an integer and no wildcards acts as a text match on the number, so type 3
        // matches device_type 3 but not 13.
        final String _query = "Delete from external_devices where device_type like ?";
        return _query;
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  /**
   * Inserts one device inside a write transaction. If the insert throws, the transaction ends
   * without being marked successful, so nothing is committed and the exception reaches the
   * suspended caller.
   */
  @Override
  public Object insert(final DeviceRepository.MibevelBluetoothDevice device,
      final Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction sits before the try, so endTransaction only runs for a transaction that
        // actually began.
        __db.beginTransaction();
        try {
          __insertionAdapterOfExternalDevice.insert(device);
          // This must come after the insert and before endTransaction; without it, endTransaction
          // rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes every row whose device_type matches type under the LIKE rule of the shared statement,
   * inside a transaction. Deleting zero rows is not an error.
   */
  @Override
  public Object deleteByType(final int type, final Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // releases it even if the delete fails, so later calls can acquire it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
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
          __preparedStmtOfDeleteByType.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Reads the whole table. The query is acquired outside the Callable with zero bind arguments,
   * and the cancellation signal lets a cancelled coroutine abort the running query. Returns an
   * empty list when the table has no rows.
   */
  @Override
  public Object getAll(final Continuation continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from external_devices", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DeviceRepository.MibevelBluetoothDevice>>() {
      @Override
      public List<DeviceRepository.MibevelBluetoothDevice> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "device_address");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          // The list is presized to the cursor's row count, so adding the rows never grows it.
          final List<DeviceRepository.MibevelBluetoothDevice> _result = new ArrayList<DeviceRepository.MibevelBluetoothDevice>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpDeviceId;
            _tmpDeviceId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDeviceName;
            // isNull is checked first so that a NULL column maps to a null field.
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final String _tmpDeviceAddress;
            if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
              _tmpDeviceAddress = null;
            } else {
              _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
            }
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            // The constructor takes id, device_name, device_address and device_type; name and
            // address are not constructor arguments and are set afterwards through setters.
            final DeviceRepository.MibevelBluetoothDevice _item = new DeviceRepository.MibevelBluetoothDevice(_tmpDeviceId, _tmpDeviceName, _tmpDeviceAddress, _tmpDeviceType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.setAddress(_tmpAddress);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally frees both even when mapping
          // throws; the query must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns device_address for every row without DISTINCT. Two rows that share an address yield it
   * twice, and a NULL address yields a null entry.
   */
  @Override
  public Object getAddresses(final Continuation continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select device_address from external_devices", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // The query selects a single column, so index 0 is device_address.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reads the rows whose device_type matches type under LIKE, so type 3 returns rows with
   * device_type 3 but not 13. Rows are mapped exactly as in getAll.
   */
  @Override
  public Object getByType(final int type,
      final Continuation continuation) {
    // The 1 reserves one bind slot, which is filled at index 1 with type before the query is
    // handed to execute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from external_devices where device_type like ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DeviceRepository.MibevelBluetoothDevice>>() {
      @Override
      public List<DeviceRepository.MibevelBluetoothDevice> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "device_address");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final List<DeviceRepository.MibevelBluetoothDevice> _result = new ArrayList<DeviceRepository.MibevelBluetoothDevice>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpDeviceId;
            _tmpDeviceId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final String _tmpDeviceAddress;
            if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
              _tmpDeviceAddress = null;
            } else {
              _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
            }
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            final DeviceRepository.MibevelBluetoothDevice _item = new DeviceRepository.MibevelBluetoothDevice(_tmpDeviceId, _tmpDeviceName, _tmpDeviceAddress, _tmpDeviceType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.setAddress(_tmpAddress);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
