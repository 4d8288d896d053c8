/*
 * Runs offline map work as a started Android foreground service: it takes one group of region
 * deletions and downloads at a time and processes it through Mapbox's OfflineManager, persisting
 * progress in a local database. A group arriving by intent, or restored from the database after a
 * sticky restart, goes through enqueueGroup. That runs all deletions first (DeleteRegionsCallback,
 * then deleteNextRegion). It then downloads queued regions one by one (NextDownloadCallback,
 * startDownload, StartDownloadCallback, RegionObserver, downloadNext). The head of
 * pendingDownloads is always the region in progress, and a non-null currentGroup marks an active
 * group. Progress, errors and completion are broadcast through OfflineDownloadStateReceiver and
 * mirrored in a throttled progress notification.
 */
package org.mibevel.lib.offlinemaps.download

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.analytics.FirebaseEvents
import app.imaging.NotificationHelper

import com.google.gson.Gson
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.offline.OfflineManager
import com.mapbox.mapboxsdk.offline.OfflineManager.CreateOfflineRegionCallback
import com.mapbox.mapboxsdk.offline.OfflineManager.FileSourceCallback
import com.mapbox.mapboxsdk.offline.OfflineManager.ListOfflineRegionsCallback
import com.mapbox.mapboxsdk.offline.OfflineRegion
import com.mapbox.mapboxsdk.offline.OfflineRegion.OfflineRegionDeleteCallback
import com.mapbox.mapboxsdk.offline.OfflineRegion.OfflineRegionObserver
import com.mapbox.mapboxsdk.offline.OfflineRegionError
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus

import logging.Logger

import java.util.Arrays
import java.util.UUID

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import offlinemaps.areas.DatabaseProvider

import org.mibevel.lib.R
import org.mibevel.lib.offlinemaps.download.model.GroupedOfflineDownloadOptions
import org.mibevel.lib.offlinemaps.download.model.OfflineDeleteOptions
import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions
import org.mibevel.lib.offlinemaps.model.Continent
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import org.mibevel.lib.offlinemaps.model.OfflineDownloadMetadata
import org.mibevel.lib.offlinemaps.model.OfflineMapsDownloadViewModel
import org.mibevel.lib.utils.shared.PreferenceStore

class OfflineDownloadService : Service() {
    /**
     * Mirrors network changes into Mapbox's connected flag, but only while a group is active; with
     * no group, broadcasts are ignored.
     */
    inner class ConnectivityReceiver : BroadcastReceiver() {
        private val isConnected: Boolean
            get() {
                // Uses the deprecated activeNetworkInfo; a null network info counts as
                // disconnected.
                val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                @Suppress("deprecation")
                val networkInfo = connectivityManager.activeNetworkInfo
                return networkInfo?.isConnected ?: false
            }


        /**
         * Listens for the legacy connectivity broadcast; onCreate registers the receiver with this
         * filter.
         */
        fun createFilter(): IntentFilter {
            return IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            if (this@OfflineDownloadService.currentGroup != null) {
                val connected = isConnected
                Mapbox.setConnected(connected)
                Logger.info("Connect Mapbox: $connected")
            }
        }
    }

    /**
     * Continuation used to chain asynchronous steps: deletion chains and duplicate cleanup call
     * onFinish once they are done, whether they succeeded or failed.
     */
    interface FinishCallback {
        fun onFinish()
    }

    /**
     * Starts the download phase once deletions have finished. With an empty queue it closes the
     * group, and otherwise it starts the head download without removing it; downloadNext removes
     * it after it completes.
     */
    class NextDownloadCallback(private val service: OfflineDownloadService) : FinishCallback {
        override fun onFinish() {
            val download = service.pendingDownloads
            if (download.isEmpty()) {
                // With nothing queued, the group is finished only if it is still active, so a
                // cancelled group does not produce a finish notification.
                if (service.currentGroup != null) {
                    service.onDownloadFinished()
                }
                return
            }

            // Forces Mapbox online before downloading, overriding any disconnected state set
            // earlier by ConnectivityReceiver.
            Mapbox.setConnected(true)
            Logger.info("Connect Mapbox: true")
            service.startDownload(service.pendingDownloads[0])
        }
    }

