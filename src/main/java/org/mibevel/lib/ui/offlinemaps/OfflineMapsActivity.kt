/*
 * Shows the offline maps settings screen: a switch that turns offline maps on or off, plus menu
 * entries to download, update or reset maps, move the map database to another storage location and
 * open battery settings. A Compose menu is hosted inside a data-binding layout that also holds a
 * free disk space view. The download manager's state is read in two ways: the Compose menu
 * observes it directly, and `downloadActive` mirrors it for the click handlers. Most of those
 * handlers show an info dialog instead of acting while a download runs. `autoUpdateEnabled` drives
 * both the switch and the visibility of the disk space view. `onResume` rebuilds the UI and
 * finishes the screen while a download is not `INACTIVE`.
 */
package org.mibevel.lib.ui.offlinemaps

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.common.io.Files
import com.mapbox.mapboxsdk.storage.FileSource
import offlinemaps.areas.DatabaseProvider
import app.imaging.NotificationHelper
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.compose.ListSetting
import app.ui.compose.ListSettingSwitch
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityOfflinemapsBinding
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager
import org.mibevel.lib.offlinemaps.model.GridTileSet
import org.mibevel.lib.offlinemaps.model.OfflineTilesViewModel
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.ui.extras.ExtrasOfflineMapsContinentActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import app.flags.OfflineMapsUnlockManager
import app.ui.theme.ContentScaffold
import timber.log.Timber
import app.units.AppUtils
import app.units.DeviceFlags
import app.units.StorageManager

class OfflineMapsActivity : BaseActivity() {
    private lateinit var dataBinding: ActivityOfflinemapsBinding
    /**
     * Set by the state observer registered in `onCreate`: true for any state other than
     * `INACTIVE`. It starts as false, so actions are allowed until the first state arrives.
     */
    private var downloadActive: Boolean = false

    /**
     * Seeded from the stored preference and changed only by `setAutoUpdateEnabled`. The Compose
     * switch observes it, and so does the `onCreate` observer that shows or hides the disk space
     * view.
     */
    private val autoUpdateEnabled = MutableLiveData(
        PreferenceStore.getInstance(this).isOfflineMapsEnvironment()
    )
    /**
     * Label for the current map storage root, written only by `refreshStoragePath` through
     * `postValue`. Until the first post, the storage entry has no subtitle.
     */
    private val storagePath = MutableLiveData<String>()

    companion object {
        // Intent extra read by `openExtrasOrFinish`. When it is true, that entry finishes this
        // screen instead of starting the extras activity again.
        private const val KEY_COMING_FROM_EXTRAS = "OfflineMapsActivity.comingFromExtras"
    }

    /**
     * The switch is enabled only while the download state is `INACTIVE`. The hint summary is
     * dropped only when offline maps are on and the device uses the phone layout; in every other
     * case it is shown.
     */
    @Composable
    private fun ComposeContent() {
        ContentScaffold {
            Column {
                val downloadState by OfflineDownloadManager.getInstance(this@OfflineMapsActivity).getState().observeAsState(
                    OfflineDownloadManager.DownloadState.INACTIVE
                )
                val autoUpdate by autoUpdateEnabled.observeAsState(false)
                ListSettingSwitch(
                    titleText = stringResource(StringIds.offlineMaps),
                    subtitle = stringResource(if (autoUpdate) StringIds.offlineMapsEnabledDescription else StringIds.offlineMapsDisabledDescription),
                    summary = if (autoUpdate && DeviceFlags.isPhoneLayout(this@OfflineMapsActivity)) null else stringResource(StringIds.offlineMapsHint),
                    enabled = downloadState == OfflineDownloadManager.DownloadState.INACTIVE,
                    onSwitchCheckedChange = { enabled ->
                        if (downloadState != OfflineDownloadManager.DownloadState.INACTIVE) {
                            // A change made while a download runs only shows the info dialog, so
                            // the stored preference and the LiveData stay as they were.
                            NotificationHelper.showInfoDialog(this@OfflineMapsActivity)
                        } else {
                            setAutoUpdateEnabled(enabled)
                        }
                    },
                    checked = autoUpdate,
                )

                // Menu options are only shown while offline maps are enabled
                AnimatedVisibility(visible = autoUpdate) {
                    MenuOptions(downloadState == OfflineDownloadManager.DownloadState.INACTIVE)
                }
            }
        }
    }

