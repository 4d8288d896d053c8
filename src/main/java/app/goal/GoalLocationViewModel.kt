/*
 * Keeps one mutable GoalResponse, the destination being chosen, in lazily created LiveData and
 * fills it from a picked Waypoint or from a location fix. updateGoalFromWaypoint copies name,
 * coordinates and goal type in one pass. When the address is missing or forced, it shows a loading
 * text, resolves the address in viewModelScope and then calls itself again with the result. For
 * the current position it registers with the shared LocationTracker. The first fix unregisters it,
 * stores the coordinates and starts the same resolve step.
 */
package app.goal

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.location.WaypointResolver
import app.location2.LocationListener
import app.location2.LocationTracker
import app.model.Waypoint
import app.model.Waypoint.WaypointType.CONTACT
import app.model.Waypoint.WaypointType.CURRENT_POSITION
import app.statistics2.GoalType
import app.units.CoordinateParser
import io.swagger.client.model.GoalResponse
import kotlinx.coroutines.launch
import org.mibevel.lib.StringIds

class GoalLocationViewModel(application: Application) : AndroidViewModel(application),
    LocationListener {

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                GoalLocationViewModel(
                    checkNotNull(this[APPLICATION_KEY])
                )
            }
        }
    }

    private var goalLiveData: MutableLiveData<GoalResponse>? = null

    private val locationProvider = LocationTracker.getOrCreate(application)

    var searchQuery: String = ""

    /**
     * Synchronized so two threads calling first cannot each create a LiveData; it starts with an
     * empty GoalResponse, so later callers find a value.
     */
    @Synchronized
    fun getGoalLiveData(): MutableLiveData<GoalResponse>? {
        if (goalLiveData == null)
            goalLiveData = MutableLiveData(GoalResponse())
        return goalLiveData
    }

    fun getGoalDetailName(): String {
        return getGoalLiveData()?.value?.detailName ?: ""
    }

    /**
     * Side effect: a non-blank searchQuery is written into the stored response's name before it is
     * returned, so the query wins over the waypoint name.
     */
    fun getGoal(): GoalResponse? {
        getGoalLiveData()?.value?.let { goalResponse ->
            if (searchQuery.isNotBlank()) {
                goalResponse.name = searchQuery
            }
            return goalResponse
        }
        return null
    }

    fun getGoalName(): String {
        return getGoalLiveData()?.value?.name ?: ""

    }

    /**
     * A missing latitude or longitude becomes Double.MAX_VALUE, far outside any real coordinate,
     * and a missing response yields false.
     */
    private fun hasValidGoalCoordinates(): Boolean {
        getGoalLiveData()?.value?.let { goalResponse ->
            return CoordinateParser.isValidCoordinate(
                goalResponse.latitude?.toDouble() ?: Double.MAX_VALUE,
                goalResponse.longitude?.toDouble() ?: Double.MAX_VALUE
            )
        }
        return false
    }

    fun isGoalValid(): Boolean {
        return getGoalName().isNotBlank() && hasValidGoalCoordinates()
    }

    fun clearGoal() {
        // Resetting the query lets the next waypoint fill it again through the blank check in
        // updateGoalFromWaypoint.
        searchQuery =""
        getGoalLiveData()?.value = GoalResponse()
    }

    fun updateGoalFromWaypoint(waypoint: Waypoint, startAddressResolver: Boolean = false ) {
        getGoalLiveData()?.value?.let {
            if ( waypoint.type == CURRENT_POSITION) {
                it.name = getApplication<Application>().getString(StringIds.currentPosition)
                locationProvider.addListener(this)
            } else {
                it.name = waypoint.nameString
            }
            // Resolving runs when the waypoint has no address or the caller forces it; for the
            // current position it waits until onLocationChanged supplies coordinates.
            if ( waypoint.addressString.isNullOrBlank() ||  startAddressResolver) {
                it.detailName = getApplication<Application>().getString(StringIds.loadingAddress)
                if( waypoint.type != CURRENT_POSITION) {
                    viewModelScope.launch {
                        val wpWithAddress =
                            WaypointResolver.resolveAddress(getApplication(), waypoint)
                        updateGoalFromWaypoint(wpWithAddress)
                    }
                }
            } else {
                it.detailName = waypoint.addressString
            }
            // Only the first waypoint after a clear sets the query, so a query already set from
            // outside is kept.
            if (searchQuery.isBlank()) {
                searchQuery = waypoint.nameString
            }
            it.latitude = waypoint.latitude.toFloat()
            it.longitude = waypoint.longitude.toFloat()
            it.typeOfGoal =
                if (waypoint.type == CONTACT) GoalType.ContactLocation.lowerCamelName else GoalType.GenericLocation.lowerCamelName
            // Reassigning the same instance notifies observers, which the plain field changes
            // above do not.
            getGoalLiveData()?.value = it
        }
    }

    override fun onStatusChanged(status: Int) = Unit

    override fun onLocationChanged(location: Location, primaryAltitude: Int, secondaryAltitude: Int) {
        // Removing the listener first makes this a one-shot lookup: only the first fix after
        // registering updates the goal.
        locationProvider.removeListener(this)
        getGoalLiveData()?.value?.let {
            it.latitude = location.latitude.toFloat()
            it.longitude = location.longitude.toFloat()
            getGoalLiveData()?.value = it
        }
        val wp = Waypoint()
        wp.latitude = location.latitude
        wp.longitude = location.longitude
        viewModelScope.launch {
            val wpWithAddress =
                WaypointResolver.resolveAddress(getApplication(), wp)
            updateGoalFromWaypoint(wpWithAddress)
        }
    }

    override fun getLocationEnginePriority(): Int = 1
    override fun getFastestInterval(): Long = 5000
    override fun getSmallestDisplacement(): Float = 10f

    override fun onCleared() {
        // Unregisters so the shared tracker no longer calls into a cleared view model when no fix
        // arrived.
        locationProvider.removeListener(this)
        super.onCleared()
    }
}
