package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Object to store the state of the push registration: when the token was last registered on the
 * push server and the id this device registers under.
 */
public final class RegistrationStore {

    /**
     * Singleton instance of this object.
     */
    private static RegistrationStore instance = null;

    /**
     * Preferences to store the values.
     */
    private final SharedPreferences preferences;

    /**
     * Constructor.
     * @param context Context to open file on.
     */
    private RegistrationStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("push_registration", Context.MODE_PRIVATE);
    }

    /**
     * Get a single instance of the store for the push registration.
     * @param context Context to open the preferences on.
     * @return The existing instance or a newly created one.
     */
    public static synchronized RegistrationStore getInstance(Context context) {
        if (instance == null) {
            instance = new RegistrationStore(context);
        }
        return instance;
    }

    /**
     * Returns the time of the last successful registration.
     * @return Milliseconds since the epoch, 0 if the token was never registered.
     */
    public long getLastRegistrationTime() {
        return preferences.getLong("lastRegistrationTime", 0L);
    }

    /**
     * Stores the time of a successful registration.
     * @param time Milliseconds since the epoch.
     */
    public void setLastRegistrationTime(long time) {
        preferences.edit().putLong("lastRegistrationTime", time).commit();
    }

    /**
     * Returns the id this device registers under.
     * @return The stored id, null if none was stored yet.
     */
    public String getDeviceId() {
        return preferences.getString("deviceId", null);
    }

    /**
     * Stores the id this device registers under.
     * @param deviceId The id to send with every registration.
     */
    public void setDeviceId(String deviceId) {
        preferences.edit().putString("deviceId", deviceId).commit();
    }
}
