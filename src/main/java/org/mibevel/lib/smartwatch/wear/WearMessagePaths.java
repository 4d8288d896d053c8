package org.mibevel.lib.smartwatch.wear;

import app.wear.paths.WearPaths;

/**
 * Paths and ids shared by the phone and the Wear program.
 *
 * prefix is read from WearPaths when this class is first used, so the application must have called
 * WearPaths.setBasePath before (both Application classes do in onCreate).
 */
public final class WearMessagePaths {

    /**
     * Prefix of the data item paths the phone puts, e.g. "/impulseWear/" + "actionUpdateTbt".
     */
    public static final String prefix = WearPaths.INSTANCE.getAssetPrefix();

    /**
     * Id of the watch's recording notification, so each post replaces the last.
     */
    public static final int notificationId = 7400000;

    /**
     * Message: clear the watch's notifications and cockpit state.
     */
    public static final String actionCancelNotifications = "actionCancelNotifications";

    /**
     * Message: the recording ended without being saved.
     */
    public static final String actionRecordingAborted = "actionRecordingAborted";

    private WearMessagePaths() {
    }
}
