/*
 * Records a way by turning broadcast recording events and sensor callbacks into asynchronous
 * content-provider writes through a WayQueryHandler that reports its results back to this object.
 * onRecordingCreated calls prepareWay, which either queries an unfinished way (onQueryComplete
 * then rebuilds the counters) or inserts a new recorded way, whose id onInsertComplete keeps in
 * RecorderDataStore. Location, speed, pulse, cadence and reference-altitude callbacks each write
 * rows; pause, stop and unregister call saveWay to write the way's summary values. The stored way
 * id is the shared state: -1 means no way, and stop always resets it.
 */
package app.recording.receiver

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.location.Location
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.location2.LocationTracker
import logging.Logger
import app.model.Altitude
import app.model.ModelTrack
import app.model.Way2
import app.provider.WayDatabaseHelper
import app.provider.WayContract
import app.provider.WayQueryHandler
import app.units.UnitFormatter
import java.util.Date
import kotlin.math.roundToInt
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.RecorderDataStore

/**
 * Creates a new recorded way and persists its found out parmeters to a public accessible Way.
 *
 *
 * Each time a new location was identified this class should check if it is relevant and insert a
 * point into the toRecord way.
 */
class WayRecorder(context: Context) : BaseRecordingReceiver(context), WayQueryHandler.Listener {
    /**
     * Results of every async call come back to this object through the listener callbacks below.
     */
    private val dbHandler: WayQueryHandler = WayQueryHandler(context.contentResolver, this)
    /**
     * Turns true with the first counted fix; pulse and cadence rows are written only after that.
     */
    private var started = false
    /**
     * Stays null until the first fix is accepted, and speed callbacks write nothing before then.
     */
    private var lastLocation: Location? = null
    /**
     * Counts accepted fixes after the first one; isAllowed compares it with a threshold, and
     * saveWay divides distanceSum by it.
     */
    private var pointCount = 0
    private var distanceSum = 0f /* sum of all point acuracies */
    /**
     * Set on pause so the first fix after resume only becomes the new lastLocation and is not
     * persisted.
     */
    private var skipNext = false
    private var lastSpeed = 0 /* last recorded speed in km/h */
    /**
     * Holds the elapsed-time stamp of the last pulse row, not a pulse value, so at most one pulse
     * row is written per stamp.
     */
    private var lastPulse = -1
    private var lastCadence = -1
    private var currentSpeed = 0f
    /**
     * Updated only by onSpeedChanged and used as the timestamp for pulse and cadence rows and as
     * the saved duration.
     */
    private var elapsedTime = 0L

    /**
     * Deletes every point row (the URI has no id) and the record of the currently stored way; an
     * unsupported operation is only logged.
     */
    private fun clearPoints() {
        val recWayId: Long = RecorderDataStore.getInstance(context).getRecWayId()
        try {
            val uri: Uri = WayContract.CONTENT_URI.buildUpon()
                .appendPath("point")
                .build()
            dbHandler.deleteAsync(uri)
            dbHandler.deleteAsync(WayContract.RecordUris.buildRecordUri(recWayId))
        } catch (e: UnsupportedOperationException) {
            Logger.error(e, "cannot delete way")
        }
    }

    /**
     * Inserts one point row, then updates the way: the speed argument divided by 1000 goes under
     * km unless it is NaN (5000 gives 5.0), along with the duration.
     */
    private fun persistLocation(loc: Location, speed: Float, duration: Float, altitude: Int, altitudedDiff: Int) {
        try {
            val values = ContentValues()
            values.put("altitude", altitude)
            values.put("longitude", loc.longitude)
            values.put("latitude", loc.latitude)
            values.put("timestamp", loc.time)
            values.put("altitudeDifference", altitudedDiff)
            val pUri: Uri = WayContract.CONTENT_URI.buildUpon()
                .appendPath("point")
                .build()
            dbHandler.insertAsync(pUri, values)
            val wayValues = ContentValues()
            val km: Float = speed / 1000f /* convert to km */
            if (!km.isNaN()) {
                wayValues.put("km", km)
            }
            wayValues.put("duration", duration)
            val recWayId: Long = RecorderDataStore.getInstance(context).getRecWayId()
            // Without a stored id (-1) the point is still inserted but no way row is updated.
            if (recWayId > -1) {
                val wayUri: Uri = WayContract.WayUris.buildWayUri(recWayId)
                dbHandler.updateAsync(wayUri, wayValues)
            }
        } catch (e: UnsupportedOperationException) {
            Logger.error(e, "cannot persist location")
        }
    }

