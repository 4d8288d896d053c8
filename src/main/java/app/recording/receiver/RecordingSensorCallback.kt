package app.recording.receiver

import app.drawing.Label
import app.drawing.SensorListenerAdapter
import org.mibevel.lib.service.recording.RecordingService

class RecordingSensorCallback(private val recordingService: RecordingService) : SensorListenerAdapter() {

    /**
     * The value received here is broadcast as the pulse reading.
     */
    override fun setFillColor(pulse: Int) {
        recordingService.broadcastPulse(pulse)
    }

    /**
     * The three values received here are broadcast as the trip, tour and system distances.
     */
    override fun setRgb(trip: Int, tour: Int, system: Int) {
        recordingService.broadcastDistance(trip, tour, system)
    }

    /**
     * The two values received here are broadcast as the wheel and crank cadence.
     */
    override fun moveTo(wheelCadence: Int, crankCadence: Int) {
        recordingService.broadcastCadence(wheelCadence, crankCadence)
    }

    /**
     * The value received here is broadcast as the battery reading.
     */
    override fun setAlpha(battery: Int) {
        recordingService.broadcastBattery(battery)
    }

    /**
     * Matches on the label text, and any other text is ignored. Delete and save differ only in the
     * first stopRecording argument.
     */
    override fun drawLabel(sensorActionEvent: Label) {
        when (sensorActionEvent.text) {
            "actionDeleteRecording" -> recordingService.stopRecording(false, false)
            "actionSaveRecording" -> recordingService.stopRecording(true, false)
            "actionPauseRecording" -> recordingService.pauseRecording()
            "actionResumeRecording" -> recordingService.resumeRecording()
        }
    }
}
