package app.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Static helpers around the way content provider. initialize() must run first, because the other
 * methods build on WayContract.CONTENT_URI.
 */
public abstract class WayContentUtil {

    /**
     * Sends a delete to the "logout" path under CONTENT_URI. The provider's matcher decides which
     * rows that removes.
     */
    public static void logout(Context context) {
        Uri uri = WayContract.CONTENT_URI.buildUpon().appendPath("logout").build();
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Initialize the URIs for all content provider classes.
     * @param context   The context used for request
     */
    public static synchronized void initialize(Context context){
        // The authority and base URI are taken from the package name. The per-type URI
        // initializers below read them, so these two assignments must come first.
        WayContract.AUTHORITY = context.getPackageName();
        WayContract.CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + context.getPackageName());
        app.provider.WayContract.WaysUris.initWaysUri();
        app.provider.WayContract.WayUris.initWayUri();
        app.provider.WayContract.RecordUris.initRecordUri();
        app.provider.WayContract.RoutingRequestUris.initRoutingRequestsUri();
    }

    /**
     * Sets the private flag of all ways on the device that are not on the server yet.
     *
     * @param context   A context for this action
     * @param privateWay the new value of the private flag
     */
    public static void setPrivateWay(Context context, int privateWay) {
        final ContentValues values = new ContentValues();

        values.put("privateWay", privateWay);
        values.put("tstamp",System.currentTimeMillis()/1000);

        // serverId < 1 limits the update to ways not yet on the server. The != ? clause skips rows
        // that already hold the value, so their tstamp is not bumped. For privateWay 1 this gives
        // "serverId < 1 AND privateWay != ?" with ["1"].
        final String checkSelection = String.format(Locale.US,
                "%s < 1 AND %s != ?","serverId","privateWay");
        final String[] checkSelectionArgs = new String[]{
                String.valueOf(privateWay)
        };

        Uri uri = WayContract.CONTENT_URI.buildUpon().appendPath("ways").build();
        context.getContentResolver().update(uri, values, checkSelection, checkSelectionArgs);
    }
}
