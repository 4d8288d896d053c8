/*
 * Runs a foreground trip-recording service that filters location fixes, adds up distance, moving
 * duration and ascent, and sends sensor and location values out as local broadcasts. Fixes arrive
 * in onLocationChanged, which is registered as a LocationTracker listener. Accepted fixes pass
 * through broadcastSpeed, distance accumulation, updateSpeed (which feeds SpeedLimiter),
 * updateAscent and broadcastLocation, in that order. Two pause flags coexist: userPaused is set by
 * pauseRecording and resumeRecording, and speedPaused is set by SpeedLimiter through pause and
 * resume. Android calls onCreate before onStartCommand, so setup happens first and then the intent
 * options, and stopRecording ends with stopSelf.
 */
package org.mibevel.lib.service.recording

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.devices2.DeviceManager
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger
import app.model.Altitude
import app.imaging.NotificationHelper
import org.mibevel.lib.data.rest.workers.PutWayWorker
import org.mibevel.lib.data.way.WayDatabase
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.features.AutoRecordingTeaserNotification
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.utils.shared.RecorderDataStore
import app.location2.LocationAccuracyFilter
import app.location2.LocationListener
import app.location2.LocationTracker
import app.recording.receiver.BaseRecordingReceiver
import app.recording.receiver.RecordingBinder
import app.recording.receiver.RecordingSensorCallback
import app.units.DeviceFlags
import app.units.PermissionHelper
import app.units.TrackUtils
import app.unseen.UnseenWay

/**
 * Implements LocationListener to receive fixes, and SpeedLimiter.RecordingController so the
 * limiter can toggle speedPaused through pause, resume and isPaused.
 */
class RecordingService : Service(), LocationListener, SpeedLimiter.RecordingController {

    /**
     * Assigned in onCreate; reading it earlier, for example through isRecorderActive, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recorder: BaseRecordingReceiver
    private lateinit var localBroadcastManager: LocalBroadcastManager

    private var locationProvider: LocationTracker? = null
    /**
     * Last accepted fix, used for the 5 m movement check and for distance. Both pause paths set it
     * to null so that distance is not bridged across the paused gap.
     */
    private var lastLocation: Location? = null
    /**
     * Reference fix for duration and for the fallback speed in broadcastSpeed. When it is null,
     * the next fix only becomes the new reference.
     */
    private var lastSpeedLocation: Location? = null

    /**
     * Built with this service as its controller, but it stays disabled until onStartCommand calls
     * setEnabled(true).
     */
    private val speedLimiter = SpeedLimiter(this)
    /**
     * Set only through the RecordingController callbacks. Unlike userPaused, it does not suppress
     * the sensor broadcasts.
     */
    private var speedPaused: Boolean = false
    private var userPaused: Boolean = false
    private var isAutoRecording: Boolean = false

    /**
     * Cancelled in onDestroy. The save job in stopRecording runs on GlobalScope instead, so that
     * cancel does not affect it.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * stopRecording passes isAutoRecording here, so the recorder decides whether an auto recording
     * may be kept.
     */
    fun isRecorderActive(isAllowed: Boolean = false): Boolean = recorder.isAllowed(isAllowed)

    fun isUserPaused(): Boolean = userPaused

    /**
     * This and the next three sensor broadcasts are dropped only while the user has paused, not
     * during a speed pause.
     */
    fun broadcastPulse(pulse: Int) {
        if (userPaused) return

        val broadcast = Intent(IntentConstants.Recording.Pulse)
            .putExtra("pulse", pulse)
        localBroadcastManager.sendBroadcast(broadcast)
    }

    fun broadcastCadence(wheel: Int, crank: Int) {
        if (userPaused) return

        val broadcast = Intent(IntentConstants.Recording.Cadence)
            .putExtra("wheelCadence", wheel)
            .putExtra("crankCadence", crank)
        localBroadcastManager.sendBroadcast(broadcast)
    }

    fun broadcastDistance(trip: Int, tour: Int, system: Int) {
        if (userPaused) return

        val broadcast = Intent(IntentConstants.Recording.Distance)
            .putExtra("trip", trip)
            .putExtra("tour", tour)
            .putExtra("system", system)
        localBroadcastManager.sendBroadcast(broadcast)
    }

