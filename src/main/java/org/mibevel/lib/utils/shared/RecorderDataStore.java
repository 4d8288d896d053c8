package org.mibevel.lib.utils.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Object to store the ids of the ways which are currently recorded.
 */
public final class RecorderDataStore {

    /**
     * Singleton instance of this object.
     */
    private static RecorderDataStore instance = null;

    /**
     * Preferences to store the values.
     */
    private final SharedPreferences preferences;

    /**
     * Editor for the preferences.
     */
    private final SharedPreferences.Editor editor;

    /**
     * Constructor.
     * @param context Context to open file on.
     */
    private RecorderDataStore(Context context) {
        preferences = context.getSharedPreferences("mibevel_recorder_data", Context.MODE_PRIVATE);
        // The editor is created once and reused by every setter. Each setter commits right away,
        // so there are no pending edits between calls.
        editor = preferences.edit();
    }

    /**
     * Get a single instance of the store for recorder data.
     * @param context Context to open the preferences on.
     * @return The existing instance or a newly created one.
     */
    public static synchronized RecorderDataStore getInstance(Context context) {
        // Only the context from the first call opens the preferences. Contexts passed later are
        // ignored.
        if (instance == null) {
            instance = new RecorderDataStore(context);
        }
        return instance;
    }

    /**
     * Returns the current recorded way id for the navigation.
     * @return The way to record current for the navigation, -1 if none is stored.
     */
    public long getNavWayId() {
        // -1 is the value returned when no navigation way id has been stored.
        return preferences.getLong("navWayId", -1);
    }

    /**
     * Returns the current recorded way id for the recording.
     * @return current way to record, -1 if none is stored.
     */
    public long getRecWayId() {
        return preferences.getLong("recWayId", -1);
    }

    /**
     * Returns if the service is currently recording.
     * @return true if service is currently recording
     */
    public synchronized boolean isServiceRecordingState() {
        return preferences.getBoolean("serviceRecordingState", false);
    }

    /**
     * Sets the way id for the navigation.
     * @param way The way to record for the navigation.
     */
    public void setNavWayId(long way) {
        editor.putLong("navWayId", way);
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }

    /**
     * Sets the way id for the recording.
     * @param way The way to record.
     */
    public void setRecWayId(long way) {
        editor.putLong("recWayId", way);
        editor.commit();
    }

    /**
     * Sets the state of the recording service.
     * @param serviceState state of the service.
     */
    public synchronized void setServiceRecordingState(boolean serviceState) {
        // This setter and its getter lock on the instance. The way id setters share the same
        // editor without that lock.
        editor.putBoolean("serviceRecordingState", serviceState);
        editor.commit();
    }
}
