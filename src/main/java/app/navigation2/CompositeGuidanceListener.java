/*
 * Fans every navigation, display and instruction callback out to an ordered list of child
 * NavigationViewBase listeners. The composite's own display is a RouteListener whose connect and
 * disconnect run over every child's sensor; acquire and stop reference-count users in activeCount,
 * so only the first acquire and the last stop reach it. The four update methods reconcile children
 * against a device set: unseen addresses gain a new child, connected at once if activeCount is
 * above zero, and children whose address left the set are disconnected and dropped.
 * primaryEnabled, set by start and cleared by stop(boolean), gates the primary instruction calls.
 */
package app.navigation2;

import app.ble.GattConnection;
import app.ble.Navigation;
import app.ble.SensorDevice;
import app.devices2.DeviceInfo;
import app.drawing.DrawCommands;
import app.instruction.Instruction;
import app.instruction.InstructionListener;
import app.model.Altitude;
import app.model.ModelPoint;
import app.model.Way2;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicInteger;

import com.github.mikephil.charting.data.LineDataSet;

public class CompositeGuidanceListener extends NavigationViewBase {
    /**
     * Each forwarded call visits the children in insertion order. The list is changed by
     * addListener and the update methods, and getListeners hands it out live.
     */
    private final List<NavigationViewBase> listeners;
    // activeCount: more than 0 means connect was called.
    private final AtomicInteger activeCount;
    /**
     * While false, showInstruction, updateInstruction, setPrimaryInstructionDistance and
     * setPrimaryInstructionWayname are dropped instead of forwarded. It starts false, so nothing
     * primary passes before the first start.
     */
    private boolean primaryEnabled;

    /**
     * Der Konstruktor erzeugt ein CompositeGuidanceListener.
     * @param context Applikationskontext
     */
    public CompositeGuidanceListener(Context context) {
        super();
        // Keeps the application context rather than the caller's, so the composite is not tied to
        // an activity's lifetime.
        this.mContext = context.getApplicationContext();
        listeners = new ArrayList<>();
        // The composite's sensor is a RouteListener over this same listeners list, so children
        // added later are covered by its next connect or disconnect.
        mDisplay = new RouteListener();
        activeCount = new AtomicInteger();
        primaryEnabled = false;
    }

    /**
     * Sensor with no connection of its own: it walks the enclosing listeners list at call time and
     * forwards connect and disconnect to each child's sensor.
     */
    private final class RouteListener extends SensorDevice {
        /**
         * Connects the sensors of all listeners and re-enables their notifications.
         * @param context app context
         */
        @Override
        public void connect(Context context) {
            for (NavigationViewBase listener: listeners) { // connect sensors
                // The cancelled flag is cleared before connect, so a GattConnection whose
                // notifications were cancelled receives them again after this connect; other
                // sensors are only connected.
                if (listener.getDisplay() instanceof GattConnection) ((GattConnection) listener.getDisplay()).setNotificationCancelled(false);
                listener.getDisplay().connect(context);
            }
        } //connect

        @Override
        public void disconnect() {
            // Children stay in the list after their sensors disconnect, so a later connect reaches
            // them again.
            for (NavigationViewBase listener: listeners) { // Sensoren disconnecten
                listener.getDisplay().disconnect();
            }
        } //disconnect
    }

    /**
     * Linear scan comparing addresses with equals. A null address or null set yields false, so the
     * caller treats the address as absent.
     */
    private boolean containsId(String address, SortedSet<DeviceInfo> list) {
        if(address == null || list == null) return false;
        for(DeviceInfo info: list) {
            if(address.equals(info.getAddress())) { return true; }
        }
        return false;
    }

    // number of receivers added by updateWarnings
    private int countReceivers() {
        int count = 0;
        // Counts by type, so every TilsberkDeviceAdapter child counts, whichever path added it.
        for (NavigationViewBase listener: listeners) {
            if (listener instanceof TilsberkDeviceAdapter) count++;
        }
        return count;
    }

    // listener contains sensor with address?
    private boolean hasListenerFor(String address) {
        if (address == null) return false;
        // Only GattConnection sensors carry an address here; children with any other sensor never
        // match, and a null address returns false before the scan.
        for(NavigationViewBase listener: listeners) {
            SensorDevice sensor = listener.getDisplay();
            if(sensor instanceof GattConnection) {
                if (address.equals(((GattConnection) sensor).getAddress())) { return true; }
            }
        }
        return false;
    }

