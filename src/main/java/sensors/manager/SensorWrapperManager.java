/*
 * Keeps the sensor wrappers and a queue of drawing listeners, and is itself the DrawCommands
 * listener handed to each wrapper it creates. Draw calls made on it are therefore repeated to all
 * registered listeners. Sensors connect when the first listener registers and disconnect when the
 * last one leaves. updateLocalSensors and updateRemoteSensors reconcile the wrappers of their own
 * kind with a device set: new addresses gain a wrapper, connected at once if anyone is listening,
 * and addresses missing from the set are disconnected and dropped. The synchronized methods share
 * the manager's own lock.
 */
package sensors.manager;

import app.ble.GattConnection;
import app.ble.SensorDevice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.drawing.DrawCommands;
import app.drawing.Label;
import app.devices2.DeviceInfo;
import logging.Logger;

public class SensorWrapperManager implements DrawCommands {

    /**
     * A ConcurrentLinkedQueue, so the draw fan-out can iterate in registration order while another
     * thread registers or unregisters, without ConcurrentModificationException.
     */
    private final Queue<DrawCommands> listeners;
    /**
     * A plain ArrayList that getWrappers hands out as the same object, so changes made through
     * that reference alter this manager's wrappers.
     */
    private final List<SensorWrapper> wrappers;

    public SensorWrapperManager() {
        this.listeners = new ConcurrentLinkedQueue<>();
        this.wrappers = new ArrayList<>();
    }

    /**
     * Clears the notification-cancelled flag on GATT-backed sensors before connecting each one;
     * other sensors are just connected. Called only when the first listener registers.
     */
    private void enableWrappers(final Context context) {
        for (SensorWrapper sensorWrapper : this.wrappers) {
            if (sensorWrapper.getSensor() instanceof GattConnection) {
                ((GattConnection) sensorWrapper.getSensor()).setNotificationCancelled(false);
            }
            sensorWrapper.getSensor().connect(context);
        }
    }

    private void disableWrappers() {
        for (SensorWrapper sensorWrapper : this.wrappers) {
            sensorWrapper.getSensor().disconnect();
        }
    }

    /**
     * Linear scan matching deviceId against each DeviceInfo address; a null id or a null set
     * yields false.
     */
    private boolean containsId (final String deviceId, final SortedSet<DeviceInfo> set) {
        if (deviceId == null || set == null) {return false;}
        for (final DeviceInfo deviceInfo : set) {
            if (deviceId.equals(deviceInfo.getAddress())) {return true;}
        }
        return false;
    }