    /**
     * Matches the group's delete options against the regions that actually exist, queues the
     * matching regions for deletion, and then starts the deletion chain with the given
     * continuation.
     */
    class DeleteRegionsCallback(
        private val callback: FinishCallback,
        private val service: OfflineDownloadService,
        private val deleteOptions: Set<OfflineDeleteOptions>
    ) : ListOfflineRegionsCallback {
        override fun onError(error: String) {
            Logger.error("Cannot list regions: $error")
            callback.onFinish()
        }

        override fun onList(offlineRegions: Array<OfflineRegion>) {
            if (offlineRegions.isNotEmpty()) {
                // Switches the notification to the deleting text and pushes a zero-progress update
                // before any region is removed.
                service.updateNotificationText(null)
                service.updateProgress(null, null)
            }

            // The outer loop runs over regions and the inner one over options, and an option flips
            // from MARKED to ACTIVE on its first match. Example: with two regions for the same
            // tile, only the first region is queued, because the option is no longer MARKED when
            // the second region is checked.
            for (region in offlineRegions) {
                val tile = service.getTileOfRegion(region)
                for (options in deleteOptions) {
                    if (options.state != OfflineDeleteOptions.DeleteState.MARKED) {
                        continue
                    }
                    if (options.gridTile == tile) {
                        options.state = OfflineDeleteOptions.DeleteState.ACTIVE
                        service.pendingDeletions.add(region)
                    }
                }
            }

            // Mark all other items deleted, since their region does not exist any more!
            for (options in deleteOptions) {
                if (options.state != OfflineDeleteOptions.DeleteState.MARKED) {
                    continue
                }

                options.state = OfflineDeleteOptions.DeleteState.DELETED
                service.deleteRegionAndTile(options.gridTile, null, callback)
            }

            // A null region removes nothing and just deletes the queue head. On an empty queue it
            // clears the ambient cache and calls the continuation.
            service.deleteNextRegion(null, callback)
        }
    }

    /**
     * Removes every existing region whose stored metadata is byte-for-byte equal to the new
     * download's metadata JSON, then clears the ambient cache before continuing.
     */
    class ListRegionsForDeleteCallback(
        private val metadataJson: String,
        private val callback: FinishCallback,
        private val options: OfflineDownloadOptions,
        private val service: OfflineDownloadService
    ) : ListOfflineRegionsCallback {
        override fun onError(error: String) {
            Logger.warn("Cannot list regions: $error")
            callback.onFinish()
        }

        override fun onList(offlineRegions: Array<OfflineRegion>) {
            val metadataBytes = metadataJson.toByteArray()
            val sameRegions = offlineRegions.filter { Arrays.equals(it.metadata, metadataBytes) }
            // Without duplicates the continuation runs at once; the loop below then has nothing to
            // iterate over.
            if (sameRegions.isEmpty()) {
                callback.onFinish()
            }

            // All delete callbacks from one listing share one counter, so the last deletion to
            // report, whether it succeeds or fails, triggers the cache clearing. Example: with 3
            // duplicates, the third report brings the counter to 3 and clears the cache.
            val finishSum = sameRegions.size
            val finishCount = Ref.IntRef()

            for (region in sameRegions) {
                val regionDeleteCallback = ListRegionsForDeleteCallback.RegionDeleteCallback(
                    options = options,
                    counter = finishCount,
                    size = finishSum,
                    service = service,
                    callback = callback
                )
                region.delete(regionDeleteCallback)
            }

        }

        /**
         * Counts one duplicate deletion. Errors count the same as successes, so one failed delete
         * does not stall the download.
         */
        class RegionDeleteCallback(
            private val options: OfflineDownloadOptions,
            private val counter: Ref.IntRef,
            private val size: Int,
            private val service: OfflineDownloadService,
            private val callback: FinishCallback
        ) : OfflineRegionDeleteCallback {
            override fun onDelete() {
                Logger.info("Deleted duplicate: $options")
                onDeleteCompleted()
            }

            override fun onError(error: String) {
                Logger.warn("Cannot delete duplicate: $error")
                onDeleteCompleted()
            }

            @Synchronized
            private fun onDeleteCompleted() {
                counter.element++
                if (size == counter.element) {
                    Logger.info("Clearing ambient cache ...")
                    OfflineManager.getInstance(service.applicationContext).clearAmbientCache(
                        AmbientCacheCallback(
                            callback
                        )
                    )
                }
            }

            /**
             * Continues after the cache is cleared; a failure is logged and the chain continues
             * anyway.
             */
            class AmbientCacheCallback(private val callback: FinishCallback) : FileSourceCallback {
                override fun onError(message: String) {
                    Logger.warn("Cannot clear ambient cache.")
                    callback.onFinish()
                }

                override fun onSuccess() {
                    callback.onFinish()
                }
            }
        }
    }

