/*
 * Tracks the device location for any number of registered listeners through a single shared
 * instance. It merges each listener's interval, priority and displacement needs into one location
 * engine request, and switches a barometer on only when the merged priority is 0. Fixes from the
 * engine get their altitude reduced by the geoid height and are passed to every listener. When a
 * pressure sensor exists, the first pressure reading and one accepted reference fix set up a
 * barometric altitude, which listeners then receive in place of the GPS one. addListener and
 * removeListener start and stop all of this.
 */
package app.location2

import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import app.download.LocationLoader
import app.filter.AccuracyTracker
import app.geo.GeoCoordinates
import app.geoid.GeoidModel
import logging.Logger
import app.units.PermissionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.roundToInt

/**
 * Generic location tracker, uses a location engine to obtain locations, optionally corrects
 * altitude with barometric sensor values
 */
class LocationTracker private constructor(
    context: Context
): SensorEventListener, LocationEngineCallback<LocationEngineResult> {

    /**
     * One instance is shared by every caller, and later calls only swap in the newest context.
     */
    companion object {
        private var instance: LocationTracker? = null

        @JvmStatic
        @Synchronized
        fun getOrCreate(context: Context): LocationTracker {
            // The instance's context is replaced by the caller's own context, not its application
            // context, so it can be cleared once that caller is collected.
            if (instance != null) {
                instance!!.contextRef?.clear()
                instance!!.contextRef = WeakReference(context)
                return instance!!
            }
            else {
                return LocationTracker(context).also { instance = it }
            }
        }

        fun getCurrentLocation(): Location? {
            return instance?.currentLocation
        }

        /**
         * Returns the age of the given location from now, in milliseconds.
         */
        fun getLocationAge(location: Location): Long {
            // From API 33 the age is measured against the elapsed-realtime clock; older devices
            // compare the wall clock with the fix time, which can be skewed if the system clock is
            // changed.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                location.elapsedRealtimeAgeMillis
            }
            else {
                System.currentTimeMillis() - location.time
            }
        }

        fun isGpsAltitudeValid(location: Location): Boolean {
            return location.provider != null && location.provider != LocationManager.NETWORK_PROVIDER && location.hasAltitude()
        }

        /**
         * Each call builds a new engine just for this one query, apart from the tracker's own
         * engine.
         */
        fun requestLastKnownLocation(context: Context, callback: LocationEngineCallback<LocationEngineResult>) {
            if (!PermissionHelper.hasFineLocation(context)) {
                Logger.warn("Location permission is missing!")
                return
            }
            // Permission has been checked above, so this getLastLocation call runs only when fine
            // location is granted.
            val locationEngine = LocationEngineProvider.getBestLocationEngine(context)
            locationEngine.getLastLocation(callback)
        }
    }

    /**
     * Copy-on-write lets sensor and engine callbacks loop over listeners while another thread adds
     * or removes one.
     */
    private val listeners = CopyOnWriteArraySet<LocationListener>()
    private val locationEngine: LocationEngine
    private val sensorManager: SensorManager
    private val pressureSensor: Sensor?

    private var pressure = 0.0f
    /**
     * Barometric rise since the first pressure reading, in metres; it goes negative when pressure
     * has gone up.
     */
    private var sensorAltitude = 0
    /**
     * Reference fix used to anchor the barometer, set only through offerLocation.
     */
    private var lastLocation: Location? = null
    /**
     * Reference fix altitude moved back to the moment of the first pressure reading; see
     * updateAltitude.
     */
    private var locationAltitude = 0

    /**
     * Float.MIN_VALUE marks that no reference pressure exists yet; the first sensor reading
     * replaces it.
     */
    private var seaLevelPressure = Float.MIN_VALUE
    private var sensorRegistered = false
    /**
     * Once a loaded fix is accepted, offerLocation rejects all later fixes until reset.
     */
    private var lastKnownApplied = false
    /**
     * Set when a reference fix is accepted before any pressure exists, so the next sensor reading
     * does the altitude update.
     */
    private var altitudeDirty = false

    private var pressureFilter: AccuracyTracker? = null
    private var contextRef: WeakReference<Context>? = null
    var currentLocation: Location? = null
        private set

    private var balancedPowerMode = false

    init {
        locationEngine = LocationEngineProvider.getBestLocationEngine(context)
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
        contextRef = WeakReference(context.applicationContext)

        // This seeds currentLocation asynchronously, so getCurrentLocation can return null or an
        // old fix right after creation.
        requestLastKnownLocation(context, object : LocationEngineCallback<LocationEngineResult> {

            override fun onSuccess(result: LocationEngineResult?) {
                currentLocation = result?.lastLocation
            }

            override fun onFailure(exception: Exception) {
                Logger.warn(exception, "Cannot obtain last known location")
            }
        })
    }

    @Synchronized
    private fun requestLastLocation() {
        // Runs for the first listener: it starts continuous updates, then sends one recent fix (at
        // most two minutes old) to all listeners right away.
        val context = contextRef?.get()
        if (context == null) {
            Logger.info("cannot start manager: context is null")
            return
        }
        if (!PermissionHelper.hasFineLocation(context)) {
            Logger.info("cannot start manager: location permission missing")
            return
        }
        refreshSettings()
        requestLocation(object : LocationEngineCallback<LocationEngineResult> {
            override fun onSuccess(result: LocationEngineResult?) {
                val location = result?.lastLocation
                if (location != null) {
                    // Without a barometer the sensor altitude is Integer.MIN_VALUE; with one it is
                    // 0, because no pressure has been combined with this fix.
                    val currentAltitude = if (pressureSensor == null) Integer.MIN_VALUE else 0
                    for (listener in listeners) {
                        listener.onLocationChanged(location, location.altitude.roundToInt(), currentAltitude)
                    }
                }
            }

            override fun onFailure(exception: Exception) {
                Logger.warn(exception, "Cannot obtain last known location")
            }
        })
    }

    override fun onFailure(exception: Exception) {
        Logger.error(exception, "Cannot request locations:")
    }

    @Synchronized
    private fun stopUpdates() {
        // The sensor is unregistered only when the flag says it was registered, so repeated calls
        // do not unregister twice.
        locationEngine.removeLocationUpdates(this)
        if (sensorRegistered) {
            sensorRegistered = false
            sensorManager.unregisterListener(this)
        }
    }

    private fun updateAltitude() {
        altitudeDirty = false
        // The arguments are in the reverse order of onSensorChanged's call, so this is about minus
        // the rise since the first reading. For example, a 500 m reference fix taken after a 20 m
        // climb gives roughly 480, and listeners later get 480 plus sensorAltitude.
        val altitude = SensorManager.getAltitude(getFilteredPressure().toFloat(), seaLevelPressure)
        lastLocation?.also { location ->
            locationAltitude = (location.altitude + altitude).roundToInt()
            for (listener in listeners) {
                listener.onReferenceAltitude(locationAltitude)
            }
        }
    }

    private fun getFilteredPressure() =
        pressureFilter?.value() ?: 0.0

    /**
     * Balanced mode forces 2 no matter what listeners ask for, which also keeps the barometer off
     * in refreshSettings.
     */
    private fun getPowerPriority() =
        if (balancedPowerMode) 2 else getMinLocationPriority()

    private fun getMinInterval(): Long {
        // The default is 30 s. Negative listener values are ignored, and 0 ends the scan because
        // nothing can be lower.
        var minInterval = 30 * 1000L
        for (listener in listeners) {
            val interval = listener.getFastestInterval()
            if (interval >= 0 && interval < minInterval) {
                minInterval = interval
                if (interval == 0L) {
                    // exit now
                    break
                }
            }
        }
        return minInterval
    }

    private fun getMinLocationPriority(): Int {
        // The lowest number wins, starting from 3. Unlike the interval and displacement scans,
        // negative values are not filtered out.
        var minPriority = 3
        for (listener in listeners) {
            val priority = listener.getLocationEnginePriority()
            if (priority < minPriority) {
                minPriority = priority
                if (priority == 0) {
                    // exit now
                    break
                }
            }
        }
        return minPriority
    }

    private fun getMinDisplacement(): Float {
        // The default is 100 m. Negative values are ignored, and 0 stops the search early.
        var minDistance = 100.0f
        for (listener in listeners) {
            val smallestDisplacement = listener.getSmallestDisplacement()
            if (smallestDisplacement >= 0 && smallestDisplacement < minDistance) {
                minDistance = smallestDisplacement
                if (smallestDisplacement == 0.0f) {
                    // exit now
                    break
                }
            }
        }
        return minDistance
    }

    fun createLocationRequest(): LocationEngineRequest {
        val minInterval = getMinInterval()
        // The merged interval serves as both the normal and the fastest interval, and a max wait
        // of 0 means fixes are delivered without batching.
        return LocationEngineRequest.Builder(minInterval)
            .setPriority(getPowerPriority())
            .setFastestInterval(minInterval)
            .setDisplacement(getMinDisplacement())
            .setMaxWaitTime(0)
            .build();
    }

    @Synchronized
    private fun refreshSettings() {
        try {
            // The old request is always removed first, so with no listeners the engine ends up
            // stopped.
            locationEngine.removeLocationUpdates(this)
            val request = createLocationRequest()
            if (!listeners.isEmpty()) {
                locationEngine.requestLocationUpdates(request, this, Looper.getMainLooper())
            }
            // register pressure sensor, but only if requested by a listener. registering the sensor
            // can consume a lot of power, so register it only when needed
            if (getPowerPriority() == 0 && !sensorRegistered) {
                // The flag takes registerListener's result, so a failed registration, such as on a
                // device without a barometer, leaves it false and registration is tried again on
                // the next refresh.
                sensorRegistered = sensorManager.registerListener(
                    this,
                    pressureSensor,
                    100000
                ) // 100 ms
            } else if (getPowerPriority() != 0 && sensorRegistered) {
                sensorRegistered = false
                sensorManager.unregisterListener(this)
            }
        } catch (e: SecurityException) {
            Logger.warn(e, "Cannot refresh settings")
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    private fun requestLocation(callback: LocationEngineCallback<LocationEngineResult>) {
        val context = contextRef?.get()
        if (context == null) {
            Logger.info("cannot get location: context is null")
            return
        }
        if (!PermissionHelper.hasFineLocation(context)) {
            Logger.info("cannot get location: location permission missing")
            return
        }
        // The fix is geoid-corrected in place. It then fails when it is older than 120000 ms (two
        // minutes) by getLocationAge, or when there is no fix.
        locationEngine.getLastLocation(object : LocationEngineCallback<LocationEngineResult> {
            override fun onSuccess(result: LocationEngineResult?) {
                val lastLocation = result?.lastLocation
                if (lastLocation != null) {
                    val correctedAltitude = correctAltitude(lastLocation)
                    lastLocation.set(correctedAltitude)
                    // no location found if the last location is too old
                    if (getLocationAge(correctedAltitude) > 120000) {
                        callback.onFailure(Exception("No location found"))
                    } else {
                        callback.onSuccess(result)
                    }
                } else {
                    callback.onFailure(Exception("No location found"))
                }
            }

            override fun onFailure(exception: Exception) {
                callback.onFailure(exception)
            }
        })
    }

    @Synchronized
    fun offerLocation(location: Location): Boolean {
        // A candidate is accepted only if its accuracy value is strictly smaller than the current
        // reference's, and the current reference's accuracy must be known (not -1). For example, a
        // reference at 8 m is replaced by a 5 m fix but kept against a 10 m one. Vertical accuracy
        // is compared from API 26, horizontal accuracy before that.
        if (pressureSensor != null && !lastKnownApplied) {
            val currentLocation = lastLocation
            if (currentLocation != null) {
                val badAccuracy: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    (currentLocation.verticalAccuracyMeters == -1.0f
                            || currentLocation.verticalAccuracyMeters <= location.verticalAccuracyMeters)
                }
                else {
                    currentLocation.accuracy == -1.0f
                            || currentLocation.accuracy <= location.accuracy
                }
                if (badAccuracy) {
                    return false
                }
            }
            lastLocation = location
            altitudeDirty = true
            // If pressure and a reference already exist, the altitude is recomputed now; otherwise
            // onSensorChanged does it once the dirty flag is set.
            if (pressure != 0f && seaLevelPressure != Float.MIN_VALUE) {
                updateAltitude()
            }
            return true
        }
        return false
    }

    @Synchronized
    fun addListener(listener: LocationListener) {
        listeners.add(listener)
        // Only the first listener triggers the immediate fix; later ones just merge their needs
        // into a new request.
        if (listeners.size == 1 ) {
            requestLastLocation()
        }
        else {
            refreshSettings()
        }
    }

    fun setBalancedPowerMode(balancedPowerMode: Boolean) {
        this.balancedPowerMode = balancedPowerMode
        refreshSettings()
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.values.isNotEmpty() && sensorEvent.sensor.type == Sensor.TYPE_PRESSURE) {
            val p = sensorEvent.values[0]
            // NaN readings are dropped so they cannot reach the reference pressure or the filter.
            if (p.isNaN()) {
                return
            }
            pressure = p
            // The first valid reading becomes the reference pressure and seeds a new filter with
            // window 10; later readings only feed that filter.
            if (seaLevelPressure == Float.MIN_VALUE) {
                seaLevelPressure = pressure
                pressureFilter = AccuracyTracker(10, pressure)
            } else {
                pressureFilter?.add(p)
            }
            // This is the height above the first reading, taken from the filtered pressure.
            sensorAltitude = SensorManager.getAltitude(seaLevelPressure, getFilteredPressure().toFloat()).roundToInt()
            if (altitudeDirty) {
                updateAltitude()
            }
        }
    }

    fun correctAltitude(location: Location): Location {
        val latLng = GeoCoordinates(location.latitude, location.longitude)
        val altCorr = GeoidModel.geoidHeight(latLng)
        // The location is changed in place and the same object is returned. The value is left
        // alone when the geoid lookup returns NO_DATA or 9999.99.
        if (altCorr != GeoidModel.NO_DATA && altCorr != 9999.99) {
            location.altitude = location.altitude - altCorr
        }
        return location
    }

    override fun onSuccess(result: LocationEngineResult) {
        handleLocationResult(result)
    }

    fun isReady(): Boolean {
        return pressureSensor != null && lastLocation != null && seaLevelPressure != Float.MIN_VALUE
    }

    fun handleLocationResult(result: LocationEngineResult) {
        val location = result.lastLocation
        if (location != null) {
            val correctedAltitude = correctAltitude(location)
            // The fix time is replaced with the wall clock, so getLocationAge before API 33 counts
            // from when the fix arrived, not from when it was measured.
            correctedAltitude.time = System.currentTimeMillis()
            currentLocation = correctedAltitude
            if (correctedAltitude.hasAltitude()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // An accuracy of 0 is taken as not reported, so such fixes are never offered
                    // as a barometer reference.
                    if (correctedAltitude.verticalAccuracyMeters != 0f) {
                        offerLocation(correctedAltitude)
                    }
                }
                else {
                    if (correctedAltitude.accuracy != 0f) {
                        offerLocation(correctedAltitude)
                    }
                }
            }
            for (listener in listeners) {
                // When ready, listeners get the reference altitude plus the barometric rise as the
                // altitude, and the rise on its own as the sensor altitude.
                if (isReady()) {
                    listener.onLocationChanged(correctedAltitude, locationAltitude + sensorAltitude, sensorAltitude)
                }
                else {
                    // No sensor, reference pressure or reference location, so the corrected GPS altitude is passed
                    // on and Int.MIN_VALUE marks the missing sensor altitude.
                    listener.onLocationChanged(correctedAltitude, correctedAltitude.altitude.roundToInt(), Int.MIN_VALUE)
                }
            }
        }
    }

    @Synchronized
    fun removeListener(listener: LocationListener) {
        // Removing from an empty set does nothing at all, so no settings are refreshed.
        if (listeners.isNotEmpty()) {
            listeners.remove(listener)
            if (listeners.isEmpty()) {
                stopUpdates()
            }
            // With no listeners left, refreshSettings requests no updates, and its priority falls
            // to 3 or 2, which unregisters the barometer.
            refreshSettings()
        }
    }

    fun fetchLocationFix(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // The loaded fix is judged by offerLocation's accuracy rule. Only an accepted fix
            // locks out further references, by setting lastKnownApplied.
            if (pressureSensor != null) {
                val context = contextRef?.get()
                if (context != null) {
                    // try to load a location to use as altitude reference
                    val fi = LocationLoader.loadLocation(context, currentLocation)
                    if (fi != null) {
                        if (offerLocation(fi)) {
                            lastKnownApplied = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Calibration is cleared, so the next pressure reading becomes the new reference and seeds a
     * new filter. Listeners and sensor registration are left unchanged.
     */
    fun reset() {
        locationAltitude = 0
        lastLocation = null
        seaLevelPressure = Float.MIN_VALUE
        lastKnownApplied = false
        altitudeDirty = false
    }
}
