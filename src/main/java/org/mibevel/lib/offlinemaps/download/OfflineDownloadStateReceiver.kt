/*
 * Carries download state changes from the offline download service to OfflineDownloadManager
 * through local broadcasts. The send methods put a state string and optional extras on an
 * "org.mibevel.lib.offlinemaps.DOWNLOAD" intent, and onReceive reads the same keys back and calls
 * the matching manager method. The two sides must keep the same key strings, because a state
 * string that does not match any branch only gets logged. The companion also builds the intents
 * and pending intent used to open the return activity and to cancel the download.
 */
package org.mibevel.lib.offlinemaps.download

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import logging.Logger
import org.mibevel.lib.offlinemaps.download.model.GroupedOfflineDownloadOptions
import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions
import app.imaging.NotificationHelper

/**
 * BroadCastReceiver handling all different Download states a Download Service can send out.
 */
class OfflineDownloadStateReceiver : BroadcastReceiver() {
    /**
     * Each branch returns, so the closing log line runs only when the state extra is null or
     * matches none of the branches.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val state = intent.getStringExtra("org.mibevel.lib.offlinemaps.state")

        // Going through getInstance also refreshes the manager's weak application context from
        // this receiver's context.
        val manager = OfflineDownloadManager.getInstance(context)
        if (state != null) {
            when (state) {
                "org.mibevel.lib.offlinemaps.state.progress" -> {
                    // A progress broadcast without its grouped options object is dropped and
                    // listeners hear nothing.
                    val download = intent.getParcelableExtra<GroupedOfflineDownloadOptions>("org.mibevel.lib.offlinemaps.download.object")
                    if (download != null) {
                        // The info extra is optional; sendProgress puts it in only when the info
                        // is not null.
                        val info = if (intent.hasExtra(
                                "org.mibevel.lib.offlinemaps.download.info"
                            )
                        ) intent.getStringExtra("org.mibevel.lib.offlinemaps.download.info") else null
                        manager.progress(download, info)
                    }
                    return
                }
                "org.mibevel.lib.offlinemaps.state.partial.complete" -> {
                    // The partial-complete payload uses the "download" key, not the
                    // "download.object" key used by the grouped progress payload.
                    val partialComplete =
                        intent.getParcelableExtra<OfflineDownloadOptions>("org.mibevel.lib.offlinemaps.download")
                    if (partialComplete != null) {
                        manager.partialSuccess(partialComplete)
                    }
                    return
                }
                "org.mibevel.lib.offlinemaps.state.complete" -> {
                    manager.success()
                    return
                }
                "org.mibevel.lib.offlinemaps.state.error" -> {
                    // sendError leaves out the options when they are null, so the hasExtra check
                    // passes null on to listeners in that case.
                    val downloadError =
                        if (intent.hasExtra("org.mibevel.lib.offlinemaps.download")) intent.getParcelableExtra<OfflineDownloadOptions>(
                            "org.mibevel.lib.offlinemaps.download"
                        ) else null
                    // Region and message may each be null if the sender left them out.
                    val region = intent.getStringExtra("org.mibevel.lib.offlinemaps.region")
                    val message = intent.getStringExtra("org.mibevel.lib.offlinemaps.error")
                    manager.error(downloadError, region, message)
                    return
                }
                "org.mibevel.lib.offlinemaps.state.cancel" -> {
                    manager.cancel()
                    return
                }
                "org.mibevel.lib.offlinemaps.state.waitingforcancel" -> {
                    manager.waitingForCancel()
                    return
                }
            }
        }
        Logger.debug("Unknown action: $state")
    }

    companion object {
        /**
         * LocalBroadcastManager delivers only inside this process and only to receivers registered
         * with it for this action.
         */
        fun sendWaitingForCancel(context: Context) {
            val broadcastIntent = Intent("org.mibevel.lib.offlinemaps.DOWNLOAD")
            broadcastIntent.putExtra(
                "org.mibevel.lib.offlinemaps.state",
                "org.mibevel.lib.offlinemaps.state.waitingforcancel"
            )
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
        }

