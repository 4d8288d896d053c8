/*
 * Builds and starts grouped offline map downloads, and turns the download manager's callbacks into
 * state the screen can read. downloadTiles fills downloadOptionsList with map style regions,
 * basemap regions and selected detail tiles. startDownload then wraps that list in one
 * GroupedOfflineDownloadOptions and hands it to the OfflineDownloadManager singleton. The view
 * model registers itself as a listener when it is created and unregisters when it is cleared. In
 * between, the callbacks store the latest grouped options and info text and emit a DownloadEvent,
 * which the progress, downloadText and cancelDownload members read back.
 */
package org.mibevel.lib.offlinemaps.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition
import listeners.OfflineDownloadListener
import app.units.SingleEventLiveData
import logging.Logger
import app.map.camera.MapStyles
import app.map.camera.MapType
import org.mibevel.lib.R
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager
import org.mibevel.lib.offlinemaps.download.model.GroupedOfflineDownloadOptions
import org.mibevel.lib.offlinemaps.download.model.NotificationOptions
import org.mibevel.lib.offlinemaps.download.model.OfflineDeleteOptions
import org.mibevel.lib.offlinemaps.download.model.OfflineDownloadOptions
import org.mibevel.lib.ui.offlinemaps.OfflineMapsDownloadActivity
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * Holds [GroupedOfflineDownloadOptions] for grouped downloads and performs the downloads via
 * [OfflineDownloadManager].
 */
