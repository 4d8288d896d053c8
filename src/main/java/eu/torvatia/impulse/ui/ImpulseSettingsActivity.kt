/*
 * Shows the Impulse settings screen as a Compose settings list inside a data-binding layout, and
 * ties the activity to the Bluetooth device layer. On creation it starts a device scan and checks
 * location services. While the activity is in the foreground it registers itself as listener on a
 * BikeSensor, reached through the composite guidance listener's first DefaultNavigationView.
 * Navigation is stopped when the activity is destroyed. setUpContent must run before
 * snackbarAnchorView or bindSettingsState is used, because both read the lateinit binding.
 */
package eu.torvatia.impulse.ui

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.clickable
import androidx.databinding.DataBindingUtil
import app.ble.BikeSensor
import app.navigation2.CompositeGuidanceListener
import app.navigation2.DefaultNavigationView
import app.ui.compose.ListSetting
import app.ui.compose.ListDivider
import app.databinding.AdvertisingComposeRelativeBinding
import app.devices2.DeviceManager
import eu.torvatia.impulse.R
import app.settings.SettingsActivity
import app.ui.theme.AppTheme

class ImpulseSettingsActivity : SettingsActivity() {

    override fun onBluetoothConnectGranted() {
        super.onBluetoothConnectGranted()
        // Once the base class has handled the permission grant, the manager's connected devices
        // are dropped.
        DeviceManager.getInstance(applicationContext).disconnectDevices()
    }

    // Looks up the Impulse cockpit among the cockpits of the current composite cockpit, if any
    private fun getImpulseCockpit(): BikeSensor? {
        val manager = DeviceManager.getInstance(applicationContext)
        val suspectedComposite = manager.getLeManager() as? CompositeGuidanceListener
        // Yields null if the LE manager is not a CompositeGuidanceListener or if no listener is a
        // DefaultNavigationView; only the first match counts.
        val cockpit = suspectedComposite?.let { composite -> composite.listeners.firstOrNull {it is DefaultNavigationView} }
        // Also null when that view's display is not a BikeSensor, so callers use safe calls.
        return (cockpit as? DefaultNavigationView)?.display as? BikeSensor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = DeviceManager.getInstance(applicationContext)
        manager.startScan(applicationContext)
        ensureLocationServicesEnabled()
    }

    override fun onResume() {
        super.onResume()
        // The cockpit is looked up again on every resume, so the listener attaches to whichever
        // cockpit is current at that moment.
        getImpulseCockpit()?.setListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the activity receives cockpit callbacks only between resume and
        // pause.
        getImpulseCockpit()?.clearListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        DeviceManager.getInstance(applicationContext).stopNavigation()
    }

    /**
     * Reading this before setUpContent has run throws UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: AdvertisingComposeRelativeBinding

    override val snackbarAnchorView: View
        get() = dataBinding.root
    override fun setUpContent() {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.advertising_compose_relative)
        dataBinding.lifecycleOwner = this
    }

    override fun bindSettingsState() {
        // Forces the layout's binding expressions to be re-evaluated before the Compose content is
        // replaced.
        dataBinding.invalidateAll()
        dataBinding.composeView.setContent { AppTheme { ImpulseSettings() } }
    }

    @Composable
    private fun ImpulseSettings() {
        Column(Modifier
            .verticalScroll(rememberScrollState())) {

            BikeSetting()
            TbtSetting()
            FavoriteSetting()
            AutoRerouteSetting()
            ListDivider()
            OfflineMapsSetting()
            NightModeSetting()
            AutoZoomSetting()
            ListDivider()
            SmoothHeightDataSetting()
        }
    }

    @Composable
    private fun BikeSetting() {
        // Stays null until detailLabel emits, so the row can show no subtitle at first.
        val subtitle by viewModel.detailLabel.observeAsState()
        val anyHighlighted by viewModel.syncingLive.observeAsState(false)
        // The row uses the primary colour while syncingLive is true, and secondary otherwise,
        // including before the first value, which defaults to false.
        val color = if(anyHighlighted) AppTheme.colors.primary else AppTheme.colors.secondary
        val title = stringResource(R.string.settings_bike_label)
        // Tapping the row starts a scan for the Impulse bike.
        ListSetting(modifier = Modifier.clickable { startImpulseBikeScan() }, title, subtitle, backgroundColor = color)
    }
}
