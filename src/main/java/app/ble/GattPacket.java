/*
 * Bundles the bytes of one write with the service and characteristic it targets. The array is
 * stored as passed, so callers must not change it after handing it over.
 */
package app.ble;

import java.util.UUID;

/**
 * Container for a BLE packet to be written
 */
public class GattPacket {

    private final byte[] data;
    private final UUID characteristic;
    private final UUID service;

    public GattPacket(byte[] data, UUID service, UUID characteristic) {
        this.data = data;
        this.service = service;
        this.characteristic = characteristic;
    }

    public UUID getCharacteristic() {
        return characteristic;
    }

    public byte[] getData() {
        return data;
    }

    public UUID getService() {
        return service;
    }
}
