/*
 * Receives recording events sent through LocalBroadcastManager and turns each known action into a
 * typed callback for subclasses to override. The receiver registers itself during construction,
 * using the filter from createIntentFilter, and stays registered until unregister is called. It
 * tracks pause state in the resume and pause callbacks, so overrides of those two must call super
 * to keep isPaused correct.
 */
package app.recording.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.Altitude
import logging.Logger

abstract class BaseRecordingReceiver(protected val context: Context) : BroadcastReceiver() {
    private val broadcastManager = LocalBroadcastManager.getInstance(context)
    private var paused: Boolean = false

    init {
        // createIntentFilter runs from the base initializer, before any subclass property is
        // initialized, so implementations must not depend on their own fields.
        broadcastManager.registerReceiver(this, createIntentFilter())
    }

    protected abstract fun createIntentFilter(): IntentFilter

    protected val isPaused: Boolean
        get() = paused

    protected open fun onBatteryChanged(percent: Int) {}

    protected open fun onLocationChanged(location: Location, distance: Float, altitude: Altitude) {}

    /**
     * By default every case is allowed whatever the flag; subclasses may narrow it.
     */
    open fun isAllowed(isPauseAllowed: Boolean): Boolean {
        return true
    }

    protected open fun onSpeedChanged(speed: Float, stoppedTime: Long) {}

    protected open fun onPulseChanged(bpm: Int) {}

    protected open fun onCadenceChanged(wheelCadence: Int, crankCadence: Int) {}

    protected open fun onReferenceAltitude(referenceAltitude: Int) {}

    protected open fun onRecordingCreated() {}

    protected open fun onRecordingResumed() {
        paused = false
    }

    protected open fun onRecordingPaused() {
        paused = true
    }

    protected open fun onDistanceChanged(trip: Int, tour: Int, system: Int) {}

    protected open fun onRecordingStopped(
        isSave: Boolean,
        showWayDetailsAfterSave: Boolean,
        wayId: Long
    ) {
    }

    open fun unregister() {
        // Until this is called, the local broadcast manager keeps delivering to the receiver.
        broadcastManager.unregisterReceiver(this)
    }

    /**
     * Missing extras fall back to fixed defaults, mostly -1. Reference altitude defaults to 0, and
     * a stop defaults to saving and showing details with way id -1.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "RecordingIntentLocation" -> {
                // A location event is dropped unless location, distance and altitude are all
                // present. hasExtra is checked because the 0 default could not tell a missing
                // distance from a real one.
                val location: Location = intent.getParcelableExtra("location") ?: return
                if (!intent.hasExtra("distance")) return
                val distance = intent.getFloatExtra("distance", 0.0f)
                val altitude: Altitude = intent.getParcelableExtra("altitude") ?: return
                onLocationChanged(location, distance, altitude)
            }

            "RecordingIntentCadence" -> onCadenceChanged(
                intent.getIntExtra("wheelCadence", -1),
                intent.getIntExtra("crankCadence", -1)
            )

            "RecordingIntentPulse" -> onPulseChanged(
                intent.getIntExtra("pulse", -1)
            )

            "RecordingIntentSpeed" -> onSpeedChanged(
                intent.getFloatExtra("speed", -1f),
                intent.getLongExtra("duration", 0L)
            )

            "RecordingIntentBattery" -> onBatteryChanged(
                intent.getIntExtra("battery", -1)
            )

            "RecordingIntentDistance" -> onDistanceChanged(
                intent.getIntExtra("trip", -1),
                intent.getIntExtra("tour", -1),
                intent.getIntExtra("system", -1)
            )

            "RecordingIntentCreate" -> onRecordingCreated()
            "RecordingIntentResume" -> onRecordingResumed()
            "RecordingIntentPause" -> onRecordingPaused()
            "RecordingIntentReferenceAltitude" -> onReferenceAltitude(
                intent.getIntExtra("referenceAltitude", 0)
            )

            "RecordingIntentStop" -> onRecordingStopped(
                intent.getBooleanExtra("saveRecord", true),
                intent.getBooleanExtra("showWayDetailsAfterSave", true),
                intent.getLongExtra("wayId", -1L)
            )

            else -> Logger.debug("Unsupported Action: %s", intent.action)
        }
    }
}
