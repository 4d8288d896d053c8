package app.route

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.model.Profile.RoutingProfile
import app.model.RouteTracker
import app.model.Way
import app.model.Waypoint
import app.analytics.FirebaseEvents
import app.location.LocationProvider
import app.units.DualTimer
import app.units.OverplanWayCalculator
import app.units.RoundtripHelper
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * ViewModel für die Routenplanung.
 *
 * Verantwortlich für die Verwaltung von Wegpunkten und die Routenberechnung (normal und Nachplanung).
 * Unterstützt sowohl normale Routen als auch Rundfahrten.
 */
class WayPlanningViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        val WayPlanningViewModelInitializer = viewModelFactory {
            initializer {
                // Creation fails immediately if the creation extras carry no Application.
                WayPlanningViewModel(checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]))
            }
        }
    }

    /**
     * Berechnet die Route / Nachplanung basierend auf der Planungsliste.
     */
    suspend fun routeRequest(planningList: MutableList<PlanningElement>) {
        withContext(Dispatchers.Main) {
            // The list is read only after the 300 ms wait, so changes made to it during the wait
            // are part of the request.
            delay(300)

            val subset = planningList.filterIsInstance<Waypoint>()
            saveWaypoints(subset)

            // Falls back to the DAILY profile when no profile or routing profile is set.
            val profileName = currentProfileLive.value?.routingProfile?.key ?: RoutingProfile.DAILY.key

            // Only a list containing a RouteTracker takes the overplanning path. The previous
            // helper is marked finished before routeHelper points at the new calculator.
            if (planningList.any { it is RouteTracker }) {
                routeHelper?.markFinished()
                val calculator = OverplanWayCalculator(getContext(), viewModelScope, this@WayPlanningViewModel)
                calculator.start(planningList, profileName)
                routeHelper = calculator
            } else {
                val targetTagIds = RoundtripHelper.collectTargetIds(subset)
                val routeInfo = RoundtripHelper.describeRange(subset, false, getContext())
                routingClient.requestRoundtripRoute(
                    "wayPlanningViewModelCalculateRoute", profileName, targetTagIds, routeInfo, false, false,
                    retryCount = 0
                )
                FirebaseEvents.logRoutingRequest(getContext(), "start_end", profileName)
            }
        }
    }

    /**
     * Aktualisiert die Route basierend auf einem neuen ausgewählten Way.
     * Unterstützt Rundfahrten mit Waypoint-Zuweisung.
     */
    suspend fun routeUpdate(way: Way) {
        withContext(Dispatchers.Main) {
            val roundtrips = roundtripsLiveOf.value
            // The roundtrip counter is used only for a roundtrip way while at least one roundtrip
            // exists; otherwise the alternative-route counter is used.
            val isRoundtripTabActive = way.isRoundtrip && roundtrips?.isNotEmpty() == true
            val counter: DualTimer? = if (isRoundtripTabActive) selectedWayLive.value else alternativeRouteLive.value
            // Returns without any change when the counter for the active tab is null.
            val currentCounter = counter ?: return@withContext

            // A completed primary phase only toggles the counter and writes it back to the
            // LiveData it came from. No route is calculated.
            if (currentCounter.isPrimaryComplete && (!way.isRoundtrip || !isRoundtripRunning)) {
                currentCounter.toggle()
                if (isRoundtripTabActive) {
                    selectedWayLive.value = currentCounter
                } else {
                    alternativeRouteLive.value = currentCounter
                }
            } else {
                // Ways that are calculated but not matched are recalculated. All others go to
                // matching.
                if (way.isCalculated && !way.isMatched) {
                    _matchStatusLive.value = Header.CALCULATE_STARTED
                    if (currentWaypointsOf.isNotEmpty() && (!way.isRoundtrip || !isRoundtripRunning)) {
                        val swap = currentCounter.isSwapped
                        updateRoute(way, swap)
                    } else {
                        isAutoGeocode = false
                        waypoints = RoundtripHelper.parseViaPoints(way)
                        if (way.isRoundtrip) {
                            // The history is cleared before the parsed via points are added again
                            // one by one, so it holds only this way's points.
                            waypointHistory.clear()
                            waypoints.forEach { addWaypoint(it) }
                            updateRoute(way)
                        } else {
                            // Only the first waypoint is resolved and removed. An empty list
                            // leaves the waypoints untouched.
                            if (waypoints.isNotEmpty() == true) {
                                val first: Waypoint = waypoints[0]
                                val fWaypoint = LocationProvider.resolveWaypoint(getApplication<Application>(), first)
                                removeWaypoint(fWaypoint)
                            }
                        }
                    }
                    // Reset after either inner path of the recalculation branch.
                    isRoundtripRunning = false
                } else {
                    _matchStatusLive.value = Header.MATCH_STARTED
                    currentCounter.toggle()
                    isAutoGeocode = true
                    // The way is saved before its endpoints replace the waypoints.
                    routeStorage.saveWay(way)
                    waypoints = RoundtripHelper.getEndpoints(way)
                    if (waypoints.isNotEmpty() == true) {
                        val first: Waypoint = waypoints[0]
                        val fWaypoint = LocationProvider.resolveWaypoint(getApplication<Application>(), first)
                        removeWaypoint(fWaypoint)
                    }
                }
            }
        }
    }

    /** Setzt den aktuellen Waypoint aus Name, Adresse und Position. */
    suspend fun updateSearchedWaypoint(name: String?, address: String?, location: LatLng) {
        withContext(Dispatchers.Main) {
            val waypoint = Waypoint()
            waypoint.latitude = location.latitude
            waypoint.longitude = location.longitude
            waypoint.index = 0
            // A missing or blank name gets a label built from the coordinates, which is then
            // resolved. A blank address is never stored.
            if (name == null || name.isBlank()) {
                val context = getContext()
                waypoint.label = Waypoint.fromCoordinates(waypoint.latitude, waypoint.longitude)
                LocationProvider.resolveWaypoint(context, waypoint)
            } else {
                waypoint.label = name
                if (address != null && !address.isBlank()) {
                    waypoint.address = address
                }
            }
            currentWaypointLive.value = waypoint
        }
    }

    /** Aktualisiert Adressen für alle Wegpunkte im RouteTracker. */
    suspend fun refreshWaypoints(markerSession: RouteTracker) {
        withContext(Dispatchers.Main) {
            markerSession.loadAddresses(getContext())
            // Reassigns the same list so observers see the loaded addresses. Nothing happens if no
            // list is set.
            waypointsLive.value?.let {
                waypointsLive.value = it
            }
        }
    }

    /** Setzt die Waypoints aus einer Route neu. */
    suspend fun resetWaypoints(way: Way) {
        withContext(Dispatchers.Main) {
            val waypoints = RoundtripHelper.parseViaPoints(way)
            updateWaypointList(waypoints, false)
        }
    }

    /** Aktualisiert die Planungsliste. */
    suspend fun updatePlanningList(waypointList: MutableList<PlanningElement>) {
        withContext(Dispatchers.Main) {
            // Only the first RouteTracker is considered. Without one, nothing is reversed.
            val session = (waypointList.firstOrNull { it is RouteTracker }) as RouteTracker?
            session?.reverseLocked()
            // Reindexing works on a copy, not on the caller's list.
            val updatedList = waypointList.toMutableList()
            waypointsLive.value = reindexWaypoints(updatedList)
        }
    }
}
