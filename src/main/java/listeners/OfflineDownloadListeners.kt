package listeners

import org.mibevel.lib.offlinemaps.download.model.GroupedOfflineDownloadOptions
import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands every event to each registered listener in registration order. A listener is held once,
 * however often it is added; listeners may add or remove themselves while an event is handed out.
 */
class OfflineDownloadListeners : OfflineDownloadListener {
    private val listeners = CopyOnWriteArrayList<OfflineDownloadListener>()

    fun addListener(listener: OfflineDownloadListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: OfflineDownloadListener) {
        listeners.remove(listener)
    }

    override fun onError(options: OfflineDownloadOptions?, error: String?, message: String?) {
        listeners.forEach { it.onError(options, error, message) }
    }

    override fun onProgress(groupedOfflineDownload: GroupedOfflineDownloadOptions, downloadInfoString: String?) {
        listeners.forEach { it.onProgress(groupedOfflineDownload, downloadInfoString) }
    }

    override fun onPartialSuccess(offlineDownload: OfflineDownloadOptions) {
        listeners.forEach { it.onPartialSuccess(offlineDownload) }
    }

    override fun onSuccess() {
        listeners.forEach { it.onSuccess() }
    }

    override fun onCancel() {
        listeners.forEach { it.onCancel() }
    }

    override fun onWaitingForCancel() {
        listeners.forEach { it.onWaitingForCancel() }
    }
}
