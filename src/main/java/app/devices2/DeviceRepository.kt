/*
 * Keeps paired Bluetooth devices in a Room database and offers suspend calls to read them by type
 * and to replace the stored pulse sensor or impulse cockpit. Callers get one shared repository
 * through getInstance, which builds the database once. DeviceType maps each kind of device to the
 * integer kept in the device_type column. Every typed query or delete passes that code to the DAO.
 * All database work runs in suspend functions, so callers need a coroutine.
 */
package app.devices2

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.Room
import java.util.SortedSet
import kotlinx.parcelize.Parcelize
import logging.Logger
import org.mibevel.lib.externaldevices.persistence.MibevelBluetoothDeviceDatabase

class DeviceRepository private constructor(context: Context) {
    private val database = Room
        .databaseBuilder(context, MibevelBluetoothDeviceDatabase::class.java, "mibevel-bluetooth-devices")
        .build()

    @Parcelize
    @Entity(tableName = "external_devices")
    data class MibevelBluetoothDevice(@PrimaryKey(autoGenerate = true)
                                     val id: Int,
                                     @ColumnInfo(name = "device_name") val deviceName: String,
                                     @ColumnInfo(name = "device_address") val deviceAddress: String,
                                     @ColumnInfo(name = "device_type") val deviceType: Int) : DeviceInfo(deviceName, deviceAddress) {
        // Passes id 0 so that Room, with autoGenerate, assigns a fresh key on insert. @Ignore
        // keeps Room using the primary constructor when it reads rows.
        @Ignore
        constructor(name: String, address: String, deviceType: Int) : this(0, name, address, deviceType)
    }

    enum class DeviceType(val code: Int) {
        ImpulseCockpit(1100),
        LoupCockpit(1200),
        CoachsmartCockpit(1300),
        TilsberkDrataniaCockpit(1400),

        PulseSensor(2100),
        CadenceSensor(2200);

        companion object {
            /**
             * Searches all entries in order. An unknown code such as 1500 yields null, while 2100
             * yields PulseSensor.
             */
            fun fromCode(code: Int): DeviceType? {
                for (instance in entries) {
                    if (instance.code == code) {
                        return instance
                    }
                }

                return null
            }
        }

        override fun toString(): String {
            return when (this) {
                ImpulseCockpit -> "impulse cockpit"
                LoupCockpit -> "loup cockpit"
                CoachsmartCockpit -> "coachsmart cockpit"
                TilsberkDrataniaCockpit -> "tilsberk dratania cockpit"
                PulseSensor -> "pulse sensor"
                CadenceSensor -> "cadence sensor"
            }
        }
    }

    /**
     * True when the getAll list has any row, so a device of any type counts.
     */
    suspend fun hasDevices(): Boolean {
        return clearDatabase().isNotEmpty()
    }

    /**
     * Only reads: returns every stored row from the DAO and deletes nothing.
     */
    suspend fun clearDatabase(): List<MibevelBluetoothDevice> {
        return this.database.getDeviceDao().getAll()
    }

    suspend fun getImpulseCockpits(): Set<MibevelBluetoothDevice> {
        return getDevicesOfType(DeviceType.ImpulseCockpit)
    }

    suspend fun getLoupCockpits(): Set<MibevelBluetoothDevice> {
        return getDevicesOfType(DeviceType.LoupCockpit)
    }

    suspend fun getCoachsmartCockpits(): Set<MibevelBluetoothDevice> {
        return getDevicesOfType(DeviceType.CoachsmartCockpit)
    }

    suspend fun getTilsberkDrataniaCockpits(): Set<MibevelBluetoothDevice> {
        return getDevicesOfType(DeviceType.TilsberkDrataniaCockpit)
    }

    suspend fun getPulseSensors(): Set<MibevelBluetoothDevice> {
        return getDevicesOfType(DeviceType.PulseSensor)
    }

    suspend fun getCadenceSensors(): Set<MibevelBluetoothDevice> {
        return getDevicesOfType(DeviceType.CadenceSensor)
    }

    /**
     * The set is ordered by the devices' own comparison, since toSortedSet needs comparable
     * elements.
     */
    suspend fun getAllDevices() = database.getDeviceDao().getAll().toSortedSet()

    suspend fun getDevicesOfType(type: DeviceType): Set<MibevelBluetoothDevice> {
        // Rows are matched on the enum's numeric code, such as 2100 for PulseSensor, not on its
        // name.
        val devices = database.getDeviceDao().getByType(type.code).toSet()
        val deviceNumber = devices.size

        Logger.debug("Receiving all devices of type $type: $deviceNumber found.")

        return devices
    }

    private suspend fun clearDevices(type: DeviceType) {
        database.getDeviceDao().deleteByType(type.code)
        Logger.debug("All $type devices were cleared.")
    }

    /**
     * Deleting all pulse sensors before the insert leaves the new device as the only stored pulse
     * sensor.
     */
    suspend fun replacePulseSensor(deviceName: String, deviceAddress: String) {
        clearPulseSensors()
        val device = MibevelBluetoothDevice (deviceName, deviceAddress, DeviceType.PulseSensor.code)
        database.getDeviceDao().insert(device)
    }

    suspend fun clearPulseSensors() {
        clearDevices(DeviceType.PulseSensor)
    }

    /**
     * Works like replacePulseSensor, but the clear and the insert use the ImpulseCockpit code,
     * 1100.
     */
    suspend fun replaceImpulseCockpit(deviceName: String, deviceAddress: String) {
        clearImpulseCockpits()
        val device = MibevelBluetoothDevice (deviceName, deviceAddress, DeviceType.ImpulseCockpit.code)
        database.getDeviceDao().insert(device)
    }

    suspend fun clearImpulseCockpits() {
        clearDevices(DeviceType.ImpulseCockpit)
    }

    companion object {
        @Volatile
        private var instance: DeviceRepository? = null

        /**
         * Joins each device's name with ", " in the set's sort order. An empty set gives an empty
         * string, and a single device gives just its name.
         */
        fun joinDeviceNames(deviceSortedSet: SortedSet<MibevelBluetoothDevice>): String {
            val strBuilder = StringBuilder()
            val deviceList = deviceSortedSet.toList()

            for (i in deviceList.indices) {
                if (i > 0) {
                    strBuilder.append(", ")
                }

                val device = deviceList[i]
                strBuilder.append(device.name)
            }

            return strBuilder.toString()
        }

        @Synchronized
        fun getInstance(context: Context): DeviceRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = DeviceRepository(context)
                    }
                }
            }

            return instance!!
        }
    }
}
