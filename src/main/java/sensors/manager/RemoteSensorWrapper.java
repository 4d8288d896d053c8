/*
 * Creates a PulseSensor for the address, with the given listener and a null second argument.
 */
package sensors.manager;

import app.ble.PulseSensor;

import app.drawing.DrawCommands;

public class RemoteSensorWrapper
extends SensorWrapper {

    public RemoteSensorWrapper(final String address,
                              final DrawCommands listener) {
        sensor = new PulseSensor(address, null, listener);
    }
}
