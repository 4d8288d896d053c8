/*
 * Gives the navigation displays one abstract base that implements InstructionListener and the
 * sensor device listener with empty bodies, so each subclass overrides only the callbacks its
 * device uses. Subclass constructors set mContext and mDisplay. Every subclass must implement stop
 * and onBearingChanged.
 */
package app.navigation2;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.List;

import app.ble.SensorDevice;
import app.instruction.Instruction.TurnAction;
import app.instruction.InstructionListener;
import app.instruction.InstructionListener.ArrowDirection;
import app.model.Altitude;
import app.model.ModelPoint;
import app.model.Way2;
import com.github.mikephil.charting.data.LineDataSet;

public abstract class NavigationViewBase implements InstructionListener, SensorDevice.SensorDeviceListener {
    /**
     * Set by subclass constructors. Subclass start and stop check it for null before reaching
     * DeviceManager.
     */
    protected Context mContext;
    /**
     * Each subclass constructor assigns its own device here, and its getDisplay override casts it
     * back to that type.
     */
    protected SensorDevice mDisplay;

    /**
     * Empty by default. Subclasses that track the remaining distance override it and use num2
     * minus num.
     */
    public void onRemainingDistanceChanged(Integer num, Integer num2) {
    }

    public void onSpeedChanged(double speed, int accuracy) {
    }

    public void start(boolean withGPS) {
    }

    public void clear() {
    }

    public void setLabels(String[] labels) {
    }

    public void setIcon(int icon) {
    }

    public void onAltitudeChanged(Altitude altitude) {
    }

    public void setHeading(float north) {
    }

    public void setStatus(LineDataSet dataSet) {
    }

    public void setAlert(Way2 way2) {
    }

    public void onLocationChanged(double d, double d2, double d3, boolean z, long j) {
    }

    public void setStreetName(String streetName) {
    }

    public void setFieldOrder(List<Integer> fieldOrder) {
    }

    public void reset() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void updateInstruction(TurnAction action, int distance, ArrowDirection arrow, Integer roundaboutExit) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDisconnected() {
    }

    public SensorDevice getDisplay() {
        return this.mDisplay;
    }

    public void refreshDisplay() {
    }

    @Override
    public void setInstructionViewOnClickListener(View.OnClickListener onClickListener) {
    }

    @Override
    public void setPrimaryInstructionWayname(String wayname) {
    }

    @Override
    public void setVisibilityPrimaryInstruction(int visibility) {
    }

    @Override
    public void setVisibilityPrimaryInstructionWayname(int visibility) {
    }

    @Override
    public void setVisibilitySecondaryInstruction(int visibility) {
    }

    public void clearDisplay() {
    }

    public void setCompassDirection(int direction) {
    }

    public void setSpeedLimit(ModelPoint modelPoint) {
    }

    public void setClockTime(Calendar calendar) {
    }

    public void setWarningLevel(int level) {
    }

    public void setBatteryLevel(int level) {
    }

    public void setTexts(String[] texts) {
    }

    /**
     * DefaultNavigationView only clears its cache here, while the other subclasses also remove
     * their DeviceManager listener and reset the device.
     */
    public abstract void stop(boolean withGPS);

    @Override
    public abstract void onBearingChanged(float relativeBearing, float absoluteBearing, float distance);
}
