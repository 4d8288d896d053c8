/*
 * Maps each battery level to a BatteryStatus (FULL to BATT_OK, LOW to BATT_LOW, EMPTY to
 * BATT_EMPTY), and getPowerState returns that value.
 */
package app.nav;

import app.proto.BatteryStatus;

public enum BatteryLevel {
    FULL(BatteryStatus.BATT_OK),
    LOW(BatteryStatus.BATT_LOW),
    EMPTY(BatteryStatus.BATT_EMPTY);

    private final BatteryStatus powerState;

    BatteryLevel(BatteryStatus powerState) {
        this.powerState = powerState;
    }

    public final BatteryStatus getPowerState() {
        return powerState;
    }
}
