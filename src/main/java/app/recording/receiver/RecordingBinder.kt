/*
 * Gives bound clients control of a RecordingService, with each method calling the service
 * directly. stopRecording discards the recording, the same as finishRecording(false, false).
 */
package app.recording.receiver

import android.os.Binder
import org.mibevel.lib.service.recording.RecordingService

class RecordingBinder(private val service: RecordingService) : Binder() {

    fun stopRecording() {
        service.stopRecording(false, false)
    }

    fun isRecording(): Boolean {
        return service.isRecorderActive()
    }

    fun isPaused(): Boolean {
        return service.isUserPaused()
    }

    fun pauseRecording() {
        service.pauseRecording()
    }

    fun resumeRecording() {
        service.resumeRecording()
    }

    /**
     * By default the recording is saved without opening way details afterwards.
     */
    fun finishRecording(saveRecord: Boolean = true, showWayDetailsAfterSave: Boolean = false) {
        service.stopRecording(saveRecord, showWayDetailsAfterSave)
    }
}