internal class OfflineMapsDownloadViewModel(application: Application) :
    AndroidViewModel(application), OfflineDownloadListener {
    /**
     * Emitted through downloadEvent: STARTED after startDownload hands over the options, PROGRESS
     * on every onProgress, and SUCCESSFUL, CANCELLED or ERROR from the matching callbacks.
     */
    internal enum class DownloadEvent {
        STARTED,
        PROGRESS,
        SUCCESSFUL,
        CANCELLED,
        ERROR
    }

    internal enum class DownloadType {
        /**
         * Downloads the selected tiles plus the map styles and basemap tiles that are not yet downloaded.
         */
        DOWNLOAD,

        /**
         * Downloads the selected tiles and updates all map styles and basemap tiles.
         */
        UPDATE,

        /**
         * Updates all map styles and downloads the missing basemap tiles; selected tiles are not downloaded.
         */
        MAP_STYLE_UPDATE
    }

    /**
     * Passed as the pixel ratio of every region definition built here.
     */
    private val density = application.resources.displayMetrics.density

    private val gson = Gson()
    /**
     * Set when a download starts and replaced on every progress callback; stays null until one of
     * these happens, so cancelDownload does nothing before then.
     */
    private var groupedDownloadOptions: GroupedOfflineDownloadOptions? = null
    private val downloadOptionsList = mutableListOf<OfflineDownloadOptions>()
    private var downloadInfoString: String? = null

    /**
     * Only stored here; because a view model outlives configuration changes, the flag keeps its
     * value when the screen is recreated.
     */
    var batteryOptimizationDialogWasShown: Boolean = false
    val downloadEvent = SingleEventLiveData<DownloadEvent>()

    /**
     * Read from the singleton on every access, so it reflects downloads started by other owners as
     * well.
     */
    val downloadState get() = OfflineDownloadManager.getInstance(getApplication()).getState()

    /**
     * Falls back to the title string whenever no info string has been received or it was reset by
     * onSuccess or onCancel.
     */
    val downloadText
        get() = getApplication<Application>().applicationContext.let {context ->
            downloadInfoString ?: context.getString(R.string.offline_maps_download_title)
        }

    /**
     * Scales the grouped progress by ten and truncates, so one decimal place survives as an
     * integer: 42.37 gives 423; before any progress it is 0.
     */
    val progress get() = ((groupedDownloadOptions?.progress ?: 0.0) * 10).toInt()

    val isUpdate get() = OfflineDownloadManager.getInstance(getApplication()).isUpdate

    init {
        val context = application.applicationContext
        val downloadManager = OfflineDownloadManager.getInstance(context)

        downloadManager.addListener(this)
    }

    /**
     * Failures of a single download, where options is non-null, are only logged; only an error
     * with no current download emits ERROR.
     */
    override fun onError(options: OfflineDownloadOptions?, error: String?, message: String?) {
        Logger.debug(
            "Error while grouped download.\n Message: $message\nError $error\n Current download: $options")

        if (options == null) {
            downloadEvent.value = DownloadEvent.ERROR
        }
    }

    override fun onProgress(groupedOfflineDownload: GroupedOfflineDownloadOptions, downloadInfoString: String?) {
        Logger.debug("Overall progress: %.1f - current download: %s - partial progress: %d",
                groupedOfflineDownload.progress,
                groupedOfflineDownload.currentOfflineDownload?.regionName,
                groupedOfflineDownload.currentOfflineDownload?.progress)

        this.groupedDownloadOptions = groupedOfflineDownload
        this.downloadInfoString = downloadInfoString
        downloadEvent.value = DownloadEvent.PROGRESS

    }

    /**
     * Clears the queued options so a finished batch is not carried into the next one.
     */
    override fun onSuccess() {
        Logger.debug("Grouped download finished")
        downloadEvent.value = DownloadEvent.SUCCESSFUL
        downloadOptionsList.clear()
        downloadInfoString = null
    }

    override fun onCancel() {
        Logger.debug("Grouped download cancelled")
        downloadEvent.value = DownloadEvent.CANCELLED
        downloadInfoString = null
    }

    /**
     * Resets the info text to the title while deletion of the cancelled downloads is pending; no
     * event is emitted until onCancel.
     */
    override fun onWaitingForCancel() {
        Logger.debug("Download cancelled, waiting for deletion ...")
        downloadInfoString = getApplication<Application>()
            .applicationContext
            .getString(R.string.offline_maps_download_title)
    }

    /**
     * Undoes the registration made in init, so the manager stops calling back into a cleared view
     * model.
     */
    override fun onCleared() {
        super.onCleared()

        val context = getApplication<Application>().applicationContext
        OfflineDownloadManager.getInstance(context).removeListener(this)
    }

    override fun onPartialSuccess(offlineDownload: OfflineDownloadOptions) {
        Logger.debug("Download finished: $offlineDownload")
    }

    fun cancelDownload() {
        groupedDownloadOptions?.let { options ->
            OfflineDownloadManager.getInstance(getApplication()).sendCancel(options)
        }
    }

    /**
     * Metadata is serialized to JSON with Gson and travels with the region, so it can later be
     * read back as OfflineDownloadMetadata, as downloadTiles expects.
     */
    private fun addDownload(definition: OfflineTilePyramidRegionDefinition, metadata: OfflineDownloadMetadata, regionName: String) {
        val offlineDownloadOptions = OfflineDownloadOptions().also {
            it.definition =  definition
            it.metadata = gson.toJson(metadata)
            it.regionName = regionName
        }

        downloadOptionsList.add(offlineDownloadOptions)
    }

    private fun getTileDefinition(tile: GridTileEntity, isUpdate: Boolean = false) =
        // basemap tiles cover the zoom levels up to ZOOM_BASEMAP_THRESHOLD, other tiles the levels above it;
        // BUFFER keeps the bounds just inside the tile
        OfflineTilePyramidRegionDefinition(MapStyles.getResolvedStyleUrl(
                    MapType.MAP_TYPE_DEFAULT, bicycle = false, night = false),
                LatLngBounds.Builder().include(LatLng(GridTileEntity.calcLatMax(tile) - BUFFER,
                        GridTileEntity.calcLonMax(tile) - BUFFER)).include(LatLng(GridTileEntity.calcLatMin(tile) + BUFFER,
                        GridTileEntity.calcLonMin(tile) + BUFFER)).build(),
            if (isUpdate) ZOOM_MIN else ZOOM_BASEMAP_THRESHOLD,
            if (isUpdate) ZOOM_BASEMAP_THRESHOLD else ZOOM_MAX,
            density)

    /**
     * With isUpdate set, the tile becomes a basemap region covering zoom 0 to 5 and is marked
     * isBasemap; otherwise it covers zoom 5 to 14.
     */
    private fun addDownload(tile: GridTileEntity, isUpdate: Boolean = false) {
        val definition = getTileDefinition(tile, isUpdate)
        val regionName = tile.toDetailMapId()
        val metadata = OfflineDownloadMetadata(uid = 0, tile = tile, styleUrl = null, isBasemap = isUpdate)
        addDownload(definition, metadata, regionName)
    }

    /**
     * Returns the four zoom-1 grid tiles, (0,0), (0,1), (1,0) and (1,1).
     */
    fun getBasemapTiles(): Set<GridTileEntity> {
        val tiles = mutableSetOf<GridTileEntity>()

        (0 until 2).forEach { x ->
            (0 until 2).forEach { y ->
                tiles.add(GridTileEntity(x = x, y = y, z = 1))
            }
        }

        return tiles
    }

    /**
     * Queues only the basemap tiles missing from existingTiles, or all four when forceUpdate is
     * set.
     */
    private fun addBasemapDownloads(existingTiles: Set<GridTileEntity>, forceUpdate: Boolean) {
        getBasemapTiles().forEach { gridTileEntity ->
            if (!existingTiles.contains(gridTileEntity) || forceUpdate) {
                addDownload(gridTileEntity, isUpdate = true)
            }
        }
    }
    /**
     * Adds a download for each map style that is not in [styleUrls], or for every map style if [forceUpdate]
     * is set. Each download only gets a tiny bounding box around (0, 0).
     */
    private fun addMapStyleDownloads(styleUrls: Set<String>, forceUpdate: Boolean) {
        val basePrefix = getApplication<Application>().getString(R.string.map_style)

        MapStyles.styleUrls.forEach { styleUrl ->
            if (styleUrls.contains(styleUrl) && !forceUpdate) {
                return@forEach
            }

            // A box of about 2e-9 degrees around (0, 0): north and east at +BUFFER, south and west
            // at -BUFFER.
            val bounds = LatLngBounds.from(BUFFER, BUFFER, -BUFFER, -BUFFER)
            val tiles = OfflineTilePyramidRegionDefinition(
                    styleUrl,
                    bounds,
                    ZOOM_MIN,
                    ZOOM_MAX,
                    density)
            val regionName = basePrefix + ": " + MapStyles.getStyleName(
                    getApplication(),
                    styleUrl)

            // The (-1, -1, -1) tile matches no grid tile; styleUrl is what identifies this region
            // when completed downloads are read back.
            val metadata = OfflineDownloadMetadata(uid = 0, tile = GridTileEntity(-1, -1, -1), styleUrl = styleUrl, isBasemap = true)

            addDownload(tiles, metadata, regionName)
        }
    }

    /**
     * Returns early when there is nothing to download and no tiles to delete, so no STARTED event
     * is emitted and the preference is not cleared.
     */
    private fun startDownload(isUpdate: Boolean, notificationCancelledDownloads: Set<GridTileEntity>?) {
        if (downloadOptionsList.isEmpty() && notificationCancelledDownloads.isNullOrEmpty()) {
            return
        }

        val options = GroupedOfflineDownloadOptions().apply {
            this.isUpdate = isUpdate
            offlineDownloadOptionsList = downloadOptionsList
            notificationOptions = getNotificationOptions(getApplication())

            // Tiles in notificationCancelledDownloads are passed on as delete options in the same
            // grouped run.
            if (notificationCancelledDownloads != null) {
                offlineDeleteOptionsSet = notificationCancelledDownloads
                    .map { tile -> OfflineDeleteOptions(tile) }
                    .toSet()
            }
        }
        groupedDownloadOptions = options

        val downloadManager = OfflineDownloadManager.getInstance(getApplication())
        downloadManager.start(options)
        downloadEvent.value = DownloadEvent.STARTED

        // Cleared whenever a run starts, including a plain DOWNLOAD run.
        PreferenceStore.getInstance(getApplication()).setOfflineMapStylesUpdateRequired(false)
    }

    /**
     * Each call rebuilds the queue from scratch. DOWNLOAD queues missing styles, missing basemap
     * tiles and the selected tiles. UPDATE queues every style, all four basemap tiles and the
     * selected tiles. MAP_STYLE_UPDATE queues every style and only the missing basemap tiles.
     */
    fun downloadTiles(
        tilesToLoad: Set<GridTileEntity>,
        cancelledTiles: Set<GridTileEntity>?,
        completedBasemapDownloads: List<OfflineDownloadMetadata>,
        downloadType: DownloadType
    ) {
        downloadOptionsList.clear()
        val cancelledTileEntities = mutableSetOf<GridTileEntity>()
        val cancelledMapStyles = mutableSetOf<String>()

        // Style entries also add their (-1, -1, -1) tile here; it matches no basemap tile, so it
        // has no effect on the basemap check.
        completedBasemapDownloads.forEach { metadata ->
            val tileEntity = metadata.tile
            val styleUrl = metadata.styleUrl

            if (tileEntity != null) {
                cancelledTileEntities.add(tileEntity)
            }

            if (!styleUrl.isNullOrBlank()) {
                cancelledMapStyles.add(styleUrl)
            }
        }

        addMapStyleDownloads(cancelledMapStyles,
            downloadType == DownloadType.UPDATE || downloadType == DownloadType.MAP_STYLE_UPDATE)
        addBasemapDownloads(cancelledTileEntities, downloadType == DownloadType.UPDATE)

        // Only MAP_STYLE_UPDATE skips tilesToLoad, so a run of that type can start with only style
        // and basemap regions.
        if (downloadType != DownloadType.MAP_STYLE_UPDATE) {
            tilesToLoad.forEach { tile ->
                addDownload(tile)
            }
        }

        // The run counts as an update for UPDATE and MAP_STYLE_UPDATE.
        startDownload(downloadType == DownloadType.UPDATE || downloadType == DownloadType.MAP_STYLE_UPDATE, cancelledTiles)
    }

    companion object {
        private const val ZOOM_MIN = 0.0
        private const val ZOOM_MAX = 14.0
        private const val BUFFER = 1e-9
        /**
         * Boundary shared by both region kinds: basemap regions end at this zoom and detail tile
         * regions begin at it, so level 5 is in both.
         */
        private const val ZOOM_BASEMAP_THRESHOLD = 5.0

        /**
         * The notification leads back to OfflineMapsDownloadActivity and shows the download title
         * with a cancel action.
         */
        fun getNotificationOptions(context: Context) = NotificationOptions().apply {
            returnActivity = OfflineMapsDownloadActivity::class.java.name
            contentTitle = context.getString(R.string.offline_maps_download_title)
            contentText = ""
            cancelText = context.getString(R.string.cancel)
        }
    }
}
