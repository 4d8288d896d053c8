/*
 * Reports a completed transfer, or a failure with its waypoint, code and message.
 */
package app.units;

import app.model.Waypoint;

public interface TransferCallback {
    void onComplete();

    void onFailure(Waypoint waypoint, int code, String message);
}
