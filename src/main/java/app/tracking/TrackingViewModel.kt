/*
 * Connects the device manager to two LiveData streams. Battery level callbacks fill
 * RangeThresholds and a derived RangeStats, and positive charge-source values are rounded and
 * stored as the average speed. Construction starts a scan and registers both listeners. It then
 * resumes the LE manager or stores the rounded continent value, and refreshes the display.
 * onCleared removes the listeners and stops navigation.
 */
package app.tracking

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.battery.BatteryMonitor
import app.battery.ChargeSource
import app.purchases.ContinentPurchases
import app.range.RangeStats
import app.range.RangeThresholds
import app.devices2.DeviceManager
import kotlinx.coroutines.launch
import org.mibevel.lib.userprofile.UserProfileStore
import kotlin.math.roundToInt

class TrackingViewModel(
    application: Application
) : AndroidViewModel(application), BatteryMonitor.LevelListener, ChargeSource.ValueCallback {

    val resultLiveData = MutableLiveData<RangeStats>()

    val statsLiveData = MutableLiveData<RangeThresholds>()

    private val deviceManager: DeviceManager = DeviceManager.getInstance(application.applicationContext)

    /**
     * Gets this view model as its level listener and is registered with the device manager in
     * init.
     */
    private val batteryMonitor: BatteryMonitor = BatteryMonitor(this)

    /**
     * Gets this view model as its value callback, so accept receives its values once it is
     * registered below.
     */
    private val chargeSource = ChargeSource(this)

    init {
        deviceManager.startScan(application.applicationContext)
        deviceManager.addDomainListener(application.applicationContext, batteryMonitor)
        deviceManager.addDomainListener(application.applicationContext, chargeSource)

        val purchases = ContinentPurchases.getInstance(application.applicationContext)

        // Only purchased users resume the LE manager. Otherwise the rider's average speed is rounded
        // and stored again.
        if (purchases.isPurchased) {
            deviceManager.getLeManager().onShow()
        } else {
            viewModelScope.launch {
                UserProfileStore.storeAverageSpeed(application.applicationContext, purchases.continent.roundToInt())
            }
        }
        refresh()
    }

    fun reset() {
        deviceManager.disconnectDevices()
    }

    fun refresh() {
        deviceManager.getLeManager().refreshDisplay()
    }

    override fun onLevelsChanged(timestamp: Int, level1: Int, level2: Int, level3: Int, level4: Int, level5: Int, source: Int) {
        // The thresholds object is made on the first call and refilled with each call's timestamp
        // and levels.
        var levels: RangeThresholds? = statsLiveData.value
        if (levels == null) {
            levels = RangeThresholds()
        }
        levels.setLevels(timestamp, level1, level2, level3, level4, level5)
        statsLiveData.value = levels

        // A negative source only updates the thresholds; no RangeStats is emitted.
        if (source < 0) {
            return
        }

        // pick the level that belongs to the given source
        var threshold = 0
        // A source outside 1..5 leaves the threshold at 0, which gives a range of 0.0.
        when (source) {
            1 -> threshold = level1
            2 -> threshold = level2
            3 -> threshold = level3
            4 -> threshold = level4
            5 -> threshold = level5
        }

        // Example: timestamp 3600000 and threshold 50 give 3600000 / 1000.0 * 50 / 1000.0 = 180.0.
        // A threshold below 1 short-circuits to 0.0.
        val range = if (threshold < 1) 0.0 else timestamp / 1000.0 * threshold / 1000.0
        val stats = RangeStats(range, source)
        resultLiveData.value = stats
    }

    override fun accept(value: Float) {
        // Zero and negative values are skipped, so no new speed is stored for them.
        if (value <= 0.0) {
            return
        }
        viewModelScope.launch {
            // roundToInt rounds to the nearest Int, with halves going up; for example, 12.5f is
            // stored as 13.
            UserProfileStore.storeAverageSpeed(getApplication<Application>().applicationContext, value.roundToInt())
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the same two instances that init added, so the device manager no longer calls
        // back into this cleared view model.
        deviceManager.removeDomainListener(batteryMonitor)
        deviceManager.removeDomainListener(chargeSource)
        deviceManager.stopNavigation()
    }
}
