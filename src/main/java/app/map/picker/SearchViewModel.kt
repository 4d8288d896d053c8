/*
 * Runs a debounced text search for the map picker and publishes the merged hits as a list of
 * waypoints, along with a loading flag and an optional status message. Each search text fans out
 * into parallel lookups: the current-position entry, parsed coordinates, remembered waypoints,
 * contacts, stored favorites and goal waypoints. It then makes one geocoder call and emits a
 * combined list. Goal waypoints are loaded once at construction. The remembered list stays empty
 * until refreshFavorites fills it, and both lists are shared with every later search.
 */
package app.map.picker

import android.content.Context
import app.location.GoalWaypointLoader
import app.poi2.TextWaypointFinder
import app.registry.ContactsSource
import app.location2.LocationTracker
import logging.Logger
import app.model.Waypoint
import app.poi2.WaypointFinderResult
import app.units.CoordinateParser
import app.units.DeviceFlags
import app.units.PermissionHelper
import io.swagger.client.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import org.mibevel.lib.StringIds
import org.mibevel.lib.data.favoritelocation.FavoriteLocationDatabase
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * Manages location search operations.
 * Handles local DB search, coordinate parsing, geocoder queries,
 * favorites/goal filtering, and recents.
 */
class SearchViewModel(
    private val context: Context,
    viewModelScope: CoroutineScope,
    searchTextStateFlow: StateFlow<String>
) {

    /**
     * Recently used waypoints from the preference store, filled only by refreshFavorites; empty
     * text shows a copy of this list, and non-empty text filters it by matchesQuery.
     */
    private val favorites: MutableList<Waypoint> = mutableListOf()
    /**
     * Loaded at most once in init and then only read; searches that run before loading finishes
     * see fewer or no goal hits.
     */
    private val goalWaypoints: MutableList<Waypoint> = mutableListOf()
    private val _results = MutableStateFlow<List<Waypoint>>(listOf())
    private val _loading = MutableStateFlow(false)
    /**
     * Holds a localized geocoder error text, or null when the last search reported no connection
     * or service error.
     */
    private val _query = MutableStateFlow<String?>(null)

    /**
     * The extra Job gives these search coroutines their own parent, so cancelChildren on it stops
     * only pending lookups and leaves other viewModelScope work running.
     */
    private val scope = viewModelScope + Job()

    /** Outside scope, so a new search text does not cancel a favorites refresh. */
    private val favoritesScope = viewModelScope

    val results: StateFlow<List<Waypoint>> = _results.asStateFlow()
    val loading: StateFlow<Boolean> = _loading.asStateFlow()
    val query: StateFlow<String?> = _query.asStateFlow()

    init {
        viewModelScope.launch {
            searchDebounced(searchTextStateFlow)
        }

        // Goal waypoints are fetched only on phone layouts with a stored user profile; if loading
        // throws ApiException, the error is logged and nothing is added.
        if (DeviceFlags.isPhoneLayout(context) && UserProfileStore.hasUserProfile(context)) {
            viewModelScope.launch {
                goalWaypoints.addAll(
                    try {
                        GoalWaypointLoader.loadGoalWaypoints(context)
                            .map {
                                it.toWaypoint().apply {
                                    isGoal = true
                                    customIconName = it.iconName
                                }
                            }
                    } catch (e: ApiException) {
                        Logger.error(e, "Cannot load goal waypoints")
                        emptyList()
                    }
                )
            }
        }
    }

    private suspend fun searchDebounced(searchTextStateFlow: StateFlow<String>) {
        // Text must stay unchanged for 300 ms before a search starts, and collectLatest cancels
        // the previous block when new text arrives. The lookups run in the separate scope, so they
        // are not children of that block, which is why they are cancelled explicitly.
        searchTextStateFlow.debounce(300).collectLatest { text ->
            // Cancel previous background tasks
            scope.coroutineContext[Job]?.cancelChildren()
            _loading.value = true
            _query.value = null

            // Empty text skips every lookup, including the geocoder, so any earlier status message
            // stays cleared.
            if (text.isEmpty()) {
                _results.value = favorites.toList()
                _loading.value = false
                return@collectLatest
            }

            // Run independent searches in parallel and collect all results
            val localResults = mutableListOf<Waypoint>()
            val coordResults = mutableListOf<Waypoint>()
            val resultTypeMatch = mutableListOf<Waypoint>()
            val onlineResults = mutableListOf<Waypoint>()
            val favoriteResults = mutableListOf<Waypoint>()
            val goalResults = mutableListOf<Waypoint>()

            // Each coroutine writes only to its own list, and all lists are read only after
            // joinAll returns.
            listOf(
                scope.launch { localResults.addAll(searchLocal(text)) },
                scope.launch { coordResults.addAll(parseCoordinates(text)) },
                scope.launch { resultTypeMatch.addAll(favorites.filter { it.matchesQuery(text) } )},
                scope.launch { onlineResults.addAll(queryOnlinePlaces(text)) },
                scope.launch { favoriteResults.addAll(searchFavorites(text)) },
                scope.launch { goalResults.addAll(filterGoalWaypoints(text)) }
            ).joinAll()

            // Shows the remembered-waypoint matches at once while the slower geocoder call runs.
            _results.value = resultTypeMatch

            // Geocoder search runs after the others
            val geocoderResults = searchGeocoder(text)

            // Combine all results: local → coordinates → recent matches → contacts → favorites → goal → geocoder
            _results.value = localResults + coordResults + resultTypeMatch + onlineResults + favoriteResults + goalResults + geocoderResults
            _loading.value = false
        }
    }

    /**
     * Yields at most one CURRENT_POSITION entry: with a title of "Current position", the query
     * "pos" matches regardless of case, while "home" returns an empty list.
     */
    private fun searchLocal(query: String): List<Waypoint> {
        return mutableListOf<Waypoint>().apply {
            val curPosTitle = context.getString(StringIds.currentPosition)
            if (curPosTitle.contains(query, ignoreCase = true)) {
                add(Waypoint(type = Waypoint.WaypointType.CURRENT_POSITION, nameString = curPosTitle))
            }
        }
    }

    /**
     * Without the read-contacts permission this returns an empty list; otherwise contacts are
     * searched on the IO dispatcher and mapped with toMapItem.
     */
    private suspend fun queryOnlinePlaces(query: String): List<Waypoint> {
        return if (PermissionHelper.hasReadContacts(context)) {
            withContext(Dispatchers.IO) { ContactsSource(context).find(query) }.map { it.toMapItem() }
        } else {
            emptyList()
        }
    }
    private suspend fun searchFavorites(query: String): List<Waypoint> {
        val dao = FavoriteLocationDatabase.getDatabase(context).favoriteLocationDao()
        return dao.searchFavorites(query).map { it.toWaypoint(context) }
    }

    private fun filterGoalWaypoints(query: String): List<Waypoint> {
        return goalWaypoints.filter { waypoint -> waypoint.matchesQuery(query) }
    }

    /**
     * Yields exactly one COORDINATE waypoint, named by formatCoordinates, when CoordinateParser
     * accepts the text; otherwise it returns an empty list.
     */
    private fun parseCoordinates(query: String): List<Waypoint> {
        val coords = CoordinateParser.parse(query)
        return if (coords != null) {
            listOf(
                Waypoint(
                    type = Waypoint.WaypointType.COORDINATE,
                    latitude = coords.latitude,
                    longitude = coords.longitude,
                    nameString = Waypoint.formatCoordinates(coords.latitude, coords.longitude)
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * Passes the tracker's current location to the finder along with the text, then maps each hit
     * to a GEOCODER waypoint.
     */
    private suspend fun searchGeocoder(query: String): List<Waypoint> {
        val lastLocation = LocationTracker.getCurrentLocation()

        val result = withContext(Dispatchers.IO) { TextWaypointFinder(context).searchWaypoints(query, lastLocation) }

        // Set query error/status for geocoder results
        val queryText = when (result.error) {
            // Only these two error types produce a message; any other outcome clears the status to
            // null.
            WaypointFinderResult.ErrorType.NO_INTERNET_CONNECTION -> {
                context.getString(StringIds.noInternetConnection)
            }
            WaypointFinderResult.ErrorType.SERVICE_NOT_AVAILABLE -> {
                context.getString(StringIds.serviceNotAvailable)
            }
            else -> null
        }

        _query.value = queryText

        // Convert to our model
        return  result.waypointList.map { found ->
            Waypoint(type = Waypoint.WaypointType.GEOCODER).apply {
                found.label?.let { setLabel(it) }
                found.subLabel?.let { setAddress(it) }
                // Coordinates arrive as strings; a null or unparseable value leaves that field at
                // the Waypoint default.
                found.latitude?.toDoubleOrNull()?.let { latitude = it }
                found.longitude?.toDoubleOrNull()?.let { longitude = it }
            }
        }
    }

    /**
     * Launched in the outer scope, so new search text does not cancel this refresh; searches that
     * run before it completes still see the previous list.
     */
    fun refreshFavorites() {
        // Reads the list on the IO dispatcher, then clears and refills it on the scope's dispatcher.
        favoritesScope.launch {
            val lastWaypoints = withContext(Dispatchers.IO) { PreferenceStore.getInstance(context).getLastWaypoints() }
            // Clearing and refilling in place keeps the same list object that the search code
            // filters and copies.
            favorites.clear()
            favorites.addAll(lastWaypoints)
        }
    }
}
