/*
 * Keeps the state of a waypoint search screen. The query text, a loading flag and a search-active
 * flag live in private mutable flows exposed read-only, and plain fields hold the picked waypoint.
 * The query flow is handed to SearchViewModel, whose results, loading and query properties are
 * exposed here. Each change of the loading flag makes that object refresh its favorites.
 */
package app.map.picker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.model.Waypoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WaypointViewModel(application: Application) : AndroidViewModel(application) {
    private val loadingState = MutableStateFlow(false)
    private val queryState = MutableStateFlow("")
    /**
     * Receives viewModelScope, which is cancelled when this view model is cleared, and the
     * writable query flow, so query changes made here reach it.
     */
    private val waypointRepository = SearchViewModel(application.applicationContext, viewModelScope, queryState)


    val loadingFlow = loadingState.asStateFlow()
    val queryFlow = queryState.asStateFlow()
    val waypointsFlow = waypointRepository.results
    /**
     * routeFlow exposes the repository's loading property and errorFlow its query property.
     */
    val routeFlow = waypointRepository.loading
    val errorFlow = waypointRepository.query
    var isWaypointSaved = false
    private val searchActiveState = MutableStateFlow(false)
    val isSearchActive = searchActiveState.asStateFlow()
    /** Whether the goal sets are offered as a source of waypoints. */
    var includeGoalSets = false
    var isRouteReady = false
    /**
     * Starts at -1, outside any valid list index.
     */
    var selectedIndex = -1
    var searchResults: ArrayList<Waypoint>? = null
    lateinit var currentWaypoint: Waypoint

    init {
        viewModelScope.launch {
            // Notify the repository on every emission of the loading state
            loadingFlow.collect {
                waypointRepository.refreshFavorites()
            }
        }
    }

    fun onQueryChanged(text: String) {
        Logger.debug("Change: $text")
        queryState.value = text
    }

    /**
     * Has the same effect as onQueryChanged. Submitting unchanged text sets an equal value, which
     * the StateFlow does not emit again.
     */
    fun onSearchSubmitted(text: String) {
        Logger.debug("Searching: $text")
        queryState.value = text
    }

    // Takes over the index of the waypoint that is replaced; the pick keeps its own type
    fun replaceCurrentWaypoint(waypoint: Waypoint) {
        // currentWaypoint must already be set. Otherwise reading it throws
        // UninitializedPropertyAccessException.
        waypoint.index = currentWaypoint.index
        currentWaypoint = waypoint
    }

    fun setSearchActive(active: Boolean) {
        searchActiveState.value = active
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }
}
