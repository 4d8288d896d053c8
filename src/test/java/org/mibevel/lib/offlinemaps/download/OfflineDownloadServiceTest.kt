/*
 * Drives OfflineDownloadService through OfflineDownloadManager under Robolectric, started as the
 * download screen starts it, and records the listener's outcomes as short strings in events.
 * download builds one request per zoom-9 tile, lets the manager send the start intent and builds
 * the service from that intent; runUntil then advances the main looper until a condition holds.
 * Results are checked in the completed-tile table, compared with the tiles stored before the
 * download, in the posted notifications and in the pending download table. After each test, stop
 * removes the listener and destroys the service.
 */
package org.mibevel.lib.offlinemaps.download

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.gson.Gson
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition
import java.time.Duration
import kotlinx.coroutines.runBlocking
import listeners.OfflineDownloadListener
import offlinemaps.areas.DatabaseProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.offlinemaps.download.model.GroupedOfflineDownloadOptions
import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import org.mibevel.lib.offlinemaps.model.OfflineDownloadMetadata
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class OfflineDownloadServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = OfflineDownloadManager.getInstance(app)
    /**
     * Filled from the listener in call order, so tests can assert the exact sequence of outcomes.
     */
    private val events = mutableListOf<String>()
    private lateinit var service: ServiceController<OfflineDownloadService>
    /**
     * Set by download; the tiles already stored then are subtracted in newlyCompletedTiles.
     */
    private lateinit var storedBefore: List<GridTileEntity?>
    private val listener = object : OfflineDownloadListener {
        override fun onError(options: OfflineDownloadOptions?, error: String?, message: String?) { events += "error $error" }
        // Progress and waiting-for-cancel calls are not recorded, so events holds only errors,
        // partial successes, success and cancel.
        override fun onProgress(groupedOfflineDownload: GroupedOfflineDownloadOptions, downloadInfoString: String?) {}
        override fun onPartialSuccess(offlineDownload: OfflineDownloadOptions) { events += "partial ${offlineDownload.regionName}" }
        override fun onSuccess() { events += "success" }
        override fun onCancel() { events += "cancel" }
        override fun onWaitingForCancel() {}
    }

    /** Starts the download of the zoom-9 tiles (x, 167) the way the download screen does. */
    private fun download(vararg xs: Int): ServiceController<OfflineDownloadService> {
        // Initialises the Mapbox SDK before any of its offline classes are built.
        Mapbox.getInstance(app, "test-token")
        // Taken before the start, so tiles left by earlier tests in the same database are not
        // counted as new.
        storedBefore = completedTiles()
        manager.addListener(listener)
        // Each tile becomes its own region named by toDetailMapId, with metadata marking a
        // non-basemap download with no style, the kind completedTiles reads back.
        val downloads = xs.map { x ->
            val tile = GridTileEntity(x, 167, 9)
            OfflineDownloadOptions(
                definition = OfflineTilePyramidRegionDefinition("https://tiles.example/style.json", tile.toBounds(), 5.0, 7.0, 1f),
                regionName = tile.toDetailMapId(),
                metadata = Gson().toJson(OfflineDownloadMetadata(0, tile, null, false))
            )
        }
        manager.start(GroupedOfflineDownloadOptions(offlineDownloadOptionsList = downloads))
        // Robolectric records the start intent instead of running the service, so the test picks
        // it up here.
        val start = shadowOf(app).nextStartedService
        assertEquals("org.mibevel.lib.offlinemaps.download.start", start.action)
        // Builds the service from the recorded intent and runs create, then a first start command
        // with start id 1.
        service = Robolectric.buildService(OfflineDownloadService::class.java, start).create().startCommand(0, 1)
        return service
    }

    private fun runUntil(condition: () -> Boolean) {
        // A 30-second wall-clock limit. Each round advances the main looper's clock by 100 ms, so
        // delayed work comes due, and sleeps 5 ms for work on other threads. A timeout ends the
        // loop silently and leaves the assertions that follow to fail.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun completedTiles() = runBlocking {
        DatabaseProvider.getManagementDatabase(app).getOfflineDownloadMetadataDao().getNonBasemapDownloads().map { it.tile }
    }

    /**
     * List minus set drops every tile stored before, even if it was stored again, leaving only the
     * newly completed ones.
     */
    private fun newlyCompletedTiles() = completedTiles() - storedBefore.toSet()

    @After
    fun stop() {
        manager.removeListener(listener)
        service.destroy()
    }

    @Test
    fun startedDownloadIsStoredAsCompletedTileWithAFinishedNotification() {
        val tile = GridTileEntity(275, 167, 9)
        download(275)
        // Waits for the final callback; the single region reports its partial success first.
        runUntil { "success" in events }
        assertEquals(listOf("partial ${tile.toDetailMapId()}", "success"), events)
        assertEquals(listOf(tile), newlyCompletedTiles())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification must remain, titled with the finished text.
        assertEquals(listOf(app.getString(R.string.offline_maps_download_finished)), notifications.map { shadowOf(it).contentTitle })
    }

    @Test
    fun cancelFromTheNotificationKeepsTheTilesDoneAndForgetsTheRest() {
        download(277, 278)
        // Waits for the first callback, the first tile's partial success, before pressing cancel.
        runUntil { events.isNotEmpty() }
        // The foreground notification must have exactly one action, the cancel button; its
        // PendingIntent's saved intent goes to the service as the second start command.
        val cancelButton = shadowOf(service.get()).lastForegroundNotification.actions.single().actionIntent
        service.withIntent(shadowOf(cancelButton).savedIntent).startCommand(0, 2)
        runUntil { "cancel" in events }
        // Five more seconds of looper time let any late callback reach events before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // Only the first tile finished; the second ends with the cancel and no partial success.
        assertEquals(listOf("partial ${GridTileEntity(277, 167, 9).toDetailMapId()}", "cancel"), events)
        assertEquals(listOf(GridTileEntity(277, 167, 9)), newlyCompletedTiles())
        // nothing is left for a restart of the service to resume
        val pending = { runBlocking { DatabaseProvider.getManagementDatabase(app).getOfflineDownloadOptionsDao().getAreas() } }
        // Polled rather than read once, as the stored options may be cleared after the cancel
        // callback has run.
        runUntil { pending().isEmpty() }
        assertEquals(emptyList<OfflineDownloadOptions>(), pending())
        // After the cancel, the manager's state must be back to INACTIVE.
        assertEquals(OfflineDownloadManager.DownloadState.INACTIVE, manager.getState().value)
    }
}