    /**
     * Like the other plain callbacks below, forwarded unchanged to each child in list order; with
     * no children the call has no effect.
     */
    @Override
    public void onRemainingDistanceChanged(Integer distanceA, Integer distanceB) {
        for (NavigationViewBase listener: listeners) {
            listener.onRemainingDistanceChanged(distanceA, distanceB);
        }
    }

    @Override
    public void onSpeedChanged(double speed, int accuracy) {
        for (NavigationViewBase listener: listeners) {
            listener.onSpeedChanged(speed, accuracy);
        }
    }

    @Override
    public void start(boolean withGPS) {
        // The flag is set before the children start, so primary instruction calls are forwarded
        // from this point on.
        primaryEnabled = true;
        for (NavigationViewBase listener: listeners) {
            listener.start(withGPS);
        }
    }

    @Override
    public void stop(boolean withGPS) {
        // Cleared first, so primary instruction calls are dropped from here on. This overload
        // differs from stop(), which releases the connection count.
        primaryEnabled = false;
        for (NavigationViewBase listener: listeners) {
            listener.stop(withGPS);
        }
    }

    @Override
    public void clear() {
        for (NavigationViewBase listener: listeners) {
            listener.clear();
        }
    }

    @Override
    public void setLabels(String[] labels) {
        for (NavigationViewBase listener: listeners) {
            listener.setLabels(labels);
        }
    }

    @Override
    public void setIcon(int icon) {
        for (NavigationViewBase listener: listeners) {
            listener.setIcon(icon);
        }
    }

    @Override
    public void onAltitudeChanged(Altitude altitude) {
        for (NavigationViewBase listener: listeners) {
            listener.onAltitudeChanged(altitude);
        }
    }

    @Override
    public void setHeading(float north) {
        for (NavigationViewBase listener: listeners) {
            listener.setHeading(north);
        }
    }

    @Override
    public void setStatus(LineDataSet dataSet) {
        for (NavigationViewBase listener: listeners) {
            listener.setStatus(dataSet);
        }
    }

    @Override
    public void setAlert(Way2 way2) {
        for (NavigationViewBase listener: listeners) {
            listener.setAlert(way2);
        }
    }

    @Override
    public void onLocationChanged(double latitude, double longitude, double altitude, boolean androidLocationProvider, long timestamp) {
        for (NavigationViewBase listener: listeners) {
            listener.onLocationChanged(latitude, longitude, altitude, androidLocationProvider, timestamp);
        }
    }

    @Override
    public void setStreetName(String wayname) {
        for (NavigationViewBase listener: listeners) {
            listener.setStreetName(wayname);
        }
    }

    @Override
    public void setFieldOrder(List<Integer> fieldOrder) {
        for (NavigationViewBase listener: listeners) {
            listener.setFieldOrder(fieldOrder);
        }
    }

    @Override
    public void reset() {
        for (NavigationViewBase listener: listeners) {
            listener.reset();
        }
    }

    /**
     * Appends without a duplicate check, so a child added twice receives every call twice. It is
     * not connected here, unlike children created by the update methods.
     */
    public void addListener(NavigationViewBase listener) {
        listeners.add(listener);
    }

    // connect if first.
    //  nur ausführen, wenn display nicht aktiv.
    public void acquire(Context ctx) {
        // getAndIncrement returns the old count: the first call sees 0 and connects all children,
        // and a second sees 1 and only raises the count to 2.
        if(activeCount.getAndIncrement() == 0) getDisplay().connect(ctx);
    }

    /**
     * Returns the live list, not a copy, so changes made through it change which children receive
     * calls.
     */
    public List<NavigationViewBase> getListeners() { return listeners; }

    // disconnect if no more active user
    public void stop() {
        // decrementAndGet returns the new count. After two acquires, the first stop leaves 1 and
        // stays connected, and the second reaches 0 and disconnects all the children's sensors.
        if(activeCount.decrementAndGet() == 0) getDisplay().disconnect();
    }

