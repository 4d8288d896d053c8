/*
 * Shows the map settings screen as a scrollable Compose list inside a data-bound layout, with most
 * rows reading and writing PreferenceStore directly. Boolean extras in the launching intent decide
 * which sections appear: the recording extra adds turn-by-turn, sensor, night mode, zoom and
 * reroute rows, and the traffic-goals extra hides the POI section. The POI rows are driven by
 * three state flows that loadCategories refreshes on every resume and after category changes made
 * here. On finish, the map type and offline-map setting are compared with the values captured in
 * onCreate, and the result extras travel back in the activity's own intent.
 */
package org.mibevel.lib.ui

import app.analytics.FirebaseEvents
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.poi.PoiCategory
import app.poi.PoiCategoryLoader
import app.poi.PoiCategorySettings
import app.poi.list.BaseCategory
import app.poi.list.CategoryScope
import app.poi.list.DividerItem
import app.poi.list.SensorConfig
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.mapboxsdk.Mapbox
import app.ui.compose.ListDivider
import app.ui.compose.ListHeader
import app.ui.compose.ListMapStyleSelection
import app.ui.compose.ListPoiCategory
import app.ui.compose.ListPoiCategoryCheckbox
import app.ui.compose.ListSetting
import app.ui.compose.ListSettingSwitch
import app.devices2.DeviceRepository
import app.devices2.DeviceRepository.DeviceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import app.ble.connection.AppLogger
import app.map.camera.MapType
import offline.OfflineMapsLogger
import org.mibevel.lib.R
import org.mibevel.lib.databinding.ActivityMapSettingsBinding
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager.DownloadState
import org.mibevel.lib.offlinemaps.model.OfflineTilesViewModel
import org.mibevel.lib.ui.extras.ExtrasDetailsActivity
import org.mibevel.lib.ui.extras.ExtrasOfflineMapsContinentActivity
import org.mibevel.lib.ui.offlinemaps.OfflineMapsActivity
import org.mibevel.lib.ui.settings.SettingsInstructionsActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import app.ui.theme.AppTheme
import app.flags.OfflineMapsUnlockManager
import app.imaging.NotificationHelper
import app.units.DeviceFlags
import app.units.ThemeAttrs
import java.util.Locale

open class MapSettingsActivity : BaseAdActivity() {

    /**
     * Assigned by initBinding, which onCreate calls before it uses mapSettingsComposeView, so an
     * override must set it to a layout that has that view.
     */
    private lateinit var dataBinding: ActivityMapSettingsBinding

    /**
     * Snapshot of the stored map type taken in onCreate. finish compares it with the current value
     * to decide whether to report a map type change.
     */
    private var initialMapType = 0
    /**
     * Snapshot of the offline-map environment flag from onCreate. Despite its name, finish
     * compares it with isOfflineMapsEnvironment.
     */
    private var initialMap3d = false
    /**
     * Kept current by the completed-downloads observer in onCreate. Turning offline maps on while
     * this is false shows a hint that offers the download screen.
     */
    private var hasOfflineTiles = false

    /**
     * True when any root category is chosen or a personal category exists. It drives the main POI
     * switch.
     */
    private val hasCategories = MutableStateFlow(false)
    /**
     * The chosen root categories. Checkbox rows without children read it to get their initial
     * checked state.
     */
    private val rootCategories = MutableStateFlow<List<PoiCategory>>(emptyList())
    /**
     * The rows of the POI section in display order: dividers, category scopes and base categories.
     */
    private val visibleCategories = MutableStateFlow<List<SensorConfig>>(emptyList())

