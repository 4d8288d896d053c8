package org.mibevel.lib.smartwatch.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores on the watch the unit system the phone last sent with a recording start: 10 when the
 * phone's UnitFormatter.isImperial is set, 20 when not, 0 while the phone has sent none.
 */
public final class UnitSystemStore {

    /**
     * The value the phone sends when its UnitFormatter.isImperial is set; 20 when it is not.
     */
    public static final int UNIT_SYSTEM_IMPERIAL = 10;

    /**
     * Singleton instance of this object.
     */
    private static UnitSystemStore instance = null;

    /**
     * Preferences to store the value.
     */
    private final SharedPreferences preferences;

    private UnitSystemStore(Context context) {
        preferences = context.getSharedPreferences("mibevel_smartwatch_settings", Context.MODE_PRIVATE);
    }

    /**
     * Get a single instance of the store.
     * @param context Context whose application context opens the preferences.
     * @return The existing instance or a newly created one.
     */
    public static synchronized UnitSystemStore getInstance(Context context) {
        if (instance == null) {
            instance = new UnitSystemStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * @return The unit system last stored, 0 if none is stored.
     */
    public int getUnitSystem() {
        return preferences.getInt("unitSystem", 0);
    }

    /**
     * Stores the unit system; the value is written before this returns.
     * @param unitSystem 10 or 20, as the phone sends it.
     */
    public void setUnitSystem(int unitSystem) {
        preferences.edit().putInt("unitSystem", unitSystem).commit();
    }
}