    fun broadcastBattery(battery: Int) {
        if (userPaused) return

        val broadcast = Intent(IntentConstants.Recording.Battery)
            .putExtra("battery", battery)
        localBroadcastManager.sendBroadcast(broadcast)
    }

    /**
     * Sent regardless of either pause flag.
     */
    override fun onReferenceAltitude(referenceAltitude: Int) {
        val broadcast = Intent(IntentConstants.Recording.ReferenceAltitude)
            .putExtra("referenceAltitude", referenceAltitude)
        localBroadcastManager.sendBroadcast(broadcast)
    }

    /**
     * A SecurityException is logged rather than rethrown, so onCreate goes on without the sensor
     * callback.
     */
    fun registerSensorListener() {
        try {
            val ctx = applicationContext
            DeviceManager.getInstance(ctx).addDomainListener(ctx, sensorListener)
        } catch (se: SecurityException) {
            Logger.error(se, "Cannot register sensor listener")
        }
    }

    /**
     * Marks the recording as running, announces Create, switches location updates to full power,
     * and starts the LE manager with false, whereas resumeRecording passes true. The teaser is
     * scheduled only on phone layouts and only if it was not cancelled.
     */
    fun initRecording() {
        RecorderDataStore.getInstance(applicationContext).setServiceRecordingState(true)
        localBroadcastManager.sendBroadcast(Intent(IntentConstants.Recording.Create))

        locationProvider?.setBalancedPowerMode(false)

        DeviceManager.getInstance(this).getLeManager().start(false)

        if (DeviceFlags.isPhoneLayout(applicationContext)) {
            val prefStore = PreferenceStore.getInstance(this)
            if (!prefStore.isAutoRecordingTeserCancelled()) {
                AutoRecordingTeaserNotification.scheduleTeaser(this)
            }
        }
    }

    fun resumeRecording() {
        userPaused = false
        localBroadcastManager.sendBroadcast((Intent(IntentConstants.Recording.Resume)))

        locationProvider?.setBalancedPowerMode(false)

        DeviceManager.getInstance(this).getLeManager().start(true)
    }

    /**
     * Clearing both reference fixes means the first fix after resume is not measured against one
     * taken before the pause.
     */
    fun pauseRecording() {
        userPaused = true
        localBroadcastManager.sendBroadcast(Intent(IntentConstants.Recording.Pause))

        lastLocation = null
        lastSpeedLocation = null

        locationProvider?.setBalancedPowerMode(true)

        DeviceManager.getInstance(this).getLeManager().stop(true)
    }

