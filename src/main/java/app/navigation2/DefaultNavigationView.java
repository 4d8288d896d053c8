/*
 * Drives a BikeSensor display from navigation callbacks. It caches the turn code, distance, way
 * name and visibility for a primary and a secondary instruction, and resends the cached values
 * whenever one of them changes. Turn codes pass through normalizeAction before they are stored.
 * stop only clears the cache and sends nothing, and onConnected replays the way name and the
 * secondary instruction after a pause.
 */
package app.navigation2;

import android.content.Context;

import app.ble.BikeSensor;
import app.ble.ThreadUtils;
import app.drawing.DrawCommands;
import app.instruction.Instruction.TurnAction;
import app.instruction.InstructionListener.ArrowDirection;

public class DefaultNavigationView extends NavigationViewBase {
    private int primaryAction = 0;
    private int primaryDistance = 0;
    private String wayName = null;
    /**
     * Visibility fields start at 8. The code treats only 0 as shown and every other value as
     * hidden.
     */
    private int primaryVisibility = 8;
    private int secondaryAction = 0;
    private int secondaryDistance = 0;
    private int secondaryVisibility = 8;

    public DefaultNavigationView(Context context, String address, DrawCommands drawCommands) {
        this.mDisplay = new BikeSensor(address, this, drawCommands);
        this.mContext = context;
    }

    // Codes the device does not know are shown as head on
    private int normalizeAction(TurnAction turnAction) {
        // Example: code 12 is not listed, so HEAD_ON's code is stored instead. Listed codes,
        // including 255, pass through unchanged.
        switch (turnAction.getCode()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 14:
            case 15:
            case 18:
            case 255:
                return turnAction.getCode();
            default:
                return TurnAction.HEAD_ON.getCode();
        }
    }

    private void resetState() {
        this.primaryAction = 0;
        this.primaryDistance = 0;
        this.wayName = null;
        this.primaryVisibility = 8;
        this.secondaryAction = 0;
        this.secondaryDistance = 0;
        this.secondaryVisibility = 8;
    }

    @Override
    public void stop(boolean withGPS) {
        resetState();
    }

    @Override
    public BikeSensor getDisplay() {
        return (BikeSensor) this.mDisplay;
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // Replays only when three things hold: the primary instruction is shown, the last action
        // is not the 18 stored by onBearingChanged, and a non-empty way name is cached. The device
        // gets a two second pause before the resend.
        if (this.primaryVisibility == 0 && this.primaryAction != 18 && this.wayName != null && !"".equals(this.wayName)) {
            ThreadUtils.sleep(2000);
            getDisplay().sendWayName(this.wayName);
            // The secondary instruction is resent only inside this branch, so a hidden primary or
            // a missing way name also skips it.
            if (this.secondaryVisibility == 0) {
                setVisibilitySecondaryInstruction(this.secondaryVisibility);
            }
        }
    }

    @Override
    public void showInstruction(TurnAction action, ArrowDirection arrow, Integer roundaboutExit) {
        this.primaryAction = normalizeAction(action);
        // Sends the new action with the distance from the last setPrimaryInstructionDistance call,
        // which is 0 until one arrives.
        getDisplay().sendInstruction(this.primaryAction, this.primaryDistance, null);
    }

    @Override
    public void updateInstruction(TurnAction action, int distance, ArrowDirection arrow, Integer roundaboutExit) {
        this.secondaryAction = normalizeAction(action);
        this.secondaryDistance = distance;
        // Reuses the current secondary visibility, so the new action and distance go out only
        // while it is 0. Otherwise 255 with distance 0 is sent.
        setVisibilitySecondaryInstruction(this.secondaryVisibility);
    }

    @Override
    public void onBearingChanged(float relativeBearing, float absoluteBearing, float distance) {
        // Storing 18 makes later distance updates keep sending it and makes onConnected skip the
        // way name replay.
        this.primaryAction = 18;
        getDisplay().sendInstruction(18, this.primaryDistance, null);
    }

    @Override
    public void refreshDisplay() {
        getDisplay().sendStartCommands();
    }

    @Override
    public void setPrimaryInstructionDistance(int distance) {
        this.primaryDistance = distance;
        getDisplay().sendInstruction(this.primaryAction, this.primaryDistance, null);
    }

    @Override
    public void setPrimaryInstructionWayname(String wayname) {
        this.wayName = wayname;
        getDisplay().sendWayName(this.wayName);
    }

    @Override
    public void setVisibilityPrimaryInstruction(int visibility) {
        this.primaryVisibility = visibility;
        if (this.primaryVisibility != 0) {
            // Nothing is sent when visibility becomes 0. The cached action reappears with the next
            // showInstruction or distance call.
            getDisplay().sendInstruction(255, this.primaryDistance, null);
        }
    }

    @Override
    public void setVisibilityPrimaryInstructionWayname(int visibility) {
        // Shares primaryVisibility with setVisibilityPrimaryInstruction, so hiding the way name
        // also makes onConnected skip its replay.
        this.primaryVisibility = visibility;
        if (this.primaryVisibility != 0) {
            getDisplay().sendWayName("");
        }
    }

    @Override
    public void setVisibilitySecondaryInstruction(int visibility) {
        this.secondaryVisibility = visibility;
        if (this.secondaryVisibility == 0) {
            getDisplay().sendAfterNextInstruction(this.secondaryAction, this.secondaryDistance, null);
        } else {
            getDisplay().sendAfterNextInstruction(255, 0, null);
        }
    }

    @Override
    public void clearDisplay() {
        getDisplay().sendStopCommand();
    }
}