    /**
     * `enabled` is passed to every entry. Most click handlers also re-check `downloadActive`
     * themselves before acting.
     */
    @Composable
    private fun MenuOptions(enabled: Boolean) {
        Column {
            ListSetting(
                modifier = Modifier.clickable { openContinentDownload() },
                titleText = stringResource(StringIds.downloadMaps),
                subtitle = stringResource(StringIds.downloadMapsDescription),
                enabled = enabled
            )
            ListSetting(
                modifier = Modifier.clickable { confirmUpdateTiles() },
                titleText = stringResource(StringIds.updateMaps),
                subtitle = stringResource(StringIds.updateMapsDescription),
                enabled = enabled
            )
            ListSetting(
                modifier = Modifier.clickable { showDownloadsSettings() },
                titleText = stringResource(StringIds.downloadSettings),
                subtitle = stringResource(StringIds.downloadSettingsDescription),
                enabled = enabled
            )

            // Starts as false, so the "more offline maps" entry stays hidden until the unlock
            // check below returns true.
            var hasPurchasedContinentState by remember { mutableStateOf(false) }
            // Keyed on `Unit`, so the check runs each time `MenuOptions` enters composition. This
            // includes when `AnimatedVisibility` shows it again after the switch is turned back
            // on.
            LaunchedEffect(key1 = Unit) {
                val unlockManager = OfflineMapsUnlockManager.getInstance(this@OfflineMapsActivity)
                hasPurchasedContinentState = unlockManager.updateUnlockState()
            }
            if (hasPurchasedContinentState) {
                ListSetting(
                    modifier = Modifier.clickable { openExtrasOrFinish() },
                    titleText = stringResource(StringIds.moreOfflineMaps),
                    enabled = enabled
                )
            }
            val storageInfo = storagePath.observeAsState()
            ListSetting(
                modifier = Modifier.clickable { chooseUpdateStorage() },
                titleText = stringResource(StringIds.storageLocation),
                subtitle = storageInfo.value,
                enabled = enabled
            )

            ListSetting(
                modifier = Modifier.clickable { confirmStartDownload() },
                titleText = stringResource(StringIds.resetOfflineMaps),
                enabled = enabled
            )
        }
    }