    /**
     * A manual stop (isAutoStopping false) always proceeds. An automatic stop proceeds only for a
     * recording started with isAutoRecording, so isAutoStopping true with isAutoRecording false
     * does nothing.
     */
    fun stopRecording(save: Boolean, showWayDetailsAfterSave: Boolean, isAutoStopping: Boolean = false) {
        if (isAutoRecording || !isAutoStopping) {
            val leMgr = DeviceManager.getInstance(this).getLeManager()

            val recorder = RecorderDataStore.getInstance(applicationContext)
            if (save) {
                // Converts meters and milliseconds, for example 12500 m and 1800000 ms become 12.5
                // km and 1800 s.
                val distanceKm = distance / 1000f
                val durationSec = duration / 1000f
                if (isRecorderActive(isAutoRecording)) {
                    leMgr.onSpeedChanged(distanceKm.toDouble(), durationSec.roundToInt())
                    val wayId = recorder.getRecWayId()
                    // Only auto recordings with a stored way id (not -1) are marked unseen and get
                    // an upload worker queued with a one-minute delay.
                    if (isAutoRecording && wayId > -1L) {
                        GlobalScope.launch {
                            val db = WayDatabase.getDatabase(applicationContext)
                            db.getWayDao().insertUnseenWay(UnseenWay(wayId))
                            val dataBuilder = Data.Builder().putLong("wayId", wayId)
                            val workData = dataBuilder.build()
                            val work = OneTimeWorkRequest.Builder(PutWayWorker::class.java)
                                .setInputData(workData)
                                .setInitialDelay(1, TimeUnit.MINUTES)
                                .build()
                            WorkManager.getInstance(this@RecordingService).enqueue(work)
                        }
                    }
                } else {
                    // When the recorder is not active, the LE manager is stopped instead of being
                    // given the totals.
                    leMgr.stop(false)
                }
            } else {
                leMgr.stop(false)
            }

            // Stop service
            val broadcast = Intent(IntentConstants.Recording.Stop)
                .putExtra("saveRecord", save)
                .putExtra("showWayDetailsAfterSave", showWayDetailsAfterSave)
                .putExtra("wayId", recorder.getRecWayId())
            // The way id is read before the navigation id is reset and the state flag cleared, so
            // listeners get the id of the recording just stopped.
            localBroadcastManager.sendBroadcast(broadcast)

            recorder.setServiceRecordingState(false)
            recorder.setNavWayId(-1L)

            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()

        this.userPaused = false
        this.speedPaused = false

        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)

        val ctx = applicationContext
        recorder = AbstractActivityFactory.getInstance(ctx).getRecorder(ctx)

        if (!PermissionHelper.hasFineLocation(this)) {
            stopSelf()
        }
        registerSensorListener()
        initLocationProvider()
        // Promoted to the foreground before initRecording marks the recording as running.
        startForeground(
            7100000,
            NotificationHelper.createInfoNotification(ctx)
        )
        // Paired with the unregisterReceiver call in onDestroy.
        localBroadcastManager.registerReceiver(restoreReceiver, IntentFilter(IntentConstants.Recording.RestoreData))
        initRecording()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start command overwrites these options. With a null intent, the result is
        // onlyRealLocations false, a limit of 9999 km/h and isAutoRecording false.
        onlyRealLocations = intent?.getBooleanExtra("onlyRealLocations", false) == true

        val currentLimit = intent?.getFloatExtra("validRecordingSpeedLimit", 9999f) ?: 9999f
        // km/h to m/s
        val currentLimitMS = currentLimit / 3.6f

        speedLimiter.setSpeedLimit(currentLimitMS)
        // setEnabled also resets the limiter's violation count, so each start command begins a
        // fresh count.
        speedLimiter.setEnabled(true)

        isAutoRecording = intent?.getBooleanExtra("isAutoRecording", false) == true

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Sensor and location listeners are removed before the recorder and receiver are released, so
     * no callback reaches a released recorder.
     */
    override fun onDestroy() {
        DeviceManager.getInstance(applicationContext).removeDomainListener(sensorListener)

        releaseLocationProvider()
        recorder.unregister()
        localBroadcastManager.unregisterReceiver(restoreReceiver)

        scope.cancel()

        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder = binder

    /**
     * Action strings shared by the service's broadcasts and their receivers. The Pause and Resume
     * actions are sent for both user and speed pauses.
     */
    object IntentConstants {

        object Recording {
            const val Stop = "RecordingIntentStop"
            const val RestoreData = "RecordingIntentRestoreData"
            const val Create = "RecordingIntentCreate"

            const val Pause = "RecordingIntentPause"
            const val Resume = "RecordingIntentResume"

            const val ReferenceAltitude = "RecordingIntentReferenceAltitude"

            const val Battery = "RecordingIntentBattery"
            const val Pulse = "RecordingIntentPulse"
            const val Cadence = "RecordingIntentCadence"
            const val Distance = "RecordingIntentDistance"

            const val Location = "RecordingIntentLocation"
            const val Speed = "RecordingIntentSpeed"
        }
    }

    /**
     * SpeedLimiter callback. It clears the reference fixes like pauseRecording does, but leaves
     * userPaused and the location power mode unchanged.
     */
    override fun pause() {
        speedPaused = true
        val broadcast = Intent(IntentConstants.Recording.Pause)
        localBroadcastManager.sendBroadcast(broadcast)

        lastLocation = null
        lastSpeedLocation = null
    }

    override fun resume() {
        speedPaused = false
        val broadcast = Intent(IntentConstants.Recording.Resume)
        localBroadcastManager.sendBroadcast(broadcast)
    }

    /**
     * Read by SpeedLimiter to decide between the pause and resume branches.
     */
    override fun isPaused(): Boolean = speedPaused

    private val binder = RecordingBinder(this)

    private val sensorListener = RecordingSensorCallback(this)

    private var onlyRealLocations = false
    private val accuracyFilter = LocationAccuracyFilter()

    /**
     * Int.MIN_VALUE marks "no reference yet", so the first reading only sets the reference.
     */
    private var lastPrimary: Int = Int.MIN_VALUE
    /**
     * Each altitude source keeps its own reference, so switching sources does not produce a jump
     * between them.
     */
    private var lastSecondary: Int = Int.MIN_VALUE

    /**
     * Only ever increased, in the same units as the altitude readings.
     */
    private var ascent = 0

    /**
     * Fixes at most once per second, with no minimum displacement and priority 0.
     */
    override fun getFastestInterval(): Long = 1000L

    override fun getSmallestDisplacement(): Float = 0f

    override fun getLocationEnginePriority(): Int = 0

    /**
     * With a threshold of 3 and a reference of 100: a reading of 102 changes nothing, 104 adds 4
     * and moves the reference to 104, and a drop to 100 only moves the reference. Small wobbles
     * never accumulate. On the first reading, diff may wrap around against Int.MIN_VALUE, but the
     * first branch discards it.
     */
    @Synchronized
    private fun updateAscent(isLeTrackReady: Boolean, primaryAltitude: Int, secondaryAltitude: Int) {
        val threshold = TrackUtils.getElevationThreshold(isLeTrackReady)

        val diff = if (isLeTrackReady) secondaryAltitude - lastSecondary else primaryAltitude - lastPrimary

        if ((if (isLeTrackReady) lastSecondary else lastPrimary) == Int.MIN_VALUE) {
            storeLastValue(isLeTrackReady, primaryAltitude, secondaryAltitude)
        } else if (diff > threshold) {
            ascent += diff
            storeLastValue(isLeTrackReady, primaryAltitude, secondaryAltitude)
        } else if (diff < threshold * -1) { // Descent beyond the threshold only moves the reference value
            storeLastValue(isLeTrackReady, primaryAltitude, secondaryAltitude)
        }
    }

    /**
     * Only the reference of the source in use is updated.
     */
    private fun storeLastValue(isLeTrackReady: Boolean, primaryAltitude: Int, secondaryAltitude: Int) {
        if (isLeTrackReady) {
            lastSecondary = secondaryAltitude
        } else {
            lastPrimary = primaryAltitude
        }
    }

    override fun onLocationChanged(location: Location, primaryAltitude: Int, secondaryAltitude: Int) {
        if (!isValidLocation(location)) return

        // A missing timestamp is replaced with the current time, so the duration arithmetic in
        // broadcastSpeed and updateSpeed has a real value.
        if (location.time <= 0) location.time = System.currentTimeMillis()

        // Only the first fix after start or after a pause gets the age check.
        if (lastLocation == null) {
            val age = LocationTracker.getLocationAge(location)

            if (age > 120000) { // skip a first location older than 120 seconds
                return
            }
        }

        if (!userPaused) {
            // Runs before the 5 m check, so a fix that is later dropped can still advance
            // lastSpeedLocation and the duration.
            broadcastSpeed(location)

            lastLocation?.let {
                // This returns from onLocationChanged itself, so a fix under 5 m from the last one
                // gets no speed check, no ascent update and no location broadcast.
                if(!hasMovedEnough(location)) return
                if (!speedPaused) distance += abs(it.distanceTo(location))
            }

            // Checked against the previous fix before it is replaced.
            updateSpeed(location)

            // Updated even during a speed pause, although distance is not added then.
            lastLocation = location

            if (lastSpeedLocation == null) {
                lastSpeedLocation = location
            }

            // A null provider counts as not ready, so the primary altitude is used.
            updateAscent(locationProvider?.isReady() ?: false, primaryAltitude, secondaryAltitude)
        }

        // Location is broadcast during a user pause, but not during a speed pause.
        if (!speedPaused) {
            broadcastLocation(location, primaryAltitude, secondaryAltitude)
        }
    }

    /**
     * Meters, increased by accepted fixes and by restore broadcasts.
     */
    private var distance = 0f
    /**
     * Milliseconds of moving time, advanced only in broadcastSpeed.
     */
    private var duration = 0L

    /**
     * Adds the restored values to the current totals rather than replacing them, so a repeated
     * broadcast adds them again.
     */
    private val restoreReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == IntentConstants.Recording.RestoreData) {
                val distance = intent.getFloatExtra("distance", 0f)
                val duration = intent.getLongExtra("duration", 0L)
                this@RecordingService.distance += distance
                this@RecordingService.duration += duration
            }
        }
    }

    private fun broadcastSpeed(location: Location) {
        val lastLocation = lastSpeedLocation ?: return

        // During a speed pause the reference still advances, so the paused time is never added.
        if (speedPaused) {
            lastSpeedLocation = location
            return
        }

        // Falls back to distance over time, for example 50 m in 10 s gives 5 m/s. If the time gap
        // is zero or negative, the result is -1, so the method returns without moving the
        // reference.
        val speed = if (location.hasSpeed()) location.speed else {
            val distance = location.distanceTo(lastLocation).absoluteValue
            val duration = (location.time - lastLocation.time) / 1000f
            if (duration > 0) distance / duration else -1f
        }

        if (speed < 0) {
            return
        }

        // Duration grows by the gap between consecutive speed references, so time spent in a pause
        // or before the first reference is not counted.
        duration += location.time - lastLocation.time

        lastSpeedLocation = location

        val broadcast = Intent(IntentConstants.Recording.Speed)
            .putExtra("speed", if (speed <= 0.5f) 0f else speed)
            .putExtra("duration", duration)
        localBroadcastManager.sendBroadcast(broadcast)
    }

    private fun broadcastLocation(location: Location, primaryAltitude: Int, secondaryAltitude: Int) {
        val broadcast = Intent(IntentConstants.Recording.Location)
            .putExtra("location", location)
            .putExtra("distance", distance)
            .putExtra("altitude", Altitude(primaryAltitude, secondaryAltitude, ascent))
        localBroadcastManager.sendBroadcast(broadcast)
    }

    /**
     * Returns false when there is no previous fix. onLocationChanged calls it only when
     * lastLocation is set.
     */
    private fun hasMovedEnough(location: Location): Boolean {
        val l = lastLocation ?: return false
        val distance = l.distanceTo(location)
        return distance >= 5.0f
    }

    /**
     * Checks run in order and the first failure rejects the fix: altitude validity, coordinate
     * range, mock provider (only when onlyRealLocations is set), then accuracy.
     */
    private fun isValidLocation(location: Location): Boolean {
        if (!LocationTracker.isGpsAltitudeValid(location)) {
            return false
        }

        if (location.latitude.absoluteValue > 90 || (location.longitude.absoluteValue > 180)) {
            Logger.warn("Location is not valid.")
            return false
        }

        if (onlyRealLocations && location.isFromMockProvider) {
            Logger.warn("Mock locations not allowed, skip value")
            return false
        }

        if (!accuracyFilter.isAccurate(location)) {
            Logger.warn("Accuracy of the location is too bad")
            return false
        }

        return true
    }

    /**
     * Unlike broadcastSpeed, a zero time gap gives speed 0, and a fix with no reported speed and
     * no previous fix is not checked at all.
     */
    private fun updateSpeed(location: Location) {
        val speed = if (location.hasSpeed()) location.speed else {
            val lastBestLocation = lastLocation ?: return
            val distance = location.distanceTo(lastBestLocation).absoluteValue
            val duration = (location.time - lastBestLocation.time) / 1000f
            if (duration > 0) distance / duration else 0f
        }
        speedLimiter.checkSpeedLimit(speed)
    }

    /**
     * Paired with releaseLocationProvider, which onDestroy calls.
     */
    private fun initLocationProvider() {
        val app = applicationContext
        locationProvider = LocationTracker.getOrCreate(app)
        locationProvider?.addListener(this)
    }

    private fun releaseLocationProvider() {
        locationProvider?.removeListener(this)
    }
}
