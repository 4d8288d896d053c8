/*
 * Forwards recording broadcasts to a RecorderActivity held through a weak reference, so the
 * receiver does not keep a finished activity in memory. Events that arrive before
 * setRecorderActivity, or after the activity has been collected, are dropped without error. Each
 * override calls super first, which keeps the base pause flag in step.
 */
package app.recording.receiver

import android.content.Context
import android.content.IntentFilter
import android.location.Location
import app.model.Altitude
import java.lang.ref.WeakReference
import org.mibevel.lib.ui.recorder.RecorderActivity

class RecordingActivityReceiver(context: Context) : BaseRecordingReceiver(context) {
    /**
     * Null until setRecorderActivity is called.
     */
    private var activityRef: WeakReference<RecorderActivity?>? = null

    /**
     * Reference-altitude broadcasts are not in this filter, so onReferenceAltitude never fires for
     * this receiver.
     */
    override fun createIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()

        intentFilter.addAction("RecordingIntentLocation")
        intentFilter.addAction("RecordingIntentSpeed")
        intentFilter.addAction("RecordingIntentPulse")
        intentFilter.addAction("RecordingIntentCadence")
        intentFilter.addAction("RecordingIntentBattery")
        intentFilter.addAction("RecordingIntentDistance")

        intentFilter.addAction("RecordingIntentCreate")
        intentFilter.addAction("RecordingIntentResume")
        intentFilter.addAction("RecordingIntentPause")
        intentFilter.addAction("RecordingIntentStop")

        return intentFilter
    }

    override fun onBatteryChanged(percent: Int) {
        super.onBatteryChanged(percent)
        getActivity()?.updateBatteryPercent(percent)
    }

    override fun onCadenceChanged(wheelCadence: Int, crankCadence: Int) {
        super.onCadenceChanged(wheelCadence, crankCadence)
        getActivity()?.updateCadence(wheelCadence, crankCadence)
    }

    override fun onDistanceChanged(trip: Int, tour: Int, system: Int) {
        super.onDistanceChanged(trip, tour, system)
        getActivity()?.updateElevationStats(trip, tour, system)
    }

    /**
     * Only reached once the base onReceive has confirmed that location, distance and altitude are
     * all present.
     */
    override fun onLocationChanged(location: Location, distance: Float, altitude: Altitude) {
        super.onLocationChanged(location, distance, altitude)
        getActivity()?.onLocationUpdated(location, distance, altitude)
    }

    override fun onPulseChanged(bpm: Int) {
        super.onPulseChanged(bpm)
        getActivity()?.updatePulse(bpm)
    }

    override fun onSpeedChanged(speed: Float, stoppedTime: Long) {
        super.onSpeedChanged(speed, stoppedTime)
        getActivity()?.updateSpeed(speed, stoppedTime)
    }

    override fun onRecordingPaused() {
        super.onRecordingPaused()
        getActivity()?.onRecordingPaused()
    }

    override fun onRecordingResumed() {
        super.onRecordingResumed()
        getActivity()?.onRecordingResumed()
    }

    override fun onRecordingCreated() {
        super.onRecordingCreated()
        getActivity()?.onRecordingCreated()
    }

    override fun onRecordingStopped(
        isSave: Boolean,
        showWayDetailsAfterSave: Boolean,
        wayId: Long
    ) {
        super.onRecordingStopped(isSave, showWayDetailsAfterSave, wayId)

        // The activity chooses between closing and opening the way details from these flags; wayId
        // is -1 when the broadcast carried none.
        getActivity()?.finishOrOpenDetails(isSave, showWayDetailsAfterSave, wayId)
    }

    private fun getActivity(): RecorderActivity? {
        return activityRef?.get()
    }

    /**
     * Replaces any earlier target, so calling it again after the activity is recreated sends later
     * events to the new instance.
     */
    fun setRecorderActivity(recorderActivity: RecorderActivity) {
        this.activityRef = WeakReference(recorderActivity)
    }
}
