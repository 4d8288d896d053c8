/*
 * Builds activity statistics for one route on a background dispatcher and hands them to a listener
 * on the main thread. setRoute stores the route and optional height array, clears earlier results
 * and starts calculateEnergy in the caller's scope. calculateEnergy loads the route into the
 * profile repository and fills a builder with chart series and derived figures. It may also start
 * a map load and an energy estimate as child coroutines. The stored builder and energy are shared
 * between those coroutines and are guarded by locking on the tracker, so the listener receives
 * energy whichever finishes first.
 */
package app.ixnenia

import android.content.Context
import app.download.WayLoader
import app.location.EnergyEstimator
import logging.Logger
import app.model.Way2
import app.units.UnitFormatter
import com.google.gson.JsonArray
import app.devices2.DeviceManager
import io.swagger.client.model.UserEnergy
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.userprofile.UserProfileStore

/**
 * The context is held only weakly, and a null listener means the work still runs but no callbacks
 * are made.
 */
class IxneNiaTracker(
    context: Context,
    private val listener: Listener?,
) {

    interface Listener {
        fun onResultReady(stats: ActivityStats)
        fun onMapReady(way: Way2)
        fun onMapUnavailable()
    }

    /**
     * Created once per tracker; each run calls load again, so the series always reflect the last
     * loaded route.
     */
    private val repository = TrackProfile(context, DeviceManager.getInstance(context).getLeManager())

    private var way: Way2? = null
    private var heights: JsonArray? = null
    private var resultBuilder: ActivityStats.Builder? = null
    private var job: Job? = null
    private var energy: UserEnergy? = null
    private val contextRef: WeakReference<Context>

    /**
     * Because the child launches use this withContext scope, the call returns only after any map
     * and energy loads it started have also finished.
     */
    suspend fun calculateEnergy() {
        withContext(Dispatchers.Default) {
            val resultBuilder = ActivityStats.Builder()
            val context = contextRef.get()
            if (context != null) {
                // This return leaves the whole withContext block, so a missing route stores no
                // builder and notifies nobody, whereas a collected context still stores and
                // delivers an empty builder.
                val way = way ?: return@withContext

                repository.load(way)

                resultBuilder.setHeartRateChart(repository.elevationSeries)
                    .setSpeedChart(repository.scaledSeries)
                    .setPowerChart(repository.tertiarySmoothed)
                    .setAltitudeChart(repository.tertiarySeries)
                    .setSummaryChart(repository.primarySmoothed)
                    .setCadenceChart(repository.primarySeries)
                    .setOverviewChart(repository.secondarySmoothed)
                    .setGradientChart(repository.secondarySeries)

                val distanceKm = way.length.toFloat()

                // ---------------------------------------------------------------
                // compute an estimated route/moving times ...
                // ---------------------------------------------------------------
                var estimatedTime = with(heights) {
                    // Without heights the time falls back to the track duration in milliseconds,
                    // rounded to whole seconds; for example, 90_500 becomes 91.
                    this?.let { way.computeSpeedFactor(context, way.routingProfile, it) }
                        ?: (repository.trackDuration / 1_000f).roundToInt()
                }

                if (estimatedTime <= 0 && distanceKm > 0) {
                    val avgSpeed =
                        UserProfileStore.fetchAverageSpeed(context).toFloat()
                    if (avgSpeed > 0f) {
                        // Converts distance over the stored average speed into seconds; 12 over 24
                        // is 0.5, which gives 1800.
                        estimatedTime = (distanceKm / avgSpeed * 3_600f).roundToInt()
                    }
                }

                var avgSpeedMs = 0.0f
                if (estimatedTime > 0) {
                    // Divides by hours, so 12 over 1800 seconds gives 24; the guard avoids
                    // dividing by zero.
                    avgSpeedMs = distanceKm / (estimatedTime / 3_600f)
                }

                // Seconds per distance unit: 1800 over 12 gives 150; zero distance yields 0.
                val secondsPerStep =
                    if (distanceKm > 0.0) (estimatedTime / distanceKm).roundToInt() else 0

                val maxAscent = repository.tertiarySeries?.let { graph ->
                    graph.calcMinMax()
                    val value = if (repository.isTertiaryAvailable)
                        graph.yMax.toDouble() else -1.0

                    if (value >= 0) {
                        UnitFormatter.getOrCreate(context)
                            .fromSpeed(value).toFloat()
                    } else {
                        -1f
                    }
                }
                if (maxAscent != null) {
                    resultBuilder.setTotalAscent(maxAscent)
                }

                // ---------------------------------------------------------------
                // statistic section
                // ---------------------------------------------------------------
                val totalDescent = repository.totalDistance
                val elevationJson = repository.elevationJson
                // MIN_VALUE marks a missing figure, and down keeps it when the key is absent; a
                // parse error keeps whatever was read before it.
                var up = Int.MIN_VALUE
                var down = Int.MIN_VALUE
                if (elevationJson != null) {

                    try {
                        up = elevationJson["up"].asInt

                        if (elevationJson.has("down") ) {
                            down = elevationJson["down"].asInt
                        }
                    } catch (e: IllegalStateException) {
                        Logger.error(e, "cannot parse height data")
                    }
                } else {
                    // The map is requested only when no elevation JSON exists.
                    loadMap(this)
                }

                if (energy == null) {
                    // The estimate's result reaches the listener only after the builder is stored
                    // below.
                    loadEnergy(this)
                } else {
                    resultBuilder.setEnergy(energy)
                }

                resultBuilder
                    .setMaxSpeed(distanceKm)
                    .setMaxHeartRate(estimatedTime)
                    .setAverageSpeed(avgSpeedMs)
                    .setAverageCadence(up)
                    .setSteps(down)
                    .setAverageHeartRate(secondsPerStep)
                    .setMinHeartRate(totalDescent)
            }
            // Holding the lock stops applyEnergy from interleaving here, and copying energy covers
            // an estimate that arrived before this builder was stored.
            synchronized(this@IxneNiaTracker) {
                energy?.let { resultBuilder.setEnergy(it) }
                this@IxneNiaTracker.resultBuilder = resultBuilder
            }
            val localListener = listener
            if (localListener != null) {
                val overview = synchronized(this@IxneNiaTracker) { resultBuilder.build() }
                launch(Dispatchers.Main) {
                    localListener.onResultReady(overview)
                }
            }
        }
    }

    fun setRoute(coroutineScope: CoroutineScope, way: Way2, heights: JsonArray?) {
        this.way = way
        this.heights = heights
        this.resultBuilder = null
        this.energy = null
        // Cancellation is cooperative, so an earlier run may still reach code that does not check
        // for it.
        this.job?.cancel()
        this.job = coroutineScope.launch {
            calculateEnergy()
        }
    }

    private fun loadMap(scope: CoroutineScope) {
        val ctx = contextRef.get() ?: return
        val localWay = way ?: return
        scope.launch(Dispatchers.Main) {
            // A null result from the loader is reported as onMapUnavailable.
            val bytes = WayLoader.loadWays(ctx, localWay)
            notifyMap(localWay, bytes)
        }
    }

    private fun loadEnergy(scope: CoroutineScope) {
        val ctx = contextRef.get() ?: return
        val localWay = way ?: return
        scope.launch(Dispatchers.Main) {
            val localEnergy = EnergyEstimator.estimate(ctx, localWay.length)
            applyEnergy(localEnergy)
        }
    }

    /**
     * The energy is stored even when no builder exists yet, and the listener is called on the
     * calling thread, which is Main for loadEnergy.
     */
    private fun applyEnergy(energy: UserEnergy?) {
        synchronized(this) {
            this.energy = energy
            resultBuilder?.let { builder ->
                builder.setEnergy(energy)
                listener?.let {
                    it.onResultReady(builder.build())
                }
            }
        }
    }

    private fun notifyMap(way: Way2, bytes: ByteArray?) {
        listener?.apply {
            if (bytes != null) {
                onMapReady(way)
            } else {
                onMapUnavailable()
            }
        }
    }

    init {
        // Runs after the property initializers above, which do not read contextRef.
        contextRef = WeakReference(context)
    }
}
