package app.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.util.Base64
import app.coupon.CouponRedeemer
import app.coupon.ResultCallback
import app.drawing.DrawCommands
import app.flags.OfflineMapsUnlockManager
import logging.Logger
import melrero.messaging.MelreroMessage
import app.security.CryptoUtils
import app.ble.SensorDevice.SensorDeviceListener
import kotlinx.coroutines.MainScope
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * Bike sensor that passes MELRERO drawing messages to a DrawCommands target. Once both manufacturer
 * and serial number are known, it tries to redeem a bundled coupon unless all four offline-map
 * statuses are already 100.
 */
class BikeSensor (
    macAddress: String,
    listener: SensorDeviceListener,
    sensorListener: DrawCommands
) : FtmsDevice(macAddress, listener), ResultCallback {

    private var manufacturer: String? = null
    private var serialNumber: String? = null

    private var connection: CouponRedeemer? = null
    private var listener2: ResultCallback? = null

    init {
        this.sensorListener = sensorListener
    }

    fun clearListener() {
        listener2 = null
    }

    fun setListener(resultCallback: ResultCallback?) {
        listener2 = resultCallback
    }

    /**
     * Handle message from partner device.
     */
    override fun onMessage(msg: MelreroMessage) {
        // Messages are dropped while no drawing target is set.
        val sensorListener = sensorListener ?: return

        try {
            when (msg.type) {
                32 -> sensorListener.setVisible(msg.rawValue)
                33 -> {
                    val values = msg.shortValues
                    sensorListener.drawArc(values[0], values[1], values[2], values[3], values[4])
                }

                48 -> sensorListener.setFillColor(msg.code)

                49 -> sensorListener.moveTo(
                    0,
                    msg.status
                )

                50 -> sensorListener.setLineWidth(msg.scaledValue)

                51 -> {
                    val values = msg.intValues
                    sensorListener.setRgb(values[0], values[1], values[2])
                }

                52 -> {
                    val values = msg.scaledValues
                    sensorListener.translate(values[0], values[1], values[2])
                }

                53 -> sensorListener.setFontSize(msg.header)
                else ->  {
                    // Message not supported by this sensor, do nothing
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and that message skipped, e.g. a value array shorter than
            // the indices read in the branch above.
            Logger.error(e, "Error while reading MELRERO values.")
        }
    }

    override fun onServicesReady(success: Boolean) {
        // Device information is read only while either value is still missing. The replies arrive
        // through onCharacteristicReceived.
        if (manufacturer == null || serialNumber == null) {
            readCharacteristics(
                BleUuids.deviceInformationService,
                BleUuids.manufacturerNameCharacteristic,
                BleUuids.serialNumberCharacteristic
            )
        }

        super.onServicesReady(success)

        // Covers the case where both values were already known before services became ready.
        tryConnect()
    }

    override fun onCharacteristicReceived(characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicReceived(characteristic)

        if (characteristic.service.uuid == BleUuids.deviceInformationService) {
            if (characteristic.uuid == BleUuids.serialNumberCharacteristic) {
                // Decoded with the platform default charset.
                serialNumber = String(characteristic.value)
                Logger.debug("BikeSerial: %s", serialNumber)
                // Each reply calls tryConnect, but it proceeds only once both values are set.
                tryConnect()
            } else if (characteristic.uuid == BleUuids.manufacturerNameCharacteristic) {
                manufacturer = String(characteristic.value)
                Logger.debug("BikeManufacturer: %s", manufacturer)
                tryConnect()
            }
        }
    }

    override fun connect(context: Context) {
        super.connect(context)

        // Tracked only when the base connect left the device unconnected.
        if (!isConnected) {
            trackExternalConnection(this.context, "impulse")
        }
    }

    override val isAutoConnectEnabled: Boolean
        get() = PreferenceStore.getInstance(context).getBooleanPreference("pref_auto_reconnect_impulse")

    private fun tryConnect() {
        val context = context ?: return

        val _serialNumber = serialNumber ?: return
        val _manufacturer = manufacturer ?: return

        val unlockManager = OfflineMapsUnlockManager.getInstance(context)
        // All four statuses must equal exactly 100 to skip redemption. Any other value leads to a
        // redemption attempt.
        if (unlockManager.getNavigationStatus() == 100 &&
            unlockManager.getRegionStatus() == 100 &&
            unlockManager.getElevationStatus() == 100 &&
            unlockManager.getTourStatus() == 100
        ) {
            // Already unlocked
        } else {
            // The AES key is derived from this fixed string with HASH_ALGORITHM. The decrypted
            // bytes are Base64 text holding the coupon code.
            val key = CryptoUtils.createAesKey(
                "-0000-1000-8000-00805f9b34fb",
                HASH_ALGORITHM,
                "AES"
            )

            // Decrypt the embedded coupon code. Without a readable code nothing is redeemed and the
            // maps stay locked.
            val decrypted = CryptoUtils.decryptAes(ENCODED_PRIVATE_KEY, key)
            if (decrypted == null) {
                Logger.warn("Cannot read the bundled coupon code.")
                return
            }
            val couponCode = String(Base64.decode(decrypted, Base64.DEFAULT))

            // The redeemer is created once and reused, with this object as its result callback.
            if (connection == null) {
                connection = CouponRedeemer(context, MainScope(), this)
            }

            connection?.redeemCoupon(couponCode, _manufacturer, _serialNumber)
        }
    }

    override fun onResult(code: String?) {
        // The result is forwarded to listener2 when set. A non-empty code is also logged as a
        // warning.
        listener2?.onResult(code)

        if (!code.isNullOrEmpty()) {
            Logger.warn("Cannot redeem coupon code: $code")
        }
    }

    companion object {

        private val ENCODED_PRIVATE_KEY = "ENCRYPTED_COUPON_CODE_PLACEHOLDER".toByteArray()
        private const val HASH_ALGORITHM = "MD5"
    }
}
