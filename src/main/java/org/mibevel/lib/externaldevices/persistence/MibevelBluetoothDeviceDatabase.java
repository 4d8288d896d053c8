package org.mibevel.lib.externaldevices.persistence;

import androidx.room.RoomDatabase;

import app.devices.ExternalDeviceDao;

/**
 * Room database holding the external_devices table, implemented by
 * MibevelBluetoothDeviceDatabase_Impl.
 */
public abstract class MibevelBluetoothDeviceDatabase extends RoomDatabase {

    public abstract ExternalDeviceDao getDeviceDao();

}
