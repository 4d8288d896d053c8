/*
 * Pairs each camera kind with a VoiceAlerts value. Note that STATIONARY carries CAMERA_FIXED.
 * getCamera returns the value unchanged.
 */
package app.nav;

import app.proto.VoiceAlerts;

public enum CameraType {

    NONE(VoiceAlerts.CAMERA_NONE),
    STATIONARY(VoiceAlerts.CAMERA_FIXED),
    MOBILE(VoiceAlerts.CAMERA_MOBILE);

    private final VoiceAlerts camera;

    CameraType(VoiceAlerts camera) {
        this.camera=camera;
        }

    public final VoiceAlerts getCamera() {return camera;}
}