    /**
     * Runs on the IO context handed in by `chooseUpdateStorage`. It builds a label for each
     * writable path and preselects the current one. After the user picks a path, it copies the
     * database there and only then switches the cache path. On success the old file is deleted; on
     * error the new copy is deleted.
     */
    private suspend fun showStorageChooser(coroutineContext: CoroutineContext, paths: List<String>) {
        val storagePaths = arrayOfNulls<CharSequence>(paths.size)
        var i = 0
        for (path in paths) {
            storagePaths[i++] = StorageManager.toExternalRoot(path, this)
        }
        val currentPath = FileSource.getResourcesCachePath(this)
        // The cache path is a storage root plus the database folder name, so stripping the folder
        // name should give back an entry of `paths`. For example, if the cache path is root R plus
        // the folder name, the result is R. If it matches no entry exactly, `indexOf` gives -1 and
        // no item is preselected.
        var checked = paths.indexOf(currentPath.replace(DatabaseProvider.getDbFolderName(), ""))
        // `withContext` suspends until the child launched inside it ends. The dialog itself is
        // built on `Main` because it touches views.
        withContext(coroutineContext) {
            launch(Dispatchers.Main) {
                MaterialAlertDialogBuilder(this@OfflineMapsActivity).setTitle(StringIds.storageLocation)
                    .setSingleChoiceItems(storagePaths, checked) { dialog, item ->
                        dialog.dismiss()
                        // The dialog callback is not a coroutine, so a new one is started on
                        // `lifecycleScope`. The progress dialog is shown on the main thread before
                        // the copy starts.
                        lifecycleScope.launch(Dispatchers.Main) {
                            val progressDialog =
                                NotificationHelper.createProgressDialog(this@OfflineMapsActivity)
                            progressDialog.show()

                            // Copy the offline database to the chosen storage before switching the cache path
                            async(Dispatchers.IO) {
                                val srcDbFile: File
                                val destDbFile: File
                                try {
                                    srcDbFile = File(
                                        FileSource.getResourcesCachePath(this@OfflineMapsActivity) + File.separator + "mbgl-offline.db"
                                    )
                                    // Root and folder name are joined with no separator between
                                    // them, which is the same shape as `newCachePath` below.
                                    destDbFile =
                                        File("${paths[item]}${DatabaseProvider.getDbFolderName()}${File.separator}mbgl-offline.db")
                                    // Choosing the location already in use leaves nothing to copy.
                                    // The dialog is closed and the cache path is not touched.
                                    if (srcDbFile == destDbFile) {
                                        progressDialog.dismiss()
                                        return@async
                                    }
                                    // The database folder may not yet exist on the chosen storage,
                                    // so its parents are created before the copy.
                                    Files.createParentDirs(destDbFile)
                                    Files.copy(srcDbFile, destDbFile)
                                } catch (e: Exception) {
                                    // Any failure here, including a missing source file, ends the
                                    // move before `setResourcesCachePath`, so the old location
                                    // stays in use.
                                    progressDialog.dismiss()
                                    Timber.e(e, "Cannot copy mbgl database")
                                    return@async
                                }

                                // The cache path is the folder, not the `.db` file, which matches
                                // what `getResourcesCachePath` returns and what the index lookup
                                // above strips.
                                val newCachePath = "${paths[item]}${DatabaseProvider.getDbFolderName()}"
                                FileSource.setResourcesCachePath(
                                    newCachePath,
                                    object : FileSource.ResourcesCachePathChangeCallback {
                                        // The old database is deleted only after the path switch
                                        // succeeds, so no copy is removed while it is still the
                                        // active one.
                                        override fun onSuccess(path: String) {
                                            refreshStoragePath()
                                            progressDialog.dismiss()
                                            this@OfflineMapsActivity.lifecycleScope.launch(Dispatchers.IO) {
                                                AppUtils.deleteRecursively(srcDbFile)
                                            }
                                        }

                                        // The old path stays active, so only the copy made for the
                                        // failed switch is deleted.
                                        override fun onError(message: String) {
                                            progressDialog.dismiss()
                                            Timber.e("Cannot change path: %s", message)
                                            this@OfflineMapsActivity.lifecycleScope.launch(Dispatchers.IO) {
                                                AppUtils.deleteRecursively(destDbFile)
                                            }
                                        }
                                    })
                            }.await()
                        }
                    }.show()
            }
        }
    }

    /**
     * Works on IO. It deletes the database file in the current cache folder and recreates it empty
     * at the same path, then clears the download metadata. A failed create is only logged, and the
     * metadata is cleared either way.
     */
    private fun resetOfflineDatabase() {
        lifecycleScope.launch(Dispatchers.IO) {
            val mblglDb = File(
                FileSource.getResourcesCachePath(this@OfflineMapsActivity) + File.separator + "mbgl-offline.db"
            )
            AppUtils.deleteRecursively(mblglDb)
            try {
                val success = mblglDb.createNewFile()
                if (!success) {
                    Timber.w("Cannot create empty mbgl database file")
                }
            } catch (ex: IOException) {
                Timber.e(ex, "Cannot create empty mbgl database file")
            }
            // Cleared so the stored download records no longer list regions whose tiles were just
            // deleted.
            DatabaseProvider.getManagementDatabase(this@OfflineMapsActivity).getOfflineDownloadMetadataDao().clear()
            // The usage view is a view, so it is refreshed back on the main thread after the
            // deletion.
            launch(Dispatchers.Main) {
                dataBinding.freeDiskSpaceLayout.updateUsage()
            }
        }
    }