    /**
     * Searches all wrappers, local and remote alike, and matches by address only on GATT-backed
     * sensors. An address already held by a remote wrapper therefore gets no local wrapper, and
     * vice versa.
     */
    private boolean hasWrapper(final String deviceId) {
        if (deviceId == null) {return false;}
        for (final SensorWrapper wrapper : wrappers) {
            final SensorDevice sensor = wrapper.getSensor();
            if (sensor instanceof GattConnection && deviceId.equals(((GattConnection) sensor).getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each DrawCommands method here repeats the call, with unchanged arguments, to every
     * registered listener in registration order; with no listener registered it does nothing.
     */
    @Override
    public void setFillColor(final int color) {
        for (final DrawCommands listener : listeners) {
            listener.setFillColor(color);
        }
    }

    @Override
    public void setRgb(final int red, final int green, final int blue) {
        for (final DrawCommands listener : listeners) {
            listener.setRgb(red, green, blue);
        }
    }

    @Override
    public void drawArc(final int x, final int y, final int radius, final int startAngle, final int sweepAngle) {
        for (final DrawCommands listener : listeners) {
            listener.drawArc(x, y, radius, startAngle, sweepAngle);
        }
    }

    @Override
    public void moveTo(final int x, final int y) {
        for (final DrawCommands listener : listeners) {
            listener.moveTo(x, y);
        }
    }

    @Override
    public void setAlpha(final int alpha) {
        for (final DrawCommands listener : listeners) {
            listener.setAlpha(alpha);
        }
    }

    @Override
    public void setLineWidth(final float width) {
        for (final DrawCommands listener : listeners) {
            listener.setLineWidth(width);
        }
    }

    @Override
    public void drawLabel(final Label label) {
        for (final DrawCommands listener : listeners) {
            listener.drawLabel(label);
        }
    }

    @Override
    public void translate(final float dx, final float dy, final float dz) {
        for (final DrawCommands listener : listeners) {
            listener.translate(dx, dy, dz);
        }
    }

    @Override
    public void setFontSize(final int fontSize) {
        for (final DrawCommands listener : listeners) {
            listener.setFontSize(fontSize);
        }
    }

    @Override
    public void setVisible(final int visibility) {
        for (final DrawCommands listener : listeners) {
            listener.setVisible(visibility);
        }
    }

    public void addWrapper(final SensorWrapper wrapper) {
        this.wrappers.add(wrapper);
    }

    /**
     * Duplicates, judged by equals, are logged and ignored. The wrappers are connected before the
     * first listener is added, so that listener joins the queue only after connect has been
     * called.
     */
    public synchronized void registerListener(final DrawCommands listener, final Context context) {
        if (listeners.contains(listener)) {
            Logger.info("Warning: SensorListener " + listener.toString() + " is already registered!");
        } else {
            if (listeners.isEmpty()) {
                enableWrappers(context);
            }
            listeners.add(listener);
        }
    }

    public List<SensorWrapper> getWrappers() {
        return wrappers;
    }

    /**
     * Removing a listener that is not registered changes nothing, yet if the queue is then empty
     * every wrapper is disconnected again.
     */
    public synchronized void unregisterListener(final DrawCommands listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            disableWrappers();
        }
    }

    /**
     * Example: with a local wrapper for A and a remote one for B, the set {A, C} adds a local
     * wrapper for C and keeps A and B. A later call with {C} disconnects and removes A, still
     * leaving the remote B alone.
     */
    public synchronized void updateLocalSensors(final Context context, final SortedSet<DeviceInfo> set) {
        for (final DeviceInfo deviceId : set) {
            if (! this.hasWrapper(deviceId.getAddress())) {
                final SensorWrapper wrapper = new LocalSensorWrapper(deviceId.getAddress(), this);
                this.addWrapper(wrapper);
                if (! listeners.isEmpty()) {
                    wrapper.getSensor().connect(context);
                }
            }
        }
        // Removals are gathered first and applied after the loop, since removing from the
        // ArrayList while iterating over it would throw ConcurrentModificationException.
        final List<SensorWrapper> removed = new ArrayList<>();
        for (final SensorWrapper wrapper : wrappers) {
            final SensorDevice sc = wrapper.getSensor();
            if (sc instanceof GattConnection) {
                final String address = ((GattConnection) sc).getAddress();
                if (wrapper instanceof LocalSensorWrapper && ! this.containsId(address, set)) {
                    wrapper.getSensor().disconnect();
                    removed.add(wrapper);
                }
            }
        }
        wrappers.removeAll(removed);
    }

    /**
     * Mirror of updateLocalSensors for RemoteSensorWrapper; local wrappers are left untouched.
     */
    public synchronized void updateRemoteSensors(final Context context, final SortedSet<DeviceInfo> set) {
        for (final DeviceInfo deviceId : set) {
            if (! this.hasWrapper(deviceId.getAddress())) {
                final SensorWrapper wrapper = new RemoteSensorWrapper(deviceId.getAddress(), this);
                this.addWrapper(wrapper);
                if (! listeners.isEmpty()) {
                    wrapper.getSensor().connect(context);
                }
            }
        }
        final List<SensorWrapper> removed = new ArrayList<>();
        for (final SensorWrapper wrapper : wrappers) {
            final SensorDevice sc = wrapper.getSensor();
            if (sc instanceof GattConnection) {
                final String address = ((GattConnection) sc).getAddress();
                if (wrapper instanceof RemoteSensorWrapper && ! this.containsId(address, set)) {
                    wrapper.getSensor().disconnect();
                    removed.add(wrapper);
                }
            }
        }
        wrappers.removeAll(removed);
    }

}
