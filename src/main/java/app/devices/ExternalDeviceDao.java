/*
 * Each method takes a Kotlin Continuation and returns Object, which is the Java form of a suspend
 * function. A caller suspends until the device list, the address list or the write completes.
 */
package app.devices;

import kotlin.coroutines.Continuation;

import app.devices2.DeviceRepository;
import java.util.List;
import kotlin.Unit;

/**
 * DAO interface to access the external_devices table of the database.
 */
public interface ExternalDeviceDao {

  Object getAll(Continuation<? super List<DeviceRepository.MibevelBluetoothDevice>> continuation);

  Object getAddresses(Continuation<? super List<String>> continuation);

  Object insert(DeviceRepository.MibevelBluetoothDevice device, Continuation<? super Unit> continuation);

  Object getByType(int type, Continuation<? super List<DeviceRepository.MibevelBluetoothDevice>> continuation);

  Object deleteByType(int type, Continuation<? super Unit> continuation);
}
