/*
 * Pairs each call state with its CallStatus, for example INCOMING with CALL_INCOMING, and
 * getCallState returns that fixed value.
 */
package app.nav;

import app.proto.CallStatus;

public enum CallState {

    NONE(CallStatus.CALL_NONE),
    INCOMING(CallStatus.CALL_INCOMING),
    ACTIVE(CallStatus.CALL_ACTIVE);

    private final CallStatus callState;

    CallState(CallStatus callState) {
        this.callState=callState;
    };

    public final CallStatus getCallState() {return callState;}

}
