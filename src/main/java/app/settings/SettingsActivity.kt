/*
 * Hosts the settings screen. Subclasses build the layout in setUpContent and push view-model state
 * into their views in bindSettingsState, while the protected composables here render single rows
 * bound to SettingsViewModel LiveData. On every resume, and whenever onResult receives null,
 * refreshSettingsState copies the unlock statuses from OfflineMapsUnlockManager and the stored
 * night mode into the view model, then calls bindSettingsState. Row clicks open other activities
 * or a dialog, and the target is chosen from those same unlock status codes. A
 * highlightAutoRecording intent extra clears a notification and changes back navigation so that a
 * task with only this activity returns to the home screen.
 */
package app.settings

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import org.mibevel.lib.R
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.IntentResultActivity
import org.mibevel.lib.ui.BaseAdActivity
import org.mibevel.lib.ui.extras.ExtrasDetailsActivity
import org.mibevel.lib.ui.extras.ExtrasOfflineMapsContinentActivity
import org.mibevel.lib.ui.offlinemaps.OfflineMapsActivity
import org.mibevel.lib.ui.offlinemaps.OfflineMapsDownloadActivity
import org.mibevel.lib.ui.settings.SettingsInstructionsActivity
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager
import org.mibevel.lib.utils.shared.PreferenceStore

import app.analytics.FirebaseEvents
import app.flags.OfflineMapsUnlockManager
import app.mapstore.PurchaseManager
import app.ui.compose.ListSetting
import app.ui.compose.ListSettingSwitch
import app.ui.theme.AppTheme
import app.coupon.ResultCallback
import recording.RecordingController
import snackbar.SnackbarHelper

/**
 * Subclasses must supply snackbarAnchorView and both abstract hooks. onCreate calls setUpContent
 * before purchaseManager and unlocker are assigned.
 */
abstract class SettingsActivity : BaseAdActivity(), ResultCallback {
    companion object {}

    private var purchaseManager: PurchaseManager? = null
    protected val viewModel: SettingsViewModel by viewModels { SettingsViewModel.buildFactory() }
    private lateinit var unlocker: OfflineMapsUnlockManager
    /**
     * Becomes true only when the activity was started with the highlightAutoRecording extra.
     */
    private val highlightState: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. The Boolean result is handed to onAutoRecordingChanged.
     */
    private val resultLauncher = registerForActivityResult(IntentResultActivity.PassThroughContract()) { value ->
        onAutoRecordingChanged(value)
    }

    protected abstract val snackbarAnchorView: View

    /**
     * Only a null result forces a refresh. Any non-null string is ignored.
     */
    override fun onResult(value: String?) {
        if (value == null) {
            refreshSettingsState()
        }
    }

    protected abstract fun setUpContent()

    protected abstract fun bindSettingsState()

    @Composable
    protected fun AutoRerouteSetting() {
        // The false initial value keeps the state non-null on first composition, so the !! below
        // throws only if the LiveData is later set to null.
        val autoRerouteValue by viewModel.autoDownloadLive.observeAsState(false)
        ListSettingSwitch(
            titleText = stringResource(R.string.settings_auto_reroute),
            subtitle = stringResource(R.string.settings_auto_reroute_summary),
            onSwitchCheckedChange = { viewModel.autoDownloadLive.value = it },
            checked = autoRerouteValue!!,
        )
    }

    @Composable
    protected fun AutoZoomSetting() {
        val autoZoomValue by viewModel.mobileDataLive.observeAsState(false)
        ListSettingSwitch(
            titleText = stringResource(R.string.settings_auto_zoom),
            subtitle = stringResource(R.string.settings_auto_zoom_summary),
            checked = autoZoomValue!!,
            onSwitchCheckedChange = { viewModel.mobileDataLive.value = it }
        )
    }


    @Composable
    protected fun FavoriteSetting() {
        ListSetting(
            modifier = Modifier.clickable { startEditFavoriteActivity() },
            titleText = stringResource(R.string.settings_favorites)
        )
    }

    @Composable
    protected fun NightModeSetting() {
        // No initial value is given, so the subtitle is null until statusLabel emits.
        val nightModeValue by viewModel.statusLabel.observeAsState()
        ListSetting(
            modifier = Modifier.clickable { showNightModeDialog() },
            titleText = stringResource(R.string.settings_night_mode),
            subtitle = nightModeValue,
        )
    }

    @Composable
    protected fun OfflineMapsSetting() {
        val offlineMapsValue by viewModel.pageLimitWarningLive.observeAsState(false)
        // While the flag is false the row is left out of composition entirely. When shown, an
        // unlocked status of 100 tints it with errorContainer instead of surface.
        if (offlineMapsValue) {
            ListSetting(
                modifier = Modifier.clickable { openOfflineMapsSettings() },
                titleText = stringResource(R.string.settings_offline_maps),
                backgroundColor = if (unlocker.getUnlockedStatus() == 100) AppTheme.colors.errorContainer else AppTheme.colors.surface
            )
        }
    }

    @Composable
    protected fun SmoothHeightDataSetting() {
        val smoothHeightDataValue by viewModel.backgroundSyncLive.observeAsState(false)
        ListSettingSwitch(
            titleText = stringResource(R.string.settings_smooth_height_data),
            subtitle = stringResource(R.string.settings_smooth_height_data_summary),
            checked = smoothHeightDataValue!!,
            onSwitchCheckedChange = { viewModel.backgroundSyncLive.value = it }
        )
    }

