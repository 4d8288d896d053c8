package org.mibevel.wear.application;

import android.app.Application;

import app.wear.paths.WearPaths;
import org.mibevel.lib.smartwatch.SmartwatchSync;

/**
 * Base of the Wear program's Application. The subclass names the app; the phone uses the same name
 * as its app key, so both build the same message and data paths.
 */
public abstract class WearApplicationBase extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any screen or listener service runs, because Messages and WearMessagePaths
        // read their paths from WearPaths once.
        WearPaths.INSTANCE.setBasePath(getAppName());
        // Applies the unit system the phone sent before the watch app was last stopped.
        SmartwatchSync.sync(this);
    }

    /**
     * The name the message and data paths are built on, e.g. "impulseWear" gives "/impulseWear/".
     */
    protected abstract String getAppName();
}
