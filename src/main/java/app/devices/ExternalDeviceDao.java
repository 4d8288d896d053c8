package app.devices;

import J4.d_2;

import app.devices2.DeviceRepository;

/**
 * DAO interface to access the external_devices table of the database.
 */
public interface ExternalDeviceDao {

  Object getAll(d_2 continuation);

  Object getAddresses(d_2 continuation);

  Object insert(DeviceRepository.ExternalDevice device, d_2 continuation);

  Object getByType(int type, d_2 continuation);

  Object deleteByType(int type, d_2 continuation);
}
