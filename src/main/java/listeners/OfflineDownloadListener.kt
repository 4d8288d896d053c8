package listeners

import org.mibevel.lib.offlinemaps.download.model.GroupedOfflineDownloadOptions
import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions

/**
 * Receives the events of a grouped offline download, as the OfflineDownloadManager forwards them
 * from the download service.
 */
interface OfflineDownloadListener {
    /** [options] is null when the error concerns the whole group rather than one download. */
    fun onError(options: OfflineDownloadOptions?, error: String?, message: String?)

    fun onProgress(groupedOfflineDownload: GroupedOfflineDownloadOptions, downloadInfoString: String?)

    fun onPartialSuccess(offlineDownload: OfflineDownloadOptions)

    fun onSuccess()

    fun onCancel()

    fun onWaitingForCancel()
}
