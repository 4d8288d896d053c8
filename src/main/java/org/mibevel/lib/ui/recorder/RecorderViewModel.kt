/*
 * Keeps recorder-screen state across configuration changes: a shared device manager, an activity
 * receiver, an optional route matcher, position figures and route knowledge. Instances come only
 * from the Factory, which passes a profile id. Construction starts a device scan and builds the
 * matcher only when that id is above -1, and onCleared undoes the scan setup and navigation and
 * unregisters the receiver.
 */
package org.mibevel.lib.ui.recorder

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.devices2.DeviceManager
import logging.Logger
import app.matching.RTreeRouteMatcher
import app.matching.RouteMatcher
import app.model.ModelPoint
import app.recording.receiver.RecordingActivityReceiver

class RecorderViewModel : AndroidViewModel {

    /**
     * Property initializers run after super(application) and before either constructor body, so
     * getApplication works here and tracker is ready when initializeRecorder uses it.
     */
    val tracker: DeviceManager = DeviceManager.getInstance(getApplication<Application>())

    val sensorManager: RecordingActivityReceiver = RecordingActivityReceiver(getApplication<Application>())

    /**
     * Built at most once by createRecorder on viewModelScope, so its coroutines end when this
     * model is cleared; it stays null until createRecorder runs.
     */
    var recorder: RouteMatcher? = null
        private set

    var latitude = 0.0

    var longitude = 0.0

    var accuracy = 0.0

    companion object Factory {

        /**
         * Takes the Application from the ViewModelProvider's CreationExtras and throws
         * IllegalStateException if it is missing.
         */
        fun createInitializer(currentProfileId: Long): ViewModelProvider.Factory {

            return viewModelFactory {
                initializer {
                    RecorderViewModel(
                        application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
                            ?: throw IllegalStateException("Required value was null."),
                        currentProfileId,
                    )
                }
            }
        }
    }

    var batteryOptimizationDialogWasShown = false

    /**
     * What is known about the route that is followed while recording.
     */
    class NavigationState {
        /**
         * The average speed the route was planned with, in km/h; 0 while unknown.
         */
        @Volatile
        var plannedSpeed = 0.0

        /**
         * The last point of the route.
         */
        @Volatile
        var destination: ModelPoint? = null
    }

    /**
     * Its volatile fields let setPlannedSpeed write on one thread while other threads read the
     * latest value without locks.
     */
    val navigationState = NavigationState()

    fun setPlannedSpeed(speed: Double) {
        navigationState.plannedSpeed = speed
    }

    /**
     * Always throws after logging, so the default AndroidViewModelFactory cannot build this model;
     * only the Factory's two-argument path can.
     */
    constructor(application: Application) : super(application) {
        Logger.error("Please use the RecorderViewModel.Factory to initialize!")
        throw UnsupportedOperationException()
    }

    constructor(application: Application, currentProfileId: Long) : super(application) {
        initializeRecorder()

        // An id of -1 or lower skips the matcher, and a later createRecorder call can still build
        // it.
        if (currentProfileId > -1L) {
            createRecorder()
        }
    }

    private fun initializeRecorder() {
        val context: Context = this.getApplication<Application>().applicationContext

        tracker.startScan(context)

        val filterList = listOf(1, 0)

        tracker.getLeManager().setFieldOrder(filterList)
    }

    fun stopTracking() {
        tracker.disconnectDevices()
    }

    fun createRecorder() {
        // The null check keeps the first matcher when this is called again, for example after the
        // constructor already built one.
        if (recorder == null) {
            recorder = RTreeRouteMatcher(viewModelScope)
        }
    }

    override fun onCleared() {
        super.onCleared()

        tracker.getLeManager().reset()
        tracker.stopNavigation()

        sensorManager.unregister()
    }
}
