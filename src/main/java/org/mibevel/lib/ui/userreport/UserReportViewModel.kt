/*
 * Holds the one waypoint a user report is about and queues the report to be sent in the
 * background. Init builds the waypoint from the tracker's current location, if there is one, and
 * records whether a location was found. updateLocation then overwrites the coordinates from map
 * input. Each time coordinates are set, reverseGeocodeLocation replaces the waypoint with the
 * resolver's result on the main thread. sendReport packs the coordinates and message into a
 * WorkManager one-time request, so the worker does the actual sending.
 */
package org.mibevel.lib.ui.userreport

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.location.WaypointResolver
import app.location2.LocationTracker
import app.model.Waypoint
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mibevel.lib.R
import org.mibevel.lib.data.rest.workers.SendUserReportWorker

class UserReportViewModel(application: Application) : AndroidViewModel(application) {

    private val reportLiveData = MutableLiveData<Waypoint?>()
    /**
     * True when init found no location; cleared once a location is known or picked on the map.
     */
    private val noLocationLiveData = MutableLiveData<Boolean?>()

    companion object {
        // Built once in the companion and returned by every createFactory call; checkNotNull
        // throws IllegalStateException if the creation extras carry no Application.
        private val FACTORY = InitializerViewModelFactoryBuilder().apply {
            addInitializer(UserReportViewModel::class) {
                UserReportViewModel(checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]))
            }
        }.build()

        fun createFactory(): ViewModelProvider.Factory {
            return FACTORY
        }
    }

    init {
        val waypoint = Waypoint()
        // Hint and address are set before any coordinates, so a waypoint with no location still
        // carries this placeholder text.
        waypoint.hint = application.getString(R.string.user_report_waypoint_hint)
        waypoint.setAddress(application.getString(R.string.user_report_waypoint_address))

        val loc = LocationTracker.getCurrentLocation()
        if (loc != null) {
            waypoint.latitude = loc.latitude
            waypoint.longitude = loc.longitude
            waypoint.setLabel(Waypoint.formatCoordinates(waypoint.latitude, waypoint.longitude))
            noLocationLiveData.value = (false)
            // The coroutine is dispatched to Main, not run in place, so it runs after init has
            // stored the waypoint below.
            reverseGeocodeLocation()
        } else {
            noLocationLiveData.value = (true)
        }

        reportLiveData.value = waypoint
    }

    private fun reverseGeocodeLocation() {
        viewModelScope.launch(Dispatchers.Main) {
            // The value is read when the coroutine runs on Main, so it uses the latest
            // coordinates. The waypoint is then replaced by the result of `resolveAddress`.
            val waypoint = reportLiveData.value
            if (waypoint != null) {
                reportLiveData.value = WaypointResolver.resolveAddress(
                    getApplication<Application>(), waypoint
                )
            }
        }
    }

    val reportData: MutableLiveData<Waypoint?>
        get() = reportLiveData

    val noLocation: MutableLiveData<Boolean?>
        get() = noLocationLiveData

    fun sendReport(message: String) {
        val waypoint = reportLiveData.value
        // A missing waypoint, invalid coordinates or a blank message queue nothing, and the caller
        // gets no signal.
        if (waypoint != null && waypoint.hasValidCoordinates() && message.isNotBlank()) {
            val inputData = Data.Builder()
                .putDouble("user_report_lat", waypoint.latitude)
                .putDouble("user_report_lon", waypoint.longitude)
                .putString("user_report_message", message)
                .build()

            val request = OneTimeWorkRequest.Builder(SendUserReportWorker::class.java)
                .setInputData(inputData)
                .build()

            // WorkManager keeps the request independent of this view model, so the activity can
            // finish right after calling sendReport.
            WorkManager.getInstance(getApplication<Application>()).enqueue(request)
        }
    }

    fun updateLocation(newLocation: LatLng) {
        val waypoint = reportLiveData.value ?: return

        // The same waypoint object is changed in place and then assigned back to the LiveData
        // below; that assignment is what notifies observers.
        waypoint.latitude = newLocation.latitude
        waypoint.longitude = newLocation.longitude
        waypoint.setLabel(Waypoint.formatCoordinates(waypoint.latitude, waypoint.longitude))

        noLocationLiveData.value = (false)
        reportLiveData.value = waypoint

        reverseGeocodeLocation()
    }
}
