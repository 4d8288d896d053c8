/*
 * Lets the user choose grid tiles of a continent on a map, download them, or mark downloaded tiles
 * for deletion, and runs whole-set or map-style updates when asked to by intent extras. Once the
 * map style is loaded, onCreate calls setupMapManagers, which picks the continent and calls
 * initGridProvider. That restores a tile selection from the intent or from the database and draws
 * the grid. Map clicks toggle tiles in two in-memory sets, and the download button hands both sets
 * to OfflineMapsDownloadViewModel. LiveData observers turn download state, events and completed
 * downloads back into visibility, dialogs and tile fills, and the sets are written to the database
 * so a later launch can restore them.
 */
package org.mibevel.lib.ui.offlinemaps

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Fill
import com.mapbox.mapboxsdk.plugins.annotation.FillManager
import com.mapbox.mapboxsdk.plugins.annotation.FillOptions
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.LineManager
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySourceOptions
import com.mapbox.mapboxsdk.utils.ColorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringId
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityOfflinemapsMapviewBinding
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import org.mibevel.lib.offlinemaps.model.GridTileEntity.Companion.calcLatMax
import org.mibevel.lib.offlinemaps.model.GridTileEntity.Companion.calcLatMin
import org.mibevel.lib.offlinemaps.model.GridTileEntity.Companion.calcLonMax
import org.mibevel.lib.offlinemaps.model.GridTileEntity.Companion.calcLonMin
import org.mibevel.lib.offlinemaps.model.GridTileSet
import org.mibevel.lib.offlinemaps.model.OfflineDownloadMetadata
import org.mibevel.lib.offlinemaps.model.OfflineMapsDownloadViewModel
import org.mibevel.lib.offlinemaps.model.OfflineMapsDownloadViewModel.DownloadEvent
import org.mibevel.lib.offlinemaps.model.OfflineMapsDownloadViewModel.DownloadType
import org.mibevel.lib.offlinemaps.model.OfflineTilesViewModel
import org.mibevel.lib.offlinemaps.model.SelectedGridTile
import org.mibevel.lib.offlinemaps.model.SelectedToDeleteGridTile
import org.mibevel.lib.ui.AbstractSliderlayoutActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.view.map.MibevelMapView
import app.imaging.NotificationHelper
import app.listener.LifecycleListener
import app.listener.OfflineTileProvider
import app.map.camera.MapStyles
import app.navigation.NavigationListener
import app.units.AppUtils
import app.units.PermissionHelper
import logging.Logger
import offlinemaps.areas.AreaUnlocker
import offlinemaps.areas.ContinentRegions
import offlinemaps.areas.DatabaseProvider

