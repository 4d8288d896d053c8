package app.location2

import account.ServerConfigTask
import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.geo.GeoCoordinates
import app.geoid.GeoidModel
import app.instruction.RouteNavigator
import app.matching.MatchResult
import app.matching.RTreeRouteMatcher
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.routing2.RoutingRequestLauncher
import app.units.RerouteManager
import com.mapbox.mapboxsdk.geometry.LatLng
import eu.torvatia.impulse.data.db.ImpulseProvider
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.service.StartedRestService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class LocationTrackingTest {
    private val context = RuntimeEnvironment.getApplication()
    private val heard = mutableListOf<List<Int>>()
    private val references = mutableListOf<Int>()
    private var onFix: (Location) -> Unit = {}

    /** A listener that asks for every fix and for the barometer, as the recording service does. */
    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location, primaryAltitude: Int, secondaryAltitude: Int) {
            heard += listOf(primaryAltitude, secondaryAltitude)
            onFix(location)
        }
        override fun onReferenceAltitude(referenceAltitude: Int) { references += referenceAltitude }
        override fun getFastestInterval() = 1000L
        override fun getSmallestDisplacement() = 0f
        override fun getLocationEnginePriority() = 0
    }
    private lateinit var tracker: LocationTracker

    @Before
    fun setUp() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The tracker is one per process and keeps the location manager of an earlier test's application.
        LocationTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        tracker.removeListener(listener)
        LocationTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        RouteNavigator.updateSpeed(0f)
    }

    private fun track() {
        tracker = LocationTracker.getOrCreate(context)
        tracker.addListener(listener)
    }

    /** A GPS fix 2 s after the last one, through the platform's location manager. */
    private fun fix(lat: Double, lon: Double, altitude: Double = 500.0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; this.altitude = altitude; speed = 5f; accuracy = 5f; verticalAccuracyMeters = 3f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun barometerHoldsTheAltitudeOnceAGpsFixHasGivenItsReference() {
        val sensors = context.getSystemService(SensorManager::class.java)
        val barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE)
        shadowOf(sensors).addSensor(barometer)
        track()
        fun pressure(hPa: Float) = shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(barometer).setValues(floatArrayOf(hPa)).setTimestamp(SystemClock.elapsedRealtimeNanos()).build())
        // The GPS altitude is taken above the geoid where its grid is known.
        val geoid = GeoidModel.geoidHeight(GeoCoordinates(48.137, 11.575)).takeIf { it != GeoidModel.NO_DATA } ?: 0.0
        val gps = Math.round(500 - geoid).toInt()

        // Until the barometer reads, the GPS altitude is handed on and there is no barometric one.
        fix(48.137, 11.575)
        assertEquals(listOf(gps, Int.MIN_VALUE), heard.last())
        // The first reading is the barometer's zero: the fix before it becomes the reference altitude.
        pressure(1000f)
        assertEquals(listOf(gps), references)
        // 1.2 hPa less is about 10 m up, once the filter holds only the new readings.
        repeat(10) { pressure(998.8f) }
        // The GPS says 30 m up; the altitude follows the barometer, and a fix no more precise keeps the reference.
        fix(48.1372, 11.575, 530.0)
        assertEquals(listOf(gps + 10, 10), heard.last())
        assertEquals(listOf(gps), references)
    }

    @Test
    fun leavingThePlannedRouteReroutesFromTheTrackedPositionAfterTenSeconds() {
        StandInServer.start()
        WayContentUtil.initialize(context)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        ServerConfigTask(context).execute()
        // North for 450 m, as the planner asks RestService for it and the provider keeps it.
        RoutingRequestLauncher(context).requestRoundtripRoute("test.navigation", "daily", arrayOf("48.137,11.575", "48.141,11.575"), "North")
        val way = read(StartedRestService.run().getLongExtra("wayId", -1))

        // Each fix matched on the route's R-tree and handed to the reroute rules, as the recorder screen does.
        RouteNavigator.updateSpeed(0f)
        val scope = CoroutineScope(SupervisorJob())
        val matcher = RTreeRouteMatcher(scope)
        runBlocking { matcher.matchTracks(way.tracks) }
        val reroute = RerouteManager(context, scope, way)
        val matches = mutableListOf<MatchResult>()
        onFix = { location -> runBlocking { matcher.matchLocationSuspend(LatLng(location), 18.0) }.also { matches += it; reroute.onMatchingResult(it) } }
        track()
        while (shadowOf(context).nextStartedService != null) continue

        try {
            // On the route, then 220 m east of it, and back on it before ten seconds are up: no new route.
            fix(48.138, 11.575)
            fix(48.139, 11.578)
            fix(48.139, 11.575)
            assertEquals(listOf(true, false, true), matches.map { it.isOnRoute() })
            Thread.sleep(10500)
            assertNull(shadowOf(context).peekNextStartedService())

            // Off it again for ten seconds: a new route from where the tracker is to the route's end.
            fix(48.1395, 11.578)
            Thread.sleep(10500)
            val rerouted = read(StartedRestService.run().getLongExtra("wayId", -1))
            val points = rerouted.tracks.flatMap { it.points }
            assertEquals(listOf(48.1395, 11.578, 48.141, 11.575), listOf(points.first().latitude, points.first().longitude, points.last().latitude, points.last().longitude)
                .map { Math.round(it * 10000) / 10000.0 })
        } finally {
            scope.cancel()
        }
    }

    private fun read(wayId: Long): Way2 =
        context.contentResolver.query(WayContract.WayUris.buildWayUri(wayId), WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!
            .use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c); decodeWayData() } }
}
