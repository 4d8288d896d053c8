/*
 * Serves SQLite tables of ways and of staged recording data (way_point, way_speed, way_cadence,
 * way_pulse) through a ContentProvider, routing every request by the integer code returned from a
 * UriMatcher supplied by the subclass. During a recording the staging tables are filled by
 * inserts; an update on a record URI (code 600) drains them into a new track, appends it to the
 * way row and deletes the staged rows in one transaction. The fields pendingSegments and
 * runningTotal carry point timing across successive 600 updates and are reset by a record insert
 * (code 500). Successful deletes and updates notify observers of the request URI, and query
 * cursors watch that URI.
 */
package app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.location2.LocationTracker;
import app.model.ModelPoint;
import app.model.ModelTrack;
import app.model.ModelTrackingData;
import app.model.Way2;
import app.units.TrackUtils;
import org.mibevel.lib.utils.shared.PreferenceStore;

public abstract class WayProvider extends ContentProvider {

    public WayProvider() {
    }

    // Match codes come from the UriMatcher built by the subclass.
    private final UriMatcher matcher = buildUriMatcher();
    // Encoded point timing segments of the current recording and the summed time offset so far.
    private ArrayList pendingSegments = new ArrayList();
    /**
     * Time offset carried into the next encoded segment; grows by every timestamp difference seen
     * in a 600 update and is set to 0 by a code 500 insert.
     */
    private int runningTotal = 0;
    /**
     * Preference store read while finishing a record; loaded in onCreate, so it must be set before
     * an update with code 600 arrives.
     */
    private PreferenceStore settings;

