package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import app.drawing.DrawCommands;
import logging.Logger;
import app.protocol.FrameProtocol;
import app.protocol.FrameSink;
import org.mibevel.lib.utils.shared.PreferenceStore;

import java.util.List;
import java.util.UUID;

/**
 * Connection to a Loup device
 */
public class LoupDevice extends GattConnection implements FrameSink {

    private final FrameProtocol protocol;

    /**
     * Creates a Loup device with a name for BLE matching and a connection listener
     */
    public LoupDevice(String name, SensorDeviceListener listener, DrawCommands drawCommands) {
        super(name, listener);
        // The DrawCommands is stored in the sensorListener field inherited from SensorDevice,
        // which is the target of onParameterValue and of the reset in onDisconnected.
        sensorListener = drawCommands;
        protocol = new FrameProtocol(this);
    }

    /**
     * Whether auto reconnect is enabled in the preferences
     */
    @Override
    public boolean isAutoConnectEnabled() {
        return PreferenceStore.getInstance(context).getBooleanPreference("pref_auto_reconnect_loup");
    }

    @Override
    protected void onServicesReady(boolean success) {
        if (success) {
            enableNotifications(true, BleUuids.trainerServiceDefinition);
        }
        super.onServicesReady(success);
    }

    /**
     * Resets the sensor values after a disconnect.
     */
    @Override
    protected void onDisconnected() {
        super.onDisconnected();
        if (sensorListener == null) {
            Logger.info("Sensor listener is null");
            return;
        }
        // After the link drops, alpha and all three colour components are reset to -1.
        sensorListener.setAlpha(-1);
        sensorListener.setRgb(-1, -1, -1);
    }

    @Override
    protected void onCharacteristicReceived(final BluetoothGattCharacteristic characteristic) {
        // Unlike FtmsDevice, the superclass handler runs first here; services other than
        // trainerServiceFour are then ignored.
        super.onCharacteristicReceived(characteristic);

        final UUID service = characteristic.getService().getUuid();
        final UUID charac = characteristic.getUuid();

        if (service.equals(BleUuids.trainerServiceFour)) {
            if (charac.equals(BleUuids.trainerCharacteristicI)) {
                protocol.onCommandResponse(characteristic.getValue());
            } else if (charac.equals(BleUuids.trainerCharacteristicL)) {
                protocol.onDataFrame(characteristic.getValue());
            } else {
                HexLogger.log("Got an unknown data service message");
            }
        }
    }

    public void startTraining() {
        if (isConnected()) {
            protocol.subscribeParams();
        }
    }

    public void stopTraining() {
        if (isConnected()) {
            protocol.sendPing();
        }
    }

    public void setResistanceLevel(final int level) {
        if (isConnected()) {
            protocol.requestParam(level);
        }
    }

    public void sendWorkoutStep(int index, String timer, byte inclination, int data1, int data2, int position, boolean descent) {
        if (isConnected()) {
            protocol.sendParamDefinition(index, timer, inclination, data1, data2, position, descent);
        }
    }

    public void sendRoute(List route) {
        // Not gated on isConnected, unlike the other protocol calls, so route names can be set
        // before a connection exists.
        protocol.setParamNames(route);
    }

    @Override
    public void writeFrame(final byte[] bytes) {
        // The second enqueueMessage argument is false for frame and data writes and true for
        // command and request writes; for encoded writes it is the caller's waitForResponse.
        enqueueMessage(new GattPacket(bytes, BleUuids.trainerServiceFour, BleUuids.trainerCharacteristicH), false);
    }

    @Override
    public void writeCommand(final byte[] bytes) {
        enqueueMessage(new GattPacket(bytes, BleUuids.trainerServiceThree, BleUuids.trainerCharacteristicG), true);
    }

    /**
     * Forwards a parameter value reported by the Loup to the sensor listener
     */
    @Override
    public void onParameterValue(String provider, String data) {

        if (sensorListener == null) {
            Logger.info("Sensor listener is null");
            return;
        }

        // A null provider throws NullPointerException in the string switch, and data that is not a
        // decimal int, such as "12.5", throws NumberFormatException from parseInt.
        // REMAININGDISTANCE sets only the third setRgb argument and passes -1 for the other two.
        switch (provider) {

            case "ASSISTLEVEL":

                int fontSize = Integer.parseInt(data);
                sensorListener.setFontSize(fontSize);
                break;

            case "BATTERYSOC":

                int alpha = Integer.parseInt(data);
                sensorListener.setAlpha(alpha);
                break;

            case "REMAININGDISTANCE":

                int rgb = Integer.parseInt(data);
                sensorListener.setRgb(-1, -1, rgb);
                break;

            default:
                Logger.debug("unknown parameter %s", provider);
                break;
        }
    }

    @Override
    public void writeData(byte[] bytes) {
        enqueueMessage(new GattPacket(bytes, BleUuids.trainerServiceFour, BleUuids.trainerCharacteristicJ), false);
    }

    @Override
    public void writeRequest(byte[] bytes) {
        enqueueMessage(new GattPacket(bytes, BleUuids.trainerServiceFour, BleUuids.trainerCharacteristicK), true);
    }

    @Override
    public void writeEncoded(byte[] bytes, boolean waitForResponse) {
        enqueueMessage(new GattPacket(bytes, BleUuids.trainerService, BleUuids.trainerCharacteristicA), waitForResponse);
    }

    @Override
    public void connect(Context ctx) {
        super.connect(ctx);
        // Tracking runs only when isConnected() is still false right after super.connect, and it
        // uses the inherited context field rather than ctx; a null context is logged as a warning
        // instead.
        if (!isConnected()) {
            trackExternalConnection(context, "loup");
        }
    }

    /**
     * Stop subscriptions for sensor characteristics and close connections
     */
    @Override
    public void disconnect() {

        if (isConnected()) {
            enableNotifications(false, BleUuids.trainerServiceDefinition);
        }

        super.disconnect();
        // The protocol queue is cleared after super.disconnect; notifications are switched off
        // before that, and only while still connected.
        protocol.clearQueue();
    }
}
