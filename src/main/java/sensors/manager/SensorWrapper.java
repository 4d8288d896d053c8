/*
 * Base holding one sensor device, which subclasses create and getSensor returns.
 */
package sensors.manager;

import app.ble.SensorDevice;

public abstract class SensorWrapper {

    protected SensorDevice sensor;

    public SensorDevice getSensor() {
        return sensor;
    }

}
