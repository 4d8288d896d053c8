/*
 * Acts as the single hub between the UI and OfflineDownloadService. start and sendCancel send
 * intents to the service. OfflineDownloadStateReceiver turns the service's broadcasts into calls
 * to progress, partialSuccess, error, success, cancel and waitingForCancel, which pass the events
 * on to the registered listeners. The state LiveData tracks the download as ACTIVE, INACTIVE or
 * CLEANING_UP. The context comes from getInstance, so a call must go through that method before
 * any intent can be sent.
 */
package org.mibevel.lib.offlinemaps.download

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import listeners.OfflineDownloadListener
import listeners.OfflineDownloadListeners
import org.mibevel.lib.offlinemaps.download.model.GroupedOfflineDownloadOptions
import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions
import java.lang.ref.WeakReference

class OfflineDownloadManager private constructor() {
    private val listeners = OfflineDownloadListeners()
    /**
     * Starts as INACTIVE. setValue is a LiveData call that has to run on the main thread, so every
     * method that changes the state must be called there.
     */
    private val state = MutableLiveData(DownloadState.INACTIVE)

    /**
     * Copied from the options on each start and kept until the next start; cancel, success and
     * error do not reset it.
     */
    var isUpdate = false
        private set

    fun addListener(listener: OfflineDownloadListener) {
        listeners.addListener(listener)
    }

    fun sendCancel(groupedOfflineDownload: GroupedOfflineDownloadOptions) {
        // If the weak reference has been cleared, the cancel intent is silently not sent.
        val context = contextReference.get()
        if (context != null) {
            val cancelIntent = Intent(context, OfflineDownloadService::class.java)
            cancelIntent.action = "org.mibevel.lib.offlinemaps.download.cancel"
            cancelIntent.putExtra("org.mibevel.lib.offlinemaps.download.object", groupedOfflineDownload)
            context.startService(cancelIntent)
        }
    }

    fun getState(): LiveData<DownloadState> {
        return state
    }

    fun cancel() {
        listeners.onCancel()
        state.setValue(DownloadState.INACTIVE)
    }

    /**
     * Only informs listeners; the state stays as it was, so observers still see ACTIVE after an
     * error.
     */
    fun error(downloadError: OfflineDownloadOptions?, region: String?, errorMessage: String?) {
        listeners.onError(downloadError, region, errorMessage)
    }

    fun partialSuccess(offlineDownload: OfflineDownloadOptions) {
        listeners.onPartialSuccess(offlineDownload)
    }

    fun progress(groupedOfflineDownloadOptions: GroupedOfflineDownloadOptions, info: String?) {
        listeners.onProgress(groupedOfflineDownloadOptions, info)
    }

    fun success() {
        listeners.onSuccess()
        state.setValue(DownloadState.INACTIVE)
    }

    /**
     * CLEANING_UP covers the gap between the cancel request and the final cancel broadcast, which
     * sets the state back to INACTIVE.
     */
    fun waitingForCancel() {
        listeners.onWaitingForCancel()
        state.setValue(DownloadState.CLEANING_UP)
    }

    fun removeListener(listener: OfflineDownloadListener) {
        listeners.removeListener(listener)
    }

    fun start(groupedOptions: GroupedOfflineDownloadOptions) {
        isUpdate = groupedOptions.isUpdate
        // The state becomes ACTIVE before the context is checked, so it changes even if no intent
        // reaches the service.
        state.setValue(DownloadState.ACTIVE)
        val context = contextReference.get()
        if (context != null) {
            val cancelIntent = Intent(context, OfflineDownloadService::class.java)
            cancelIntent.action = "org.mibevel.lib.offlinemaps.download.start"
            cancelIntent.putExtra("org.mibevel.lib.offlinemaps.download.object", groupedOptions)
            context.startService(cancelIntent)
        }
    }

    enum class DownloadState {
        ACTIVE, INACTIVE, CLEANING_UP
    }

    companion object {
        @Volatile
        private var instance: OfflineDownloadManager? = null
        /**
         * Replaced on every getInstance call, so it always points to the application context of
         * the most recent caller.
         */
        private lateinit var contextReference: WeakReference<Context>

        fun getInstance(context: Context): OfflineDownloadManager {
            // Runs before the null check, so the context is refreshed even when the instance
            // already exists.
            contextReference = WeakReference(context.applicationContext)

            // Double-checked locking: the @Volatile read avoids taking the lock once the instance
            // exists, and the second read inside the lock stops two threads from each creating
            // one.
            var result = instance
            if (result == null) {
                synchronized(this) {
                    result = instance
                    if (result == null) {
                        result = OfflineDownloadManager()
                        instance = result
                    }
                }
            }
            return result!!
        }
    }
}
