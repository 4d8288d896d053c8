/*
 * Reads two device facts from a Context: the debug flag in the manifest meta-data, and whether the
 * tablet layout applies, with the phone layout as its opposite.
 */
package app.units;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import logging.Logger;
import org.mibevel.lib.ResourceIdsOne;

public abstract class DeviceFlags {
    /**
     * Any failure, such as a manifest without a meta-data bundle, is logged and read as false.
     */
    private static boolean readBooleanMetaData(Context context, String metaKey) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getBoolean(metaKey, false);
        } catch (Exception e) {
            Logger.error(e, "Error while finding debug metadata key.");
            return false;
        }
    }

    public static boolean isDebugVersion(Context context) {
        return readBooleanMetaData(context, "org.mibevel.lib.isDebugVersion");
    }

    /**
     * The value comes from a boolean resource, so it follows the resource configuration Android
     * selects for the device.
     */
    public static boolean isTabletLayout(Context context) {
        return context.getResources().getBoolean(ResourceIdsOne.tabletLayout);
    }

    public static boolean isPhoneLayout(Context context) {
        return !isTabletLayout(context);
    }
}
