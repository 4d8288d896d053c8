package org.mibevel.lib.offlinemaps.download.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * One request to the download service: the regions to download, the tiles whose regions are to be
 * deleted first, and the notification shown meanwhile. The service keeps the current download
 * and the overall progress in percent (0.0 to 100.0) up to date while the group runs.
 */
@Parcelize
data class GroupedOfflineDownloadOptions(
    var isUpdate: Boolean = false,
    var offlineDownloadOptionsList: List<OfflineDownloadOptions> = emptyList(),
    var offlineDeleteOptionsSet: Set<OfflineDeleteOptions>? = null,
    var notificationOptions: NotificationOptions = NotificationOptions(),
    var currentOfflineDownload: OfflineDownloadOptions? = null,
    var progress: Double = 0.0,
) : Parcelable
