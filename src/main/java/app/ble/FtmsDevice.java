/*
 * Drives a device over the vendor GATT service by pairing the connection with a MelreroSender that
 * is given this object as its listener. Outgoing messages are enqueued on the sender; writeBytes
 * puts their bytes on characteristic Three, and completed writes to Three are reported back
 * through onDataWritten. Incoming notifications on Four become status objects, and those on One
 * are passed on as raw protocol data. The sender is started only after notifications are enabled
 * on a ready connection, and it is stopped before the underlying connection is torn down.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import melrero.messaging.MelreroListener;
import melrero.messaging.MelreroMessage;
import melrero.messaging.MelreroSender;
import melrero.messaging.MelreroStatus;

import java.util.Arrays;
import java.util.UUID;

/**
 * Base class for devices driven through the vendor service.
 */
public abstract class FtmsDevice extends GattConnection implements MelreroListener {

    private final MelreroSender ftmsProtocol;

    public FtmsDevice(String name, SensorDeviceListener listener) {
        super(name, listener);
        ftmsProtocol = new MelreroSender(this);
    }

    /**
     * Subscribes to the vendor service and starts sending once the services are ready.
     */
    @Override
    protected void onServicesReady(boolean ready) {
        // Only a successful setup subscribes and starts sending; super.onServicesReady is called
        // in both cases, after the subscription.
        if (ready) {
            enableNotifications(true, BleUuids.vendorServiceDefinition);
            ftmsProtocol.startSending();
        }
        super.onServicesReady(ready);
    }

    @Override
    protected void onCharacteristicReceived(BluetoothGattCharacteristic c) {

        final UUID service = c.getService().getUuid();
        final UUID charac = c.getUuid();

        if (service.equals(BleUuids.vendorServiceUuid)) {
            if (charac.equals(BleUuids.vendorCharacteristicFour)) {
                // Only the first byte is read, so a notification with an empty value throws
                // ArrayIndexOutOfBoundsException here.
                MelreroStatus status = new MelreroStatus(c.getValue()[0]);
                ftmsProtocol.onStatus(status);
            } else if (charac.equals(BleUuids.vendorCharacteristicOne)) {
                ftmsProtocol.receive(c.getValue());
            } else {
                HexLogger.log("Got an unknown msg");
            }
        }
    }

    /**
     * Called when a characteristic write has completed.
     */
    @Override
    protected void onWriteComplete(BluetoothGattCharacteristic c, boolean ok) {

        final UUID service = c.getService().getUuid();
        // Only writes to Three, the data characteristic, are reported to the sender; completions
        // of the status writes to Two made by onStatusReceived are not.
        final UUID[] writables = new UUID[]{BleUuids.vendorCharacteristicThree};

        if (service.equals(BleUuids.vendorServiceUuid)) {
            if (Arrays.asList(writables).contains(c.getUuid())) {
                ftmsProtocol.onDataWritten(ok);
            }
        }
    }

    public void sendStopCommand() {
        ftmsProtocol.enqueue(new MelreroMessage(0x34));
    }

    public void sendStartCommands() {
        ftmsProtocol.enqueue(new MelreroMessage(0x20));
        ftmsProtocol.enqueue(new MelreroMessage(0x21));
    }

    public void sendAfterNextInstruction(int distance, int angle, String msg) {
        HexLogger.log("send AfterNextInstruction with wayName " + msg);
        // Unlike sendInstruction, this message is not marked as needing an acknowledgement, and
        // the third constructor argument is true instead of false.
        ftmsProtocol.enqueue(new MelreroMessage(distance, angle, true));
        sendWayName(msg);
    }

    public void sendInstruction(int distance, int angle, String msg) {
        HexLogger.log("send Instruction with wayName " + msg);
        MelreroMessage ins = new MelreroMessage(distance, angle, false);
        ins.setNeedsAck(true);

        ftmsProtocol.enqueue(ins);
        sendWayName(msg);
    }

    public void sendWayName(String msg) {
        // A null way name enqueues nothing, which leaves just the instruction message; a non-null
        // one is always queued right after its instruction.
        if (msg != null) {
            ftmsProtocol.enqueue(new MelreroMessage(msg));
        }
    }

    @Override
    public boolean writeBytes(byte[] bytes) {
        return writeCharacteristic(BleUuids.vendorServiceUuid, BleUuids.vendorCharacteristicThree, bytes);
    }

    @Override
    public boolean onStatusReceived(MelreroStatus status) {
        byte[] code = new byte[]{status.getValue()};
        return writeCharacteristic(BleUuids.vendorServiceUuid, BleUuids.vendorCharacteristicTwo, code);
    }

    /**
     * Stop subscriptions for sensor characteristics and close connections
     */
    @Override
    public void disconnect() {

        if (isConnected()) {
            enableNotifications(false, BleUuids.vendorServiceDefinition);
        }

        ftmsProtocol.stopSending();
        super.disconnect();
    }
}
