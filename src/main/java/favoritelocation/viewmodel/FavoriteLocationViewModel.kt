/*
 * Backs a screen that creates or edits one favourite location, holding the entity in a LiveData
 * that the screen reads through the getters and changes through setName and setWaypoint. A
 * waypoint fills the coordinates, and its address comes from a reverse-geocoding lookup run in
 * viewModelScope. The address falls back to formatted coordinates when the lookup finds none. A
 * current-position waypoint instead registers this object with the location tracker until the
 * first fix arrives. Once the fields are complete, save inserts or updates the entity through the
 * DAO and queues a sync worker.
 */
package favoritelocation.viewmodel

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.favorite.FavoriteLocationEntity
import app.location.Geocoder
import app.model.Waypoint
import app.location2.LocationListener
import app.location2.LocationTracker
import app.units.CoordinateParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.StringIds
import org.mibevel.lib.data.favoritelocation.FavoriteLocationDatabase
import org.mibevel.lib.data.rest.workers.SyncFavoriteLocationsWorker

class FavoriteLocationViewModel(application: Application, id: Int) : AndroidViewModel(application),
    LocationListener {

    companion object {
        /**
         * Builds a factory that takes the Application from the creation extras; checkNotNull
         * throws if the extras lack it.
         */
        fun factory(id: Int): ViewModelProvider.Factory {
            return InitializerViewModelFactoryBuilder().apply {
                addInitializer(FavoriteLocationViewModel::class) {
                    FavoriteLocationViewModel(
                        checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                        id,
                    )
                }
            }.build()
        }

    }

    private val favoriteLocationDao = FavoriteLocationDatabase.getDatabase(application).favoriteLocationDao()
    private val locationEngine = LocationTracker.getOrCreate(application)
    /**
     * Any nonzero id means save updates rather than inserts.
     */
    private var editing = id != 0
    /**
     * Starts as an empty entity, so the getters and setters have a value before any load finishes.
     */
    private val favoriteLiveData = MutableLiveData(FavoriteLocationEntity())

    init {
        // Only positive ids are loaded; if the DAO finds nothing, the empty entity stays in place.
        if (id > 0) {
            viewModelScope.launch {
                val location = favoriteLocationDao.getFavoriteById(id)
                if (location != null) {
                    favoriteLiveData.value = location
                }
            }
        }
    }

    /**
     * As the add screen's binding reads them: the title shows the address, the edit field shows
     * (and through setName edits) the favourite's name as "address", the subtitle the place name.
     */
    val name: String
        get() {
            return favoriteLiveData.value?.getAddress() ?: ""
        }

    val address: String
        get() {
            return favoriteLiveData.value?.getFavoriteName() ?: ""
        }

    val city: String
        get() {
            return favoriteLiveData.value?.getName() ?: ""
        }

    val liveData: MutableLiveData<FavoriteLocationEntity>
        get() {
            return favoriteLiveData
        }

    /**
     * Requires the entity's address and its place name, read through the swapped getters.
     */
    val isNamed: Boolean
        get() {
            return name.isNotBlank()
                    && city.isNotBlank()
        }

    /**
     * True only when both coordinates exist and pass CoordinateParser, and the favourite name is
     * not blank.
     */
    private fun hasValidLocation(): Boolean {
        return favoriteLiveData.value?.getLatitude()?.let { lat ->
            favoriteLiveData.value?.getLongitude()?.let { lon ->
                CoordinateParser.isValidCoordinate(lat, lon)
            }
        } == true && address.isNotBlank()

    }

    enum class SaveResult {
        AlreadyExists,
        SavedNew,
        Saved,
        Error,
        IncompleteFields
    }

    /**
     * Completeness is checked before duplicates, so an incomplete new entry reports
     * IncompleteFields even when its name is taken.
     */
    suspend fun save(): SaveResult {
        val favorite = favoriteLiveData.value ?: return SaveResult.Error
        val context = getApplication<Application>()
        // The name clash is only looked up for new entities (id 0), so renaming an edited entry is
        // never reported as a duplicate.
        val exists = if (favorite.getId() == 0)
            favoriteLocationDao.existsByName(favorite.getFavoriteName())
        else
            false
        favorite.replaceDefaultAddress(context)
        return when {

            !hasValidLocation() -> SaveResult.IncompleteFields
            exists -> SaveResult.AlreadyExists

            editing -> {
                favoriteLocationDao.update(favorite)
                SyncFavoriteLocationsWorker.enqueueSync(context, true)
                SaveResult.Saved
            }

            else -> {
                // New entries are sorted after the current highest sorting value
                favorite.setSorting(favoriteLocationDao.getMaxSorting() + 1000)
                // With a highest sorting of 3000, the new entry gets 4000 before it is inserted.
                favoriteLocationDao.insert(favorite)
                SyncFavoriteLocationsWorker.enqueueSync(context, false)
                SaveResult.SavedNew
            }
        }
    }

    /**
     * Changes the entity in place, then posts it so observers are notified on the main thread.
     */
    fun setName(value: String) {
        favoriteLiveData.value?.apply {
            setFavoriteName(value)
            favoriteLiveData.postValue(this)
        }
    }

    fun setWaypoint(waypoint: Waypoint, overAddress: Boolean) {
        val context = getApplication<Application>()
        val favoriteLocation = favoriteLiveData.value ?: return
        val isCurrentPositionPlaceholder = waypoint.type == Waypoint.WaypointType.CURRENT_POSITION
        // Drops any pending current-position request, so a late fix cannot overwrite the waypoint
        // copied next.
        locationEngine.removeListener(this)
        favoriteLocation.copyFromWaypoint(waypoint)
        // A current-position waypoint gets only a label here; its coordinates and address arrive
        // later in onLocationChanged.
        if (isCurrentPositionPlaceholder) {
            favoriteLocation.setLabel(context.getString(StringIds.CURRENT_POSITION_LABEL))
            favoriteLiveData.value = favoriteLocation
            locationEngine.addListener(this)
        }

        viewModelScope.launch {

            // Geocodes when there is no address or the caller asks to replace it, showing the
            // pending text meanwhile.
            if (favoriteLocation.getAddress().isBlank() || overAddress) {
                if (!isCurrentPositionPlaceholder) {
                    favoriteLocation.setAddress(context.getString(StringIds.ADDRESS_PENDING))
                    favoriteLiveData.value = favoriteLocation
                    reverseGeocode(favoriteLocation)
                }
            }

            // Runs after the lookup has finished, because reverseGeocode suspends, and swaps the
            // default address for the coordinates.
            if (favoriteLocation.getAddress() == context.getString(StringIds.DEFAULT_ADDRESS)) {
                favoriteLocation.setAddress(
                    Waypoint.formatCoordinates(favoriteLocation.getLatitude(), favoriteLocation.getLongitude()))
            }
            // An empty favourite name takes the entity's name, except for the current-position
            // placeholder.
            if (favoriteLocation.getFavoriteName().isBlank() && !isCurrentPositionPlaceholder) {
                favoriteLocation.setFavoriteName(favoriteLocation.getName())
            }
            favoriteLiveData.value = favoriteLocation
        }
    }

    /**
     * Names and addresses the favourite from its coordinates; a lookup without result leaves the
     * default address, which the callers replace by the coordinates.
     */
    private suspend fun reverseGeocode(favoriteLocation: FavoriteLocationEntity) {
        val context = getApplication<Application>()
        // The geocoder runs on the IO dispatcher; the entity is then updated back on
        // viewModelScope's main dispatcher.
        val place = withContext(Dispatchers.IO) { Geocoder.reverseGeocode(context, favoriteLocation) }
        favoriteLocation.setLabel(place.name)
        favoriteLocation.setAddress(place.address.ifBlank { context.getString(StringIds.DEFAULT_ADDRESS) })
    }

    override fun onCleared() {
        // Unregisters here so that the tracker keeps no listener whose coroutine scope is already
        // cancelled.
        locationEngine.removeListener(this)
        super.onCleared()
    }

    override fun onStatusChanged(statusCode: Int) {
        // Nothing to do here, but need to implement
    }

    /**
     * Priority, interval and displacement are the request parameters this listener gives the
     * tracker.
     */
    override fun getLocationEnginePriority(): Int {
        return 1
    }

    override fun getFastestInterval(): Long {
        return 5000
    }

    override fun getSmallestDisplacement(): Float {
        return 10f
    }

    override fun onLocationChanged(location: Location, primaryAltitude: Int, secondaryAltitude: Int) {
        // Unregisters on the first fix, so each current-position request yields exactly one
        // update.
        locationEngine.removeListener(this)
        val context = getApplication<Application>()
        val favoriteLocation = favoriteLiveData.value ?: return
        favoriteLocation.setLatitude(location.latitude)
        favoriteLocation.setLongitude(location.longitude)

        // Same sequence as in setWaypoint: show the pending address, look the place up, then fall
        // back to coordinates if no address was found.
        viewModelScope.launch {
            favoriteLocation.setAddress(context.getString(StringIds.ADDRESS_PENDING))
            favoriteLiveData.value = favoriteLocation
            reverseGeocode(favoriteLocation)

            if (favoriteLocation.getAddress() == context.getString(StringIds.DEFAULT_ADDRESS)) {
                favoriteLocation.setAddress(
                    Waypoint.formatCoordinates(favoriteLocation.getLatitude(), favoriteLocation.getLongitude()))
            }
            favoriteLiveData.value = favoriteLocation
        }

    }

}
