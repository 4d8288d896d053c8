/*
 * Drives a LoupDevice display by turning navigation callbacks into sendWorkoutStep calls. Each
 * call carries an angle, a one-letter code, a slot byte (0 for the primary instruction, 1 for the
 * secondary), a distance, the remaining distance and the estimated remaining seconds. The
 * remaining distance comes from onRemainingDistanceChanged, and the seconds are derived from it
 * and the last positive speed seen by onLocationChanged. setFieldOrder sends the chosen data
 * fields and starts a timer that calls startTraining every two seconds. onConnected rebuilds that
 * timer after resending the fields, and onDisconnected and reset cancel it. start and stop add and
 * remove the command adapter as a DeviceManager domain listener.
 */
package app.navigation2;

import android.content.Context;

import app.ble.LoupDevice;
import app.devices2.DeviceManager;
import app.drawing.DrawCommands;
import app.instruction.Instruction.TurnAction;
import app.instruction.InstructionListener.ArrowDirection;
import app.instruction.InstructionStrings;
import app.protocol.CommandAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DetailedNavigationView extends NavigationViewBase {
    private int primaryDistance;
    private int secondaryDistance;
    /**
     * Both remaining values stay -1 until onRemainingDistanceChanged and a positive speed have
     * arrived, and -1 is sent to the device as is.
     */
    private int remainingDistance;
    private int remainingSeconds;
    /**
     * Holds the last positive speed from onLocationChanged, or -1 if none has arrived yet.
     */
    private float speed;
    private TurnAction primaryAction;
    private TurnAction secondaryAction;
    /**
     * Holds the device field name strings built by setFieldOrder, and is kept so onConnected can
     * resend them.
     */
    private List fieldNames;
    private Timer refreshTimer;
    private Timer reconnectTimer;
    private int secondaryVisibility;
    private boolean fieldsActive;
    private boolean trainingActive;
    private final CommandAdapter commandAdapter;

    /**
     * Shared by setFieldOrder and onConnected. Each run asks the device to start training again.
     */
    private class RefreshTask extends TimerTask {
        @Override
        public void run() {
            DetailedNavigationView.this.getDisplay().startTraining();
        }
    }

    public DetailedNavigationView(Context context, String address, DrawCommands drawCommands) {
        this.primaryDistance = 0;
        this.secondaryDistance = 0;
        this.remainingDistance = -1;
        this.remainingSeconds = -1;
        this.speed = -1.0f;
        this.primaryAction = TurnAction.NO_TURN;
        this.secondaryAction = TurnAction.NO_TURN;
        this.secondaryVisibility = 4;
        this.fieldsActive = false;
        this.trainingActive = false;
        this.mContext = context;
        this.mDisplay = new LoupDevice(address, this, drawCommands);
        this.commandAdapter = new CommandAdapter(this);
    }

    /**
     * The field still points at the cancelled timer afterwards. A second call is harmless, because
     * further Timer.cancel calls have no effect.
     */
    private void cancelRefreshTimer() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer.purge();
        }
    }

    /**
     * Only the via point and destination actions get a letter, and every other action is sent as
     * "-".
     */
    private String actionLetter(TurnAction turnAction) {
        switch (turnAction) {
            case REACH_VIA_POINT:
                return "I";
            case REACHED_YOUR_DESTINATION:
                return "T";
            default:
                return "-";
        }
    }

    @Override
    public void onRemainingDistanceChanged(Integer num, Integer num2) {
        // num2 minus num gives the remaining distance. Example: num 1200 and num2 5000 give 3800.
        this.remainingDistance = num2.intValue() - num.intValue();
        // The seconds are recomputed only while speed is positive. Example: 3800 at speed 20 gives
        // 3.8 / 20 * 3600 = 684. Until then the seconds keep their old value, starting at -1.
        if (this.speed > 0.0f) {
            this.remainingSeconds = (int) Math.round(((((double) this.remainingDistance) / 1000.0d) / ((double) this.speed)) * 3600.0d);
        }
    }

    @Override
    public void start(boolean withGPS) {
        if (this.mContext != null) {
            DeviceManager.getInstance(this.mContext).addDomainListener(this.mContext, this.commandAdapter);
        }
    }

    @Override
    public void stop(boolean withGPS) {
        if (this.mContext != null) {
            DeviceManager.getInstance(this.mContext).removeDomainListener(this.commandAdapter);
        }
        // stopTraining is called only if setSocLevel set the flag.
        if (this.trainingActive) {
            getDisplay().stopTraining();
            this.trainingActive = false;
        }
        // Sends "O" with angle 0 to slot 1 and then to slot 0, which is the same step
        // setVisibilityPrimaryInstruction and setVisibilitySecondaryInstruction use to hide a
        // slot.
        getDisplay().sendWorkoutStep(0, "O", (byte) 1, this.primaryDistance, this.remainingDistance, this.remainingSeconds, false);
        getDisplay().sendWorkoutStep(0, "O", (byte) 0, this.primaryDistance, this.remainingDistance, this.remainingSeconds, false);
    }

    @Override
    public void onLocationChanged(double d, double d2, double d3, boolean z, long j) {
        // Zero or negative values are ignored, so the last positive speed keeps driving the time
        // estimate.
        if (d3 > 0.0d) {
            this.speed = (float) d3;
        }
    }

    @Override
    public void setFieldOrder(List<Integer> fieldOrder) {
        // Elements must be Integer. Codes 0 and 1 map to device field names and other codes are
        // dropped. A null fieldOrder clears the fields instead.
        if (fieldOrder != null) {
            // A fresh list is built on each call. Unknown codes leave no entry, so an order such
            // as [2, 0] yields only REMAININGDISTANCE.
            this.fieldNames = new ArrayList();
            Iterator it = fieldOrder.iterator();
            while (it.hasNext()) {
                switch (((Integer) it.next()).intValue()) {
                    case 1:
                        this.fieldNames.add("BATTERYSOC");
                        break;
                    case 0:
                        this.fieldNames.add("REMAININGDISTANCE");
                        break;
                    default:
                        break;
                }
            }
            getDisplay().sendRoute(this.fieldNames);
            // fieldsActive lets onConnected resend this same list after a reconnect.
            this.fieldsActive = true;
            // The previous refresh timer is cancelled first, so repeated calls do not stack
            // timers.
            cancelRefreshTimer();
            this.refreshTimer = new Timer();
            // startTraining runs at once and then every 2000 ms on the timer's own thread.
            this.refreshTimer.schedule(new RefreshTask(), 0, 2000);
            return;
        }
        reset();
    }

    @Override
    public void reset() {
        this.fieldsActive = false;
        cancelRefreshTimer();
        getDisplay().sendRoute(null);
    }

    @Override
    public LoupDevice getDisplay() {
        return (LoupDevice) this.mDisplay;
    }

    /**
     * Forwards the level to setResistanceLevel. This is the only place that sets trainingActive,
     * which stop checks.
     */
    public void setSocLevel(int level) {
        getDisplay().setResistanceLevel(level);
        if (!this.trainingActive) {
            this.trainingActive = true;
        }
    }

    @Override
    public void onHide() {
        // Blanks slot 1 with "O" and sends "T" with zero distances and times to slot 0.
        getDisplay().sendWorkoutStep(0, "O", (byte) 1, this.primaryDistance, this.remainingDistance, this.remainingSeconds, false);
        getDisplay().sendWorkoutStep(0, "T", (byte) 0, 0, 0, 0, false);
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // Runs only if setFieldOrder left fields active. The old refresh timer is cancelled now,
        // and a new one is created inside the one second delayed task after the field list has
        // been resent.
        if (this.fieldsActive && this.fieldNames != null) {
            cancelRefreshTimer();
            this.reconnectTimer = new Timer();
            this.reconnectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    DetailedNavigationView.this.getDisplay().sendRoute(DetailedNavigationView.this.fieldNames);
                    DetailedNavigationView.this.refreshTimer = new Timer();
                    DetailedNavigationView.this.refreshTimer.schedule(new RefreshTask(), 0, 2000);
                }
            }, 1000);
        }
    }

    @Override
    public void showInstruction(TurnAction action, ArrowDirection arrow, Integer roundaboutExit) {
        // The flag reports whether the action changed since the last call. A first NO_TURN counts
        // as unchanged, because primaryAction starts as NO_TURN.
        boolean sameAction = true;
        if (this.primaryAction != action) {
            this.primaryAction = action;
            sameAction = false;
        }
        getDisplay().sendWorkoutStep(InstructionStrings.getAngleForAction(this.primaryAction), actionLetter(this.primaryAction), (byte) 0, this.primaryDistance, this.remainingDistance, this.remainingSeconds, sameAction);
    }

    @Override
    public void updateInstruction(TurnAction action, int distance, ArrowDirection arrow, Integer roundaboutExit) {
        boolean sameAction = true;
        if (this.secondaryAction != action) {
            this.secondaryAction = action;
            sameAction = false;
        }
        this.secondaryDistance = distance;
        // The action and distance are always cached, but they are sent only while
        // secondaryVisibility is 0. It starts at 4, so nothing goes out until
        // setVisibilitySecondaryInstruction(0).
        if (this.secondaryVisibility == 0) {
            getDisplay().sendWorkoutStep(InstructionStrings.getAngleForAction(this.secondaryAction), actionLetter(this.secondaryAction), (byte) 1, this.secondaryDistance, this.remainingDistance, this.remainingSeconds, sameAction);
        }
    }

    @Override
    public void onBearingChanged(float relativeBearing, float absoluteBearing, float distance) {
        // Slot 1 is blanked first. Then slot 0 gets the bearing as its angle, code "L", the
        // rounded distance and -1 for both remaining values.
        getDisplay().sendWorkoutStep(0, "O", (byte) 1, this.primaryDistance, this.remainingDistance, this.remainingSeconds, false);
        // relativeBearing is in radians. Only negative results are shifted, so the range is 0..360. Example:
        // -0.5 rad gives -29, then 331.
        int round = (int) Math.round(Math.toDegrees((double) relativeBearing));
        if (round < 0) {
            round += 360;
        }
        getDisplay().sendWorkoutStep(round, "L", (byte) 0, Math.round(distance), -1, -1, true);
    }

    @Override
    public void onDisconnected() {
        // Both timers are cancelled before the base hook, so no further refresh or pending field
        // resend is scheduled while disconnected.
        if (this.reconnectTimer != null) {
            this.reconnectTimer.cancel();
        }
        cancelRefreshTimer();
        super.onDisconnected();
    }

    @Override
    public void setPrimaryInstructionDistance(int distance) {
        // Distances are dropped while the action is NO_TURN, so primaryDistance keeps its old
        // value until showInstruction stores a real action.
        if (this.primaryAction != TurnAction.NO_TURN) {
            this.primaryDistance = distance;
            getDisplay().sendWorkoutStep(InstructionStrings.getAngleForAction(this.primaryAction), actionLetter(this.primaryAction), (byte) 0, this.primaryDistance, this.remainingDistance, this.remainingSeconds, true);
        }
    }

    /**
     * This display ignores way names and their visibility.
     */
    @Override
    public void setPrimaryInstructionWayname(String wayname) {
    }

    @Override
    public void setVisibilityPrimaryInstruction(int visibility) {
        // 0 shows the cached primary action. Any other value blanks slot 0 with "O" and angle 0.
        if (visibility == 0) {
            getDisplay().sendWorkoutStep(InstructionStrings.getAngleForAction(this.primaryAction), actionLetter(this.primaryAction), (byte) 0, this.primaryDistance, this.remainingDistance, this.remainingSeconds, false);
            return;
        }
        getDisplay().sendWorkoutStep(0, "O", (byte) 0, this.primaryDistance, this.remainingDistance, this.remainingSeconds, false);
    }

    @Override
    public void setVisibilityPrimaryInstructionWayname(int visibility) {
    }

    @Override
    public void setVisibilitySecondaryInstruction(int visibility) {
        // Stored so updateInstruction knows whether to send. It uses the same split between 0 and
        // every other value as the primary slot.
        this.secondaryVisibility = visibility;
        if (visibility == 0) {
            getDisplay().sendWorkoutStep(InstructionStrings.getAngleForAction(this.secondaryAction), actionLetter(this.secondaryAction), (byte) 1, this.secondaryDistance, this.remainingDistance, this.remainingSeconds, false);
            return;
        }
        getDisplay().sendWorkoutStep(0, "O", (byte) 1, this.secondaryDistance, this.remainingDistance, this.remainingSeconds, false);
    }
}