    /**
     * The local value shadows the field, so visibility here follows the stored preference rather
     * than the LiveData. Called on every resume, so the Compose content is set again each time and
     * the storage label is re-read.
     */
    private fun initUi() {
        val autoUpdateEnabled =
            PreferenceStore.getInstance(this).isOfflineMapsEnvironment()
        if (autoUpdateEnabled) {
            dataBinding.freeDiskSpaceLayout.visibility = View.VISIBLE
        } else {
            dataBinding.freeDiskSpaceLayout.visibility = View.GONE
        }
        dataBinding.menuItemsComposeView.setContent {
            ComposeContent()
        }
        refreshStoragePath()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding =
            DataBindingUtil.setContentView(this, ViewResourceIds.activityOfflinemaps)
        setToolbarTitleRes(StringIds.offlineMaps)
        // Registered with the activity as lifecycle owner, so `downloadActive` tracks the download
        // state without manual removal.
        OfflineDownloadManager.getInstance(this).getState().observe(this) { downloadState ->
            downloadActive = downloadState != OfflineDownloadManager.DownloadState.INACTIVE
        }
        // Toggling the switch shows or hides the disk space view at once, without waiting for the
        // next `initUi`.
        autoUpdateEnabled.observe(this) { showDisc ->
            if (showDisc) {
                dataBinding.freeDiskSpaceLayout.visibility = View.VISIBLE
            } else {
                dataBinding.freeDiskSpaceLayout.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with `startUpdates` in `onResume`, so usage is only polled while the screen is in
        // front.
        dataBinding.freeDiskSpaceLayout.stopUpdates()
    }

    private fun openExtrasOrFinish() {
        if (intent.getBooleanExtra(KEY_COMING_FROM_EXTRAS, false)) {
            finish()
        } else {
            val intent = Intent(this, ExtrasOfflineMapsContinentActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Despite its name, this asks for confirmation and then wipes the offline database through
     * `resetOfflineDatabase`.
     */
    private fun confirmStartDownload() {
        if (downloadActive) {
            NotificationHelper.showInfoDialog(this)
        } else {
            MaterialAlertDialogBuilder(this).setCancelable(true).setMessage(StringIds.resetOfflineMapsConfirmation)
                .setPositiveButton(StringIds.yes) { _, _ ->
                    resetOfflineDatabase()
                }.setNegativeButton(StringIds.cancel, null).show()
        }
    }

    /**
     * Shows a progress dialog while the purchased continent is looked up. If one is found, it
     * opens the download screen for that continent code; otherwise it opens the continent chooser.
     * Both branches dismiss the dialog before starting the next screen.
     */
    private fun openContinentDownload() {
        if (downloadActive) {
            NotificationHelper.showInfoDialog(this)
        } else {
            val progressDialog = NotificationHelper.createProgressDialog(
                this
            )
            progressDialog.show()
            lifecycleScope.launch(Dispatchers.Main) {
                val offlineMapsUnlockManager = OfflineMapsUnlockManager.getInstance(
                    this@OfflineMapsActivity
                )
                val purchasedContinentCode =
                    offlineMapsUnlockManager.findPurchasedContinent(this@OfflineMapsActivity)
                if (purchasedContinentCode != null) {
                    val intent =
                        Intent(this@OfflineMapsActivity, OfflineMapsDownloadActivity::class.java)
                    intent.putExtra(
                        "keyContinentCode", purchasedContinentCode.codeString
                    )
                    progressDialog.dismiss()
                    startActivity(intent)
                } else {
                    val intent =
                        Intent(this@OfflineMapsActivity, ChooseContinentActivity::class.java)
                    progressDialog.dismiss()
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * `initUi` runs before the download check, so the content is set even on a resume that then
     * finishes because a download is not `INACTIVE`.
     */
    override fun onResume() {
        super.onResume()
        initUi()
        dataBinding.freeDiskSpaceLayout.startUpdates()
        if (OfflineDownloadManager.getInstance(this).getState().value != OfflineDownloadManager.DownloadState.INACTIVE) {
            finish()
        }
    }

    /**
     * The LiveData is set first so the switch and disk space view react at once, then the
     * preference is persisted. On enabling, a message is shown if no non-basemap regions are
     * stored.
     */
    private fun setAutoUpdateEnabled(enabled: Boolean) {
        autoUpdateEnabled.value = enabled
        PreferenceStore.getInstance(applicationContext).setOfflineMapsEnvironment(enabled)
        DatabaseProvider.setDownloadActive(applicationContext)
        if (enabled) {
            lifecycleScope.launch(Dispatchers.Main) {
                val regions = DatabaseProvider.getManagementDatabase(this@OfflineMapsActivity)
                    .getOfflineDownloadMetadataDao().getNonBasemapDownloads()
                if (regions.isEmpty()) {
                    NotificationHelper.showMessageDialog(
                        this@OfflineMapsActivity, "", getString(StringIds.noOfflineMapsDownloaded)
                    )
                }
            }
        }
    }

    /**
     * Writable paths are gathered on IO and the IO coroutine context is passed on. If no writable
     * path is found, no dialog appears.
     */
    private fun chooseUpdateStorage() {
        if (downloadActive) {
            NotificationHelper.showInfoDialog(this)
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                val storagePaths = StorageManager.getWritablePaths(this@OfflineMapsActivity)
                if (storagePaths.isNotEmpty()) {
                    showStorageChooser(coroutineContext, storagePaths)
                }
            }
        }
    }

    private fun showDownloadsSettings() {
        if (downloadActive) {
            NotificationHelper.showInfoDialog(this)
        } else {
            // The callback only dismisses the dialog, so this entry has no effect of its own
            // beyond showing it.
            NotificationHelper.showBatteryOptimizationDialog(this) { it.dismiss() }
        }
    }

    /**
     * Checks, in order, that no download is running and that the network is available. It then
     * collects the grid tiles of all non-basemap regions and, after confirmation, opens the
     * download screen in update mode.
     */
    private fun confirmUpdateTiles() {
        if (downloadActive) {
            NotificationHelper.showInfoDialog(this)
        } else if (AppUtils.isNetworkAvailable(this)) {
            lifecycleScope.launch(Dispatchers.Main) {
                val offlineTilesDao = DatabaseProvider.getManagementDatabase(this@OfflineMapsActivity).getOfflineDownloadMetadataDao()
                val existingRegions = offlineTilesDao.getNonBasemapDownloads()
                // `toHashSet` below drops equal tiles, so a tile shared by two regions is sent
                // only once.
                val existingTiles = OfflineTilesViewModel.getGridTileList(existingRegions)
                if (existingTiles.isNotEmpty()) {
                    MaterialAlertDialogBuilder(this@OfflineMapsActivity).setMessage(StringIds.updateMapsConfirmation)
                        .setPositiveButton(StringIds.update) { _, _ ->
                            val intent = Intent(
                                this@OfflineMapsActivity,
                                OfflineMapsDownloadActivity::class.java
                            )
                            intent.putExtra(
                                "mibevel_offlinemaps_selected_tiles", GridTileSet(
                                    existingTiles.toHashSet()
                                )
                            )
                            intent.putExtra("mibevel_offlinemaps_is_update", true)
                            startActivity(intent)
                        }.setCancelable(false).setNegativeButton(StringIds.no, null).show()
                } else {
                    NotificationHelper.showMessageDialog(
                        this@OfflineMapsActivity, "", getString(StringIds.noOfflineMapsDownloaded)
                    )
                }
            }
        } else {
            // Without a network only a message dialog is shown and nothing is queried.
            NotificationHelper.showMessageOkDialog(this)
        }
    }

    /**
     * A blank cache path, or a root that is null or blank, leaves the current label as it is.
     * `postValue` lets this run from the path-change callback as well as from the main thread.
     */
    private fun refreshStoragePath() {
        val resourcesCachePath = FileSource.getResourcesCachePath(this)
        if (!resourcesCachePath.isBlank()) {
            val root = StorageManager.toExternalRoot(resourcesCachePath, this)
            if (root != null && !root.isBlank()) {
                storagePath.postValue(root)
            }
        }
    }
}
