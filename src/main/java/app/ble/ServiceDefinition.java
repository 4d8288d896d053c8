/*
 * Pairs a service UUID with a set of its characteristic UUIDs. Duplicates collapse and order is
 * lost, and getCharacteristics returns the live set, so changing it changes shared definitions
 * such as those in BleUuids.
 */
package app.ble;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A GATT service together with a set of its characteristics.
 */
public class ServiceDefinition {

    private final UUID serviceUuid;
    private final Set<UUID> characteristics;

    public ServiceDefinition(UUID serviceUuid, UUID... characteristics) {
        this.serviceUuid = serviceUuid;
        this.characteristics = new HashSet<>();
        for (UUID characteristic : characteristics) {
            this.characteristics.add(characteristic);
        }
    }

    public Set<UUID> getCharacteristics() {
        return characteristics;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }
}