    /**
     * Reconciles NavigationPresenter children with the device set. hasListenerFor looks at
     * children of every kind, so an address already served by another kind of child gets no
     * presenter. Example: presenters for A and B with a set of {B, C} add a presenter for C, then
     * disconnect and drop the one for A. The set must not be null, since the loop iterates it
     * directly.
     */
    public synchronized void updateRoutes(Context context, SortedSet<DeviceInfo> devices, DrawCommands display) {
        for (DeviceInfo device : devices) {
            if(!hasListenerFor(device.getAddress())) {
                NavigationPresenter presenter = new NavigationPresenter(context, device.getAddress(), display);
                addListener(presenter);  // add listener
                // When the composite has not been acquired, the new presenter stays disconnected
                // until the next acquire connects all children.
                if (activeCount.get() > 0) presenter.getDisplay().connect(context); // only if displayed
            }
        }
        List<NavigationViewBase> delete = new ArrayList<>(); // to remove from list, do not modify list in loop
        for (NavigationViewBase view: listeners) {
            final SensorDevice device = view.getDisplay();
            if(device instanceof GattConnection) {
                final String address = ((GattConnection) device).getAddress();
                // Only NavigationPresenter children are dropped here; children added by the other
                // update methods keep their place even if their address is missing.
                if ((view instanceof NavigationPresenter)  && (!containsId(address, devices))) {
                    view.getDisplay().disconnect(); // disconnect defunct sensor
                    delete.add(view); // remove defunct listener
                }
            }
        }
        // Removal waits until the scan ends, because changing an ArrayList during for-each
        // iteration throws ConcurrentModificationException.
        listeners.removeAll(delete);
    }

    /**
     * Same reconciliation as updateRoutes, for DefaultNavigationView children. An address with no
     * GattConnection child of any kind gains one, and DefaultNavigationView children whose address
     * left the set are disconnected and removed.
     */
    public synchronized void updateTraffic(Context context, SortedSet<DeviceInfo> devices, DrawCommands display) {
        for (DeviceInfo device : devices) {
            if(!hasListenerFor(device.getAddress())) {
                DefaultNavigationView defaultView = new DefaultNavigationView(context, device.getAddress(), display);
                addListener(defaultView);  // add default listener
                if (activeCount.get() > 0) defaultView.getDisplay().connect(context); // only if display is active
            }
        }
        List<NavigationViewBase> delete = new ArrayList<>(); // to remove from list, do not modify list in loop
        for (NavigationViewBase view: listeners) {
            final SensorDevice device = view.getDisplay();
            if(device instanceof GattConnection) {
                final String address = ((GattConnection) device).getAddress();
                if ((view instanceof DefaultNavigationView)  && (!containsId(address, devices))) {
                    view.getDisplay().disconnect(); // disconnect defunct sensor
                    delete.add(view); // remove defunct listener
                }
            }
        }
        listeners.removeAll(delete);
    }

    /**
     * Same reconciliation for DetailedNavigationView children. New ones are connected only while
     * activeCount is above zero, and only DetailedNavigationView children are removed.
     */
    public synchronized void updateSpeedCameras(Context context, SortedSet<DeviceInfo> devices, DrawCommands display) {
        for (DeviceInfo device : devices) {
            if(!hasListenerFor(device.getAddress())) {
                DetailedNavigationView detailed = new DetailedNavigationView(context, device.getAddress(), display);
                addListener(detailed);  // add listener
                if (activeCount.get() > 0) detailed.getDisplay().connect(context);
            }
        }
        List<NavigationViewBase> delete = new ArrayList<>(); // to remove from list, do not modify list in loop
        for (NavigationViewBase view: listeners) {
            final SensorDevice device = view.getDisplay();
            if(device instanceof GattConnection) {
                final String address = ((GattConnection) device).getAddress();
                if ((view instanceof DetailedNavigationView)  && (!containsId(address, devices))) {
                    view.getDisplay().disconnect(); // disconnect defunct sensor
                    delete.add(view); // remove defunct listener
                }
            }
        }
        listeners.removeAll(delete);
    }

    /**
     * Adds TilsberkDeviceAdapter receivers, which take no address, while the receiver count stays
     * below the set size. Example: a set of two devices, with no matching GattConnection child and
     * no receivers, adds one receiver per device for a count of 2. A later call with the same set
     * adds none, since 2 is not below 2.
     */
    public synchronized void updateWarnings(Context context, SortedSet<DeviceInfo> devices, DrawCommands display) {
        for (DeviceInfo wlan : devices) {
            if(!hasListenerFor(wlan.getAddress()) && countReceivers() < devices.size()) {
                TilsberkDeviceAdapter receiver = new TilsberkDeviceAdapter(context);
                addListener(receiver); // add to list
                if (activeCount.get() > 0) receiver.getDisplay().connect(context);
            }
        }
        List<NavigationViewBase> delete = new ArrayList<>(); // remove from list, do not modify list in loop
        for (NavigationViewBase view: listeners) {
            final SensorDevice device = view.getDisplay();
            // Removal here is keyed on the Navigation sensor's placeholder, not on the child's
            // type. Any child whose Navigation sensor has a non-null placeholder absent from the
            // set is dropped, and a null placeholder keeps its child.
            if(device instanceof Navigation) {
                final String address = ((Navigation) device).getPlaceholder();
                if ((address != null) && (!containsId(address, devices))) {
                    view.getDisplay().disconnect(); // disconnect defunct sensor
                    delete.add(view); // remove defunct listener
                }
            }
        }
        listeners.removeAll(delete);
    }