    /**
     * Runs after duplicate cleanup and asks OfflineManager to create the region. The metadata
     * bytes are the same JSON that ListRegionsForDeleteCallback compares against later.
     */
    class StartDownloadCallback(
        private val options: OfflineDownloadOptions,
        private val service: OfflineDownloadService
    ) : FinishCallback {
        override fun onFinish() {
            Logger.info("Starting download ...")

            // Without a region definition nothing is created and no further step is started.
            val definition = options.definition ?: return
            val definitionMetadata = options.metadata ?: ""
            val offlineManager = OfflineManager.getInstance(service.applicationContext)
            val createCallback = CreateRegionCallback(
                service = service,
                metadata = definitionMetadata,
                options = options
            )
            offlineManager.createOfflineRegion(definition, definitionMetadata.toByteArray(), createCallback)
        }

        /**
         * Receives the created region, attaches the progress observer and activates the download.
         */
        class CreateRegionCallback(
            private val service: OfflineDownloadService,
            private val metadata: String,
            private val options: OfflineDownloadOptions
        ) : CreateOfflineRegionCallback {
            override fun onCreate(offlineRegion: OfflineRegion) {
                // The observer is attached before the state becomes active, so no status updates
                // are missed; currentRegion is kept so cancelDownloads can deactivate it.
                offlineRegion.setObserver(RegionObserver(service, options, offlineRegion))
                service.updateNotificationText(metadata)
                offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE)
                service.currentRegion = offlineRegion
            }

            /**
             * A creation failure is reported through the state receiver; this callback does not
             * touch the queue.
             */
            override fun onError(error: String) {
                Logger.info("Cannot create region: $error")

                OfflineDownloadStateReceiver.sendError(
                    context = service.applicationContext,
                    options = options,
                    description = error,
                    message = "Cannot create offline region."
                )
            }

            /**
             * Turns Mapbox status updates for one region into progress updates, and its completion
             * into the next download.
             */
            class RegionObserver(
                private val service: OfflineDownloadService,
                private val options: OfflineDownloadOptions,
                private val region: OfflineRegion
            ) : OfflineRegionObserver {
                /**
                 * Region errors are forwarded as error broadcasts; the region is not deactivated
                 * here.
                 */
                override fun onError(error: OfflineRegionError) {
                    Logger.info("Error - ${error.message} \n    Reason: ${error.reason}")

                    OfflineDownloadStateReceiver.sendError(
                        context = service.applicationContext,
                        options = options,
                        description = error.reason,
                        message = error.message
                    )
                }

                /**
                 * The tile-limit case is reported as an error whose description includes the
                 * limit.
                 */
                override fun mapboxTileCountLimitExceeded(limit: Long) {
                    val message = "Mapbox tile count limit exceeded: $limit"

                    OfflineDownloadStateReceiver.sendError(
                        context = service.applicationContext,
                        options = options,
                        description = message
                    )
                }

                override fun onStatusChanged(status: OfflineRegionStatus) {
                    // A status counts as finished when it is complete, whatever its download
                    // state. Any other status just updates the progress bar.
                    if (status.isComplete) {
                        // The partial-complete broadcast comes first; then the region is
                        // deactivated and stored, and only then does downloadNext remove it from
                        // the queue and start the next one.
                        OfflineDownloadStateReceiver.sendPartialComplete(service.applicationContext, options)
                        service.onRegionDownloaded(options, region)
                        service.downloadNext()
                        return
                    }

                    service.updateProgress(options, status)
                }
            }
        }
    }

    /**
     * Initialized in onCreate; every notification update and cancel goes through it.
     */
    private lateinit var notificationManager: NotificationManagerCompat
    /**
     * Set only by startForegroundNotification; while it is null, progress is still broadcast but
     * no notification is updated.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Non-null while a group is being processed. enqueueGroup uses it to reject a second group,
     * and many callbacks do nothing once it is cleared by finishing or resetting.
     */
    private var currentGroup: GroupedOfflineDownloadOptions? = null
    /**
     * The most recently created region; cancelDownloads deactivates it.
     */
    private var currentRegion: OfflineRegion? = null
    /**
     * Counts only non-basemap downloads, set by recountRegions; completedRegions grows in
     * onRegionDownloaded, and both feed the "n of total" notification text.
     */
    private var totalRegions = 0
    private var completedRegions = 0
    private var notificationText: String? = null
    /**
     * Time of the last accepted progress update, used to drop updates that arrive within one
     * second.
     */
    private var lastProgressTime: Long = 0
    /**
     * Set when a cancel arrives while deletions are still queued; the next finished deletion then
     * resets the service instead of continuing.
     */
    private var deletionPending = false

    /**
     * Download queue whose first element is the download in progress.
     */
    private val pendingDownloads: MutableList<OfflineDownloadOptions> = ArrayList()
    /**
     * Regions waiting for deletion; the first element is the one being deleted, and it is removed
     * only after its delete callback.
     */
    private val pendingDeletions: MutableList<OfflineRegion> = ArrayList()

    private val downloadStateReceiver = OfflineDownloadStateReceiver()
    private val connectivityReceiver = ConnectivityReceiver()
    private val gson = Gson()

    /**
     * Ends a group normally: logs and broadcasts completion, shows a tappable "finished"
     * notification under id 0, separate from the foreground notification, then clears the group
     * and stops the service.
     */
    private fun onDownloadFinished() {
        Logger.info("Download finished!")
        FirebaseEvents.logDownload(applicationContext, "finish", totalRegions)
        OfflineDownloadStateReceiver.sendComplete(applicationContext)

        if (currentGroup != null) {
            val builder = NotificationCompat.Builder(applicationContext, "notification_channel_offline_maps")
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setAutoCancel(true)
                .setContentTitle(applicationContext.getString(R.string.offline_maps_download_finished))
                .setContentIntent(
                    OfflineDownloadStateReceiver.createReturnPendingIntent(
                        applicationContext,
                        currentGroup!!
                    )
                )
                .setSmallIcon(R.drawable.ic_notification_finished)

            notificationManager.notify(0, builder.build())
        }

        currentGroup = null
        // Passing true removes the progress notification together with the foreground state.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Counts delete options already in DELETED state; returns 0 with no group or no delete set.
     */
    private fun countDeletedOptions(): Int {
        var count = 0
        currentGroup?.offlineDeleteOptionsSet?.forEach {
            if (it.state == OfflineDeleteOptions.DeleteState.DELETED) {
                count++
            }
        }

        return count
    }

    /**
     * Example: 250 of 1000 required resources gives 25.0 percent. A negative required count gives
     * 0.0.
     */
    private fun computePercent(status: OfflineRegionStatus): Double {
        return if (status.requiredResourceCount >= 0) 100.0 * status.completedResourceCount / status.requiredResourceCount else 0.0
    }

    /**
     * Parses the region's metadata bytes as OfflineDownloadMetadata JSON; the result is null when
     * the metadata carries no tile.
     */
    private fun getTileOfRegion(region: OfflineRegion): GridTileEntity? {
        val metadata = region.metadata
        val downloadMetadata = gson.fromJson(String(metadata), OfflineDownloadMetadata::class.java)
        return downloadMetadata.tile
    }

    /**
     * Accepts a group only if it has downloads or deletions and no other group is active. It then
     * loads the queue from the database and runs deletions before downloads.
     */
    @Synchronized
    private fun enqueueGroup(group: GroupedOfflineDownloadOptions) {
        // A group is rejected only when both lists are empty; a group with deletions only is
        // accepted.
        if (group.offlineDownloadOptionsList.isEmpty()) {
            if (group.offlineDeleteOptionsSet.isNullOrEmpty()) {
                OfflineDownloadStateReceiver.sendError(
                    applicationContext,
                    options = null,
                    description = "Grouped download and deletion lists are empty!"
                )
                return
            }
        }

        if (pendingDownloads.isNotEmpty() || currentGroup != null) {
            OfflineDownloadStateReceiver.sendError(
                applicationContext,
                options = null,
                description = "A grouped download is already active."
            )
            return
        }

        // currentGroup is set synchronously, before the coroutine starts, so a second call that
        // arrives meanwhile is rejected by the check above.
        currentGroup = group
        GlobalScope.launch {
            val database = DatabaseProvider.getManagementDatabase(applicationContext)
            val downloadOptionsDao = database.getOfflineDownloadOptionsDao()

            downloadOptionsDao.getTiles()
            downloadOptionsDao.deleteAreas(group.offlineDownloadOptionsList)
            // The queue is filled from the areas stored in the database rather than directly from
            // the group's list.
            pendingDownloads.addAll(downloadOptionsDao.getAreas())
            recountRegions()
            startForegroundNotification(group)
            // Deletions run first; NextDownloadCallback starts the downloads once the deletion
            // chain calls onFinish.
            deleteRegions(NextDownloadCallback(this@OfflineDownloadService))
        }
    }

    /**
     * Recomputes the counters from the queue, skipping entries without metadata and basemaps.
     * Example: 3 queued entries, one of them a basemap, give totalRegions 2 and completedRegions
     * 0.
     */
    private fun recountRegions() {
        totalRegions = 0
        completedRegions = 0

        for (downloadOptions in pendingDownloads) {
            val metadataValue = downloadOptions.metadata ?: continue
            val metadata = gson.fromJson(metadataValue, OfflineDownloadMetadata::class.java)
            if (!metadata.isBasemap) {
                totalRegions++
            }
        }
    }

    /**
     * Marks every delete option for this tile as DELETED, whatever its current state.
     */
    private fun markTileDeleted(tile: GridTileEntity) {
        currentGroup?.offlineDeleteOptionsSet?.forEach {
            if (it.gridTile == tile) {
                it.state = OfflineDeleteOptions.DeleteState.DELETED
            }
        }
    }

    /**
     * Combines finished group items and the current region's percentage into one overall
     * percentage. Example: 2 delete options and 3 downloads give 5 items; with 2 downloads queued
     * and 1 deletion done, 2 items are done, so a region at 50% gives (50 + 200) / 5 = 50%.
     */
    private fun updateProgress(downloadOptions: OfflineDownloadOptions?, status: OfflineRegionStatus?) {
        if (currentGroup == null) {
            return
        }

        val currentGroup = currentGroup!!
        val totalOptions = (currentGroup.offlineDeleteOptionsSet?.size ?: 0) + currentGroup.offlineDownloadOptionsList.size
        val doneOptions = (currentGroup.offlineDownloadOptionsList.size - pendingDownloads.size + countDeletedOptions())
        val progress = if (status != null) computePercent(status).toInt() else 0
        val overallProgress = (progress + doneOptions * 100.0) / totalOptions
        val overallProgressInt = overallProgress.toInt()
        val now = System.currentTimeMillis()

        // Updates within one second of the last accepted one are dropped completely, so neither
        // the group nor the notification changes.
        if (now - lastProgressTime <= 1000) {
            return
        }

        lastProgressTime = now
        downloadOptions?.progress = progress
        // The group object itself carries the current download and overall progress; sendProgress
        // broadcasts it.
        currentGroup.currentOfflineDownload = downloadOptions
        currentGroup.progress = overallProgress

        OfflineDownloadStateReceiver.sendProgress(
            applicationContext,
            currentGroup,
            notificationText
        )

        val curNotificationBuilder = notificationBuilder
        if (curNotificationBuilder == null) {
            // No foreground download
            return
        }

        // Update notification / app indicator
        curNotificationBuilder.setProgress(100, overallProgressInt, false)
        curNotificationBuilder.setContentTitle(notificationText)
        notificationManager.notify(NOTIFICATION_ID, curNotificationBuilder.build())
    }

    /**
     * Shown while a cancel waits for a deletion to finish; the actions are cleared so the cancel
     * button cannot be pressed again.
     */
    private fun showWaitingNotification() {
        val builder = notificationBuilder ?: return
        builder.setContentTitle(getString(R.string.offline_maps_cancel_waiting))

        builder.clearActions()
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    /**
     * Rebuilds a download-only group from the areas stored in the database after a sticky restart;
     * returns null when nothing is stored.
     */
    private suspend fun restorePendingGroup(): GroupedOfflineDownloadOptions? {
        val database = DatabaseProvider.getManagementDatabase(applicationContext)
        val downloadOptionsDao = database.getOfflineDownloadOptionsDao()
        val options = downloadOptionsDao.getAreas()

        if (options.isEmpty()) {
            return null
        }

        val result = GroupedOfflineDownloadOptions()
        result.offlineDownloadOptionsList = options
        result.notificationOptions = OfflineMapsDownloadViewModel.getNotificationOptions(applicationContext)
        return result
    }

    /**
     * Builds the progress notification with a cancel action and enters the foreground. The builder
     * is kept so updateProgress and showWaitingNotification can change it later.
     */
    private fun startForegroundNotification(downloadGroup: GroupedOfflineDownloadOptions) {
        val options = downloadGroup.notificationOptions

        val flags = NotificationHelper.getPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT, false)
        // The cancel action sends the cancel intent back to this service through onStartCommand,
        // using NOTIFICATION_ID as the request code; FLAG_CANCEL_CURRENT replaces any earlier
        // intent with that code.
        val pendingIntent = PendingIntent.getService(
            this,
            NOTIFICATION_ID,
            OfflineDownloadStateReceiver.createCancelIntent(applicationContext),
            flags
        )
        val cancelAction = NotificationCompat.Action(
            R.drawable.ic_notification_cancel, options.cancelText,
            pendingIntent
        )

        notificationBuilder = NotificationCompat.Builder(this, "notification_channel_offline_maps")
            .setContentTitle(options.contentTitle)
            .setContentText(options.contentText)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .setSmallIcon(options.smallIconRes)
            .setOnlyAlertOnce(true)
            .setContentIntent(
                OfflineDownloadStateReceiver.createReturnPendingIntent(
                    applicationContext,
                    downloadGroup
                )
            )
            .addAction(cancelAction)

        startForeground(NOTIFICATION_ID, notificationBuilder!!.build())
    }

    /**
     * A null argument means regions are being deleted. Otherwise a style download takes precedence
     * over a basemap, and a normal region shows its position. Example: after 1 of 4 regions has
     * completed, the text shows 2 and 4.
     */
    private fun updateNotificationText(json: String?) {
        if (json != null) {
            val downloadMetadata = gson.fromJson(json, OfflineDownloadMetadata::class.java)
            notificationText = if (downloadMetadata.styleUrl != null) {
                applicationContext.getString(R.string.offline_maps_download_style)
            } else if (downloadMetadata.isBasemap) {
                applicationContext.getString(R.string.offline_maps_download_basemap)
            } else {
                String.format(applicationContext.getString(R.string.offline_maps_download_progress), completedRegions + 1, totalRegions)
            }
        } else {
            notificationText = getString(R.string.offline_maps_deleting_regions)
        }
    }

    /**
     * Stops the active region. If deletions are still queued, it waits for the current one to
     * finish, because deleteRegionAndTile then sees deletionPending and calls resetState.
     */
    private fun cancelDownloads() {
        FirebaseEvents.logDownload(applicationContext, "cancel", totalRegions)
        currentRegion?.setDownloadState(OfflineRegion.STATE_INACTIVE)

        if (pendingDeletions.isNotEmpty()) {
            Logger.info("Waiting until the current deletion has finished ...")
            OfflineDownloadStateReceiver.sendWaitingForCancel(applicationContext)
            showWaitingNotification()
            deletionPending = true
        } else {
            resetState()
        }
    }

    /**
     * Ends a group after a cancel: broadcasts the cancel, removes the notification, clears all
     * in-memory state, clears the selected tiles in the background and stops the service.
     */
    private fun resetState() {
        OfflineDownloadStateReceiver.sendCancel(applicationContext)
        deletionPending = false

        if (notificationBuilder != null) {
            notificationManager.cancel(NOTIFICATION_ID)
        }

        currentGroup = null
        currentRegion = null

        pendingDeletions.clear()
        pendingDownloads.clear()

        val database = DatabaseProvider.getManagementDatabase(applicationContext)
        GlobalScope.launch {
            database.getOfflineDownloadOptionsDao().getTiles()
            database.getSelectedGridTileDao().deleteAll()
        }

        stopForeground(true)
        stopSelf()
    }

    /**
     * Removes earlier copies of this download from the database and from Mapbox before the new
     * region is created; without metadata it continues at once.
     */
    private fun deleteDuplicateRegions(options: OfflineDownloadOptions, callback: FinishCallback) {
        val metadataJson = options.metadata ?: return callback.onFinish()
        // The database delete runs on IO and is not awaited; the region listing starts right away.
        GlobalScope.launch(Dispatchers.IO) {
            val downloadMetadata = gson.fromJson(metadataJson, OfflineDownloadMetadata::class.java)
            val metadataDao = DatabaseProvider.getManagementDatabase(applicationContext).getOfflineDownloadMetadataDao()
            metadataDao.deleteByTileAndStyle(downloadMetadata.tile, downloadMetadata.styleUrl, downloadMetadata.isBasemap)
        }

        OfflineManager.getInstance(applicationContext).listOfflineRegions(
            ListRegionsForDeleteCallback(
                metadataJson = metadataJson,
                callback = callback,
                options = options,
                service = this
            )
        )
    }

    /**
     * Deletes queued regions one at a time. Each delete callback goes through deleteRegionAndTile,
     * which calls back here with the finished region so it is removed from the queue. The whole
     * method is synchronized on the deletion queue.
     */
    private fun deleteNextRegion(currentRegion: OfflineRegion?, callback: FinishCallback) {
        synchronized(pendingDeletions) {
            if (currentRegion != null) {
                pendingDeletions.remove(currentRegion)
            }

            if (pendingDeletions.isEmpty()) {
                Logger.info("Clearing ambient cache ...")
                val ambientCacheCallback = object : FileSourceCallback {
                    override fun onSuccess() {
                        // The continuation runs only while the group is active, so after a cancel
                        // the chain stops here and no download starts.
                        if (currentGroup != null) {
                            callback.onFinish()
                        }
                    }

                    override fun onError(message: String) {
                        Logger.warn("Cannot clear ambient cache: $message")
                        if (currentGroup != null) {
                            callback.onFinish()
                        }
                    }
                }

                OfflineManager.getInstance(applicationContext).clearAmbientCache(ambientCacheCallback)
            } else {
                val region = pendingDeletions.first()
                Logger.info("Deleting offline region ${String(region.metadata)} ...")

                val deleteCallback = object : OfflineRegionDeleteCallback {
                    override fun onDelete() {
                        Logger.info("Region deleted!")
                        // Success and error are handled the same way, so one failed delete does
                        // not block the rest of the chain.
                        deleteRegionAndTile(null, region, callback)
                    }

                    override fun onError(error: String) {
                        Logger.warn("Cannot delete region: $error")
                        deleteRegionAndTile(null, region, callback)
                    }
                }

                region.delete(deleteCallback)
            }
        }
    }

    /**
     * Starts the deletion phase. With no delete options it continues at once, and with no active
     * group it reports an error and still calls the continuation.
     */
    private fun deleteRegions(callback: FinishCallback) {
        var hasDeleted = false

        if (currentGroup != null) {
            if (currentGroup!!.offlineDeleteOptionsSet.isNullOrEmpty()) {
                callback.onFinish()
                hasDeleted = true
            } else {
                currentGroup!!.offlineDeleteOptionsSet?.let {
                    OfflineManager.getInstance(applicationContext).listOfflineRegions(
                        DeleteRegionsCallback(
                            callback = callback,
                            service = this,
                            deleteOptions = it
                        )
                    )
                    hasDeleted = true
                }
            }
        }

        if (!hasDeleted) {
            val reason = "No current grouped download available"
            Logger.error("Cannot delete regions" + ": " + reason)

            OfflineDownloadStateReceiver.sendError(
                context = applicationContext,
                options = null,
                message = "Cannot delete regions",
                description = reason
            )

            callback.onFinish()
        }
    }

    /**
     * Entry point for a single download. It first removes duplicates of the region, and
     * StartDownloadCallback then creates the region. The region count is logged first.
     */
    @Synchronized
    fun startDownload(offlineDownload: OfflineDownloadOptions) {
        FirebaseEvents.logDownload(applicationContext, "start", totalRegions)

        deleteDuplicateRegions(
            offlineDownload,
            StartDownloadCallback(offlineDownload, this)
        )
    }

    /**
     * Called after a region completes: it drops the finished head of the queue, then either
     * finishes the group or starts the new head.
     */
    private fun downloadNext() {
        synchronized(pendingDownloads) {
            // An empty queue here still finishes the group rather than leaving it hanging.
            if (pendingDownloads.isEmpty()) {
                onDownloadFinished()
                return
            }

            pendingDownloads.removeAt(0)
            if (pendingDownloads.isEmpty()) {
                onDownloadFinished()
            } else {
                val next = pendingDownloads[0]
                Logger.info("Downloading next region: ${next.regionName}")
                startDownload(next)
            }
        }
    }

    /**
     * Takes the tile from the argument or from the region's metadata and marks it deleted in the
     * group and in the database. The deletion chain advances only when a region is given and no
     * cancel is waiting.
     */
    private fun deleteRegionAndTile(entityParam: GridTileEntity?, region: OfflineRegion?, callback: FinishCallback) {
        var entity = entityParam
        if (entity == null && region != null) {
            entity = getTileOfRegion(region)
        }

        // Without a tile the method returns before any bookkeeping or progress update.
        if (entity == null) {
            return
        }

        markTileDeleted(entity)
        GlobalScope.launch(Dispatchers.IO) {
            DatabaseProvider.getManagementDatabase(applicationContext)
                .getOfflineDownloadMetadataDao()
                .deleteTile(entity)
        }

        // A cancel that waited for this deletion is completed here instead of continuing the
        // chain.
        if (deletionPending) {
            resetState()
        } else {
            updateProgress(null, null)
            if (region != null) {
                deleteNextRegion(region, callback)
            }
        }
    }

    /**
     * Deactivates and detaches the finished region, then records it. In the database it stores the
     * metadata, removes the tile's selection and remembers its continent.
     */
    private fun onRegionDownloaded(options: OfflineDownloadOptions, region: OfflineRegion) {
        region.setDownloadState(OfflineRegion.STATE_INACTIVE)
        region.setObserver(null)

        // Without metadata the region is not counted and nothing is stored.
        val downloadOptionsJson = options.metadata ?: return
        val downloadMetadata = gson.fromJson(downloadOptionsJson, OfflineDownloadMetadata::class.java)

        if (!downloadMetadata.isBasemap) {
            completedRegions++
        }

        GlobalScope.launch(Dispatchers.IO) {
            val database = DatabaseProvider.getManagementDatabase(applicationContext)
            val metadataDao = database.getOfflineDownloadMetadataDao()

            metadataDao.insert(downloadMetadata)

            val downloadedTileEntity = downloadMetadata.tile
            if (downloadedTileEntity != null) {
                database.getSelectedGridTileDao().deleteByTile(downloadedTileEntity)
                // The continent is looked up with the tile's hashCode, and only the first match is
                // used.
                val downloadedContinent = Continent.getContinents(
                    applicationContext,
                    downloadedTileEntity.hashCode()
                ).firstOrNull()

                if (downloadedContinent != null) {
                    val preferenceStore = PreferenceStore.getInstance(applicationContext)
                    preferenceStore.setLastDownloadedContinent(ContinentCode.from(downloadedContinent.code))
                }
            }

            database.getOfflineDownloadOptionsDao().startDownload(options)
        }
    }

    /**
     * Sets up the notification channel and registers both receivers. The connectivity receiver is
     * not exported, and the state receiver listens on the local broadcast action.
     */
    override fun onCreate() {
        super.onCreate()
        Logger.info("Service created")

        notificationManager = NotificationManagerCompat.from(this)
        NotificationHelper.ensureNotificationChannel(applicationContext, "notification_channel_offline_maps")

        ContextCompat.registerReceiver(
            applicationContext,
            connectivityReceiver,
            connectivityReceiver.createFilter(),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            downloadStateReceiver,
            IntentFilter("org.mibevel.lib.offlinemaps.DOWNLOAD")
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters both receivers that onCreate registered.
        applicationContext.unregisterReceiver(connectivityReceiver)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(downloadStateReceiver)

        Logger.info("Service destroyed")
    }

    /**
     * Handles restarts, start requests and cancel requests. Every path returns START_STICKY, so
     * the system may restart the service with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.debug("onStartCommand called.")

        // A null intent means the system restarted the service. The stored queue is restored on
        // the main dispatcher and enqueued again, or the service stops if nothing is left.
        if (intent == null) {
            Logger.info("Service restarted")
            GlobalScope.launch(Dispatchers.Main) {
                val pending = restorePendingGroup()

                if (pending != null) {
                    Logger.info("Restored ${pending.offlineDownloadOptionsList.size} downloads")
                    enqueueGroup(pending)
                } else {
                    Logger.info("No remaining downloads, service will stop")
                    stopForeground(true)
                    stopSelf(startId)
                }
            }

            return START_STICKY
        }

        when (intent.action) {
            "org.mibevel.lib.offlinemaps.download.start" -> {
                // The group arrives as a Parcelable extra; if it is missing, the service stops.
                val options = intent.getParcelableExtra<GroupedOfflineDownloadOptions>(
                    "org.mibevel.lib.offlinemaps.download.object"
                )

                if (options != null) {
                    enqueueGroup(options)
                } else {
                    stopForeground(true)
                    stopSelf(startId)
                }
            }

            "org.mibevel.lib.offlinemaps.download.cancel" -> {
                cancelDownloads()
            }

            else -> {
                Logger.info("Unknown action ${intent.action} - stopping service")
                stopForeground(true)
                stopSelf(startId)
            }
        }

        return START_STICKY
    }

    /**
     * Binding is not supported; the service is only started through intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        /** Random id of the foreground notification, also used as request code. */
        private val NOTIFICATION_ID = UUID.randomUUID().mostSignificantBits.toInt()
    }
}
