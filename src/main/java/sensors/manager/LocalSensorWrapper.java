/*
 * Creates a CadenceSensor for the address, with the given listener and a null second argument.
 */
package sensors.manager;

import app.ble.CadenceSensor;

import app.drawing.DrawCommands;

public class LocalSensorWrapper
extends SensorWrapper {

    public LocalSensorWrapper(final String address,
                              final DrawCommands listener) {
        sensor = new CadenceSensor(address, null, listener);

    }

}
