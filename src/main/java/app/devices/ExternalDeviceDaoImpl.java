package app.devices;

import F4.I_2;

import J4.d_2;

import app.devices2.DeviceRepository;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sorting.i_2;
import sorting.j_2;
import sorting.r_2;
import sorting.u_2;
import sorting.z_2;

import v2.k_2;

public final class ExternalDeviceDaoImpl implements ExternalDeviceDao {

  private final r_2 __db;

  private final j_2 __insertionAdapterOfExternalDevice;

  private final i_2 __deletionAdapterOfExternalDevice;

  private final z_2 __preparedStmtOfDeleteAll;

  private final z_2 __preparedStmtOfDeleteByType;

  public ExternalDeviceDaoImpl(final r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfExternalDevice = new j_2<DeviceRepository.ExternalDevice>(__db) {

      @Override
      protected String e() {
        return
            "INSERT OR ABORT INTO `external_devices` (`id`,`device_name`,`device_address`,`device_type`,`name`,`address`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void i(final k_2 statement, final DeviceRepository.ExternalDevice entity) {
        statement.p0(1, entity.getDeviceId());
        if (entity.getDeviceName() == null) {
          statement.F0(2);
        } else {
          statement.g0(2, entity.getDeviceName());
        }
        if (entity.getDeviceAddress() == null) {
          statement.F0(3);
        } else {
          statement.g0(3, entity.getDeviceAddress());
        }
        statement.p0(4, entity.getDeviceType());
        if (entity.getName() == null) {
          statement.F0(5);
        } else {
          statement.g0(5, entity.getName());
        }
        if (entity.getAddress() == null) {
          statement.F0(6);
        } else {
          statement.g0(6, entity.getAddress());
        }
      }
    };
    this.__deletionAdapterOfExternalDevice = new i_2<DeviceRepository.ExternalDevice>(__db) {

      @Override
      protected String e() {
        return
            "DELETE FROM `external_devices` WHERE `id` = ?";
      }

      @Override
      protected void i(final k_2 statement, final DeviceRepository.ExternalDevice entity) {
        statement.p0(1, entity.getDeviceId());
      }
    };
    this.__preparedStmtOfDeleteAll = new z_2(__db) {
      @Override
      public String e() {
        final String _query = "Delete from external_devices";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByType = new z_2(__db) {
      @Override
      public String e() {
        final String _query = "Delete from external_devices where device_type like ?";
        return _query;
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DeviceRepository.ExternalDevice device,
      final d_2 continuation) {
    return androidx.room.a_2.c(__db, true, new Callable<I_2>() {
      @Override
      public I_2 call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfExternalDevice.k(device);
          __db.D();
          return I_2.a;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByType(final int type, final d_2 continuation) {
    return androidx.room.a_2.c(__db, true, new Callable<I_2>() {
      @Override
      public I_2 call() throws Exception {
        final k_2 _stmt = __preparedStmtOfDeleteByType.b();
        int _argIndex = 1;
        _stmt.p0(_argIndex, type);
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
          __preparedStmtOfDeleteByType.h(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final d_2 continuation) {
    final u_2 _statement = u_2.h("Select * from external_devices", 0);
    final CancellationSignal _cancellationSignal = t2.b_2.a();
    return androidx.room.a_2.b(__db, false, _cancellationSignal, new Callable<List<DeviceRepository.ExternalDevice>>() {
      @Override
      public List<DeviceRepository.ExternalDevice> call() throws Exception {
        final Cursor _cursor = t2.b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = t2.a_2.e(_cursor, "id");
          final int _cursorIndexOfDeviceName = t2.a_2.e(_cursor, "device_name");
          final int _cursorIndexOfDeviceAddress = t2.a_2.e(_cursor, "device_address");
          final int _cursorIndexOfDeviceType = t2.a_2.e(_cursor, "device_type");
          final int _cursorIndexOfName = t2.a_2.e(_cursor, "name");
          final int _cursorIndexOfAddress = t2.a_2.e(_cursor, "address");
          final List<DeviceRepository.ExternalDevice> _result = new ArrayList<DeviceRepository.ExternalDevice>(_cursor.getCount());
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
            final DeviceRepository.ExternalDevice _item = new DeviceRepository.ExternalDevice(_tmpDeviceId, _tmpDeviceName, _tmpDeviceAddress, _tmpDeviceType);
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

  @Override
  public Object getAddresses(final d_2 continuation) {
    final u_2 _statement = u_2.h("Select device_address from external_devices", 0);
    final CancellationSignal _cancellationSignal = t2.b_2.a();
    return androidx.room.a_2.b(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = t2.b_2.c(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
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

  @Override
  public Object getByType(final int type,
      final d_2 continuation) {
    final u_2 _statement = u_2.h("Select * from external_devices where device_type like ?", 1);
    int _argIndex = 1;
    _statement.p0(_argIndex, type);
    final CancellationSignal _cancellationSignal = t2.b_2.a();
    return androidx.room.a_2.b(__db, false, _cancellationSignal, new Callable<List<DeviceRepository.ExternalDevice>>() {
      @Override
      public List<DeviceRepository.ExternalDevice> call() throws Exception {
        final Cursor _cursor = t2.b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = t2.a_2.e(_cursor, "id");
          final int _cursorIndexOfDeviceName = t2.a_2.e(_cursor, "device_name");
          final int _cursorIndexOfDeviceAddress = t2.a_2.e(_cursor, "device_address");
          final int _cursorIndexOfDeviceType = t2.a_2.e(_cursor, "device_type");
          final int _cursorIndexOfName = t2.a_2.e(_cursor, "name");
          final int _cursorIndexOfAddress = t2.a_2.e(_cursor, "address");
          final List<DeviceRepository.ExternalDevice> _result = new ArrayList<DeviceRepository.ExternalDevice>(_cursor.getCount());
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
            final DeviceRepository.ExternalDevice _item = new DeviceRepository.ExternalDevice(_tmpDeviceId, _tmpDeviceName, _tmpDeviceAddress, _tmpDeviceType);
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