    private fun persistCadence(cadence: Int, timestamp: Int) {
        // Calls that share one elapsed-time stamp are dropped after the first; two cadence events
        // before the next speed update give one row.
        if (timestamp == lastCadence) return
        lastCadence = timestamp
        val contentValues = ContentValues()
        contentValues.put("cadence", cadence)
        contentValues.put("timestamp", timestamp)
        val uri: Uri = WayContract.CONTENT_URI.buildUpon()
            .appendPath("cadence")
            .build()
        dbHandler.insertAsync(uri, contentValues)
    }

    private fun persistPulse(pulse: Int, timestamp: Int) {
        if (timestamp == lastPulse) return
        lastPulse = timestamp
        val contentValues = ContentValues()
        contentValues.put("pulse", pulse)
        contentValues.put("timestamp", timestamp)
        val uri: Uri = WayContract.CONTENT_URI.buildUpon()
            .appendPath("pulse")
            .build()
        dbHandler.insertAsync(uri, contentValues)
    }

    /**
     * Updates the way with the altitude reference; it is lost, only with a warning, if no way id
     * is stored yet.
     */
    private fun persistReferenceAltitude(ref: Int) {
        val values = ContentValues()
        values.put("referenceAltitudeAtStart", ref)
        val recWayId: Long = RecorderDataStore.getInstance(context).getRecWayId()
        if (recWayId > -1) {
            val wayUri: Uri = WayContract.WayUris.buildWayUri(recWayId)
            dbHandler.updateAsync(wayUri, values)
        } else {
            Logger.warn("persistReferenceAltitude(): Way was not initialized. No ReferenceAltitude was inserted!")
        }
    }

    /**
     * Unlike pulse and cadence, speed rows are not de-duplicated by timestamp.
     */
    private fun persistSpeed(speed: Int, timestamp: Int) {
        val contentValues = ContentValues()
        contentValues.put("speed", speed)
        contentValues.put("timestamp", timestamp)
        val uri: Uri = WayContract.CONTENT_URI.buildUpon()
            .appendPath("speed")
            .build()
        dbHandler.insertAsync(uri, contentValues)
    }

    /**
     * True while a stored way is queried; onLocationChanged drops fixes until onQueryComplete
     * clears it.
     */
    private var restoring = false
    private fun prepareWay() {
        val recWayId: Long = RecorderDataStore.getInstance(context).getRecWayId()
        // A positive id means an unfinished way exists. It is queried and the counters are rebuilt
        // in onQueryComplete.
        if (recWayId > 0) {
            restoring = true
            val uri: Uri = WayContract.WayUris.buildWayUri(recWayId)
            dbHandler.queryAsync(uri, WayDatabaseHelper.WayColumns.PROJECTION)
        } else {
            try {
                val uri: Uri = WayContract.CONTENT_URI.buildUpon()
                    .appendPath("point")
                    .build()
                // All point rows are deleted before a new way is inserted, so points of an earlier
                // way do not remain.
                dbHandler.deleteAsync(uri)
                val store: UserProfileStore.Companion = UserProfileStore.Companion
                val userId: Long = store.getUserProfileId(context).toLong()
                val way = Way2()
                way.waySource = Way2.WayScope.MY_WAYS.value
                way.wayType = Way2.WayType.RECORDED.value
                way.locked = 1
                way.feUserId = userId
                // Creation time is kept in seconds, and the change timestamp starts equal to it.
                way.createdDate = java.lang.System.currentTimeMillis() / 1000
                way.changeTimestamp = way.createdDate
                way.markModified("geom")
                val formatter: UnitFormatter = UnitFormatter.getInstance(context)
                val wayName: String = formatter.formatDateAndTime(context, Date())
                way.updateTitle(wayName)
                way.updatePrivateWay(store.loadWayPrivacy(context))
                // The new id is stored only when onInsertComplete runs.
                dbHandler.insertAsync(WayContract.RecordUris.RECORD_URI, way.toContentValues())
            } catch (e: UnsupportedOperationException) {
                Logger.error(e, "cannot prepare way")
            }
        }
    }

