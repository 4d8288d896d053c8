/*
 * Drives the offline-maps screens in Robolectric: the overview, the continent chooser and the
 * download grid of a continent. Each test first sets which areas the store reports as bought, then
 * opens screens, taps them by their text, follows the intents they start and waits on shown
 * dialogs. Downloads run through an OfflineDownloadService that the test builds by hand from the
 * start intent the grid sends; results are read back from the management database. tearDown
 * destroys those services and clears the purchases, so each test starts with nothing bought and no
 * service running.
 */
package offlinemaps

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ui.compose.Screen
import app.units.StorageManager
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import java.time.Duration
import kotlinx.coroutines.runBlocking
import offlinemaps.areas.ContinentRegions
import offlinemaps.areas.DatabaseProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.StringId
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.ActivityOfflinemapsMapviewBinding
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager
import org.mibevel.lib.offlinemaps.download.OfflineDownloadService
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import org.mibevel.lib.offlinemaps.model.GridTileSet
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.extras.PaidExtras
import org.mibevel.lib.ui.offlinemaps.ChooseContinentActivity
import org.mibevel.lib.ui.offlinemaps.OfflineMapsActivity
import org.mibevel.lib.ui.offlinemaps.OfflineMapsDownloadActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/**
 * Runs in a sandbox of its own (a config no other test has), so that the area unlocker starts
 * unlocked: the app's start-up unlock of an earlier test, cut off by the end of that test, would
 * hold its lock for good.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.mibevel.lib.ui.offlinemaps"])
class OfflineMapsScreensTest {
    /**
     * The application of the Robolectric sandbox; every screen, store and database here is reached
     * through it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Maps ISO codes and continents to the product ids the store sells.
     */
    private val products = AbstractActivityFactory.getInstance(app).getPurchaseManager()
    /**
     * Each download service this test started. tearDown destroys them, so none outlives the test.
     */
    private val services = mutableListOf<ServiceController<OfflineDownloadService>>()

    /** In Germany, zoom-9 tile (275, 167). */
    private val berlin = LatLng(52.52, 13.40)
    /**
     * The tile expected in the completed downloads once Berlin is tapped and downloaded.
     */
    private val berlinTile = GridTileEntity(275, 167, 9)
    /** In Austria. */
    private val vienna = LatLng(48.21, 16.37)

    /** The store (billing stand-in, by its test hook) reports the maps of the areas bought; the app syncs its purchases and unlocks. */
    private fun storeReportsBought(vararg isoCodes: String) {
        // Forgets earlier purchases first, so only the codes given here count as bought.
        PaidExtras.storeForgetsThePurchases()
        // Each ISO code becomes its country product, sold as a one-time purchase that was not just
        // made.
        isoCodes.map { products.getCountryProductId(it) }.forEach { PaidExtras.storeSellsAsPaid(it, subscription = false, justMade = false) }
        // Without this sync the app would not see the purchases and would unlock nothing.
        PaidExtras.appSyncsThePurchases(app)
    }

    /** The rider's phone has room on its storage (which the overview shows). */
    @Before
    fun setUp() {
        // Every writable path reports 1,000,000 blocks in total, with 400,000 of them free and
        // available.
        StorageManager.getWritablePaths(app).forEach { ShadowStatFs.registerStats(it, 1_000_000, 400_000, 400_000) }
    }

    @After
    fun tearDown() {
        // Destroys the services started by downloadButton, so no download keeps running into the
        // next test.
        services.forEach { it.destroy() }
        // Called with no codes, this leaves the store with nothing bought.
        storeReportsBought()
    }

    /**
     * `setup()` takes the activity through its start-up calls to a resumed state; `settle` then
     * lets its pending work finish before the test reads the screen.
     */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent = Intent(app, screen)): T =
        Robolectric.buildActivity(screen, intent).setup().get().also { Screen.settle() }

    /** The next screen the activity starts (of the class), skipping the others it starts meanwhile. */
    private fun started(activity: Activity, screen: Class<out Activity>): Intent {
        // Stays null until a start of the wanted class is seen; once found, it is kept.
        var intent: Intent? = null
        Screen.until("${screen.simpleName} started") {
            // Each poll takes the next started intent off the shadow's queue. Intents of other
            // classes are dropped, and `?: intent` keeps an earlier match when the queue is empty.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == screen.name } ?: intent
            intent != null
        }
        // Safe to unwrap: `until` returns only after the condition saw an intent.
        return intent!!
    }

    /**
     * The message of the newest dialog still showing. It is null if none is showing or the dialog
     * has no standard message view.
     */
    private fun dialogMessage(): String? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Clears every dialog shown so far, so that a later `dialogMessage` only sees new ones.
     */
    private fun dismissDialogs() = ShadowDialog.getShownDialogs().forEach { it.dismiss() }

    /**
     * Blocks on the DAO and returns the tiles of all finished downloads except the basemap.
     */
    private fun completedTiles() = runBlocking {
        DatabaseProvider.getManagementDatabase(app).getOfflineDownloadMetadataDao().getNonBasemapDownloads().map { it.tile }
    }

    private fun overview(): OfflineMapsActivity {
        // The environment is switched on before opening, so the overview shows its download
        // controls.
        PreferenceStore.getInstance(app).setOfflineMapsEnvironment(true)
        return open(OfflineMapsActivity::class.java)
    }

    /**
     * With only "DE" bought, Europe is the single continent with unlocked areas, so "download
     * maps" skips the chooser and opens the grid of Europe.
     */
    @Test
    fun overviewSwitchedOnOpensTheGridOfTheOnlyContinentWithUnlockedAreas() {
        storeReportsBought("DE")
        // Switched off here, so the first assertion can show that the download entry is hidden.
        PreferenceStore.getInstance(app).setOfflineMapsEnvironment(false)
        val overview = open(OfflineMapsActivity::class.java)
        // While the environment is off, the overview does not offer "download maps".
        assertFalse(Screen.texts(overview).contains(app.getString(StringIds.downloadMaps)))

        Screen.tap(overview, app.getString(StringIds.offlineMaps))
        assertTrue(PreferenceStore.getInstance(app).isOfflineMapsEnvironment())
        // With nothing downloaded yet, switching on shows a hint dialog, which must be dismissed
        // before tapping again.
        Screen.until("the hint that no maps are downloaded") { dialogMessage() == app.getString(StringIds.noOfflineMapsDownloaded) }
        dismissDialogs()
        Screen.tap(overview, app.getString(StringIds.downloadMaps))
        // The grid is opened directly, with Europe's code under "keyContinentCode".
        assertEquals(ContinentCode.EUROPE.codeString, started(overview, OfflineMapsDownloadActivity::class.java).getStringExtra("keyContinentCode"))
    }

    @Test
    fun overviewShowsTheUsageOfAStorageThatReportsNoSizeYet() {
        // A volume that is not ready yet reports a size of 0.
        StorageManager.getWritablePaths(app).forEach { ShadowStatFs.registerStats(it, 0, 0, 0) }
        // Overrides the 400,000-block stats from setUp before the screen opens.
        val overview = overview()
        // With a total of 0 the screen still shows a usage of "0 MB / 0 MB".
        Screen.until("the usage shown") { "0 MB / 0 MB" in Screen.texts(overview) }
    }

    @Test
    fun chooseContinentOffersTheContinentsWithUnlockedAreas() {
        // One area in Europe and one in the USA, so the chooser is shown instead of a grid.
        storeReportsBought("DE", "US-NY")
        val overview = overview()
        Screen.tap(overview, app.getString(StringIds.downloadMaps))
        // The chooser is built from the very intent the overview started, so any extras it carries
        // reach the screen.
        val choose = open(ChooseContinentActivity::class.java, started(overview, ChooseContinentActivity::class.java))
        // `associateWith` keeps the order of `getContinents`, so the filtered keys come out in
        // that order.
        val names = ContinentRegions.getContinents(app).associateWith { ContinentRegions.getDisplayName(app, it) }
        Screen.until("the continents listed") { Screen.texts(choose).contains(names[ContinentCode.USA]) }
        // Only the two continents with bought areas are listed; Europe comes before the USA
        // because of the order above.
        assertEquals(listOf(ContinentCode.EUROPE, ContinentCode.USA), names.filterValues { it in Screen.texts(choose) }.keys.toList())

        Screen.tap(choose, names[ContinentCode.USA]!!)
        assertEquals(ContinentCode.USA.codeString, started(choose, OfflineMapsDownloadActivity::class.java).getStringExtra("keyContinentCode"))
    }

    /** The download grid of Europe, once its grid is drawn. */
    private fun grid(): Pair<OfflineMapsDownloadActivity, ActivityOfflinemapsMapviewBinding> {
        // Mapbox must be set up before a MapView is created.
        Mapbox.getInstance(app, "test-token")
        PreferenceStore.getInstance(app).setOfflineMapsEnvironment(true)
        val screen = open(OfflineMapsDownloadActivity::class.java,
            Intent(app, OfflineMapsDownloadActivity::class.java).putExtra("keyContinentCode", ContinentCode.EUROPE.codeString))
        // The data binding is taken from the first child of the content view, the layout the
        // activity inflated.
        val binding = DataBindingUtil.getBinding<ActivityOfflinemapsMapviewBinding>(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        // Waits until the map view's loading indicator is gone, which means the grid is drawn.
        Screen.until("the grid drawn") { !binding.mibevelMapView!!.isLoadingVisible() }
        // Closes any dialog the grid shows when it opens, so later `dialogMessage` calls only see
        // new ones.
        dismissDialogs()
        return screen to binding
    }

    /** The rider moves the map to the place and taps it. */
    private fun tapMap(binding: ActivityOfflinemapsMapviewBinding, at: LatLng) {
        val mapView: MapView = binding.mibevelMapView!!.mapView
        var map: MapboxMap? = null
        // The next line unwraps `map`, so this needs the callback to have run by the time
        // getMapAsync returns.
        mapView.getMapAsync { map = it }
        // Centers the place at zoom 7 so that it lies on the screen and can be tapped.
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 7.0))
        // Turns the coordinates into view pixels for the touch.
        val point = map!!.projection.toScreenLocation(at)
        Screen.touch(mapView, point.x, point.y)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // a single tap, not a double one
        Screen.settle()
    }

    /** Runs the main thread (the downloads step on it) until the condition holds. */
    private fun runUntil(what: String, condition: () -> Boolean) {
        // Gives up after 60 s of wall-clock time.
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("Timed out waiting for: $what")
            // Advances the paused main looper by 100 ms of its own time; the 5 ms sleep then gives
            // background threads real time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /** Taps the download button (shown under the map, with its word) and runs the download service it starts, until it is done. */
    private fun downloadButton(screen: Activity) {
        // Tapped by its text, the same button that deletes tiles marked for deletion.
        Screen.tap(screen, app.getString(StringId.offlinemaps_download_mapstyle_again))
        var start: Intent? = null
        Screen.until("the download service started") {
            // Only the service intent with the start action counts; other services are skipped.
            start = shadowOf(app).nextStartedService?.takeIf { it.action == "org.mibevel.lib.offlinemaps.download.start" }
            start != null
        }
        // Each service gets its own start id (1, 2, ...) from the number already started.
        services += Robolectric.buildService(OfflineDownloadService::class.java, start).create().startCommand(0, services.size + 1)
        // INACTIVE is the state after the download has ended.
        runUntil("the download done") { OfflineDownloadManager.getInstance(app).getState().value == OfflineDownloadManager.DownloadState.INACTIVE }
    }

    @Test
    fun gridSelectsOnlyUnlockedTilesAndDownloadsAndDeletesThem() {
        storeReportsBought("DE")
        val (grid, binding) = grid()

        // Vienna lies in Austria, which is not bought, so tapping it selects nothing.
        tapMap(binding, vienna)
        Screen.tap(grid, app.getString(StringId.offlinemaps_download_mapstyle_again))
        // With no tile selected, the button only answers that there are no tiles.
        assertEquals(app.getString(StringId.offlinemaps_download_progress_no_tiles), dialogMessage())
        dismissDialogs()

        tapMap(binding, berlin)
        // Selecting an unlocked tile shows a warning dialog first.
        assertEquals(app.getString(StringId.offlinemaps_download_mapstyle_warning), dialogMessage())
        dismissDialogs()
        downloadButton(grid)
        runUntil("the download told finished") { dialogMessage() == app.getString(StringId.offlinemaps_download_progress_finished_successful) }
        // The tile is now in the finished downloads.
        assertTrue(berlinTile in completedTiles())

        // a downloaded tile is marked to delete, and deleted by the same button
        dismissDialogs()
        // Tapping a tile that is already downloaded marks it for deletion instead.
        tapMap(binding, berlin)
        downloadButton(grid)
        // The same button and service now remove the tile from the finished downloads.
        runUntil("the tile deleted") { berlinTile !in completedTiles() }
    }

    @Test
    fun gridLeftWhileADownloadRunsKeepsItsSelectionForTheNextVisit() {
        storeReportsBought("DE")
        val (grid, binding) = grid()
        tapMap(binding, berlin)
        dismissDialogs()
        // The download is started but its service is never run here, so the download is still
        // going when the grid is left and reopened.
        Screen.tap(grid, app.getString(StringId.offlinemaps_download_mapstyle_again))
        val selection = DatabaseProvider.getManagementDatabase(app).getSelectedGridTileDao()
        // The selection is written to the selected-tile table when the download starts.
        Screen.until("the selection stored") { runBlocking { selection.getAll() }.map { it.tile } == listOf(berlinTile) }

        // opened again while the download runs, the grid takes the stored selection back; left, it stores it again
        val again = Robolectric.buildActivity(OfflineMapsDownloadActivity::class.java, grid.intent).setup()
        // The second instance reads the stored selection back and empties the table.
        Screen.until("the selection taken back") { runBlocking { selection.getAll() }.isEmpty() }
        // Leaving that instance writes the selection back again.
        again.pause().stop().destroy()
        Screen.until("the selection stored again") { runBlocking { selection.getAll() }.map { it.tile } == listOf(berlinTile) }

        // Cancels the download and clears the table, so no selection is carried over into another
        // test.
        OfflineDownloadManager.getInstance(app).cancel()
        runBlocking { selection.deleteAll() }
        Screen.settle()
    }

    @Test
    fun overviewUpdatesTheDownloadedTilesAndResetsThem() {
        storeReportsBought("DE")
        val (grid, binding) = grid()
        tapMap(binding, berlin)
        dismissDialogs()
        downloadButton(grid)
        assertTrue(berlinTile in completedTiles())
        // The grid is closed before the overview is opened.
        grid.finish()

        val overview = overview()
        // The update is asked for with a confirmation dialog before any grid opens.
        Screen.tap(overview, app.getString(StringIds.updateMaps))
        Screen.until("the update asked for") { dialogMessage() == app.getString(StringIds.updateMapsConfirmation) }
        Screen.tap(overview, app.getString(StringIds.update))
        val update = started(overview, OfflineMapsDownloadActivity::class.java)
        // The grid is started as an update and carries the downloaded tiles as its selection.
        assertTrue(update.getBooleanExtra("mibevel_offlinemaps_is_update", false))
        // The only downloaded tile, Berlin, is exactly the selection passed on.
        assertEquals(setOf(berlinTile), update.getParcelableExtra<GridTileSet>("mibevel_offlinemaps_selected_tiles")!!.gridTiles)

        Screen.tap(overview, app.getString(StringIds.resetOfflineMaps))
        Screen.until("the reset asked for") { dialogMessage() == app.getString(StringIds.resetOfflineMapsConfirmation) }
        Screen.tap(overview, app.getString(StringIds.yes))
        // After "yes" is confirmed, the finished downloads are emptied, which can take some
        // polling.
        Screen.until("the downloads forgotten") { completedTiles().isEmpty() }
    }
}
