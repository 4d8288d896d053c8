package sensors.manager;

import app.ble.SensorConfig;

/**
 * The sensor is set by subclass constructors, and getSensor returns it as is.
 */
public abstract class SensorWrapper {

    protected SensorConfig sensor;

    public SensorConfig getSensor() {
        return sensor;
    }

}