    /**
     * Deletes the single way row whose _id equals wayId inside its own transaction and returns the
     * row count, 0 when no row matches; used by delete codes 400 and 600.
     */
    protected int deleteWay(long wayId)
    {
        final SQLiteDatabase db = WayDatabaseHelper.getInstance(getContext()).getWritableDatabase();
        int rowsDeleted = 0;

        try {
            db.beginTransaction();
            String wayWhere = String.format(Locale.US,"%s = ?","_id");
            String[]  wayWhereParams = {String.format(Locale.US,"%d",wayId)};

            rowsDeleted = db.delete("way", wayWhere, wayWhereParams);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rowsDeleted;
    }

    /**
     * Overwrites the columns in values on the way row with the given _id in its own transaction;
     * the updated row count is discarded and no change is notified here.
     */
    protected void updateWay(long wayId, ContentValues values)
    {
        final SQLiteDatabase db = WayDatabaseHelper.getInstance(getContext()).getWritableDatabase();
        try {
            db.beginTransaction();
            String wayWhere = String.format(Locale.US,"%s = ?","_id");
            final String[]  wayWhereParams = {String.format(Locale.US,"%d",wayId)};
            db.update("way", values, wayWhere, wayWhereParams);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Called from the matcher field initializer, so it runs during construction of this base
     * class, before any field of the subclass is initialized; an implementation must not rely on
     * its own instance fields.
     */
    protected abstract UriMatcher buildUriMatcher();

    /**
     * Turns a comma-separated list into bound placeholders, appending each trimmed non-empty token
     * to params in order. Example: " 3, ,7" returns "?,?" and adds "3" then "7". A null list
     * returns the literal NULL with no parameters; an empty or all-comma list returns an empty
     * string.
     */
    private static String buildInPlaceholders(String list, List<String> params) {
        if (list == null) {
            return "NULL";
        }
        StringBuilder placeholders = new StringBuilder();
        for (String token : list.split(",")) {
            String value = token.trim();
            if (value.isEmpty()) {
                continue;
            }
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            params.add(value);
        }
        return placeholders.toString();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A writable handle is opened for every call, even for codes that end in the default
        // exception.
        final SQLiteDatabase db = WayDatabaseHelper.getInstance(getContext()).getWritableDatabase();
        int rowsDeleted = 0;

        switch (matcher.match(uri)){

            // The selection argument is read as a comma-separated list of _id values to keep, not
            // as SQL. Removes way rows with modified and locked both unequal to 1, serverId above
            // 0 and _id not in that list, optionally limited to one waySource. Example: ways/2
            // with selection "5,9" gives "waySource = ? AND modified != ? AND locked != ? AND
            // serverId > ? AND _id NOT IN(?,?)" with ["2","1","1","0","5","9"].
            case 90:
            case 100:
                StringBuilder where = new StringBuilder();

                Integer wayId = WayContract.WaysUris.getWayIdFromUri(uri);
                final List<String> deleteParams = new ArrayList<>();
                if(wayId != null){
                    where.append(String.format("%s = ? AND ","waySource"));
                    deleteParams.add(String.format(Locale.US,"%d",wayId));
                }
                // These three values bind modified, locked and serverId in that order; they must
                // be added after the optional waySource value and before buildInPlaceholders
                // appends the list ids, or the parameters shift.
                deleteParams.add("1");
                deleteParams.add("1");
                deleteParams.add("0");

                final String notInPlaceholders = buildInPlaceholders(selection, deleteParams);

                String whereNotIn = String.format(Locale.US,"%s != ? AND %s != ? AND %s > ? AND %s NOT IN(%s)",
                        "modified", "locked", "serverId", "_id", notInPlaceholders);

                where.append(whereNotIn);

                final String[] whereParams = deleteParams.toArray(new String[0]);
                rowsDeleted = db.delete("way",where.toString(),whereParams);
                break;
            // The record id is used directly as the way _id.
            case 600:
                rowsDeleted = deleteWay(WayContract.RecordUris.getRecordId(uri));
                break;
            case 400:
                rowsDeleted = deleteWay(WayContract.WayUris.getWayId(uri));
                break;
            // Codes 700 to 730 empty a whole staging table regardless of selection.
            case 700:
                rowsDeleted = db.delete("way_point",null,null);
                break;
            // Removes every way that has a server id, with no check of modified or locked.
            case 800:
                rowsDeleted = db.delete("way",String.format(Locale.US,"%s > 0","serverId"),null);
                break;
            case 710:
                rowsDeleted = db.delete("way_speed",null,null);
                break;
            case 720:
                rowsDeleted = db.delete("way_cadence",null,null);
                break;
            case 730:
                rowsDeleted = db.delete("way_pulse",null,null);
                break;
            // Removes ways that are both hidden (1) and of waySource 0.
            case 1100:
                try {
                    db.beginTransaction();
                    String deleteLocalWaysUploadsWhere = String.format(Locale.US,"%s = ? AND %s = ?", "hidden", "waySource");
                    String[] deleteLocalWaysUploadsWhereParams = {
                            String.format(Locale.US,"%d",1),
                            String.format(Locale.US, "%d",0),
                    };

                    rowsDeleted = db.delete("way", deleteLocalWaysUploadsWhere, deleteLocalWaysUploadsWhereParams);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Observers are told only when at least one row went away.
        if(rowsDeleted > 0){
            final Context ctx = getContext();
            if(ctx!=null){
                ctx.getContentResolver().notifyChange(uri, null);
            }
        }
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)){
            case 100:
            case 200:
            case 700:
            case 710:
            case 720:
            case 730:
            case 400:
                return "vnd.android.cursor.item/org.mibevel.ways";
        }
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = WayDatabaseHelper.getInstance(getContext()).getWritableDatabase();
        long fromDb = 0L;

        switch (matcher.match(uri)){
            case 300:
                final String wayCheckSelection = String.format(Locale.US,"%s = ?","serverId");
                // values must hold serverId: without it the comparison below unboxes null and
                // throws NullPointerException.
                final String[] wayCheckSelectionArgs = new String[]{
                        String.format(Locale.US,"%d",values.getAsLong("serverId"))
                };
                long wayId = 0;

                // Only positive server ids are matched against existing rows; zero or negative ids
                // are always inserted as new rows.
                if(values.getAsLong("serverId") > 0){
                    Cursor c = db.query("way", WayDatabaseHelper.WayColumns.PROJECTION,wayCheckSelection,wayCheckSelectionArgs,null,null,null,null);
                    if(c.moveToFirst()){
                        wayId = c.getLong(0);
                        // When column 17 or else column 16 of the projected row equals 1, the
                        // stored row is left unchanged and its URI returned without a change
                        // notification.
                        if(c.getLong(17) == 1){
                            if(!c.isClosed()){
                                c.close();
                            }
                            return WayContract.WayUris.buildWayUri(wayId);
                        }else if(c.getLong(16) == 1){
                            if(!c.isClosed()){
                                c.close();
                            }
                            return WayContract.WayUris.buildWayUri(wayId);
                        }else {
                            // Otherwise the existing row is overwritten with values and observers
                            // of its way URI are notified.
                            updateWay(c.getLong(0),values);
                            final Context ctx = getContext();
                            if (ctx!=null) {
                                ctx.getContentResolver().notifyChange(WayContract.WayUris.buildWayUri(wayId), null);
                            }
                            if(!c.isClosed()){
                                c.close();
                            }
                            return WayContract.WayUris.buildWayUri(wayId);
                        }
                    }else {
                        // No row with this serverId exists, so control falls through to a plain
                        // insert.
                        if(!c.isClosed()){
                            c.close();
                        }
                    }
                }
                try {
                    db.beginTransaction();
                    fromDb = db.insert("way", null, values);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // SQLiteDatabase.insert returns -1 on failure, so only a positive row id yields a
                // URI; otherwise the method ends with null.
                if(fromDb > 0) {
                    final Context ctx = getContext();
                    if (ctx!=null) {
                        ctx.getContentResolver().notifyChange(WayContract.WayUris.buildWayUri(fromDb), null);
                    }
                    return WayContract.WayUris.buildWayUri(fromDb);
                }
                break;
            case 500:
                try {
                    db.beginTransaction();
                    fromDb = db.insert("way", null, values);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                if(fromDb > 0) {
                    // A new recording clears the timing state so the first 600 update encodes from
                    // offset 0 instead of continuing an earlier record. No change is notified
                    // here.
                    pendingSegments = new ArrayList();
                    runningTotal = 0;

                    return WayContract.RecordUris.buildRecordUri(fromDb);
                }
                break;
            case 700:
                // Staging inserts return null and notify nobody, whatever the outcome of the
                // insert.
                try {
                    db.beginTransaction();
                    db.insert("way_point", null, values);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            case 710:
                try {
                    db.beginTransaction();
                    db.insert("way_speed", null, values);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            case 720:
                try {
                    db.beginTransaction();
                    db.insert("way_cadence", null, values);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            case 730:
                try {
                    db.beginTransaction();
                    db.insert("way_pulse", null, values);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // Loads the preference store used later by update code 600.
        settings = PreferenceStore.getInstance(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = WayDatabaseHelper.getInstance(getContext()).getReadableDatabase();
        final Cursor c;

        switch (matcher.match(uri)){
            // Staging tables take the caller's projection, selection, arguments and sort order
            // unchanged.
            case 700:
                c = db.query(
                        "way_point", projection, selection, selectionArgs, null, null, sortOrder
                );
                break;
            case 710:
                c = db.query(
                        "way_speed", projection, selection, selectionArgs, null, null, sortOrder
                );
                break;
            case 720:
                c = db.query(
                        "way_cadence", projection, selection, selectionArgs, null, null, sortOrder
                );
                break;
            case 730:
                c = db.query(
                        "way_pulse", projection, selection, selectionArgs, null, null, sortOrder
                );
                break;
            case 400:
                // A single way by the _id in the URI; the caller's selection and arguments are
                // ignored.
                final String wayWhere = String.format(Locale.US,"%s = ?","_id");
                final String[] wayWhereParams = new String[]{
                        String.format(Locale.US,"%d",WayContract.WayUris.getWayId(uri))
                };
                c = db.query(
                        "way", projection, wayWhere, wayWhereParams, null, null, sortOrder
                );
                break;
            case 90:
            case 100:
            case 200:
                final String where;
                final String[] whereParams;

                // A non-null caller selection replaces the default filter entirely, including the
                // waySource and title parts.
                if(selection != null){
                    where = selection;
                    whereParams = selectionArgs;
                }else {
                    StringBuilder whereBuffer = new StringBuilder();
                    // ways/# narrows the rows to that waySource; plain ways (code 90) has no id
                    // and keeps every source.
                    Integer source = WayContract.WaysUris.getWayIdFromUri(uri);
                    if(source != null){
                        // The source is written into the SQL text, so the only bound value is the
                        // optional title pattern.
                        whereBuffer.append(String.format(Locale.US,"%s = %d AND ","waySource", source));
                    }
                    whereBuffer.append(String.format(Locale.US,"%s = 0 AND %s = 0","deleted","hidden"));

                    // A trailing segment, when getTrailingSegment yields one, becomes a substring
                    // match on title. Example: "park" adds " AND title LIKE ?" bound to "%park%".
                    String trailing = WayContract.WaysUris.getTrailingSegment(uri);
                    if(trailing != null){
                        whereBuffer.append(String.format(Locale.US," AND %s LIKE ?", "title"));
                        whereParams = new String[]{"%" + trailing + "%"};
                    }else {
                        whereParams = selectionArgs;
                    }
                    where = whereBuffer.toString();
                }
                c = db.query(
                        "way", projection, where, whereParams, null, null, sortOrder
                );
                break;
            case 800:
                // Ways with a server id, modified equal to 1 and a positive feUserid; the caller's
                // selection is ignored but its arguments are still passed through.
                final String whereUploads = String.format(Locale.US,
                        "%s > 0 AND %s = 1 AND %s > 0", "serverId","modified", "feUserid");
                c = db.query(
                        "way", projection, whereUploads, selectionArgs, null, null, sortOrder
                );
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // The cursor watches the request URI, matching the notifyChange calls in delete and
        // update.
        final Context ctx = getContext();
        if(ctx!=null){
            c.setNotificationUri(ctx.getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = WayDatabaseHelper.getInstance(getContext()).getWritableDatabase();
        int rowsUpdated = 0;

        switch (matcher.match(uri)){
            // Updates one way by the _id in the URI.
            case 400:
                try {
                    db.beginTransaction();
                    final String where = String.format(Locale.US,"%s = ?","_id");
                    final String[] whereParams = {String.format(Locale.US,"%d",WayContract.WayUris.getWayId(uri))};
                    rowsUpdated = db.update("way", values, where, whereParams);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                break;
            // Passes the caller's selection straight through inside a transaction.
            case 90:
                try {
                    db.beginTransaction();
                    rowsUpdated = db.update("way", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            // Finishes one recording segment: builds a track from the staged rows, empties the
            // staging tables, appends the track to the way and writes the way back. The outer
            // transaction covers every step, so an exception before it is marked successful rolls
            // back the staged deletions too.
            case 600:
                Cursor c;

                db.beginTransaction();
                try {
                c = db.query(
                        "way_point", WayDatabaseHelper.WayPointColumns.PROJECTION,null,null,null,null,null
                );

                ModelTrack track = new ModelTrack();
                // With fewer than two staged points nothing is read, deleted or updated and the
                // result stays 0.
                if(c.moveToFirst() && c.getCount() >= 2){
                    do {
                        ModelPoint point = new ModelPoint();
                        // Point columns by index: 1 latitude, 2 longitude, 3 altitude, 4
                        // timestamp, 5 altitude difference.
                        point.setAltitude(c.getInt(3));
                        point.setLatitude(c.getDouble(1));
                        point.setLongitude(c.getDouble(2));
                        point.setTimestamp(c.getInt(4));
                        point.setAltitudeDifference(c.getInt(5));
                        track.getPoints().add(point);
                    } while (c.moveToNext());
                    // Points are deleted only after all were read into the track.
                    db.delete("way_point",null,null);

                    if(!c.isClosed()){
                        c.close();
                    }

                    c = db.query(
                            "way_speed", WayDatabaseHelper.WaySpeedColumns.PROJECTION,null,null,null,null,null
                    );
                    if(c.moveToFirst()){
                        do {
                            // Each sensor row is taken as a pair from columns 1 and 2; cadence and
                            // pulse below follow the same pattern.
                            ModelTrackingData speed = new ModelTrackingData(c.getInt(1), c.getInt(2));
                            track.getSpeeds().add(speed);
                        }while (c.moveToNext());
                        // A sensor table is cleared only when it held rows.
                        db.delete("way_speed",null,null);
                    }
                    if(!c.isClosed()){
                        c.close();
                    }

                    c = db.query(
                            "way_cadence", WayDatabaseHelper.WayCadenceColumns.PROJECTION,null,null,null,null,null
                    );
                    if(c.moveToFirst()){
                        do {
                            ModelTrackingData cadence = new ModelTrackingData(c.getInt(1), c.getInt(2));
                            track.getCadences().add(cadence);
                        }while (c.moveToNext());
                        db.delete("way_cadence",null,null);
                    }
                    if(!c.isClosed()){
                        c.close();
                    }

                    c = db.query(
                            "way_pulse", WayDatabaseHelper.WayPulseColumns.PROJECTION,null,null,null,null,null
                    );
                    if(c.moveToFirst()){
                        do {
                            ModelTrackingData pulse = new ModelTrackingData(c.getInt(1), c.getInt(2));
                            track.getPulses().add(pulse);
                        }while (c.moveToNext());
                        db.delete("way_pulse",null,null);
                    }
                    if(!c.isClosed()){
                        c.close();
                    }

                    final String whereRecord = String.format(Locale.US,"%s = ?","_id");
                    final String[] whereRecordParams = {String.format(Locale.US,"%d",WayContract.RecordUris.getRecordId(uri))};

                    c = db.query(
                            "way", WayDatabaseHelper.WayColumns.PROJECTION, whereRecord, whereRecordParams,null,null,null
                    );

                    // If no way row has the record id, the staging tables stay emptied within this
                    // transaction and 0 rows are reported.
                    if(c.moveToFirst()){
                        Way2 way = new Way2();
                        way.readFromCursor(c);
                        // The stored geometry is decoded, extended by the new track and encoded
                        // again before the row is written.
                        way.decodeWayData();
                        way.addTrack(track);
                        way.encodeWayData();

                        ModelPoint last = null;
                        int size = way.getTracks().size();
                        // The last track of the way after addTrack is the one whose point timings
                        // are encoded below.
                        track = way.getTracks().get(size - 1);

                        // When no segments are held in memory but the way already has earlier
                        // tracks, the stored time-of-geom JSON array is reloaded and runningTotal
                        // is set to the last integer of its last segment. Example: a last segment
                        // decoding to [0,5,3] sets runningTotal to 3.
                        if(pendingSegments.isEmpty() && size > 1 && way.getTimeOfGeom() != null){
                            Gson gson = new Gson();

                            String[] timeGeomArray = gson.fromJson(new String(way.getTimeOfGeom()),String[].class);
                            pendingSegments.addAll(new ArrayList<>(Arrays.asList(timeGeomArray)));

                            if(!pendingSegments.isEmpty()){
                                List<Integer> tmp = TrackUtils.decodeIntegers((String) pendingSegments.get(pendingSegments.size() - 1));
                                if(!tmp.isEmpty()){
                                    runningTotal = tmp.get(tmp.size() - 1);
                                }
                            }
                        }
                        List<ModelPoint> trackPoints = track.getPoints();
                        // The segment starts with the current runningTotal followed by each
                        // timestamp difference. Example: runningTotal 10 with timestamps 100, 104,
                        // 109 gives [10,4,5] and leaves runningTotal at 19.
                        List<Integer> timingList = new ArrayList<>();
                        timingList.add(runningTotal);

                        int tmpDiff;
                        boolean trackingSource = LocationTracker.getOrCreate(getContext()).isReady();
                        for (ModelPoint tmp : trackPoints){
                            if(trackingSource){
                                // While the tracker is ready, each altitude is rebuilt as the
                                // way's reference altitude at start plus the point's stored
                                // difference.
                                tmp.setAltitude(way.getReferenceAltitudeAtStart() + tmp.getAltitudeDifference());
                            }
                            if(last != null){
                                tmpDiff = tmp.getTimestamp() - last.getTimestamp();
                                timingList.add(tmpDiff);

                                runningTotal = runningTotal + tmpDiff;
                            }
                            last = tmp;
                        }
                        // The height profile is rebuilt from the track only when the smoothing
                        // preference is off.
                        if(!settings.isSmoothHeightDataEnabled()){
                            way.setHeightProfile(TrackUtils.createHeightData(track,way.getHeightProfile()));
                        }
                        // The new segment is appended and the full list is stored as JSON bytes,
                        // so the stored array gains one entry per finished segment.
                        pendingSegments.add(TrackUtils.encodeIntegers(timingList));

                        Gson gson = new Gson();
                        way.updateTimeOfGeom(gson.toJson(pendingSegments).getBytes());

                        // Optional caller values override the sensor blobs, length, accuracy and
                        // duration; absent keys keep what the way already holds.
                        if(values.containsKey("pulseAndTime")){
                            way.updatePulseAndTime(values.getAsByteArray("pulseAndTime"));
                        }
                        if(values.containsKey("cadenceAndTime")){
                            way.updateCadenceAndTime(values.getAsByteArray("cadenceAndTime"));
                        }
                        if(values.containsKey("speedAndTime")){
                            way.updateSpeedAndTime(values.getAsByteArray("speedAndTime"));
                        }
                        if(values.containsKey("km")){
                            way.setLength(values.getAsDouble("km"));
                        }
                        if(values.containsKey("accuracy")){
                            way.setAccuracy(values.getAsDouble("accuracy"));
                        }
                        if(values.containsKey("duration")){
                            way.setDuration(values.getAsLong("duration"));
                        }

                        try {
                            // Nested inside the outer transaction, so this write commits only when
                            // the outer one does.
                            db.beginTransaction();
                            String wayWhere = String.format(Locale.US,"%s = ?","_id");
                            String[]  wayWhereParams = {String.format(Locale.US,"%d",WayContract.RecordUris.getRecordId(uri))};

                            rowsUpdated = db.update("way", way.toContentValues(), wayWhere, wayWhereParams);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    }
                }

                // Closes whichever cursor was opened last: the way_point cursor when fewer than
                // two points existed, else the way cursor.
                if(!c.isClosed()){
                    c.close();
                }
                // Marks the outer transaction successful so the staging deletions and the way
                // update commit together.
                db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Observers are notified on the request URI only when a row changed.
        if(rowsUpdated > 0){
            final Context ctx = getContext();
            if(ctx!=null){
                ctx.getContentResolver().notifyChange(uri, null);
            }
        }
        return rowsUpdated;
    }
}