class OfflineMapsDownloadActivity : AbstractSliderlayoutActivity(), LifecycleListener,
    NavigationListener, MapboxMap.OnMapClickListener {

    /**
     * Assigned in onCreate before anything reads it; mibevelMapView goes through it, so no map
     * call may come earlier.
     */
    private lateinit var dataBinding: ActivityOfflinemapsMapviewBinding
    /**
     * Assigned only in initGridProvider, which needs a non-null continentCode; onStopped hands it
     * to the grid source, so it must run after that assignment.
     */
    private lateinit var offlineMapsGridProvider: OfflineTileProvider
    private lateinit var offlineTilesViewModel: OfflineTilesViewModel
    private lateinit var downloadViewModel: OfflineMapsDownloadViewModel

    /**
     * Null until setupMapManagers resolves it from the intent or from preferences; while it stays
     * null, no grid provider is created and the camera is not moved.
     */
    private var continentCode: ContinentCode? = null
    /**
     * Created in setupMapManagers once the style is loaded; every drawing call goes through ?. and
     * quietly does nothing before then.
     */
    private var fillManager: FillManager? = null
    private var lineManager: LineManager? = null
    /**
     * Set on the first selection into an empty set, so the map-style warning shows at most once
     * per activity instance.
     */
    private var tileLimitWarningShown = false
    /**
     * Re-entry guard for onMapClick; it stays true until the coroutine launched by the previous
     * click has finished.
     */
    private var mapClickInProgress = false

    /**
     * Tiles chosen for download that are not yet downloaded; drawDownloadedTiles removes tiles
     * once they appear as completed downloads.
     */
    private val selectedTiles = HashSet<GridTileEntity>()
    /**
     * Downloaded tiles the user has marked for deletion; a click on the same tile toggles it back
     * out.
     */
    private val tilesToDelete = HashSet<GridTileEntity>()
    /**
     * At most one fill per tile; drawLoadedTile deletes the previous fill before it stores a new
     * one, so a tile never ends up with two fills.
     */
    private val fillsByTile = HashMap<GridTileEntity, Fill>()
    /**
     * The two diagonal lines drawn over a tile that is marked for deletion, kept so they can be
     * deleted together.
     */
    private val annotationsByTile = HashMap<GridTileEntity, MutableList<Line>>()
    /**
     * Detail-map ids of tiles already drawn as downloaded, used to skip drawing twice and to tell
     * a downloaded tile apart from a new one on click.
     */
    private val detailMapIds = mutableListOf<String>()
    /**
     * Latest completed basemap downloads, passed through to every downloadTiles call.
     */
    private var basemapDownloads: List<OfflineDownloadMetadata> = listOf()

    /** The layout always holds the map view. */
    private val mibevelMapView: MibevelMapView get() = dataBinding.mibevelMapView!!

    /**
     * SELECTED gives a fill in the selected color, LOADED a fill in the other color or removal of
     * the delete lines, and MARKED_TO_DELETE the crossed outline.
     */
    enum class TileStatus {
        SELECTED, LOADED, MARKED_TO_DELETE
    }

    /**
     * Does nothing while continentCode is null. Tiles passed in the intent take precedence, and
     * the database is then not read or cleared.
     */
    private fun initGridProvider() {
        continentCode?.let { code ->
            offlineMapsGridProvider = OfflineTileProvider(code).apply {
                callback = this@OfflineMapsDownloadActivity
                loadFeatures(applicationContext, lifecycleScope)
            }

            // Intent tiles and database tiles both go through startDownload, so update mode
            // applies to either source.
            if (intent.hasExtra("mibevel_offlinemaps_selected_tiles")) {
                val intentTiles =
                    intent.getParcelableExtra<GridTileSet>("mibevel_offlinemaps_selected_tiles")
                if (intentTiles != null) startDownload(intentTiles)

            } else {
                // Restores the selection persisted by syncTiles.
                loadTilesFromDatabase()
            }
        }
    }

    private fun observeDownloadEvents() {
        // Every event refreshes all bindings first, so views bound to the view model show the
        // final state behind the dialog.
        downloadViewModel.downloadEvent.observe(this, Observer { event ->
            dataBinding.invalidateAll()
            when (event) {
                // Each dialog can't be cancelled, so only OK closes it; in update mode OK also
                // finishes the activity, in normal mode the user stays on the map.
                DownloadEvent.SUCCESSFUL -> MaterialAlertDialogBuilder(this)
                    .setMessage(StringId.offlinemaps_download_progress_finished_successful)
                    .setPositiveButton(StringId.ok) { dialog: DialogInterface, which: Int ->
                        if (downloadViewModel.isUpdate) finish()
                    }
                    .setCancelable(false)
                    .show()

                DownloadEvent.CANCELLED -> {
                    mibevelMapView.setLoadingVisible(false)
                    MaterialAlertDialogBuilder(this)
                        .setMessage(StringId.offlinemaps_download_progress_cancelled)
                        .setPositiveButton(StringId.ok) { dialog: DialogInterface, which: Int ->
                            if (downloadViewModel.isUpdate) finish()
                        }
                        .setCancelable(false)
                        .show()
                }

                DownloadEvent.ERROR -> MaterialAlertDialogBuilder(this)
                    .setMessage(StringId.offlinemaps_download_progress_error)
                    .setPositiveButton(StringId.ok) { dialog: DialogInterface, which: Int ->
                        if (downloadViewModel.isUpdate) finish()
                    }
                    .setCancelable(false)
                    .show()

                else -> Logger.info("Received unimplemented event: $event")
            }
        })
    }

    private fun observeTileDownloads() {
        // Cached only; startDownload and onDownloadClicked read the latest value.
        offlineTilesViewModel.completedBasemapDownloads.observe(this, Observer { downloads ->
            this.basemapDownloads = downloads
        })

        offlineTilesViewModel.completedTileDownloads.observe(this, Observer { downloads ->
            val connected = downloads.isEmpty() || (downloadViewModel.downloadState.value == OfflineDownloadManager.DownloadState.ACTIVE)
            Mapbox.setConnected(connected)
            Logger.info("Connect Mapbox: $connected")
            drawDownloadedTiles(downloads)
        })
    }

    private fun observeDownloadState() {
        // Drives the download panel and the button label. CLEANING_UP hides the button and shows
        // loading, which in turn makes onDownloadClicked ignore clicks.
        downloadViewModel.downloadState.observe(this, Observer { state ->
            when (state) {
                OfflineDownloadManager.DownloadState.ACTIVE -> {
                    dataBinding.downloadLayout.visibility = View.VISIBLE
                    mibevelMapView.setLoadingVisible(false)
                    dataBinding.downloadButton.visibility = View.VISIBLE
                    dataBinding.downloadButton.setText(StringId.offlinemaps_download_progress_cancel)
                    // Slider is shown for 15000 whenever the state becomes ACTIVE.
                    showSliderTemporarily(15000)
                }
                OfflineDownloadManager.DownloadState.INACTIVE -> {
                    dataBinding.downloadLayout.visibility = View.GONE
                    dataBinding.downloadButton.visibility = View.VISIBLE
                    dataBinding.downloadButton.setText(StringId.offlinemaps_download_mapstyle_again)
                }
                OfflineDownloadManager.DownloadState.CLEANING_UP -> {
                    dataBinding.downloadLayout.visibility = View.VISIBLE
                    mibevelMapView.setLoadingVisible(true)
                    dataBinding.downloadButton.visibility = View.GONE
                    dataBinding.invalidateAll()
                }
                else -> {
                    Logger.warn("State is null")
                }
            }
        })
    }

    private fun onDownloadClicked(view: View) {
        // Briefly disables the view against double taps.
        NotificationHelper.disableViewBriefly(view)

        // The loading overlay doubles as a busy flag; clicks during setup or cleanup are ignored.
        if (mibevelMapView.isLoadingVisible()) return

        val currentState = downloadViewModel.downloadState.value
        // ACTIVE cancels and INACTIVE starts; CLEANING_UP or a null state falls through with no
        // action.
        if (currentState == OfflineDownloadManager.DownloadState.ACTIVE) {
            downloadViewModel.cancelDownload()

        } else if (currentState == OfflineDownloadManager.DownloadState.INACTIVE) {
            // Both sets empty means there is nothing to download or delete, so a message is shown
            // instead.
            if (selectedTiles.isEmpty() && tilesToDelete.isEmpty()) {
                NotificationHelper.showMessageDialog(
                    this,
                    "",
                    getString(StringId.offlinemaps_download_progress_no_tiles)
                )
                return
            }

            // The network is checked only when new tiles are selected; a request that only deletes
            // tiles may run offline.
            if (selectedTiles.isNotEmpty() && !AppUtils.isNetworkAvailable(applicationContext)) {
                NotificationHelper.showMessageOkDialog(this)
            } else {
                mibevelMapView.setLoadingVisible(true)
                // The sets themselves are passed, not copies; they are later changed by
                // drawDownloadedTiles and by clicks.
                downloadViewModel.downloadTiles(
                    selectedTiles,
                    tilesToDelete,
                    basemapDownloads,
                    DownloadType.DOWNLOAD
                )

                // Button stays disabled until the selection is written to the database, so a
                // second request can't begin before the write ends.
                dataBinding.downloadButton.isEnabled = false
                lifecycleScope.launch(Dispatchers.Main) {
                    syncTiles()
                    dataBinding.downloadButton.isEnabled = true
                }
            }
        }
    }

    private fun loadTilesFromDatabase() {
        lifecycleScope.launch(Dispatchers.Main) {
            val dao = DatabaseProvider.getManagementDatabase(this@OfflineMapsDownloadActivity)
            val selectedTiles = dao.getSelectedGridTileDao().getAll()
            val tileSet: GridTileSet = GridTileSet.fromSelectedGridTileCollection(selectedTiles)
            // The stored rows are deleted right after they are handed over, so they are restored
            // only once.
            startDownload(tileSet)
            dao.getSelectedGridTileDao().deleteAll()

            val tilesToDelete = dao.getSelectedToDeleteGridTileDao().getAll()
            for (tile in tilesToDelete) {
                this@OfflineMapsDownloadActivity.tilesToDelete.add(tile.tile)
                // Requires lineManager; setupMapManagers creates the managers before calling
                // initGridProvider, so the crosses are drawn.
                updateTileAnnotation(tile.tile, TileStatus.MARKED_TO_DELETE)
            }
            if (tilesToDelete.isNotEmpty()) {
                // Redraws with the current downloads so marks on tiles that are no longer
                // downloaded are pruned again.
                offlineTilesViewModel.completedTileDownloads.value?.let { drawDownloadedTiles(it) }
            }
            dao.getSelectedToDeleteGridTileDao().deleteAll()
        }
    }

    /**
     * The is_update extra wins if both update extras are present; a map-style update ignores the
     * tiles and sends an empty set.
     */
    private fun startDownload(tileSet: GridTileSet) {
        if (intent.hasExtra("mibevel_offlinemaps_is_update")) {
            downloadViewModel.downloadTiles(
                tileSet.gridTiles,
                null,
                basemapDownloads,
                DownloadType.UPDATE
            )
        } else if (intent.hasExtra("mibevel_offlinemaps_is_map_style_update")) {
            downloadViewModel.downloadTiles(emptySet(), null, basemapDownloads, DownloadType.MAP_STYLE_UPDATE)
        } else {
            selectedTiles.addAll(tileSet.gridTiles)
            // Fills are drawn once the map is ready; the tiles are added to selectedTiles right
            // away, so a download click counts them even before they appear.
            mibevelMapView.mapView.getMapAsync { mapbox ->
                for (tile in tileSet.gridTiles) drawSelectedTile(tile)
            }
        }
    }

    /**
     * Managers must exist before initGridProvider, because restoring tiles draws through them.
     */
    private fun setupMapManagers(mapboxMap: MapboxMap, style: Style) {
        fillManager = FillManager(mibevelMapView.mapView, mapboxMap, style)
        lineManager = LineManager(mibevelMapView.mapView, mapboxMap, style)

        // An explicit continent is remembered as the last selected one. If the code can't be
        // parsed to a non-null value, continentCode stays null and initGridProvider does nothing.
        if (intent.hasExtra("keyContinentCode")) {
            intent.getStringExtra("keyContinentCode")?.let { code ->
                continentCode = ContinentCode.from(code)
                continentCode?.let { PreferenceStore.getInstance(this).setLastSelectedContinent(it) }
            }
            initGridProvider()
        } else {
            with(PreferenceStore.getInstance(this)) {
                // Normal sessions reopen the last selected continent; update sessions use the last
                // downloaded continent.
                continentCode =
                    if (!intent.hasExtra("mibevel_offlinemaps_is_update")
                        && !intent.hasExtra("mibevel_offlinemaps_is_map_style_update")
                    ) {
                        getLastSelectedContinent()
                    } else {
                        getLastDownloadedContinent()
                    }
            }
            initGridProvider()
        }

        // Shown once per view model; the flag is set only when the dialog callback dismisses it.
        if (!downloadViewModel.batteryOptimizationDialogWasShown) {
            NotificationHelper.showBatteryOptimizationDialog(this) { dialog: DialogInterface ->
                dialog.dismiss()
                downloadViewModel.batteryOptimizationDialogWasShown = true
            }
        }
    }

    /**
     * SELECTED changes nothing here. LOADED deletes the stored lines but leaves the map entry,
     * which the next mark overwrites.
     */
    private fun updateTileAnnotation(tile: GridTileEntity, status: TileStatus) {
        if (status == TileStatus.MARKED_TO_DELETE) {
            val options: List<LineOptions> = createOutlineOptions(tile)
            lineManager?.create(options)?.let { annotationsByTile.put(tile, it) }
        } else if (status == TileStatus.LOADED) {
            lineManager?.delete(annotationsByTile[tile])
        }
    }

    private fun drawDownloadedTiles(downloads: List<OfflineDownloadMetadata>) {
        // Waits for the map, so drawing is deferred until it is ready and runs after any earlier
        // queued drawing.
        mibevelMapView.mapView.getMapAsync { mapboxMap ->
            val loadedTiles = mutableSetOf<GridTileEntity>()

            downloads.forEach {
                val detailMapTile = it.tile
                if (detailMapTile != null) {
                    // A completed tile leaves the pending selection, so the next download click
                    // does not request it again.
                    selectedTiles.remove(detailMapTile)
                    detailMapTile.toDetailMapId().run {
                        // Only the first sighting of an id draws; each later update of the list
                        // only gathers loadedTiles.
                        if (!detailMapIds.contains(this)) {
                            detailMapIds.add(this)
                            mapboxMap.getStyle {
                                drawLoadedTile(detailMapTile)
                            }
                        }
                    }
                    loadedTiles.add(detailMapTile)
                }
            }

            // Tiles marked for deletion that are no longer downloaded lose their markers
            val tilesToDeleteIterator = tilesToDelete.iterator()
            while (tilesToDeleteIterator.hasNext()) {
                val tile = tilesToDeleteIterator.next()
                if (!loadedTiles.contains(tile)) {
                    tilesToDeleteIterator.remove()
                    // Dropping the id makes a later click on this tile treat it as new, not as
                    // downloaded.
                    detailMapIds.remove(tile.toDetailMapId())

                    fillsByTile[tile]?.run {
                        fillManager?.delete(this)
                        Unit
                    }
                    annotationsByTile[tile]?.run {
                        lineManager?.delete(this)
                        Unit
                    }
                }
            }
        }
    }

    private suspend fun syncTiles() {
        // Each table is replaced only when its set is non-empty; an empty set leaves earlier rows
        // in place.
        if (selectedTiles.isNotEmpty()) {
            val selectedGridTileDao = DatabaseProvider.getManagementDatabase(this)
                .getSelectedGridTileDao()

            selectedGridTileDao.deleteAll()
            for (tile in selectedTiles) selectedGridTileDao
                .insert(SelectedGridTile(0, tile))
        }
        if (tilesToDelete.isNotEmpty()) {
            val selectedToDeleteGridTileDao = DatabaseProvider.getManagementDatabase(this)
                .getSelectedToDeleteGridTileDao()
            selectedToDeleteGridTileDao.deleteAll()
            for (tile in tilesToDelete) {
                selectedToDeleteGridTileDao.insert(
                    SelectedToDeleteGridTile(
                        0,
                        tile
                    )
                )
            }
        }
    }

    /**
     * Bounds come from the tile's grid math. The ring goes clockwise from the north-east corner
     * and repeats that corner at the end, so it has five points for four corners.
     */
    private fun createFillOptions(tile: GridTileEntity, status: TileStatus): FillOptions {
        val latMin = calcLatMin(tile)
        val latMax = calcLatMax(tile)
        val lonMin = calcLonMin(tile)
        val lonMax = calcLonMax(tile)

        val coordinates = mutableListOf<List<LatLng>>().apply {
            add(
                listOf<LatLng>(
                    LatLng(latMax, lonMax),
                    LatLng(latMax, lonMin),
                    LatLng(latMin, lonMin),
                    LatLng(latMin, lonMax),
                    LatLng(latMax, lonMax)
                )
            )
        }

        var fillOptions = FillOptions()
            .withLatLngs(coordinates)
            .withFillOpacity(.66f)

        // Only SELECTED takes the selected color; LOADED and any other status take the second
        // color.
        fillOptions = when (status) {
            TileStatus.SELECTED -> fillOptions.withFillColor(
                ColorUtils.colorToRgbaString(
                    ContextCompat.getColor(
                        this,
                        ColorRes2.offlinemaps_download_tile_selected
                    )
                )
            )
            else -> fillOptions.withFillColor(
                ColorUtils.colorToRgbaString(
                    ContextCompat.getColor(
                        this,
                        ColorRes2.offlinemaps_download_tile_fill_marked_to_delete
                    )
                )
            )
        }
        return fillOptions
    }

    /**
     * Two lines corner to corner, south-west to north-east and north-west to south-east, which
     * cross the tile as an X rather than an outline.
     */
    private fun createOutlineOptions(tile: GridTileEntity): List<LineOptions> {
        val latMin = calcLatMin(tile)
        val latMax = calcLatMax(tile)
        val lonMin = calcLonMin(tile)
        val lonMax = calcLonMax(tile)

        val options = mutableListOf<LineOptions>()

        var lineOptions = LineOptions()
            .withLineColor(
                ColorUtils.colorToRgbaString(
                    ContextCompat.getColor(
                        this,
                        android.R.color.white
                    )
                )
            )
            .withLatLngs(listOf(LatLng(latMin, lonMin), LatLng(latMax, lonMax)))
        options.add(lineOptions)

        lineOptions = LineOptions()
            .withLineColor(
                ColorUtils.colorToRgbaString(
                    ContextCompat.getColor(
                        this,
                        android.R.color.white
                    )
                )
            )
            .withLatLngs(listOf(LatLng(latMax, lonMin), LatLng(latMin, lonMax)))
        options.add(lineOptions)

        return options
    }

    /**
     * Replaces any earlier fill, e.g. a SELECTED fill, with the LOADED fill.
     */
    private fun drawLoadedTile(tile: GridTileEntity) {
        fillsByTile[tile]?.run { fillManager?.delete(this) }
        fillManager?.create(createFillOptions(tile, TileStatus.LOADED))?.run {
            fillsByTile[tile] = this
        }
    }

    /**
     * Overwrites the map entry without deleting the fill it held.
     */
    private fun drawSelectedTile(tile: GridTileEntity) {
        fillManager?.create(createFillOptions(tile, TileStatus.SELECTED))?.run {
            fillsByTile[tile] = this
        }
    }

    /*
     * Map navigation listener; only zooming is handled here
     * */
    override fun onZoomUpClicked() {
        // Only zoom is handled; the map view does the zooming.
        mibevelMapView.zoomIn()
    }

    /*
     * Offline maps grid provider listener
     * */
    override fun onStarted() {
        // Logs an error and hides the loading overlay.
        Logger.error("Grid creation failed!")
        mibevelMapView.setLoadingVisible(false)
    }

    override fun onStopped() {
        // Adds the grid source fed by offlineMapsGridProvider and a line layer over it, then hides
        // loading and moves to zoom 2 centered on the continent.
        mibevelMapView.mapView.getMapAsync { mapboxMap ->
            mapboxMap.getStyle { style ->
                val source = CustomGeometrySource(
                    "mibevel_offlinemaps_grid_source",
                    CustomGeometrySourceOptions().withClip(true), offlineMapsGridProvider
                )
                style.addSource(source)

                val lineLayer = LineLayer("mibevel_offlinemaps_grid_layer", "mibevel_offlinemaps_grid_source")
                    .withProperties(PropertyFactory.lineColor(ContextCompat.getColor(this, ColorRes2.offlinemaps_grid_lines)))
                style.addLayer(lineLayer)

                mibevelMapView.setLoadingVisible(false)

                mibevelMapView.setZoom(2.0)
                continentCode?.let {
                    mibevelMapView.moveCameraToPoint(
                        ContinentRegions.getCenter(it),
                        true
                    )
                }
            }
        }
    }

    override fun onZoomDownClicked() {
        mibevelMapView.zoomOut()
    }

    /*
     * Activity lifecycle
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 5891 repeats the battery dialog only if it hasn't been shown yet and the
        // app still isn't exempt; an app that is already exempt just records the flag.
        if (requestCode == 5891) {
            if (!downloadViewModel.batteryOptimizationDialogWasShown) {
                val powerManager = getSystemService(POWER_SERVICE) as PowerManager
                if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    NotificationHelper.showBatteryOptimizationDialog(this) { dialog: DialogInterface ->
                        dialog.dismiss()
                        downloadViewModel.batteryOptimizationDialogWasShown = true
                    }
                } else {
                    downloadViewModel.batteryOptimizationDialogWasShown = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // View models are obtained before binding so the binding can be given downloadViewModel.
        offlineTilesViewModel = ViewModelProvider(this)[OfflineTilesViewModel::class.java]
        downloadViewModel = ViewModelProvider(this)[OfflineMapsDownloadViewModel::class.java]
        dataBinding = DataBindingUtil.setContentView(
            this,
            ViewResourceIds.activity_offlinemaps_mapview
        )
        dataBinding.setLifecycleOwner(this)
        dataBinding.viewModel = downloadViewModel

        // Without an offline-maps environment the activity finishes, and the else branch skips all
        // map and observer setup.
        if (!PreferenceStore.getInstance(this).isOfflineMapsEnvironment()) finish()
        else {
            setSliderlayoutId(ResourceIdsMany.slider_layout)
            with(dataBinding.mapLegend) {
                // Legend swatches use the same .66 opacity as the tile fills.
                selectedTileView.alpha = .66f
                downloadedTileView.alpha = .66f
            }
            setToolbarTitleRes(StringId.offlinemaps_download_start_title)
            dataBinding.downloadButton.setOnClickListener { onDownloadClicked(it) }

            if (!PermissionHelper.hasFineLocation(applicationContext)) {
                PermissionHelper.requestFineLocation(this)
            }

            mibevelMapView.apply {
                restoreMapState(savedInstanceState)
                setLoadingVisible(true)
                setLocationEnabledAsync(true)
                mapViewControl.addListener(this@OfflineMapsDownloadActivity)
                addMapClickListener(this@OfflineMapsDownloadActivity)
                // The zoom is capped at 7; the rest of the setup waits for the style, which
                // setupMapManagers needs.
                mapView.getMapAsync { mapboxMap ->
                    mapboxMap.setMaxZoomPreference(7.0)

                    mapboxMap.getStyle { style ->
                        setupMapManagers(mapboxMap, style)
                    }
                }
            }

            // Observers are registered after the map calls were queued; drawing inside them waits
            // for the map through getMapAsync.
            observeTileDownloads()
            observeDownloadEvents()
            observeDownloadState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Annotation managers are destroyed before the map view they belong to.
        lineManager?.onDestroy()
        fillManager?.onDestroy()
        mibevelMapView.onMapDestroy()

        // Store the current tile selection while a download is still running
        if (downloadViewModel.downloadState.value == OfflineDownloadManager.DownloadState.ACTIVE) {
            GlobalScope.launch(Dispatchers.Main) { syncTiles() }
        }
    }

    @Synchronized
    override fun onMapClick(point: LatLng): Boolean {
        if (mapClickInProgress) return true
        mapClickInProgress = true

        lifecycleScope.launch(Dispatchers.Main) {
            // Converts the point to tile coordinates at zoom 9 and builds the tile key from them,
            // so clicks anywhere in one tile give equal GridTileEntity keys.
            val coordinates: Point = MapStyles.latLngToTile(
                point.latitude, point.longitude, 9
            )
            val tile = GridTileEntity(coordinates.x, coordinates.y, 9)
            // Checks run in order: a locked tile, then a running download or cleanup (a dialog),
            // then a downloaded tile (toggle delete mark), and last a new tile (toggle selection).
            if (!AreaUnlocker.isTileUnlocked(
                    this@OfflineMapsDownloadActivity, tile, continentCode
                )
            ) {

            } else if (downloadViewModel.downloadState.value != OfflineDownloadManager.DownloadState.INACTIVE) {
                MaterialAlertDialogBuilder(this@OfflineMapsDownloadActivity)
                    .setMessage(StringId.offlinemaps_download_progress_update_running)
                    .setPositiveButton(
                        StringId.ok,
                        null
                    ).setCancelable(true)
                    .show()
            } else if (detailMapIds.contains(tile.toDetailMapId())) {
                if (tilesToDelete.contains(tile)) {
                    tilesToDelete.remove(tile)
                    updateTileAnnotation(tile, TileStatus.LOADED)
                } else {
                    tilesToDelete.add(tile)
                    updateTileAnnotation(tile, TileStatus.MARKED_TO_DELETE)
                }
            } else {
                // remove returning true means the tile was already selected, so the click
                // deselects it and removes its fill.
                if (selectedTiles.remove(tile)) {
                    mibevelMapView.mapView.getMapAsync {
                        fillManager?.delete(fillsByTile[tile])
                    }
                } else {
                    // The warning appears only while the selection is still empty, and once per
                    // activity instance.
                    if (!tileLimitWarningShown && selectedTiles.isEmpty()) {
                        tileLimitWarningShown = true
                        MaterialAlertDialogBuilder(this@OfflineMapsDownloadActivity)
                            .setMessage(StringId.offlinemaps_download_mapstyle_warning)
                            .setPositiveButton(
                                StringId.ok,
                                null
                            )
                            .setCancelable(true).show()
                    }
                    selectedTiles.add(tile)
                    mibevelMapView.mapView.getMapAsync { drawSelectedTile(tile) }
                }
            }

            // The guard is cleared only at the end of the coroutine, so clicks made before then
            // are dropped.
            mapClickInProgress = false
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Each lifecycle callback is passed on to the map view after super.
        mibevelMapView.onMapPause()
    }

    override fun onResume() {
        super.onResume()
        mibevelMapView.onMapResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with restoreMapState in onCreate.
        mibevelMapView.saveMapState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Map start and stop follow the activity lifecycle.
        mibevelMapView.onMapStart()
    }

    override fun onStop() {
        super.onStop()
        mibevelMapView.onMapStop()
    }

    companion object {}
}