    /**
     * Puts extras on the activity's own intent before setResult, so the caller receives them. The
     * night flag is always sent. The map type extra is sent only on a change; for example, a start
     * at type 2 that is still 2 but with offline maps toggled still sends 2.
     */
    override fun finish() {
        FirebaseEvents.logUserProperties(this)
        val preferenceStore = PreferenceStore.getInstance(this)
        val mapType = preferenceStore.getMapType()
        if (initialMapType != preferenceStore.getMapType() || initialMap3d != preferenceStore.isOfflineMapsEnvironment()) {
            intent.putExtra("mapSettingsMapTypeChanged", mapType)
        }
        intent.putExtra("mapSettingsIsNight", ThemeAttrs.getInstance(this).isDarkTheme())
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * Only a screen opened for recording follows the stored night mode. Every other launch is
     * forced to day mode.
     */
    override fun getNightMode(): Int =
        if (intent.getBooleanExtra("intentMapSettingsForRecording", false)) {
            PreferenceStore.getInstance(this).getNightMode()
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }

    /**
     * The starting values are read after the binding is set up and before setContent, so finish
     * always has them to compare against.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBinding()
        setToolbarTitleRes(R.string.settings_map)
        // The observer is tied to this activity's lifecycle. hasOfflineTiles becomes true as soon
        // as one completed tile download is listed.
        ViewModelProvider(this).get(OfflineTilesViewModel::class.java).completedTileDownloads.observe(this) {
            hasOfflineTiles = it.isNotEmpty()
        }
        PreferenceStore.getInstance(this).let {
            initialMapType = it.getMapType()
            initialMap3d = it.isOfflineMapsEnvironment()
        }

        dataBinding.mapSettingsComposeView.setContent {
            AppTheme {
                SettingsItemContent()
            }
        }
    }

    /**
     * Categories are reloaded on each resume so that choices made in
     * MapSettingsChooseCategoryActivity show up when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            loadCategories()
        }
    }

    /**
     * Open so subclasses can supply their own binding. This is the only place dataBinding is
     * assigned.
     */
    protected open fun initBinding() {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_map_settings)
    }

