/*
 * Map location picker that receives battery level updates through the device manager. On the first
 * update after a last location exists, it paints the range overlay around that location. onCreate
 * starts scanning and registers the listener; onDestroy removes it and stops navigation.
 */
package eu.torvatia.impulse.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.battery.BatteryMonitor
import com.mapbox.mapboxsdk.geometry.LatLng
import app.devices2.DeviceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import overlay.RoutePainter
import app.map.picker.SelectLocationActivity
import app.range.RangeThresholds

/**
 * Location picker that draws the range overlay around the last known position
 * once the battery levels have been received.
 */

class ImpulseWaypointSelectFromMapActivity : SelectLocationActivity(), BatteryMonitor.LevelListener {

    /**
     * Receives this activity, which implements BatteryMonitor.LevelListener.
     */
    private var locationListener = BatteryMonitor(this)

    /**
     * Lazy, so DeviceManager is looked up only when onCreate first uses navigator and
     * applicationContext is available.
     */
    private val navigatorLazy = lazy { DeviceManager.getInstance(applicationContext) }
    private val navigator by navigatorLazy

    private val routePainterLazy = lazy { RoutePainter(applicationContext, lifecycleScope) }
    private val routePainter by routePainterLazy

    private var hasCentered = false

    private fun drawRoute(levels: List<Number>) {

        // Returns before setting hasCentered when no location is known, so a later level update
        // can still draw.
        val location = getLastLocation() ?: return
        if (hasCentered) {
            return
        }
        hasCentered = true

        routePainter.paint(mibevelMapView.mapView, LatLng(location), levels)

    }

    override fun onLevelsChanged(
        capacity: Int,
        level1: Int,
        level2: Int,
        level3: Int,
        level4: Int,
        level5: Int,
        supportLevel: Int
    ) {
        // Thresholds are built from capacity and the five level values.
        val levelList = RangeThresholds()
        // Datenklasse direkt befüllen:
        levelList.setLevels(capacity, level1, level2, level3, level4, level5)
        // Drawing touches the map view, so it is moved onto the main dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            drawRoute(levelList.levels)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reset on each creation so the new instance paints once.
        hasCentered = false
        navigator.startScan(applicationContext)
        navigator.addDomainListener(applicationContext, locationListener)
        navigator.getLeManager().start(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        navigator.removeDomainListener(locationListener)
        navigator.stopNavigation()
    }

    override fun onBluetoothConnectGranted() {
        super.onBluetoothConnectGranted()
        navigator.disconnectDevices(null)
    }

}
