package org.mibevel.lib.service.recording

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager
import app.model.Altitude
import app.model.Way2
import app.location2.LocationTracker
import app.provider.WayContentUtil
import app.recording.receiver.RecordingBinder
import app.provider.WayDatabaseHelper
import eu.torvatia.impulse.data.db.ImpulseProvider
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.workers.PutWayWorker
import org.mibevel.lib.data.way.WayDatabase
import org.mibevel.lib.utils.shared.RecorderDataStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class RecordingServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val resolver = context.contentResolver
    private val broadcasts = mutableListOf<Intent>()
    private var lat = 48.137

    @Before
    fun setUp() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        WayContentUtil.initialize(context)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        RecorderDataStore.getInstance(context).setRecWayId(-1)
        // The tracker is one per process and keeps the location manager of an earlier test's application.
        LocationTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val filter = IntentFilter().apply {
            listOf("Pause", "Resume", "Location", "Stop").forEach { addAction("RecordingIntent$it") }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { broadcasts += i }
        }, filter)
    }

    /** The recording service as the recorder screen starts it, with the e-bike's limit of 25 km/h. */
    private fun startService(isAutoRecording: Boolean = false): ServiceController<RecordingService> {
        val clazz = org.mibevel.lib.ui.AbstractActivityFactory.getInstance(context).getRecordingServiceClass()
        val intent = Intent(context, clazz).putExtra("validRecordingSpeedLimit", 25f).putExtra("isAutoRecording", isAutoRecording)
        @Suppress("UNCHECKED_CAST")
        return (Robolectric.buildService(clazz, intent) as ServiceController<RecordingService>).create().startCommand(0, 1)
    }

    /** Runs the main looper until the provider's worker thread has answered. */
    private fun await(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    private fun recWayId() = RecorderDataStore.getInstance(context).getRecWayId()

    /** A GPS fix 2 s after the last one, 50 m further north, through the platform's location manager. */
    private fun drive(speed: Float?, altitude: Double = 500.0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        lat += 0.00045
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = 11.575; this.altitude = altitude; speed?.let { this.speed = it }; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(location)
        val heard = broadcasts.size
        await { broadcasts.size > heard }
    }

    private fun actions() = broadcasts.map { it.action!!.removePrefix("RecordingIntent") }.filter { it != "Location" }

    private fun count(path: String) = resolver.query(Uri.parse("content://eu.torvatia.impulse/$path"), null, null, null, null)!!.use { it.count }

    @Test
    fun rideIsRecordedPausedByItsSpeedAndStoredWithItsBuffers() {
        val service = startService()
        await { recWayId() > 0 }
        val wayId = recWayId()

        repeat(4) { drive(5f) }
        // Two readings over the limit are let through as outliers; the third pauses, one under it resumes.
        repeat(3) { drive(10f) }
        assertEquals(listOf("Pause"), actions())
        // The pause stores the record, which takes the buffered points in as one track.
        await { count("point") == 0 }
        // Fix times are the wall clock's: two seconds pass before the fix that resumes.
        Thread.sleep(2000)
        drive(5f)
        repeat(3) { drive(5f) }
        assertEquals(listOf("Pause", "Resume"), actions())
        await { count("point") == 3 }

        // Finished as the recorder screen does, through the service's binder.
        (service.get().onBind(Intent()) as RecordingBinder).finishRecording()
        await { count("point") == 0 }
        service.destroy()
        assertEquals(listOf("Pause", "Resume", "Stop"), actions())
        assertEquals(wayId, broadcasts.last().getLongExtra("wayId", -1))

        // The buffers are merged into the record: a track before the pause and one after it.
        assertEquals(listOf(0, 0), listOf("point", "speed").map { count(it) })
        val way = resolver.query(Uri.parse("content://eu.torvatia.impulse/way/$wayId"), WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!
            .use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c); decodeWayData() } }
        assertEquals(Way2.WayType.RECORDED.value, way.wayType)
        assertEquals(listOf(6, 3), way.tracks.map { it.points.size })
        assertTrue(way.tracks.all { it.speeds.isNotEmpty() })
        // 50 m a fix; the stretch driven over the limit, up to the resuming fix, is not counted.
        assertEquals(0.45, way.length, 0.005)
        // The paused two seconds are not in the recorded time.
        assertTrue(way.duration < 2000)
    }

    @Test
    fun anAutoRecordedRideSavedOnStopIsMarkedUnseenAndUploaded() {
        val service = startService(isAutoRecording = true)
        await { recWayId() > 0 }
        val wayId = recWayId()
        // An auto-recorded ride is kept only from 30 counted points on; the first fix is not counted.
        repeat(31) { drive(5f) }
        (service.get().onBind(Intent()) as RecordingBinder).finishRecording()
        // The service stopped itself; the system destroys it right after.
        service.destroy()
        // The way is marked unseen and its upload is queued.
        val dao = WayDatabase.getDatabase(context).getWayDao()
        await { runBlocking { dao.getLiveData(wayId).first() } && WorkManager.getInstance(context).getWorkInfosByTag(PutWayWorker::class.java.name).get().size == 1 }
    }

    @Test
    fun fixesWithoutSpeedArePausedByTheSpeedBetweenThem() {
        startService()
        await { recWayId() > 0 }
        // 50 m in 2 s is 90 km/h; the fourth fix is the third reading over the limit.
        repeat(4) { drive(null) }
        assertEquals(listOf("Pause"), actions())
    }

    @Test
    fun elevationGainCountsOnlyClimbsBeyondTheThreshold() {
        startService()
        await { recWayId() > 0 }
        // Without a barometer the threshold is 15 m: +10 is noise, +20 counts, a drop only moves the reference.
        listOf(500.0, 510.0, 530.0, 520.0, 500.0, 520.0, 525.0).forEach { drive(5f, it) }
        val uphill = broadcasts.filter { it.action == "RecordingIntentLocation" }
            .map { it.getParcelableExtra<Altitude>("altitude")!!.uphill }
        assertEquals(30 + 20, uphill.last())
    }

    @Test
    fun aRideStartingBelowSeaLevelHasNoElevationGainOnItsFirstFix() {
        val service = startService()
        await { recWayId() > 0 }
        drive(5f, -20.0)
        service.destroy()
        assertEquals(0, broadcasts.last().getParcelableExtra<Altitude>("altitude")!!.uphill)
    }

    @Test
    fun barometerHeightFromBeforeTheRideIsNoElevationGain() {
        val barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE)
        shadowOf(context.getSystemService(SensorManager::class.java)).addSensor(barometer)
        val tracker = LocationTracker.getOrCreate(context)
        // The barometer's baseline is from an earlier ride some 450 m lower.
        (listOf(1013.25f) + List(10) { 960f }).forEach { p ->
            tracker.onSensorChanged(SensorEventBuilder.newBuilder(barometer, floatArrayOf(p)).build())
        }
        tracker.offerLocation(Location(LocationManager.GPS_PROVIDER).apply { altitude = 500.0; verticalAccuracyMeters = 3f })
        val service = startService()
        await { recWayId() > 0 }
        repeat(2) { drive(5f) }
        service.destroy()
        assertEquals(0, broadcasts.last().getParcelableExtra<Altitude>("altitude")!!.uphill)
    }

    @Test
    fun speedPauseHasAMarginAboveTheLimitAndResumesOnlyWellBelowIt() {
        var paused = false
        val limiter = SpeedLimiter(object : SpeedLimiter.RecordingController {
            override fun pause() { paused = true }
            override fun resume() { paused = false }
            override fun isPaused() = paused
        })
        limiter.setSpeedLimit(25 / 3.6f)
        limiter.setEnabled(true)
        // 27 km/h is within the margin; 29 km/h pauses on the third reading.
        repeat(5) { limiter.checkSpeedLimit(27 / 3.6f) }
        assertEquals(false, paused)
        repeat(3) { limiter.checkSpeedLimit(29 / 3.6f) }
        assertEquals(true, paused)
        // 24.5 km/h is below the limit but not below its lower bound of 24 km/h.
        limiter.checkSpeedLimit(24.5f / 3.6f)
        assertEquals(true, paused)
        limiter.checkSpeedLimit(23 / 3.6f)
        assertEquals(false, paused)
    }
}
