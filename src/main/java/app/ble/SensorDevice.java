package app.ble;

import android.content.Context;

import app.analytics.FirebaseEvents;
import app.drawing.DrawCommands;
import logging.Logger;

/**
 * Base class for external sensor devices
 */
public abstract class SensorDevice {

    /**
     * May be null. Subclasses check it before use.
     */
    protected DrawCommands sensorListener;
    protected SensorDeviceListener listener;

    /**
     * Callback when a connection is terminated
     * or started
     */
    public interface SensorDeviceListener {

        void onConnected();

        void onDisconnected();
    }

    /**
     * Connects to the device
     */
    public abstract void connect(Context context);

    /**
     * Called when the device should be disconnected
     */
    public abstract void disconnect();

    /**
     * Tracks a connection to an external device.
     */
    protected final void trackExternalConnection(Context context, String type) {
        // The event is logged only when both values are present. Otherwise a warning records what
        // was passed.
        if (context != null && type != null) {
            FirebaseEvents.INSTANCE.logExternalDeviceConnected(context, type);
        } else {
            Logger.INSTANCE.warn("Cannot track external device connection. Context: %s - Device type: %s", context, type);
        }
    }
}
