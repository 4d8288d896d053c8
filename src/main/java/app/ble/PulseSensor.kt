package app.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.drawing.DrawCommands
import org.mibevel.lib.utils.shared.PreferenceStore

class PulseSensor(
    macAddress: String,
    listener: SensorDevice.SensorDeviceListener?,
    sensorListener: DrawCommands?
) : GattConnection(macAddress, listener) {

    init {
        this.sensorListener = sensorListener
    }

    override fun onServicesReady(success: Boolean) {
        super.onServicesReady(success)

        // Heart-rate notifications are enabled only after successful service discovery.
        if (success) {
            enableNotifications(true, BleUuids.heartRateServiceDefinition)
        }
    }

    override val isAutoConnectEnabled: Boolean
        get() = PreferenceStore.getInstance(context).getBooleanPreference(
            "pref_auto_reconnect_pulse"
        )

    override fun onCharacteristicReceived(characteristic: BluetoothGattCharacteristic) {
        if (characteristic.uuid == BleUuids.heartRateMeasurementCharacteristic) {
            // The parsed heart rate is delivered through setFillColor.
            sensorListener?.setFillColor(parseHeartRate(characteristic))
        }
    }

    override fun connect(context: Context) {
        super.connect(context)

        if (!isConnected) {
            trackExternalConnection(this.context, "pulse_sensor")
        }
    }

    override fun disconnect() {
        // Notifications are switched off only while connected, and before the base disconnect
        // closes the link.
        if (isConnected) {
            enableNotifications(false, BleUuids.heartRateServiceDefinition)
        }

        super.disconnect()
    }

    companion object {

        /**
         * Parse Bluetooth characteristic according to the Heart Rate Measurement format.
         * @param characteristic Characteristic to parse
         * @return returns heart rate as integer value
         */
        fun parseHeartRate(characteristic: BluetoothGattCharacteristic): Int {
            // Byte 0 is the flags field, read as uint8 (0x11). Bit 0 chooses the value format at
            // offset 1: set means uint16 little-endian, clear means uint8. Example: flags 0x01
            // with bytes 0x48 0x00 gives 72.
            val flags = characteristic.getIntValue(0x11, 0)

            var format: Int
            if ((flags!! and 0x01) == 0x01) {
                format = 0x12 // 16 bit
            } else {
                format = 0x11 // 8 bit
            }

            // If the payload is too short for the chosen format, getIntValue returns null and this
            // throws.
            return characteristic.getIntValue(format, 1)!!
        }
    }
}