    @Composable
    protected fun SettingsItemContent() {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .testTag("mapSettingsListTestTag")
        ) {
            val isForRecording = intent.getBooleanExtra("intentMapSettingsForRecording", false)

            if (isForRecording) {
                TbtSettings()
                BleDeviceSettings()
                NightModeSetting()
                AutoZoomSetting()
                AutoRerouteSetting()
            }

            OfflineMapsSetting()
            ListDivider()
            ListHeader(stringResource(R.string.settings_map_header))
            MapStyleSettings()

            if (!intent.getBooleanExtra("intentMapSettingsForMyTrafficGoals", false)) {
                PoiSettings()
            }
        }
    }

    @Composable
    private fun AutoRerouteSetting() {
        val preferenceStore = PreferenceStore.getInstance(this)
        // remember reads the preference once when the row enters composition. After that the local
        // state and the stored value are changed together in the callback.
        val checked = remember {
            mutableStateOf(preferenceStore.isTbtAutoReroute())
        }
        ListSettingSwitch(
            titleText = stringResource(R.string.settings_tbt_auto_reroute),
            subtitle = stringResource(R.string.settings_tbt_auto_reroute_description),
            checked = checked.value,
            onSwitchCheckedChange = {
                checked.value = it
                preferenceStore.setTbtAutoReroute(it)
            }
        )
    }

    @Composable
    private fun AutoZoomSetting() {
        val preferenceStore = PreferenceStore.getInstance(this)
        // Same pattern as the reroute switch: the state is seeded once from preferences and then
        // mirrored on each toggle.
        val autoZoom = remember {
            mutableStateOf(preferenceStore.isAutoZoom())
        }
        ListSettingSwitch(
            titleText = stringResource(R.string.settings_auto_zoom),
            subtitle = stringResource(R.string.settings_auto_zoom_description),
            checked = autoZoom.value,
            onSwitchCheckedChange = {
                autoZoom.value = it
                preferenceStore.setAutoZoom(it)
            }
        )
    }

    @Composable
    private fun BleDeviceSettings() {
        // 300: not available, 100: unlocked
        val unlockStatus = OfflineMapsUnlockManager.getInstance(this).getRegionStatus()
        // The whole sensor block is skipped at status 300. Any other status shows the rows, and
        // only 100 shows them as on.
        if (unlockStatus != 300) {
            val pulseSensorName = remember { mutableStateOf("") }
            // The Unit key runs the lookup once per entry into composition. The subtitle stays
            // empty until the suspend call returns.
            LaunchedEffect(Unit) {
                pulseSensorName.value = loadSensorName(DeviceType.PulseSensor)
            }

            // The switch shows the unlock state, not a user choice. A tap never flips it; it opens
            // either the scan screen or the premium details.
            val checked = unlockStatus == 100
            ListSettingSwitch(
                titleText = stringResource(id = R.string.settings_pulse_sensor),
                subtitle = pulseSensorName.value,
                onSwitchCheckedChange = {
                    openDeviceOrPurchase(checked, DeviceType.PulseSensor)
                },
                checked = checked
            )

            // Tablet layouts show only the pulse sensor row. The cadence row is hidden there.
            if (!DeviceFlags.isTabletLayout(this)) {
                val cadenceSensorName = remember { mutableStateOf("") }
                LaunchedEffect(Unit) {
                    cadenceSensorName.value = loadSensorName(DeviceType.CadenceSensor)
                }
                val checked = unlockStatus == 100
                ListSettingSwitch(
                    titleText = stringResource(id = R.string.settings_cadence_sensor),
                    subtitle = cadenceSensorName.value,
                    onSwitchCheckedChange = {
                        openDeviceOrPurchase(checked, DeviceType.CadenceSensor)
                    },
                    checked = checked
                )
            }
        }
    }

    /**
     * Besides checking access, this adds or removes the category as a side effect. It returns
     * false only when enabling at the category limit, which shows the limit message instead;
     * removing is always allowed.
     */
    private fun hasCategoryAccess(rootItem: PoiCategory, checked: Boolean): Boolean {
        // Loads fresh settings on every call and changes them under the
        // "keyMapSettingsRootCategories" key. Callers rely on the returned value to decide whether
        // the checkbox may change.
        val settings = PoiCategorySettings.load(this)
        if (checked) {
            if( settings.hasReachedLimit(this)) {
                MapSettingsChooseCategoryActivity.showInfoDialog(this)
                return false
            } else {
                settings.addCategory("keyMapSettingsRootCategories", rootItem)
            }
        } else {
            settings.removeCategory("keyMapSettingsRootCategories", rootItem)
        }
        return true
    }

    /**
     * Building a sorted set before joining removes duplicate names and gives a stable order. When
     * no device of the type exists, the localized "none" string is shown instead.
     */
    private suspend fun loadSensorName(deviceType: DeviceType): String {
        val pulseSensor = DeviceRepository.getInstance(this).getDevicesOfType(deviceType)
        return if (pulseSensor.isEmpty()) {
            getString(R.string.deviceNone)
        } else {
            DeviceRepository.joinDeviceNames(pulseSensor.toSortedSet())
        }
    }

    /**
     * checked is the unlock state passed in by BleDeviceSettings. The recording extra is forwarded
     * so the scan screen knows its context.
     */
    private fun openDeviceOrPurchase(checked: Boolean, deviceType: DeviceType) {
        if (checked) {
            val isForRecording = intent.getBooleanExtra("intentMapSettingsForRecording", false)
            // A device type without a scan screen opens nothing.
            val scanActivity = AbstractActivityFactory.getInstance(this).getDeviceScanActivityByDeviceType(deviceType) ?: return
            val intent = android.content.Intent(this, scanActivity)
            intent.putExtra("intentMapSettingsForRecording", isForRecording)
            startActivity(intent)
        } else {
            ExtrasDetailsActivity.startPremiumDetails(this)
        }
    }

    @Composable
    private fun MapStyleSettings() {
        // ListMapStyleSelection comes first, followed by the label-localization and bike-path
        // switches.
        val preferenceStore = PreferenceStore.getInstance(this)
        ListMapStyleSelection()

        val localizeLabels = remember {
            mutableStateOf(preferenceStore.isMapLocalizeLabels())
        }
        // The language code of the default locale goes into the help path, for example "de" under
        // a German locale. The anchor uses the localized "details" text and fills the placeholder
        // in the description, which is rendered as an HTML subtitle.
        val helpLink = "https://bikemaps.example/${Locale.getDefault().language}/tutorials/karten-legende/?id=2660"
        val url = "<a href='$helpLink'>${getString(R.string.details)}</a>"
        val description = String.format(getString(R.string.description_map_style), url)

        ListSettingSwitch(
            titleText = stringResource(R.string.settings_map_style),
            htmlSubtitle = description,
            checked = localizeLabels.value,
            onSwitchCheckedChange = {
                val mapType = MapType.fromId(preferenceStore.getMapType())
                if (mapType.isBicycle()) {
                    // When the current map type is a bicycle variant, it is swapped for its
                    // non-bicycle type before the label choice is saved. This happens whichever
                    // way the switch goes.
                    preferenceStore.setMapType(mapType.withoutBicycle().ordinal)
                }
                localizeLabels.value = it
                preferenceStore.setMapLocalizeLabels(it)
            }
        )

        // The stored value is read once. Toggling writes through setMapTypeHighlightBikePaths.
        val bikePaths = remember {
            mutableStateOf(preferenceStore.isBikePathsHighlighted())
        }
        ListSettingSwitch(
            titleText = stringResource(id = R.string.settings_map_bike_paths),
            subtitle = stringResource(id = R.string.settings_map_bike_paths_description),
            checked = bikePaths.value,
            onSwitchCheckedChange = {
                bikePaths.value = it
                preferenceStore.setMapTypeHighlightBikePaths(it)
            }
        )
    }

    private fun openNightModeDialog() {
        // The array order matches the stored night mode values, so the current mode can serve
        // directly as the preselected index.
        val items = arrayOf(
            getString(R.string.settings_night_mode_automatic),
            getString(R.string.settings_night_mode_day),
            getString(R.string.settings_night_mode_night)
        )
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.settings_night_mode_title)
            .setSingleChoiceItems(items, PreferenceStore.getInstance(this).getNightMode()) { dialog, which ->
                onNightModeSelected(this, dialog, which)
            }.show()
    }

    /**
     * Saves the chosen index through ThemeAttrs and marks the change on the activity's own intent,
     * which finish returns to the caller.
     */
    private fun onNightModeSelected(activity: MapSettingsActivity, dialog: DialogInterface, which: Int) {
        ThemeAttrs.getInstance(activity).setNightMode(which)
        dialog.dismiss()
        activity.intent.putExtra("mapSettingsNightmodeChanged", true)
    }

    @Composable
    private fun NightModeSetting() {
        val preferenceStore = PreferenceStore.getInstance(this)
        // The value is read when composed. For example, a stored 1 falls into else and shows the
        // day label.
        val nightMode = preferenceStore.getNightMode()
        // Same order as the choices in the night mode dialog
        val subtitle = when (nightMode) {
            0 -> R.string.settings_night_mode_automatic
            2 -> R.string.settings_night_mode_night
            else -> R.string.settings_night_mode_day
        }

        // The row has no switch. A tap opens the single-choice dialog instead.
        ListSetting(
            modifier = Modifier.clickable { openNightModeDialog() },
            titleText = stringResource(id = R.string.settings_night_mode_title),
            subtitle = stringResource(id = subtitle)
        )
    }

    @Composable
    private fun OfflineMapsSetting() {
        val preferenceStore = PreferenceStore.getInstance(this)

        val envChecked = remember {
            mutableStateOf(preferenceStore.isOfflineMapsEnvironment())
        }
        // Re-reading the preference on every recomposition keeps the switch in line with the
        // stored value, even if it changed after remember first ran.
        envChecked.value = preferenceStore.isOfflineMapsEnvironment()
        val enabled = remember {
            mutableStateOf(true)
        }

        // The observed download state recomposes this row, so the switch is disabled while any
        // download is running and re-enabled once the state returns to INACTIVE.
        val downloadManagerState = OfflineDownloadManager
            .getInstance(this).getState().observeAsState(DownloadState.INACTIVE)
        val isDownloadActive = downloadManagerState.value != DownloadState.INACTIVE
        // The switch is usable only when unlocked status is 100 and no download is active.
        enabled.value = OfflineMapsUnlockManager.getInstance(this).getUnlockedStatus() == 100 && !isDownloadActive

        val summary = if (envChecked.value) R.string.settings_offline_mapsys_offline else R.string.settings_offline_mapsys_online
        ListSettingSwitch(titleText = stringResource(R.string.settings_offline_maps),
            summary = stringResource(id = summary),
            enabled = enabled.value,
            onSwitchCheckedChange =  {
                if (OfflineDownloadManager.getInstance(this).getState().value != DownloadState.INACTIVE) {
                    envChecked.value = false
                    NotificationHelper.showInfoDialog(this)
                } else {
                    // 100: unlocked, 200: purchasable
                    when (OfflineMapsUnlockManager.getInstance(this).getUnlockedStatus()) {
                        100 -> {
                            // Saves the choice, logs it, and sets Mapbox's connected flag to the
                            // opposite: offline on means not connected.
                            envChecked.value = it
                            preferenceStore.setOfflineMapsEnvironment(it)
                            OfflineMapsLogger.logOfflineMapsEnvironment(this, it, null)
                            Mapbox.setConnected(!it)

                            if (it) {
                                // The hint appears only when the completed-downloads observer has
                                // seen no tiles. It offers a jump to the download screen.
                                if ( !hasOfflineTiles) {
                                    MaterialAlertDialogBuilder(this)
                                        .setMessage(R.string.offline_maps_no_downloaded_hint)
                                        .setPositiveButton(R.string.offline_maps_go_to_download) { _, _ ->
                                            startActivity(Intent(applicationContext,OfflineMapsActivity::class.java))
                                        }
                                        .show()
                                }
                                // Offline mode with highlighted bike paths drops the 3D bicycle
                                // map type to plain 3D.
                                if (preferenceStore.isBikePathsHighlighted() && preferenceStore.getMapType() == MapType.MAP_TYPE_3D_BICYCLE.ordinal) {
                                    preferenceStore.setMapType(MapType.MAP_TYPE_3D.ordinal)
                                }
                            }
                        }
                        // Status 200 opens the continent purchase screen without touching the
                        // switch. Any other status does nothing.
                        200 -> startActivity(Intent(this,
                            ExtrasOfflineMapsContinentActivity::class.java)
                        )
                        else -> {}
                    }
                }
            },
            checked = envChecked.value)
    }

    /**
     * Runs the three updates in order. hasCategories uses the freshly loaded root list, so it is
     * true when that list is non-empty or a personal category exists.
     */
    private suspend fun loadCategories() {
        val categories = rootCategories.updateAndGet {
            PoiCategorySettings.load(this).loadCategories(this)
        }
        hasCategories.update {
            categories.isNotEmpty() || PreferenceStore.getInstance(this).hasPersonalCategory()
        }
        visibleCategories.update {
            PoiCategoryLoader.loadCategories(this)
        }
    }

    @Composable
    private fun PoiSettings() {
        val preferenceStore = PreferenceStore.getInstance(this)
        // 100: all POI categories unlocked
        val poiItemStatus = OfflineMapsUnlockManager.getInstance(this).getCountryStatus()
        val isPoiUnlocked = poiItemStatus == 100

        ListDivider()
        ListHeader(stringResource(R.string.categories_chosen))

        val context = LocalContext.current
        val categories = rootCategories.collectAsStateWithLifecycle()
        // Kept across recompositions, so the clear action works on the same settings object that
        // was loaded when the section first appeared.
        val categorySettings = remember { PoiCategorySettings.load(context) }
        val hasPoiChecked = hasCategories.collectAsStateWithLifecycle()
        val categoryItems = visibleCategories.collectAsStateWithLifecycle()

        ListSettingSwitch(
            titleText = stringResource(R.string.title_poi),
            checked = hasPoiChecked.value,
            onSwitchCheckedChange = {
                // Clears all chosen POI categories and layers
                if (hasPoiChecked.value) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        categorySettings.clear()
                        categorySettings.save(context)
                        preferenceStore.setFavoritesCategory(false)
                        preferenceStore.setPersonalCategoryGoals(false)
                        loadCategories()
                    }
                }
            }
        )

        // Each item type gets its own row. Types not matched below are only logged.
        for (categoryItem in categoryItems.value) {
            when (categoryItem) {
                is DividerItem -> {
                    ListDivider()
                }
                is CategoryScope -> {
                    // A row is usable when POIs are unlocked or its category is not a paid
                    // overlay. For example, a paid overlay at any status other than 100 shows as
                    // disabled.
                    val fakeUnlockedPois = isPoiUnlocked || !categoryItem.getCategory().isPaidOverlay
                    // Categories with children open a sub-screen for choosing categories, with the
                    // parent's id and translation key. Leaf categories get a checkbox.
                    if (categoryItem.getCategory().hasChildren) {
                        ListPoiCategory(
                            titleText = stringResource(id = categoryItem.getCategory().getLocalizedName(context)),
                            modifier = Modifier.clickable(role = Role.Button) {
                                if (fakeUnlockedPois) {
                                    val isForRecording = intent.extras?.getBoolean("intentMapSettingsForRecording", false)
                                    val intent = Intent(context, MapSettingsChooseCategoryActivity::class.java)
                                    intent.putExtra("intentMapSettingsForRecording", isForRecording)
                                    intent.putExtra("categoryParentId", categoryItem.getCategory().id)
                                    intent.putExtra("keyParentCategoryKey", categoryItem.getCategory().translationKey)
                                    context.startActivity(intent)
                                } else if (DeviceFlags.isTabletLayout(context)) {
                                    ExtrasDetailsActivity.showPurchaseDetails(
                                        context,
                                        AbstractActivityFactory.getInstance(context).getPurchaseManager().getPremiumProductId()
                                    )
                                } else {
                                    ExtrasDetailsActivity.startPremiumDetails(context)
                                }
                            },
                            categoryName = categoryItem.getCategory().name,
                            enabled = fakeUnlockedPois
                        )
                    } else {
                        // Keyed on the visible item list, so the checked state is rebuilt from
                        // rootCategories whenever loadCategories publishes a new list.
                        val checked = remember(categoryItems.value) {
                            mutableStateOf(categories.value.contains(categoryItem.getCategory()))
                        }
                        ListPoiCategoryCheckbox(
                            titleText = stringResource(id = categoryItem.getCategory().getLocalizedName(context)),
                            categoryName = categoryItem.getCategory().name,
                            enabled = fakeUnlockedPois,
                            checked = checked.value,
                            onCheckedChange = {
                                if (hasCategoryAccess(categoryItem.getCategory(), it)) {
                                    checked.value = it
                                    lifecycleScope.launch {
                                        loadCategories()
                                    }
                                }
                            }
                        )
                    }
                }
                is BaseCategory -> {
                    // Reassigned from isEnabled on every recomposition, so the checkbox follows
                    // the item even when the remembered value is out of date.
                    val checked = remember {
                        mutableStateOf(categoryItem.isEnabled())
                    }
                    checked.value = categoryItem.isEnabled()
                    ListPoiCategoryCheckbox(
                        titleText = stringResource(id = categoryItem.getCategory().titleRes),
                        painter = rememberDrawablePainter(
                            ThemeAttrs.getInstance(
                                ContextThemeWrapper(
                                    LocalContext.current,
                                    ThemeAttrs.getInstance(LocalContext.current).themeResId
                                )
                            ).getDrawable(categoryItem.getCategory().iconRes)
                        ),
                        checked = checked.value,
                        onCheckedChange = {
                            lifecycleScope.launch {
                                // The selection is handled first, and the checkbox then reads the
                                // item's new enabled state, so a refused selection leaves it
                                // unchanged.
                                categoryItem.handleSelection(this@MapSettingsActivity)
                                checked.value = categoryItem.isEnabled()
                                loadCategories()
                            }
                        }
                    )
                }
                else -> {
                    AppLogger.debug("Unknown item: $categoryItem")
                }
            }
        }
    }

    @Composable
    private fun TbtSettings() {
        // 300: not available, 100: unlocked
        val unlockStatus = OfflineMapsUnlockManager.getInstance(this).getNavigationStatus()
        val isForNavigation = intent.getBooleanExtra("intentMapSettingsForNavigation", false)
        // The row appears only when the screen was opened for navigation and the status is not
        // 300. The switch shows whether the feature is purchased.
        if (isForNavigation && unlockStatus != 300) {
            val isPurchased = unlockStatus == 100
            ListSettingSwitch(
                titleText = stringResource(R.string.settings_enable_tbt_instructions),
                onSwitchCheckedChange = {
                    openInstructionsOrExtras(isPurchased)
                },
                checked = isPurchased
            )
        }
    }

    /**
     * When purchased, opens the instructions settings and passes on the recording extra. Otherwise
     * opens the premium details.
     */
    private fun openInstructionsOrExtras(checked: Boolean) {
        if (checked) {
            val isForRecording = intent.getBooleanExtra("intentMapSettingsForRecording", false)
            val intent = Intent(this, SettingsInstructionsActivity::class.java)
            intent.putExtra("intentMapSettingsForRecording", isForRecording)
            startActivity(intent)
        } else {
            ExtrasDetailsActivity.startPremiumDetails(this)
        }
    }

    companion object {}
}
