/*
 * Drives a CoachSmartSensor display that shows one data field at a time. The field is chosen by
 * the next and previous button callbacks and redrawn each second by a timer started in start.
 * Navigation, location, altitude, pulse and cadence callbacks only store values, and updateDisplay
 * reads them and sends the value for the current field. Some fields join the rotation when their
 * data first arrives, and stop drops the navigation, remaining distance, pulse and cadence fields
 * again. Elapsed time carries over from one run to the next when both stop and the next start get
 * withGPS true.
 */
package app.navigation2;

import android.content.Context;

import app.ble.CoachSmartSensor;
import app.devices2.DeviceManager;
import app.drawing.DrawCommands;
import app.instruction.Instruction.TurnAction;
import app.instruction.InstructionListener.ArrowDirection;
import app.model.Altitude;
import app.units.UnitFormatter;
import callbacks.ForwardingCallback;
import callbacks.MapEventListener;

import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class NavigationPresenter extends NavigationViewBase implements MapEventListener {
    private UnitFormatter unitFormatter;
    private int directionDegrees = 0;
    private double directionDistance = 0.0d;
    // 0: turn instruction, 1: direction and distance, 2: destination reached
    private int navigationState = 0;
    private TurnAction turnAction = TurnAction.NO_TURN;
    private ArrowDirection arrowDirection = null;
    private double distance = 0.0d;
    private double altitude = 0.0d;
    private double instructionDistance = 0.0d;
    private double remainingDistance = -1.0d;
    private int cadence;
    private boolean imperial;
    private long elapsedTime;
    private int pulse;
    private long startTime;
    private DisplayField currentField;
    private Timer updateTimer;
    private final ForwardingCallback forwardingCallback;

    /**
     * The enabled flag lives on the enum constants, so every NavigationPresenter instance in the
     * process shares it.
     */
    private enum DisplayField {
        /**
         * DISTANCE's previous wraps to the last constant and REMAINING_DISTANCE's next wraps to
         * the first, so the order forms a ring.
         */
        DISTANCE {
            @Override
            public DisplayField previous() {
                return values()[values().length - 1];
            }
        },
        DURATION,
        CURRENT_TIME,
        ALTITUDE,
        PULSE,
        CADENCE,
        NAVIGATION,
        REMAINING_DISTANCE {
            @Override
            public DisplayField next() {
                return values()[0];
            }
        };
        
        private boolean enabled;

        private DisplayField() {
            this.enabled = false;
        }

        public void reset() {
            this.enabled = false;
        }

        public void enable() {
            this.enabled = true;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public DisplayField next() {
            return values()[ordinal() + 1];
        }

        public DisplayField previous() {
            return values()[ordinal() - 1];
        }
    }

    /**
     * Runs on the Timer's own thread, once a second while start's timer is active.
     */
    private class TickTask extends TimerTask {
        @Override
        public void run() {
            NavigationPresenter.this.updateDisplay();
        }
    }

    public NavigationPresenter(Context context, String address, DrawCommands drawCommands) {
        this.mDisplay = new CoachSmartSensor(address, this, drawCommands, this);
        this.forwardingCallback = new ForwardingCallback(this);
        this.mContext = context;
        this.unitFormatter = UnitFormatter.getInstance(context);
        // These four fields are enabled here. stop resets only the other four, so these stay in
        // the rotation.
        DisplayField displayField = DisplayField.DISTANCE;
        displayField.enable();
        DisplayField.DURATION.enable();
        DisplayField.CURRENT_TIME.enable();
        DisplayField.ALTITUDE.enable();
        this.currentField = displayField;
        this.startTime = System.currentTimeMillis();
        this.elapsedTime = 0;
        this.imperial = this.unitFormatter.isImperial();
    }

    private void updateDisplay() {
        // Ticks do nothing while the device is disconnected.
        if (getDisplay().isConnected()) {
            // REMAINING_DISTANCE joins the rotation only once navigation is active and the device
            // reports the newer API.
            if (DisplayField.NAVIGATION.isEnabled() && getDisplay().hasNewNavApi() && !DisplayField.REMAINING_DISTANCE.isEnabled()) {
                DisplayField.REMAINING_DISTANCE.enable();
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (this.currentField == DisplayField.DISTANCE) {
                getDisplay().sendDistanceValue(this.distance, this.imperial);
            } else if (this.currentField == DisplayField.DURATION) {
                // Shows the time carried from earlier runs plus the time since startTime. Example:
                // 60000 ms stored and a start 30000 ms ago give 90000.
                getDisplay().sendTimeToDestination((this.elapsedTime + currentTimeMillis) - this.startTime);
            } else if (this.currentField == DisplayField.CURRENT_TIME) {
                // Adds the default time zone's offset at this instant to the epoch milliseconds,
                // giving a local clock value.
                getDisplay().sendTimeRemaining(((long) TimeZone.getDefault().getOffset(currentTimeMillis)) + currentTimeMillis);
            } else if (this.currentField == DisplayField.ALTITUDE) {
                getDisplay().sendDistance(this.altitude, this.imperial);
            } else if (this.currentField == DisplayField.PULSE) {
                getDisplay().sendPulse(this.pulse);
            } else if (this.currentField == DisplayField.CADENCE) {
                getDisplay().sendCadence(this.cadence);
            } else if (this.currentField == DisplayField.NAVIGATION) {
                // Devices without the newer API get fixed text instead of the direction view or
                // the destination symbol.
                switch (this.navigationState) {
                    case 0:
                        getDisplay().sendTurnInstruction(this.turnAction.getCode(), this.arrowDirection, this.instructionDistance, this.imperial);
                        return;
                    case 1:
                        if (getDisplay().hasNewNavApi()) {
                            getDisplay().sendDirectionDistance(this.directionDegrees, this.directionDistance, this.imperial);
                            return;
                        } else {
                            getDisplay().sendText(" --- ");
                            return;
                        }
                    case 2:
                        if (getDisplay().hasNewNavApi()) {
                            getDisplay().sendTurnInstruction(TurnAction.REACHED_YOUR_DESTINATION.getCode(), null, 0.0d, this.imperial);
                            return;
                        } else {
                            getDisplay().sendText(" END ");
                            return;
                        }
                    default:
                        return;
                }
            } else if (this.currentField == DisplayField.REMAINING_DISTANCE) {
                getDisplay().sendDistanceOnly(this.remainingDistance, this.imperial);
            }
        }
    }

    @Override
    public void onRemainingDistanceChanged(Integer num, Integer num2) {
        // Every bearing update sets this back to -1.
        this.remainingDistance = this.unitFormatter.toShortDistance(num2.doubleValue() - num.doubleValue());
    }

    @Override
    public CoachSmartSensor getDisplay() {
        return (CoachSmartSensor) this.mDisplay;
    }

    @Override
    public void onStart() {
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
        // The first reading adds the field to the rotation, and the value is shown on the next
        // tick while that field is current.
        if (!DisplayField.CADENCE.isEnabled()) {
            DisplayField.CADENCE.enable();
        }
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
        if (!DisplayField.PULSE.isEnabled()) {
            DisplayField.PULSE.enable();
        }
    }

    @Override
    public void onStopButton() {
    }

    @Override
    public void start(boolean withGPS) {
        // Reloads the formatter and the unit setting, so a changed unit preference applies from
        // each start.
        this.unitFormatter = UnitFormatter.getInstance(this.mContext);
        this.imperial = this.unitFormatter.isImperial();
        this.startTime = System.currentTimeMillis();
        // Without GPS the elapsed time starts from zero. With GPS it keeps the total that stop
        // added.
        if (!withGPS) {
            this.elapsedTime = 0;
        }
        // Opens on NAVIGATION if a distance has enabled it since the last stop, and on DISTANCE
        // otherwise.
        if (DisplayField.NAVIGATION.isEnabled()) {
            this.currentField = DisplayField.NAVIGATION;
        } else {
            this.currentField = DisplayField.DISTANCE;
        }
        // Any earlier timer is cancelled first, so repeated start calls leave one ticking timer.
        // The new one ticks at once and every 1000 ms.
        if (this.updateTimer != null) {
            this.updateTimer.cancel();
            this.updateTimer.purge();
        }
        this.updateTimer = new Timer();
        this.updateTimer.schedule(new TickTask(), 0, 1000);
        if (this.mContext != null) {
            DeviceManager.getInstance(this.mContext).addDomainListener(this.mContext, this.forwardingCallback);
        }
    }

    @Override
    public void stop(boolean withGPS) {
        if (withGPS) {
            // Adds this run's duration only when withGPS is true, which matches start keeping
            // elapsedTime only in that case.
            this.elapsedTime += System.currentTimeMillis() - this.startTime;
        }
        if (this.mContext != null) {
            DeviceManager.getInstance(this.mContext).removeDomainListener(this.forwardingCallback);
        }
        DisplayField.NAVIGATION.reset();
        DisplayField.REMAINING_DISTANCE.reset();
        DisplayField.PULSE.reset();
        DisplayField.CADENCE.reset();
        if (this.updateTimer != null) {
            this.updateTimer.cancel();
        }
        if (getDisplay().isConnected()) {
            getDisplay().sendReset();
        }
    }

    @Override
    public void onAltitudeChanged(Altitude altitude) {
        this.altitude = this.unitFormatter.toShortDistance(altitude.getCurrent());
    }

    @Override
    public void onLocationChanged(double d, double d2, double d3, boolean z, long j) {
        // d2 feeds the DISTANCE field on the next tick. d is converted to a speed and sent at
        // once, but only while connected.
        this.distance = this.unitFormatter.toShortDistance(d2);
        if (getDisplay().isConnected()) {
            getDisplay().sendSpeedValue(this.unitFormatter.toSpeed(d), this.imperial);
        }
    }

    @Override
    public void onNextButton() {
        // The do-while always moves at least one step and then skips disabled fields around the
        // ring. It ends because DISTANCE is enabled in the constructor and never reset. Example:
        // from ALTITUDE, with PULSE and CADENCE off and NAVIGATION on, next lands on NAVIGATION.
        do {
            this.currentField = this.currentField.next();
        } while (!this.currentField.isEnabled());
        // Redraws at once instead of waiting for the next tick.
        updateDisplay();
    }

    @Override
    public void onPreviousButton() {
        do {
            this.currentField = this.currentField.previous();
        } while (!this.currentField.isEnabled());
        updateDisplay();
    }

    @Override
    public void showInstruction(TurnAction action, ArrowDirection arrow, Integer roundaboutExit) {
        this.turnAction = action;
        this.arrowDirection = arrow;
        // Switches NAVIGATION back to the turn view. The shown distance still comes from
        // setPrimaryInstructionDistance.
        this.navigationState = 0;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onHide() {
        // Hiding switches the NAVIGATION field to its destination view.
        this.navigationState = 2;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onBearingChanged(float relativeBearing, float absoluteBearing, float distance) {
        // Integer.MAX_VALUE as float marks a missing distance
        if (distance == Integer.MAX_VALUE) {
            // sendDirectionDistance receives -1 in that case.
            this.directionDistance = -1.0d;
        } else {
            // The converted distance is truncated to int before roundDown.
            this.directionDistance = (double) UnitFormatter.roundDown((int) this.unitFormatter.toShortDistance(distance));
        }
        // relativeBearing is in radians and the result is kept in 0..359. Example: -0.5 rad is -28.6 degrees,
        // which rounds to -29 and becomes 331.
        int round = ((int) Math.round(Math.toDegrees((double) relativeBearing))) % 360;
        if (round < 0) {
            round += 360;
        }
        this.directionDegrees = round;
        // The remaining distance reads -1 until the next onRemainingDistanceChanged.
        this.remainingDistance = -1.0d;
        this.navigationState = 1;
    }

    @Override
    public void setPrimaryInstructionDistance(int distance) {
        // Uses the same truncate-then-roundDown conversion as the bearing distance.
        this.instructionDistance = (double) UnitFormatter.roundDown((int) this.unitFormatter.toShortDistance((double) distance));
        // Only the first distance after start or stop enables NAVIGATION and jumps to it. Later
        // calls leave the user's chosen field alone.
        if (!DisplayField.NAVIGATION.isEnabled()) {
            DisplayField.NAVIGATION.enable();
            this.currentField = DisplayField.NAVIGATION;
        }
        this.navigationState = 0;
    }
}
