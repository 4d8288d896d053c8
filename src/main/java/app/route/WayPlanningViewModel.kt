package app.route

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.instruction.InstructionStrings
import app.model.RouteTracker
import app.provider.WayContract
import app.model.RoutingEngine.RoutingProfile
import app.model.Way2
import app.model.Waypoint
import app.analytics.FirebaseEvents
import app.location.WaypointResolver
import app.map.camera.MapInfoWindowAdapter
import app.routing2.RoutingRequestLauncher
import app.units.DualTimer
import app.units.ItemsListener
import app.units.OverplanWayCalculator
import app.units.RoundtripHelper
import app.units.RoundtripPresenter
import app.units.TimingListener
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.mibevel.lib.StringIds
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.utils.shared.RoutingServerRegistry

/**
 * ViewModel für die Routenplanung.
 *
 * Verantwortlich für die Verwaltung von Wegpunkten und die Routenberechnung (normal und Nachplanung).
 * Unterstützt sowohl normale Routen als auch Rundfahrten.
 */
class WayPlanningViewModel(application: Application) : AndroidViewModel(application), TimingListener, ItemsListener {

    companion object {
        val WayPlanningViewModelInitializer = viewModelFactory {
            initializer {
                // Creation fails immediately if the creation extras carry no Application.
                WayPlanningViewModel(checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]))
            }
        }

        /** Broadcast action of the start-target route requests of this view model. */
        const val ROUTE_ACTION = "wayPlanningViewModelCalculateRoute"

        /** Roundtrip lengths in km offered by the length slider; the default is 30 km. */
        const val ROUNDTRIP_MIN_KM = 5
        const val ROUNDTRIP_MAX_KM = 200
        const val ROUNDTRIP_DEFAULT_KM = 30
    }

    enum class RoutingMode {
        START_TARGET_ROUTING, ROUNDTRIP_ROUTING
    }

    /** Progress of a route update: a calculation or a matching has started. */
    enum class Header {
        CALCULATE_STARTED, MATCH_STARTED
    }

    val routingModeLive = MutableLiveData(RoutingMode.START_TARGET_ROUTING)

    /**
     * The planning list of start-target routing: waypoints and stretches of existing ways, in
     * route order. It always holds at least the start and the target row.
     */
    val waypointsLive = MutableLiveData<MutableList<PlanningElement>>(mutableListOf(Waypoint(index = 0), Waypoint(index = 1)))

    /** The start of a roundtrip. */
    val currentWaypointLive = MutableLiveData<Waypoint?>()

    /** Local ids of the calculated start-target way (primary) and of its alternative (secondary). */
    val alternativeRouteLive = MutableLiveData<DualTimer>()

    /** The roundtrips found for the current start, and the one shown (primary). */
    private val roundtripsLive = MutableLiveData<List<DualTimer>>(emptyList())
    val roundtripsLiveOf: LiveData<List<DualTimer>> get() = roundtripsLive
    val selectedWayLive = MutableLiveData<DualTimer>()
    private val roundtripIndexLive = MutableLiveData(0)

    val currentProfileLive = MutableLiveData(
        RoutingProfile.fromKey(PreferenceStore.getInstance(application).getRoutingProfile()) ?: RoutingProfile.DAILY
    )
    val roundtripProfileLive = MutableLiveData(RoutingProfile.DAILY)
    val roundtripLengthKmLive = MutableLiveData(ROUNDTRIP_DEFAULT_KM)

    private val _matchStatusLive = MutableLiveData<Header>()
    val matchStatusLive: LiveData<Header> get() = _matchStatusLive

    private val calculatingWayLive = MutableLiveData(false)
    val isCalculatingLive: LiveData<Boolean> get() = calculatingWayLive

    /** True while a route is being calculated; the planning sheet shows progress meanwhile. */
    var calculatingWay: Boolean
        get() = calculatingWayLive.value == true
        set(value) {
            calculatingWayLive.value = value
        }

    /** While set, a new roundtrip request is refused. */
    var roundtripLocked = false

    var isRoundtripRunning = false
    var isAutoGeocode = true

    /** The waypoints of the last route update, and every waypoint added since the last reset. */
    var waypoints: MutableList<Waypoint> = mutableListOf()
    val waypointHistory: MutableList<Waypoint> = mutableListOf()

    private var routeHelper: OverplanWayCalculator? = null
    private var pendingRoute: String? = null
    private val routingClient = RoutingRequestLauncher(application)
    private val roundtripPresenter = RoundtripPresenter(application, this)
    private val routeStorage = RouteStorage(application)

    val canCalculateLive: LiveData<Boolean> = waypointsLive.map { getRoutableWaypoints(it) != null }
    val hasRoundtripsLive: LiveData<Boolean> = roundtripsLive.map { it.isNotEmpty() }
    val availableRoundtripsImageResourceLiveData: LiveData<Int> =
        roundtripsLive.map { InstructionStrings.getExitNumberResId(it.size) }
    val selectedRoundtripImageResourceLiveData: LiveData<Int> =
        roundtripIndexLive.map { InstructionStrings.getExitNumberResId(it + 1) }

    /** A profile can be chosen only when the server list offers it. */
    val isDailyRoutingProfileVisibleLiveData: LiveData<Boolean> = profileVisible(RoutingProfile.DAILY)
    val isRacerRoutingProfileVisibleLiveData: LiveData<Boolean> = profileVisible(RoutingProfile.RACER)
    val isMtbRoutingProfileVisibleLiveData: LiveData<Boolean> = profileVisible(RoutingProfile.MTB)
    val isTourismRoutingProfileVisibleLiveData: LiveData<Boolean> = profileVisible(RoutingProfile.TOURISM)
    val isSpedelecRoutingProfileVisibleLiveData: LiveData<Boolean> = profileVisible(RoutingProfile.S_PEDELEC)
    val isShortestRoutingProfileVisibleLiveData: LiveData<Boolean> = profileVisible(RoutingProfile.SHORTEST)
    val isStartTargetRoutingProfileLayoutVisibleLiveData: LiveData<Boolean> =
        routingModeLive.map { it == RoutingMode.START_TARGET_ROUTING }

    /** The label in front of the roundtrip start row. */
    val waypointPrefix: String
        get() = getContext().getString(StringIds.roundtripStartLabel)

    private fun profileVisible(profile: RoutingProfile): LiveData<Boolean> =
        MutableLiveData(RoutingServerRegistry.getInstance(getApplication()).hasServerOfType(profile))

    /** Start-target results arrive as a local broadcast with the ids of the way and its alternative. */
    private val routeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val success = intent.getBooleanExtra("success", false)
            val wayId = intent.getLongExtra("wayId", -1L)
            val altWayId = intent.getLongExtra("altWayId", -1L)
            Logger.debug("Route result: success $success, way $wayId, alternative $altWayId")
            FirebaseEvents.logRoutingRequest(
                context, "start_end", currentProfileLive.value?.key ?: RoutingProfile.DAILY.key, wayId, success
            )
            if (success && wayId > -1) {
                alternativeRouteLive.value = DualTimer().apply {
                    primary = wayId
                    secondary = altWayId
                }
            } else {
                onTimingReset()
            }
        }
    }

    init {
        LocalBroadcastManager.getInstance(application).registerReceiver(routeReceiver, IntentFilter(ROUTE_ACTION))
    }

    override fun onCleared() {
        super.onCleared()
        LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(routeReceiver)
        routeHelper?.markFinished()
    }

    private fun getContext(): Context = getApplication<Application>().applicationContext

    override fun onTimingReset() {
        calculatingWay = false
        alternativeRouteLive.value = DualTimer()
    }

    override fun onTimingUpdate(timer: DualTimer) {
        calculatingWay = false
        alternativeRouteLive.value = timer
    }

    /** The roundtrips of the last request; an empty list means none was found. */
    override fun onItemsLoaded(items: MutableList<Any?>) {
        val ways = items.filterIsInstance<DualTimer>()
        isRoundtripRunning = false
        calculatingWay = false
        roundtripsLive.value = ways
        roundtripIndexLive.value = 0
        selectedWayLive.value = ways.firstOrNull() ?: DualTimer()
    }

    fun setRoutingMode(mode: RoutingMode) {
        if (routingModeLive.value != mode) {
            routingModeLive.value = mode
        }
    }

    /** Keeps the given profile for start-target routing; an unknown key changes nothing. */
    fun applyRoutingProfile(profileKey: String) {
        val profile = RoutingProfile.fromKey(profileKey) ?: return
        currentProfileLive.value = profile
        PreferenceStore.getInstance(getContext()).setRoutingProfile(profile.key)
    }

    fun applyRoundtripProfile(profileKey: String) {
        roundtripProfileLive.value = RoutingProfile.fromKey(profileKey) ?: return
    }

    fun setRoundtripLength(km: Int) {
        roundtripLengthKmLive.value = km.coerceIn(ROUNDTRIP_MIN_KM, ROUNDTRIP_MAX_KM)
    }

    /**
     * The waypoints of the list when at least two of them have coordinates and no way stretch is in
     * it, else null.
     */
    fun getRoutableWaypoints(list: List<PlanningElement>?): List<Waypoint>? {
        val elements = list ?: return null
        if (elements.any { it is RouteTracker }) {
            return null
        }
        val valid = elements.filterIsInstance<Waypoint>().filter { it.isValid() }
        return if (valid.size > 1) valid else null
    }

    private fun currentList(): MutableList<PlanningElement> = waypointsLive.value?.toMutableList() ?: mutableListOf()

    /** Stores the planning targets as the last used waypoints. */
    private fun saveWaypoints(subset: List<Waypoint>) {
        val prefs = PreferenceStore.getInstance(getContext())
        subset.filter { it.isValid() && it.type != Waypoint.WaypointType.CURRENT_POSITION }
            .forEach { prefs.addLastWaypoint(it) }
    }

    private fun reindexWaypoints(list: MutableList<PlanningElement>): MutableList<PlanningElement> {
        list.forEachIndexed { index, element -> element.index = index }
        return list
    }

    private fun updateWaypointList(list: List<Waypoint>, autoRoute: Boolean) {
        val elements = list.toMutableList<PlanningElement>()
        // The list always shows a start and a target row.
        while (elements.size < 2) {
            elements.add(Waypoint())
        }
        waypointsLive.value = reindexWaypoints(elements)
        if (autoRoute) {
            calculateRoute()
        }
    }

    /**
     * Puts [waypoint] at its index into the planning list, replacing the row there; an index past
     * the end appends it. A list that can be routed then is calculated.
     */
    fun updateWaypoint(waypoint: Waypoint) {
        val list = currentList()
        if (waypoint.index in list.indices) {
            list[waypoint.index] = waypoint
        } else {
            list.add(waypoint)
        }
        waypointsLive.value = reindexWaypoints(list)
    }

    /** Adds an empty via row in front of the target. */
    fun addEmptyWaypoint() {
        val list = currentList()
        list.add((list.size - 1).coerceAtLeast(0), Waypoint())
        waypointsLive.value = reindexWaypoints(list)
    }

    fun addWaypoint(waypoint: Waypoint) {
        waypointHistory.add(waypoint)
        val list = currentList()
        // An empty row takes the waypoint; otherwise it is added as the new target.
        val emptyIndex = list.indexOfFirst { it is Waypoint && !it.isValid() }
        if (emptyIndex > -1) {
            list[emptyIndex] = waypoint
        } else {
            list.add(waypoint)
        }
        waypointsLive.value = reindexWaypoints(list)
    }

    /** Removes the row; the start and target rows are emptied rather than removed. */
    fun removeElement(element: PlanningElement) {
        val list = currentList()
        val index = list.indexOf(element)
        if (index < 0) {
            return
        }
        if (list.size > 2) {
            list.removeAt(index)
        } else {
            list[index] = Waypoint()
        }
        waypointsLive.value = reindexWaypoints(list)
    }

    fun removeWaypoint(waypoint: Waypoint) {
        waypointHistory.remove(waypoint)
        removeElement(waypoint)
    }

    fun moveElement(from: Int, to: Int) {
        val list = currentList()
        if (from !in list.indices || to !in list.indices || from == to) {
            return
        }
        list.add(to, list.removeAt(from))
        waypointsLive.value = reindexWaypoints(list)
    }

    /** Swaps start and target: the whole list is reversed. */
    fun reverseWaypoints() {
        viewModelScope.launch {
            updatePlanningList(currentList().asReversed().toMutableList())
        }
    }

    /** Makes the start the user's position. */
    fun updateCurrentLocation(location: Location) {
        val start = Waypoint(type = Waypoint.WaypointType.CURRENT_POSITION, accuracy = location.accuracy, index = 0).apply {
            latitude = location.latitude
            longitude = location.longitude
        }
        val list = currentList()
        if (list.isEmpty()) list.add(start) else list[0] = start
        waypointsLive.value = reindexWaypoints(list)
        if (routingModeLive.value == RoutingMode.ROUNDTRIP_ROUTING) {
            currentWaypointLive.value = start
        }
    }

    /** Calculates the route for the current list once it can be routed. */
    fun startMatching() {
        calculateRoute()
    }

    /**
     * Calculates the route through the planning list once it can be routed. The same list with
     * the same profile is not requested again while its result is pending.
     */
    fun calculateRoute() {
        val list = currentList()
        if (getRoutableWaypoints(list) == null && list.none { it is RouteTracker }) {
            return
        }
        val signature = currentProfileLive.value?.key + list.joinToString("|") { (it as? Waypoint)?.coordinateString ?: it.toString() }
        if (calculatingWay && signature == pendingRoute) {
            return
        }
        pendingRoute = signature
        calculatingWay = true
        viewModelScope.launch {
            routeRequest(list)
        }
    }

    /**
     * A map marker tapped as start or target: the start replaces the first row, any other type the
     * last one.
     */
    fun addWaypointAt(position: LatLng, type: MapInfoWindowAdapter.WaypointType, selectedWay: Way2?, title: String?, snippet: String?) {
        val list = currentList()
        val waypoint = Waypoint(type = Waypoint.WaypointType.POI).apply {
            latitude = position.latitude
            longitude = position.longitude
            setLabel(title ?: "")
            setAddress(snippet ?: "")
        }
        val index = when (type) {
            MapInfoWindowAdapter.WaypointType.START -> 0
            MapInfoWindowAdapter.WaypointType.TARGET -> list.size - 1
            // A via point goes in front of the target.
            else -> {
                list.add((list.size - 1).coerceAtLeast(0), Waypoint())
                list.size - 2
            }
        }
        waypoint.index = index
        waypointsLive.value = reindexWaypoints(list)
        Logger.debug("Waypoint $type at $position, selected way ${selectedWay?.localId}")
        updateWaypoint(waypoint)
        if (waypoint.nameString.isBlank()) {
            viewModelScope.launch {
                WaypointResolver.resolveAddress(getContext(), waypoint)
                waypointsLive.value = waypointsLive.value
            }
        }
    }

    /** Makes the tapped position the roundtrip start. */
    fun updateLocationName(position: LatLng, title: String?, snippet: String?) {
        viewModelScope.launch {
            updateSearchedWaypoint(title, snippet, position)
        }
    }

    /**
     * Fills the planning list from the given targets. Waypoints without a name are reverse
     * geocoded; with [resolveNamed] named ones are geocoded too.
     */
    suspend fun geocodeWaypoints(targets: List<Waypoint>, resolveNamed: Boolean) {
        targets.forEachIndexed { i, waypoint -> waypoint.index = i }
        updateWaypointList(targets, false)
        for (waypoint in targets) {
            if (waypoint.isValid() && (resolveNamed || waypoint.nameString.isBlank())) {
                WaypointResolver.resolveAddress(getContext(), waypoint)
            }
        }
        withContext(Dispatchers.Main) {
            waypointsLive.value = waypointsLive.value
        }
    }

    /** Requests roundtrips of the chosen length from the current roundtrip start. */
    fun requestRoundtrips() {
        val start = currentWaypointLive.value
        if (start == null || !start.isValid() || roundtripLocked) {
            return
        }
        isRoundtripRunning = true
        calculatingWay = true
        roundtripsLive.value = emptyList()
        val profile = roundtripProfileLive.value ?: RoutingProfile.DAILY
        val meters = (roundtripLengthKmLive.value ?: ROUNDTRIP_DEFAULT_KM) * 1000
        roundtripPresenter.onFailure(start, meters, profile.key)
        roundtripPresenter.onComplete()
        FirebaseEvents.logRoutingRequest(getContext(), "roundtrip", profile.key)
    }

    /** Shows the next (+1) or previous (-1) of the roundtrips found, wrapping at the ends. */
    fun selectRoundtrip(step: Int) {
        val ways = roundtripsLive.value ?: return
        if (ways.isEmpty()) {
            return
        }
        val index = Math.floorMod((roundtripIndexLive.value ?: 0) + step, ways.size)
        roundtripIndexLive.value = index
        selectedWayLive.value = ways[index]
    }

    /** Keeps a calculated way in the way provider once it is matched. */
    private class RouteStorage(private val context: Context) {
        fun saveWay(way: Way2) {
            way.changeTimestamp = System.currentTimeMillis() / 1000
            context.contentResolver.update(WayContract.WayUris.buildWayUri(way.localId), way.toContentValues(), null, null)
        }
    }

    private fun updateRoute(way: Way2, swap: Boolean = false) {
        val list = RoundtripHelper.parseViaPoints(way)
        if (swap) {
            list.reverse()
        }
        updateWaypointList(list, true)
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
            val profileName = currentProfileLive.value?.key ?: RoutingProfile.DAILY.key

            // Only a list containing a RouteTracker takes the overplanning path. The previous
            // helper is marked finished before routeHelper points at the new calculator.
            if (planningList.any { it is RouteTracker }) {
                routeHelper?.markFinished()
                val calculator = OverplanWayCalculator(getContext(), viewModelScope, this@WayPlanningViewModel)
                calculator.startOverplanWay(planningList, profileName)
                routeHelper = calculator
            } else {
                val targetTagIds = RoundtripHelper.collectTargetIds(subset.toMutableList())
                val routeInfo = RoundtripHelper.describeRange(subset, false, getContext())
                routingClient.requestRoundtripRoute(
                    ROUTE_ACTION, profileName, targetTagIds, routeInfo, false, false
                )
                FirebaseEvents.logRoutingRequest(getContext(), "start_end", profileName)
            }
        }
    }

    /**
     * Aktualisiert die Route basierend auf einem neuen ausgewählten Way.
     * Unterstützt Rundfahrten mit Waypoint-Zuweisung.
     */
    suspend fun routeUpdate(way: Way2) {
        withContext(Dispatchers.Main) {
            val roundtrips = roundtripsLiveOf.value
            // The roundtrip counter is used only for a roundtrip way while at least one roundtrip
            // exists; otherwise the alternative-route counter is used.
            val isRoundtripTabActive = way.isRoundtrip() && roundtrips?.isNotEmpty() == true
            val counter: DualTimer? = if (isRoundtripTabActive) selectedWayLive.value else alternativeRouteLive.value
            // Returns without any change when the counter for the active tab is null.
            val currentCounter = counter ?: return@withContext

            // A completed primary phase only toggles the counter and writes it back to the
            // LiveData it came from. No route is calculated.
            if (currentCounter.isPrimaryComplete && (!way.isRoundtrip() || !isRoundtripRunning)) {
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
                    if (waypoints.isNotEmpty() && (!way.isRoundtrip() || !isRoundtripRunning)) {
                        val swap = currentCounter.isSwapped
                        updateRoute(way, swap)
                    } else {
                        isAutoGeocode = false
                        waypoints = RoundtripHelper.parseViaPoints(way)
                        if (way.isRoundtrip()) {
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
                                val fWaypoint = WaypointResolver.resolveAddress(getApplication<Application>(), first)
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
                        val fWaypoint = WaypointResolver.resolveAddress(getApplication<Application>(), first)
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
                waypoint.setLabel(Waypoint.formatCoordinates(waypoint.latitude, waypoint.longitude))
                WaypointResolver.resolveAddress(context, waypoint)
            } else {
                waypoint.setLabel(name)
                if (address != null && !address.isBlank()) {
                    waypoint.setAddress(address)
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
    suspend fun resetWaypoints(way: Way2) {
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
