package org.mibevel.lib.smartwatch;

import android.content.Context;

import app.units.UnitFormatter;
import org.mibevel.lib.smartwatch.settings.UnitSystemStore;

/**
 * Applies the settings the phone sent to the watch.
 */
public final class SmartwatchSync {

    private SmartwatchSync() {
    }

    /**
     * Rebuilds the shared UnitFormatter with the unit system in UnitSystemStore, so the watch shows
     * distances and speeds in the phone's units. While no unit system is stored the formatter is
     * left as it is.
     */
    public static void sync(Context context) {
        int unitSystem = UnitSystemStore.getInstance(context).getUnitSystem();
        if (unitSystem != 0) {
            UnitFormatter.Companion.reset(context.getApplicationContext(),
                    unitSystem == UnitSystemStore.UNIT_SYSTEM_IMPERIAL);
        }
    }
}