    /**
     * Writes km, average accuracy and duration to the stored way's record.
     */
    private fun saveWay() {
        var recWayId: Long = RecorderDataStore.getInstance(context).getRecWayId()
        if (recWayId < 0) {
            // prepareWay only starts an asynchronous insert, so the id read next stays negative
            // unless onInsertComplete has already run, and then nothing is saved.
            this.prepareWay()
            recWayId = RecorderDataStore.getInstance(context).getRecWayId()
            if (recWayId < 0) {
                return
            }
        }
        val values = ContentValues()
        val km: Float = this.currentSpeed / 1000f
        if (!km.isNaN()) {
            values.put("km", km)
        }
        // Average accuracy, e.g. accuracies 4, 6 and 8 give 18 / 3 = 6; with no points 0f / 0 is
        // NaN and no accuracy is written.
        val accuracy: Float = this.distanceSum / pointCount
        if (!accuracy.isNaN()) {
            values.put("accuracy", accuracy)
        }
        values.put("duration", elapsedTime)
        try {
            dbHandler.updateAsync(WayContract.RecordUris.buildRecordUri(recWayId), values)
        } catch (e: UnsupportedOperationException) {
            Logger.error(e, "cannot save way")
        }
    }

    /**
     * Restores an unfinished way: it broadcasts its distance (length times 1000) and duration,
     * then adds its point count and average accuracy times that count to the counters.
     */
    override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
        try {
            // A null or empty cursor restores nothing, but restoring is still cleared in finally.
            if (cursor != null && cursor.moveToFirst()) {
                val way: Way2 = Way2().apply {
                    this.readFromCursor(cursor)
                    decodeWayData()
                }
                val intent: Intent = Intent("RecordingIntentRestoreData")
                    .putExtra("distance", way.length.toFloat() * 1000f)
                    .putExtra("duration", way.duration)
                LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
                var pc: Int = 0
                for (t: ModelTrack in way.tracks) {
                    pc += t.points.size
                }
                val avgAcc: Float = way.accuracy.toFloat()
                pointCount += pc
                // Adding average times count keeps saveWay's later average correct, e.g. accuracy
                // 3.0 over 50 points adds 150.
                distanceSum += avgAcc * pc
            }
        } catch (e: Exception) {
            // Any failure discards the stored points and record, resets the id and starts a new
            // way instead.
            this.clearPoints()
            RecorderDataStore.getInstance(context).setRecWayId(-1)
            this.prepareWay()
            Logger.error(e, "restoring failed")
        } finally {
            restoring = false
            cursor?.close()
        }
    }

    /**
     * Registers the nine recording actions this receiver reacts to.
     */
    override fun createIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("RecordingIntentLocation")
        intentFilter.addAction("RecordingIntentSpeed")
        intentFilter.addAction("RecordingIntentReferenceAltitude")
        intentFilter.addAction("RecordingIntentCadence")
        intentFilter.addAction("RecordingIntentPulse")
        intentFilter.addAction("RecordingIntentCreate")
        intentFilter.addAction("RecordingIntentPause")
        intentFilter.addAction("RecordingIntentResume")
        intentFilter.addAction("RecordingIntentStop")
        return intentFilter
    }

    override fun isAllowed(strict: Boolean): Boolean {
        // With strict the way needs 30 counted points, otherwise 2; e.g. 5 points pass only the
        // non-strict check.
        val thresh: Int = if (strict) 30 else 2
        return pointCount >= thresh
    }

    /**
     * Called when a new location arrives.
     */
    override fun onLocationChanged(location: Location, speed: Float, altitude: Altitude) {
        super.onLocationChanged(location, speed, altitude)
        // Fixes are dropped while a stored way is being restored or while paused. onQueryComplete
        // clears restoring.
        if (restoring || isPaused) return
        // Fixes rejected by LocationTracker.isGpsAltitudeValid are dropped before any state
        // changes.
        if (!LocationTracker.isGpsAltitudeValid(location)) return
        currentSpeed = speed
        val last: Location? = this.lastLocation
        // The first fix is persisted as a point but not counted, and a zero speed row is written
        // at stamp 0.
        if (last == null) {
            persistLocation(location, speed, elapsedTime.toFloat(), altitude.current, altitude.difference)
            this.lastSpeed = 0
            persistSpeed(lastSpeed, 0)
            lastLocation = location
            return
        }
        // A fix older than the last one is ignored and does not replace lastLocation.
        if (location.time < (last.time)) {
            return
        }
        if (skipNext) {
            skipNext = false
            this.lastLocation = location
            return
        }
        this.pointCount++
        this.distanceSum += location.accuracy
        this.lastLocation = location
        if (!started) {
            this.started = true
        }
        persistLocation(location, speed, elapsedTime.toFloat(), altitude.current, altitude.difference)
    }

    @Synchronized
    override fun onCadenceChanged(cadence: Int, obd2Cadence: Int) {
        super.onCadenceChanged(cadence, obd2Cadence)
        // The OBD2 cadence is preferred whenever it is positive.
        val value: Int = if (obd2Cadence > 0) obd2Cadence else cadence
        if (!started) return
        persistCadence(value, elapsedTime.toInt())
    }

    @Synchronized
    override fun onPulseChanged(pulse: Int) {
        super.onPulseChanged(pulse)
        if (!started) return
        persistPulse(pulse, elapsedTime.toInt())
    }

    override fun onReferenceAltitude(ref: Int) {
        super.onReferenceAltitude(ref)
        persistReferenceAltitude(ref)
    }

    @Synchronized
    override fun onSpeedChanged(speed: Float, elapsedTime: Long) {
        super.onSpeedChanged(speed, elapsedTime)
        // The elapsed time is stored even before the first fix and for negative speeds.
        this.elapsedTime = elapsedTime
        if (this.lastLocation == null) return
        if (speed < 0) return
        // Converts metres per second to km/h, e.g. 10 m/s gives 36.
        var iSpeed: Int = (speed * 3.6f).roundToInt()
        val speedDelta: Int = iSpeed - lastSpeed
        // Only upward jumps above 20 km/h are capped at the last speed plus 10, e.g. 30 then 60
        // stores 40; drops are not limited.
        if (speedDelta > 20 /* limit sudden speed jumps */) {
            iSpeed = lastSpeed + 10
        }
        persistSpeed(iSpeed, this.elapsedTime.toInt())
        lastSpeed = iSpeed
    }

    // remember the id of a newly inserted recorded way
    override fun onInsertComplete(token: Int, cookie: Any?, insertUri: Uri?) {
        // Point, speed, pulse and cadence inserts also end here; only a URI under the record URI
        // sets the way id.
        if (insertUri != null
            && insertUri
                .toString()
                .startsWith(
                    WayContract.RecordUris.RECORD_URI.toString()
                )
        ) {
            RecorderDataStore.getInstance(context).setRecWayId(WayContract.WayUris.getWayId(insertUri))
        }
    }

    @Synchronized
    override fun onRecordingCreated() {
        super.onRecordingCreated()
        prepareWay()
    }

    @Synchronized
    override fun onRecordingPaused() {
        super.onRecordingPaused()
        // skipNext stays set through resume until the next accepted fix.
        skipNext = true
        saveWay()
    }

    @Synchronized
    override fun onRecordingResumed() {
        super.onRecordingResumed()
    }

    @Synchronized
    override fun onRecordingStopped(isSave: Boolean, showWayDetailsAfterSave: Boolean, wayId: Long) {
        super.onRecordingStopped(isSave, showWayDetailsAfterSave, wayId)
        // A way with fewer than 2 counted points is not saved, and its points and record are
        // deleted instead.
        if (isSave && isAllowed(false)) {
            saveWay()
        } else {
            clearPoints()
        }
        // The id is reset in both cases, so the next create starts a new way.
        RecorderDataStore.getInstance(context).setRecWayId(-1)
    }

    override fun unregister() {
        super.unregister()
        /* make sure all data are stored */
        if (RecorderDataStore.getInstance(context).getRecWayId() >= 0) {
            // After a stop the id is -1, so unregistering then writes nothing.
            saveWay()
        }
    }

    // async results that are not needed
    override fun onUpdateComplete(token: Int, cookie: Any?, result: Int) {}
    override fun onDeleteComplete(token: Int, cookie: Any?, result: Int) {}
}