        fun sendComplete(context: Context) {
            val broadcastIntent = Intent("org.mibevel.lib.offlinemaps.DOWNLOAD")
            broadcastIntent.putExtra("org.mibevel.lib.offlinemaps.state", "org.mibevel.lib.offlinemaps.state.complete")
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
        }

        fun sendProgress(
            context: Context,
            groupedOfflineDownload: GroupedOfflineDownloadOptions,
            info: String?
        ) {
            val broadcastIntent = Intent("org.mibevel.lib.offlinemaps.DOWNLOAD")
            broadcastIntent.putExtra(
                "org.mibevel.lib.offlinemaps.state",
                "org.mibevel.lib.offlinemaps.state.progress"
            )
            broadcastIntent.putExtra("org.mibevel.lib.offlinemaps.download.object", groupedOfflineDownload)
            if (info != null) {
                broadcastIntent.putExtra("org.mibevel.lib.offlinemaps.download.info", info)
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
        }

        fun sendPartialComplete(
            context: Context,
            offlineDownload: OfflineDownloadOptions
        ) {
            val broadcastIntent = Intent("org.mibevel.lib.offlinemaps.DOWNLOAD")
            broadcastIntent.putExtra(
                "org.mibevel.lib.offlinemaps.state",
                "org.mibevel.lib.offlinemaps.state.partial.complete"
            )
            broadcastIntent.putExtra("org.mibevel.lib.offlinemaps.download", offlineDownload)
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
        }

        /**
         * The description travels under the "region" key, and the message defaults to the
         * description, so listeners get the same text twice unless a separate message is given.
         */
        fun sendError(
            context: Context,
            options: OfflineDownloadOptions?,
            description: String,
            message: String = description
        ) {
            val broadcastIntent = Intent("org.mibevel.lib.offlinemaps.DOWNLOAD")
            broadcastIntent.putExtra("org.mibevel.lib.offlinemaps.state", "org.mibevel.lib.offlinemaps.state.error")
            if (options != null) {
                broadcastIntent.putExtra("org.mibevel.lib.offlinemaps.download", options)
            }
            broadcastIntent.putExtra("org.mibevel.lib.offlinemaps.region", description)
            broadcastIntent.putExtra("org.mibevel.lib.offlinemaps.error", message)
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
        }

        fun sendCancel(context: Context) {
            val broadcastIntent = Intent("org.mibevel.lib.offlinemaps.DOWNLOAD")
            broadcastIntent.putExtra("org.mibevel.lib.offlinemaps.state", "org.mibevel.lib.offlinemaps.state.cancel")
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
        }

        /**
         * Class.forName throws ClassNotFoundException if returnActivity does not name a class that
         * can be loaded.
         */
        fun createReturnPendingIntent(
            context: Context,
            groupedOfflineDownload: GroupedOfflineDownloadOptions
        ): PendingIntent {
            val notificationIntent = Intent(
                context,
                Class.forName(groupedOfflineDownload.notificationOptions.returnActivity)
            )
            // FLAG_UPDATE_CURRENT is passed through NotificationHelper before use. With request
            // code 0, repeated calls for the same activity class give one shared PendingIntent
            // instead of new ones.
            var flags = PendingIntent.FLAG_UPDATE_CURRENT
            flags = NotificationHelper.getPendingIntentFlags(flags, false)
            return PendingIntent.getActivity(context, 0, notificationIntent, flags)
        }

        /**
         * Unlike OfflineDownloadManager.sendCancel, this intent carries the cancel action but no
         * download object extra.
         */
        fun createCancelIntent(context: Context): Intent {
            val cancelIntent = Intent(context, OfflineDownloadService::class.java)
            cancelIntent.action = "org.mibevel.lib.offlinemaps.download.cancel"
            return cancelIntent
        }
    }
}
