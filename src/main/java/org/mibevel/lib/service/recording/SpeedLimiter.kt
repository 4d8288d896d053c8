package org.mibevel.lib.service.recording

import logging.Logger

/**
 * Pauses recording on the third reading above the upper limit since the count was last reset, and
 * resumes on the first reading below the lower limit. Readings under the limit do not reset the
 * count; only resume or setEnabled does.
 */
class SpeedLimiter(private val recordingController: RecordingController) {

    @Volatile
    private var enabled: Boolean = false

    private var upperSpeedLimit = 9999f
    private var lowerSpeedLimit = -9999f


    private var violationCount = 0

    fun checkSpeedLimit(speed: Float) {
        if (!enabled) return

        if (speed > upperSpeedLimit && !recordingController.isPaused()) {
            // Allow MAX_SPEED_VIOLATIONS outliers before pausing
            if (violationCount < MAX_SPEED_VIOLATIONS) {
                violationCount++
                return
            }

            recordingController.pause()
            Logger.info("Paused because of speed limit.")
        } else if (speed < lowerSpeedLimit && recordingController.isPaused()) {
            recordingController.resume()
            violationCount = 0
            Logger.info("Resume, speed limit OK again.")
        }
    }

    @Synchronized
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        violationCount = 0
    }

    @Synchronized
    fun setSpeedLimit(speedLimit: Float) {
        Logger.info("Set speed limit with $speedLimit m/s.")
        // Example: a limit of 6.944 m/s (25 km/h) gives an upper limit of 7.778 m/s.
        upperSpeedLimit = speedLimit + 0.8333334f
        lowerSpeedLimit = speedLimit - 0.2777778f
    }

    companion object {
        private const val MAX_SPEED_VIOLATIONS = 2
    }

    interface RecordingController {
        fun pause()
        fun resume()

        fun isPaused(): Boolean
    }
}
