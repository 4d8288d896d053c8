/*
 * Extends the route planning screen with a bike range estimate. A TrackingViewModel supplies range
 * thresholds and a RangeStats result. The thresholds are turned into a category label for the
 * current way, and the result into a two-line hint in the planning list. When thresholds first
 * arrive and a location is known, the range overlay is painted around that position. Planning and
 * details hints are shown only when every waypoint with valid coordinates lies in one of four
 * supported areas.
 */
package eu.torvatia.impulse.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mapbox.mapboxsdk.geometry.LatLng
import eu.torvatia.impulse.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location2.LocationTracker
import app.model.Way2
import overlay.RoutePainter
import app.range.RangeStats
import app.range.RangeThresholds
import app.route.WayPlanningAndDetailsActivity
import app.tracking.TrackingViewModel
import app.units.AreaBounds
import app.units.UnitFormatter
import app.units.toLatLng
import kotlin.math.roundToInt

class ImpulseWayPlanningAndDetailsActivity : WayPlanningAndDetailsActivity() {

    /**
     * Becomes true only inside the launched coroutine, and only when a location was available, so
     * the overlay is painted at most once per activity instance.
     */
    private var routeDrawn = false
    private lateinit var bikeStatsViewModel: TrackingViewModel

    private val supportedRegions = AreaBounds(
        AreaBounds.RestrictedArea.AUSTRALIA,
        AreaBounds.RestrictedArea.EUROPE,
        AreaBounds.RestrictedArea.NEW_ZEALAND,
        AreaBounds.RestrictedArea.USA
    )

    private val routeOverlay = RoutePainter(this, lifecycleScope)

    /**
     * Checks run from levels[4] to levels[0], and the first threshold the length fits decides the
     * category. Example: 12.3456 km becomes 12346 m; with levels[4]=5000 and levels[3]=15000 the
     * first match is levels[3], giving range_cat_2. A list that doesn't hold exactly five entries,
     * or a length beyond levels[0], gives range_level_unknown.
     */
    private fun getCategoryStringId(kilometer: Double, category: RangeThresholds): Int {
        category.levels.let { levels ->

            if (levels.size == 5) {

                // Thresholds are compared as Int via toInt(), so any fractional part of a
                // threshold is truncated before comparison.
                val meters = (kilometer * 1000).roundToInt()

                when {
                    meters <= levels[4].toInt() -> {
                        return R.string.range_cat_1
                    }
                    meters <= levels[3].toInt() -> {
                        return R.string.range_cat_2
                    }
                    meters <= levels[2].toInt() -> {
                        return R.string.range_cat_3
                    }
                    meters <= levels[1].toInt() -> {
                        return R.string.range_cat_4
                    }
                    meters <= levels[0].toInt() -> {
                        return R.string.range_cat_5
                    }
                }
            }
        }
        return R.string.range_level_unknown
    }

    /**
     * Each observer passes only its own value; the other is read from the matching view model. The
     * method returns without changes while either is still null.
     */
    private fun updateCategoryLabel(
        levelList: RangeThresholds? = null, newWay2: Way2? = null
    ) {
        val way2 = newWay2 ?: detailsViewModel.getCurrentWay().value ?: return
        val kilometer = way2.length

        val levels = levelList ?: bikeStatsViewModel.statsLiveData.value ?: return

        val title = getString(R.string.newElementReachability)
        val category = getString(getCategoryStringId(kilometer, levels))

        showReachabilityInfo(title, category)
    }


    /**
     * A distance below 1.0 clears the hints instead. Levels map inversely to categories: level 1
     * gives range_cat_5 and level 5 gives range_cat_1. Any other level leaves the category text
     * empty while the distance line still shows.
     */
    private fun showSummary(stats: RangeStats) {

        if (stats.distance < 1.0) {
            lifecycleScope.launch(Dispatchers.Main) {
                planningElementListAdapter.clearHints()
            }
            return
        }

        val level = stats.level
        val labelRange = when (level) {
            1 -> {
                getString(R.string.range_cat_5)
            }

            2 -> {
                getString(R.string.range_cat_4)
            }

            3 -> {
                getString(R.string.range_cat_3)
            }

            4 -> {
                getString(R.string.range_cat_2)
            }

            5 -> {
                getString(R.string.range_cat_1)
            }

            else -> {
                ""
            }
        }

        val f = UnitFormatter.getOrCreate(this)
        val dist = f.formatDistance(stats.distance, 1, true)
        val line1 = getString(R.string.bike_range_your_estimated_range_is_x, dist)

        val rangeColumn = R.string.range_category
        val line2 = getString(rangeColumn) + " " + labelRange
        // Runs in lifecycleScope, so the hints are dropped if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            planningElementListAdapter.setHints(line1, line2)
        }
    }

    /**
     * Prüft, ob alle gültigen Wegpunkte in unterstützten Regionen liegen.
     * @return true wenn alle Wegpunkte gültig sind, false andernfalls
     */
    private fun validateWaypointRegions(): Boolean {
        // A null waypoint list returns false without a snackbar. Points without valid coordinates
        // are skipped, and the first point outside every supported area shows a snackbar and ends
        // the check.
        planningWaypoints?.let { wayPoints ->
            for (point in wayPoints) {
                if (point.hasValidCoordinates()) {
                    val latLng = LatLng(point.latitude, point.longitude)
                    if (!supportedRegions.isInAnyArea(latLng)) {
                        showSnackbarRes(R.string.way_planning_invalid_waypoint_region)
                        return false
                    }
                }
            }
        } ?: return false
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ensureLocationServicesEnabled()

        // The property is lateinit, so this must run before the observers, onResume and
        // onBluetoothConnectGranted use it.
        bikeStatsViewModel = ViewModelProvider(this).get(TrackingViewModel::class.java)
        bikeStatsViewModel.resultLiveData.observe(this, { stats: RangeStats? ->
            if (stats != null) showSummary(stats)
        })
        bikeStatsViewModel.statsLiveData.observe(this) { levels ->
            if (levels != null) {

                updateCategoryLabel(levels)
                // Draw the range overlay only once, around the last known position
                if (!routeDrawn) {
                    // With no location yet, routeDrawn stays false and the next thresholds
                    // emission tries again.
                    val loc = LocationTracker.getCurrentLocation()
                    if (loc != null) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            routeDrawn = true
                            val levelList = levels.levels
                            routeOverlay.paint(mibevelMapView.mapView, loc.toLatLng(), levelList)
                        }
                    }
                }
            }
        }

        // A new current way recomputes the label against the latest thresholds.
        detailsViewModel.getCurrentWay().observe(this) { way ->
            if (way != null) {
                updateCategoryLabel(newWay2 = way)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        bikeStatsViewModel.refresh()
    }

    override fun showPlanningHint() {

        // Hints are suppressed whenever validation fails, including when no waypoints exist.
        if (validateWaypointRegions()) {
            super.showPlanningHint()
        }
    }

    override fun showDetailsHint() {
        if (validateWaypointRegions()) {
            super.showDetailsHint()
        }
    }

    override fun onBluetoothConnectGranted() {
        super.onBluetoothConnectGranted()

        // Stats are cleared and then requested again after Bluetooth access is granted.
        bikeStatsViewModel.reset()
        bikeStatsViewModel.refresh()
    }
}
