/*
 * Connects to a Bluetooth cycling speed and cadence sensor and turns on measurement notifications
 * once services are ready. For each measurement packet it passes a wheel value and a crank value
 * to the listener's moveTo. Wheel and crank each have their own CadenceCalculator, which is fed
 * only its own counter across packets. CoachSmartSensor also calls the companion parsers, passing
 * in its own calculator.
 */
package app.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.drawing.DrawCommands
import org.mibevel.lib.utils.shared.PreferenceStore

class CadenceSensor(
    macAddress: String,
    deviceListener: SensorDeviceListener?,
    sensorListener: DrawCommands?,
) : GattConnection(macAddress, deviceListener) {
    private val wheelResolver: CadenceCalculator = CadenceCalculator()
    private val crankResolver: CadenceCalculator = CadenceCalculator()

    init {
        this.sensorListener = sensorListener
    }

    override val isAutoConnectEnabled: Boolean
        get() = PreferenceStore.getInstance(context!!).getBooleanPreference("pref_auto_reconnect_cadence")

    override fun onServicesReady(supported: Boolean) {
        super.onServicesReady(supported)
        if (supported) {
            this.enableNotifications(
                true,
                BleUuids.cyclingSpeedCadenceDefinition
            )
        }
    }

    override fun onCharacteristicReceived(characteristic: BluetoothGattCharacteristic) {
        // Both values come from the same packet. A parser returns 0 when its flag bit is clear.
        if (this.sensorListener != null && characteristic.getUuid() == BleUuids.cscMeasurementCharacteristic) {
            this.sensorListener!!.moveTo(
                parseWheelData(characteristic, this.wheelResolver),
                parseCrankData(characteristic, this.crankResolver)
            )
        }
    }

    override fun connect(context: Context) {
        super.connect(context)
        if (!this.isConnected) {
            // This runs only when the base connect did not leave the link connected.
            trackExternalConnection(this.context, "cadence_sensor")
        }
    }

    override fun disconnect() {
        if (this.isConnected) {
            // Notifications are turned off first, while the base class still reports the link as
            // connected.
            this.enableNotifications(
                false,
                BleUuids.cyclingSpeedCadenceDefinition
            )
        }
        super.disconnect()
    }

    companion object {
        fun parseCrankData(
            characteristic: BluetoothGattCharacteristic,
            crankDataResolver: CadenceCalculator,
        ): Int {
            var cadence: Int
            // Reads the flags byte as an unsigned 8-bit value (format 17) at offset 0.
            val flag = characteristic.getIntValue(17, 0)
            // Flag bit 1: crank revolution data present. It follows the 6 bytes of wheel data when
            // flag bit 0 is set too.
            if ((flag and 2) == 2) {
                // For example, flags 3 put the crank data at offset 7 and flags 2 put it at offset
                // 1. A 16-bit revision count comes first, then a 16-bit event time.
                val offset = if ((flag and 1) == 1) 7 else 1
                val count = characteristic.getIntValue(18, offset)
                val time = characteristic.getIntValue(18, offset + 2)
                cadence = crankDataResolver.update(count, time)
            } else {
                cadence = 0
            }
            return cadence
        }


        fun parseWheelData(
            characteristic: BluetoothGattCharacteristic,
            wheelDataResolver: CadenceCalculator,
        ): Int {
            var cadence: Int
            val flag = characteristic.getIntValue(17, 0)
            // Flag bit 0: wheel revolution data present
            if ((flag and 1) == 1) {
                // The wheel data sits right after the flags byte: a 32-bit revision count at
                // offset 1, then a 16-bit event time at offset 5.
                val count = characteristic.getIntValue(20, 1)
                val time = characteristic.getIntValue(18, 5)
                cadence = wheelDataResolver.update(count, time)
            } else {
                cadence = 0
            }
            return cadence
        }
    }
}