    @Override
    public void onShow() {
        for (NavigationViewBase listener: listeners) {
            listener.onShow();
        }
    }

    @Override
    public void onHide() {
        for (NavigationViewBase listener: listeners) {
            listener.onHide();
        }
    }

    // ---..... InstructionsListener

    @Override
    public void showInstruction(Instruction.TurnAction action, InstructionListener.ArrowDirection icon, Integer distance) {
        // Primary instructions are forwarded only between start and stop(boolean); outside that
        // window the call is ignored and not queued.
        if(primaryEnabled)
            for (InstructionListener listener: listeners) {
                listener.showInstruction(action, icon, distance);
            }
    }

    @Override
    public void onStop() {
        for (NavigationViewBase listener: listeners) {
            listener.onStop();
        }
    }

    @Override
    public void onClear() {
        for (NavigationViewBase listener: listeners) {
            listener.onClear();
        }
    }

    @Override
    public void updateInstruction(Instruction.TurnAction action, int index, InstructionListener.ArrowDirection icon, Integer distance) {
        // Gated on primaryEnabled like showInstruction, so index updates sent before start are
        // lost.
        if(primaryEnabled)
            for (InstructionListener listener: listeners) {
                listener.updateInstruction(action, index, icon, distance);
            }
    }

    @Override
    public void onReset() {
        for (NavigationViewBase listener: listeners) {
            listener.onReset();
        }
    }

    @Override
    public void onBearingChanged(float relativeBearing, float absoluteBearing, float distance) {
        for (NavigationViewBase listener: listeners) {
            listener.onBearingChanged(relativeBearing, absoluteBearing, distance);
        }
    }

    @Override
    public void refreshDisplay() {
        for (NavigationViewBase listener: listeners) {
            listener.refreshDisplay();
        }
    }

    @Override
    public void setInstructionViewOnClickListener(View.OnClickListener listener) {
        for (InstructionListener instructionListener: listeners) {
            instructionListener.setInstructionViewOnClickListener(listener);
        }
    }

    @Override
    public void setPrimaryInstructionDistance(int distance) {
        if(primaryEnabled)
            for (InstructionListener listener: listeners) {
                listener.setPrimaryInstructionDistance(distance);
            }
    }

    @Override
    public void setPrimaryInstructionWayname(String wayname) {
        if(primaryEnabled)
            for (InstructionListener listener: listeners) {
                listener.setPrimaryInstructionWayname(wayname);
            }
    }

    @Override
    public void setVisibilityPrimaryInstruction(int visibility) {
        // The visibility calls are not gated by primaryEnabled and reach the children even when
        // stopped.
        for (InstructionListener listener: listeners) {
            listener.setVisibilityPrimaryInstruction(visibility);
        }
    }

    @Override
    public void setVisibilityPrimaryInstructionWayname(int visibility) {
        for (InstructionListener listener: listeners) {
            listener.setVisibilityPrimaryInstructionWayname(visibility);
        }
    }

    @Override
    public void setVisibilitySecondaryInstruction(int visibility) {
        for (InstructionListener listener: listeners) {
            listener.setVisibilitySecondaryInstruction(visibility);
        }
    }

    @Override
    public void clearDisplay() {
        for (NavigationViewBase listener: listeners) {
            listener.clearDisplay();
        }
    }

    @Override
    public void setCompassDirection(int direction) {
        for (NavigationViewBase listener: listeners) {
            listener.setCompassDirection(direction);
        }
    }

    @Override
    public void setSpeedLimit(ModelPoint limit) {
        for (NavigationViewBase listener: listeners) {
            listener.setSpeedLimit(limit);
        }
    }

    @Override
    public void setClockTime(Calendar time) {
        for (NavigationViewBase listener: listeners) {
            listener.setClockTime(time);
        }
    }

    @Override
    public void setWarningLevel(int level) {
        for (NavigationViewBase listener: listeners) {
            listener.setWarningLevel(level);
        }
    }

    @Override
    public void setBatteryLevel(int level) {
        for (NavigationViewBase listener: listeners) {
            listener.setBatteryLevel(level);
        }
    }

    @Override
    public void setTexts(String[] texts) {
        for (NavigationViewBase listener: listeners) {
            listener.setTexts(texts);
        }
    }
}