    @Composable
    protected fun TbtSetting() {
        val tbtValue by viewModel.pageLimitWarningFlag.observeAsState(false)
        // Same pattern as OfflineMapsSetting, but the tint is driven by the navigation status.
        if (tbtValue) {
            ListSetting(
                modifier = Modifier.clickable { openInstructionsOrDetails() },
                titleText = stringResource(R.string.settings_tbt),
                backgroundColor = if (unlocker.getNavigationStatus() == 100) AppTheme.colors.errorContainer else AppTheme.colors.surface
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpContent()
        setToolbarTitleRes(R.string.settings_title)
        // unlocker is lateinit, so OfflineMapsSetting, TbtSetting and refreshSettingsState throw
        // if they run before this assignment.
        purchaseManager = AbstractActivityFactory.getInstance(this).getPurchaseManager()
        unlocker = OfflineMapsUnlockManager.getInstance(this)

        if (intent.getBooleanExtra("highlightAutoRecording", false)) {
            val notificationManager = NotificationManagerCompat.from(this)
            // Clears the notification with this id before the row is highlighted.
            notificationManager.cancel(7300000)

            highlightState.value = true

            // When this is the only activity in the task, go back to the home screen
            onBackPressedDispatcher.addCallback(this) {
                // Registering this callback replaces the default back handling, so finish() has to
                // be called here in both branches.
                if (isTaskRoot) {
                    val intent = Intent(this@SettingsActivity, AbstractActivityFactory.getInstance(this@SettingsActivity).getHomeActivityClass())
                    startActivity(intent)
                }
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses applicationContext, which outlives this activity while it is being destroyed.
        FirebaseEvents.logUserProperties(applicationContext)
    }

    override fun onResume() {
        super.onResume()
        refreshSettingsState()
    }

    protected fun startImpulseBikeScan() {
        // Devices without Bluetooth LE get a snackbar anchored on the subclass view, and the scan
        // activity is not started.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            SnackbarHelper.make(snackbarAnchorView, R.string.bluetooth_le_not_supported, 0).show()
        } else {
            val intent = Intent(this, AbstractActivityFactory.getInstance(this).getImpulseBikeScanActivityClass())
            startActivity(intent)
        }
    }

    private fun startEditFavoriteActivity() {
        val intent = Intent(this, AbstractActivityFactory.getInstance(this).getEditFavoriteActivityClass())
        startActivity(intent)
    }

    private fun showNightModeDialog() {
        // Does nothing while pageLimitLive has no value. Otherwise its Int preselects an item: for
        // example, 1 checks the second of the three options.
        viewModel.pageLimitLive.value?.let { nightMode ->
            val items = arrayOf(
                getString(R.string.settings_night_mode_option_0),
                getString(R.string.settings_night_mode_option_1),
                getString(R.string.settings_night_mode_option_2)
            )
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.settings_night_mode)
                .setSingleChoiceItems(items, nightMode) { dialog: DialogInterface, index: Int ->
                    PreferenceStore.getInstance(this).setNightMode(index)
                    // The preference is written first, then the view model, so the next
                    // refreshSettingsState reads back the same index that was just chosen.
                    viewModel.pageLimitLive.value = index
                    dialog.dismiss()
                }
                .show()
        }
    }

    private fun openOfflineMapsSettings() {
        // Status 200 goes straight to the continent list. Every other status falls through to the
        // download-state check.
        if (unlocker.getUnlockedStatus() == 200) {
            val intent = Intent(this, ExtrasOfflineMapsContinentActivity::class.java)
            startActivity(intent)
        } else {
            openOfflineMapsManager()
        }
    }

    private fun openInstructionsOrDetails() {
        // Statuses other than 100 and 200 make the click do nothing. The purchase branch also does
        // nothing while purchaseManager is null.
        if (unlocker.getNavigationStatus() == 100) {
            val intent = Intent(this, SettingsInstructionsActivity::class.java)
            startActivity(intent)
        } else if (unlocker.getNavigationStatus() == 200) {
            purchaseManager?.let { ExtrasDetailsActivity.showPurchaseDetails(this, it.tbtProductId) }
        }
    }

    private fun openOfflineMapsManager() {
        val value = OfflineDownloadManager.getInstance(this).getState().value
        // Only INACTIVE opens the offline maps list. Any other download state opens the download
        // progress screen.
        if (value == OfflineDownloadManager.DownloadState.INACTIVE) {
            val intent = Intent(this, OfflineMapsActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, OfflineMapsDownloadActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onAutoRecordingChanged(value: Boolean) {
        // The result is stored even when false, but recording is started only for true.
        viewModel.wifiOnlyLive.value = value
        if (value) {
            RecordingController.startRecording(this@SettingsActivity)
        }
    }

    private fun refreshSettingsState() {
        val prefs = PreferenceStore.getInstance(this)
        val model = viewModel
        // All four values are set before bindSettingsState, so the subclass binds from one
        // consistent snapshot.
        model.pageLimitSourceLive.value = unlocker.getNavigationStatus()
        model.pageLimitValueLive.value = unlocker.getUnlockedStatus()
        model.offlineStateLive.value = unlocker.getRegionStatus()
        model.pageLimitLive.value = prefs.getNightMode()
        bindSettingsState()
    }
}
