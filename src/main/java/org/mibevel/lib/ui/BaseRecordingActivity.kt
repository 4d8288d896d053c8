/*
 * Starts a recording service in the foreground for a map screen, binds to it, and forwards
 * recording controls to the bound RecordingBinder. onCreate starts the service only when fine
 * location permission is held; otherwise it asks and recreates the activity after a grant, so the
 * next onCreate starts it. Until onServiceConnected delivers the binder, the controls do nothing
 * and the status checks return false.
 */
package org.mibevel.lib.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import androidx.core.content.ContextCompat
import app.units.DeviceFlags
import app.units.PermissionHelper
import logging.Logger
import app.imaging.NotificationHelper
import app.recording.receiver.RecordingBinder

abstract class BaseRecordingActivity : MibevelMapActivity(), ServiceConnection {

    private var recordingBinder: RecordingBinder? = null
    private var serviceBound: Boolean = false
    /**
     * Milliseconds since the epoch when recording was first started here, or -1 while unset; it
     * survives recreation through the saved instance state.
     */
    private var recordingStartTime: Long = -1L

    private fun startRecordingService() {
        val clazz = AbstractActivityFactory.getInstance(this).getRecordingServiceClass()
        val intent = Intent(this, clazz).apply {
            // Release builds ask the service for real locations only; debug builds leave the extra
            // out.
            if (!DeviceFlags.isDebugVersion(applicationContext)) {
                putExtra("onlyRealLocations", true)
            }
        }

        // The channel has to exist before the service posts its foreground notification.
        NotificationHelper
            .ensureNotificationChannel(this,  "notification_channel_info")
        ContextCompat.startForegroundService(this, intent)

        // Bind the service
        applicationContext.bindService(
            Intent(this, clazz),
            this,
            Context.BIND_ABOVE_CLIENT
        )
        // Binding uses the application context, so onDestroy unbinds through the same context.
        serviceBound = true

        // Only the first start sets the time, so a value restored after recreate is kept.
        if (recordingStartTime < 0) {
            recordingStartTime = System.currentTimeMillis()
        }
    }

    protected fun stopRecording() {
        recordingBinder?.stopRecording()
    }

    protected fun getRecordingStartTime(): Long {
        return recordingStartTime
    }

    protected fun getRecordingBinder(): RecordingBinder? {
        return recordingBinder
    }

    protected fun isRecordingActive(): Boolean {
        // False while no binder has been delivered.
        return recordingBinder?.isRecording() ?: false
    }

    protected fun isRecordingPaused(): Boolean {
        return recordingBinder?.isPaused() ?: false
    }

    protected fun resumeRecording() {
        recordingBinder?.resumeRecording()
    }

    protected fun pauseRecording() {
        recordingBinder?.pauseRecording()
    }

    protected fun finishRecording() {
        recordingBinder?.finishRecording()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key both give -1.
        recordingStartTime = savedInstanceState?.getLong("recordingStartTime", -1L) ?: -1L

        if (PermissionHelper.hasFineLocation(this)) {
            startRecordingService()
        } else {
            // 808 is the request code checked in onRequestPermissionsResult.
            PermissionHelper.requestFineLocation(this, 808)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("recordingStartTime", recordingStartTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (serviceBound) {
            applicationContext.unbindService(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 808) {
            var deny = false
            // Any single denial finishes the activity; an empty result array counts as no denial
            // and leads to recreate.
            for (res in grantResults) {
                if (res == PackageManager.PERMISSION_DENIED) {
                    deny = true
                    break
                }
            }
            if (deny) {
                finish()
            } else {
                // This will again trigger onCreate which will check for permissions
                // and try now to start the service.
                recreate()
            }
        }
    }

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        recordingBinder = binder as RecordingBinder
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // The binder reference is left unchanged; only a debug line is logged.
        Logger.debug("Service disconnected.")
    }
}
