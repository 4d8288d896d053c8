/*
 * Keeps a settings screen's LiveData fields in step with PreferenceStore, OfflineMapsUnlockManager
 * and DeviceRepository. Fields are seeded once at construction. Observers registered in init then
 * write toggle changes back to preferences and derive labels and flags from other fields. Each
 * change of offlineStateLive also launches a main-thread coroutine that fills the device labels.
 * The companion factory builds the model from the Application found in the creation extras.
 */
package app.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.flags.OfflineMapsUnlockManager
import app.units.DeviceFlags
import app.devices2.DeviceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mibevel.lib.StringIds
import org.mibevel.lib.utils.shared.PreferenceStore

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Supplies the starting values of the four toggles and pageLimitLive, and receives every
     * toggle write.
     */
    private val preferences = PreferenceStore.getInstance(application)
    private val settingsRepository = OfflineMapsUnlockManager.getInstance(application)

    /**
     * Each starting value is read only once, so later changes to the preference made elsewhere are
     * not reflected here.
     */
    val autoDownloadLive = MutableLiveData(preferences.isTbtAutoReroute())
    val wifiOnlyLive = MutableLiveData(preferences.isAutoRecording())
    val mobileDataLive = MutableLiveData(preferences.isAutoZoom())
    val backgroundSyncLive = MutableLiveData(preferences.isSmoothHeightDataEnabled())
    val statusLabel = MutableLiveData("")
    val pageLimitLive = MutableLiveData(preferences.getNightMode())
    val pageLimitWarningLive = MutableLiveData(true)
    val pageLimitValueLive = MutableLiveData(settingsRepository.getUnlockedStatus())

    val pageLimitWarningFlag = MutableLiveData(true)
    val pageLimitSourceLive = MutableLiveData(settingsRepository.getNavigationStatus())

    val offlineStatusFlag = MutableLiveData(true)
    val offlineFlagLive = MutableLiveData(true)
    val mobileDataFlag = MutableLiveData(true)

    val syncingLive = MutableLiveData(false)
    val titleLabel = MutableLiveData(application.getString(StringIds.noSelection))
    val emptyLabel = MutableLiveData(application.getString(StringIds.noSelection))
    val sizeLabel = MutableLiveData(application.getString(StringIds.noSelection))
    val detailLabel = MutableLiveData(application.getString(StringIds.noSelection))
    val offlineStateLive = MutableLiveData(settingsRepository.getRegionStatus())

    /**
     * A LiveData that already holds a value delivers it as soon as observeForever registers, so
     * every observer below runs once during construction.
     */
    init {
        // Every change of a toggle is written back to the preferences.
        autoDownloadLive.observeForever { preferences.setTbtAutoReroute(it) }
        wifiOnlyLive.observeForever { preferences.setAutoRecording(it) }
        mobileDataLive.observeForever { preferences.setAutoZoom(it) }
        backgroundSyncLive.observeForever { preferences.setSmoothHeightDataEnabled(it) }

        // Maps the stored mode to a label, so 2 and 0 get their own strings and any other value,
        // such as 1, gets the default one. Because it runs at registration, statusLabel is filled
        // before the UI reads it.
        pageLimitLive.observeForever { mode ->
            val label = when (mode) {
                2 -> StringIds.nightModeLabelTwo
                0 -> StringIds.nightModeLabelZero
                else -> StringIds.nightModeLabelDefault
            }
            statusLabel.value = application.getString(label)
        }

        // The flag is false only for exactly 300, and true for any other status such as 0.
        pageLimitValueLive.observeForever { pageLimitWarningLive.value = it != 300 }
        pageLimitSourceLive.observeForever { pageLimitWarningFlag.value = it != 300 }

        offlineStateLive.observeForever { used ->
            val done = used != 300
            offlineStatusFlag.value = done
            // A tablet layout forces both flags to false whatever the status is. Otherwise
            // mobileDataFlag is always true.
            if (DeviceFlags.isTabletLayout(application)) {
                offlineFlagLive.value = false
                mobileDataFlag.value = false
            } else {
                offlineFlagLive.value = done
                mobileDataFlag.value = true
            }
            val devices = DeviceRepository.getInstance(application)
            // Runs on Main so the plain value setters are called on the main thread. Each status
            // change starts another coroutine in viewModelScope.
            viewModelScope.launch(Dispatchers.Main) {
                setLabelFromSet(titleLabel, devices.getPulseSensors())
                setLabelFromSet(emptyLabel, devices.getCadenceSensors())
                // Merges three sources into one new sorted set, so a device present in several
                // sources appears once.
                val names = devices.getLoupCockpits().toSortedSet().also {
                    it.addAll(devices.getCoachsmartCockpits())
                    it.addAll(devices.getTilsberkDrataniaCockpits())
                }
                // With no devices, the placeholder string is shown instead of an empty join.
                if (names.isEmpty()) {
                    sizeLabel.value = application.getString(StringIds.noSelection)
                } else {
                    sizeLabel.value = DeviceRepository.joinDeviceNames(names)
                }
                val cockpit = devices.getImpulseCockpits()
                syncingLive.value = cockpit.isNotEmpty()
                setLabelFromSet(detailLabel, cockpit)
            }
        }
    }

    // Shows the first device's name, or the placeholder text when the set is empty.
    private fun setLabelFromSet(
        label: MutableLiveData<String>,
        set: Set<DeviceRepository.MibevelBluetoothDevice>
    ) {
        // Only the first element in the set's iteration order is shown; any others are ignored.
        if (set.isEmpty()) label.value = getApplication<Application>().getString(StringIds.noSelection)
        else label.value = set.first().deviceName
    }

    companion object Factory {
        fun buildFactory(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application =
                    this[APPLICATION_KEY]
                        ?: error("Required value was null.")
                SettingsViewModel(application)
            }
        }
    }
}
