/*
 * Builds the settings screen: onCreate binds three preference switches to AppSettings, and
 * updateViews rebuilds the login state, plugin rows, device rows and unit label from AppSettings,
 * FeatureAccess and DeviceRegistry. updateViews runs on every resume, and again after a unit
 * change, a successful logout or a sensor device change, so new row state belongs there rather
 * than in onCreate. Click handlers compare feature access codes to decide whether to open a screen
 * or purchase details. The sensor manager runs from onCreate to onDestroy, while this activity is
 * the sensor data listener only between onResume and onPause.
 */
package org.mibevel.lib.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Locale;
import java.util.SortedSet;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.core.listener.SensorDataListener;
import org.mibevel.lib.core.purchase.PurchaseManager;
import org.mibevel.lib.data.rest.RestSync;
import org.mibevel.lib.sensors.DeviceEntry;
import org.mibevel.lib.sensors.DeviceRegistry;
import org.mibevel.lib.sensors.SensorManagerHolder;
import org.mibevel.lib.sensors.device.SensorDeviceListener;
import org.mibevel.lib.sensors.entry.SensorDeviceEntry;
import org.mibevel.lib.sensors.entry.SensorEntry;
import org.mibevel.lib.sensors.entry.SensorRegistry;
import org.mibevel.lib.utils.BuildFlags;
import org.mibevel.lib.utils.ConnectivityUtils;
import org.mibevel.lib.utils.DeviceUtils;
import org.mibevel.lib.utils.LocationPermissionUtils;
import org.mibevel.lib.utils.UnitFormatter;
import org.mibevel.lib.utils.preferences.AppSettings;
import org.mibevel.lib.utils.preferences.FeatureAccess;
import org.mibevel.lib.utils.ui.UiUtils;
import snackbar.SnackbarHelper;
import org.mibevel.lib.ui.feedback.FeedbackFragment;
import org.mibevel.lib.ui.offlinemaps.ChooseContinentActivity;
import org.mibevel.lib.ui.offlinemaps.OfflineMapsActivity;
import org.mibevel.lib.view.InformationFooterLinearLayout;

/**
 * Acts as its own switch listener, sensor data listener and sync listener, so the callbacks below
 * either persist a setting or refresh this one screen.
 */
public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, SensorDataListener, RestSync.SyncListener {

	/**
	 * Read for the initial switch states, login data and unit system, and written by
	 * onCheckedChanged and the unit dialog.
	 */
	private AppSettings appSettings;
	/**
	 * Source of the access codes that decide row visibility, text colour and where each click
	 * leads.
	 */
	private FeatureAccess featureAccess;
	/**
	 * Supplies the purchase objects handed to PurchaseDetailsActivity when a feature still has to
	 * be bought.
	 */
	private PurchaseManager purchaseManager;

	/**
	 * onCheckedChanged matches these three by reference, so they must be the same instances that
	 * are in the layout.
	 */
	private CompoundButton smoothHeightDataSwitch;
	private CompoundButton autoZoomSwitch;
	private CompoundButton autoRerouteSwitch;

	/**
	 * Looked up once in onCreate; the three feedback click handlers only forward to it.
	 */
	private FeedbackFragment feedbackFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_settings);
		setActionBarTitle(AppResources.StringRes.SettingsTitle);

		appSettings = AppSettings.getInstance(getApplicationContext());
		featureAccess = FeatureAccess.getInstance(getApplicationContext());
		purchaseManager = AppRegistry.getInstance(this).getPurchaseManager();

		smoothHeightDataSwitch = (CompoundButton) findViewById(AppResources.IdRes.enable_smooth_height_data);
		autoZoomSwitch = (CompoundButton) findViewById(AppResources.IdRes.enable_auto_zoom);
		autoRerouteSwitch = (CompoundButton) findViewById(AppResources.IdRes.enable_auto_reroute);

		feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(AppResources.IdRes.fragment_feedback);

		// Each switch gets its stored value before its listener is attached, so the initial
		// setChecked does not reach onCheckedChanged and write the same value back.
		smoothHeightDataSwitch.setChecked(appSettings.isSmoothHeightDataEnabled());
		smoothHeightDataSwitch.setOnCheckedChangeListener(this);
		autoZoomSwitch.setChecked(appSettings.isAutoZoomEnabled());
		autoZoomSwitch.setOnCheckedChangeListener(this);
		autoRerouteSwitch.setChecked(appSettings.isAutoRerouteEnabled());
		autoRerouteSwitch.setOnCheckedChangeListener(this);

		((InformationFooterLinearLayout) findViewById(AppResources.IdRes.smooth_height_data_info)).setText(AppResources.StringRes.SettingsSmoothHeightDataDescription);
		((InformationFooterLinearLayout) findViewById(AppResources.IdRes.auto_reroute_info)).setText(AppResources.StringRes.TBTAutoRerouteDescription);

		// Starts the shared sensor manager for the lifetime of this activity; onDestroy stops it
		// under the same support check, so both conditions must stay identical.
		if (DeviceUtils.isSensorManagerSupported(getApplicationContext())) {
			SensorManagerHolder.getInstance(getApplicationContext()).start(getApplicationContext());
		}
	}

	@Override
	protected void onDestroy() {
		if (DeviceUtils.isSensorManagerSupported(getApplicationContext())) {
			SensorManagerHolder.getInstance(getApplicationContext()).stop();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume so that changes made while other screens were in front appear on
		// return.
		updateViews();

		// Registers this activity for sensor data only while it is in front; if findSensorListener
		// returns null, nothing is registered and onPause has nothing to clear.
		if(DeviceUtils.isSensorManagerSupported(getApplicationContext())) {
			SensorDeviceListener sensorListener = findSensorListener();
			if (sensorListener != null) {
				sensorListener.setDataListener(this);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The listener is looked up again rather than cached, so this clears whichever listener
		// belongs to the first device entry at the time of pausing.
		if(DeviceUtils.isSensorManagerSupported(getApplicationContext())) {
			SensorDeviceListener sensorListener = findSensorListener();
			if (sensorListener != null) {
				sensorListener.clearDataListener();
			}
		}
	}

	/**
	 * Click handlers named in the layout; they rely on the fragment having been found in onCreate.
	 */
	public void onFeedBackYesClick(View view) {
		feedbackFragment.onFeedBackYesClick();
	}
	public void onFeedBackNoClick(View view) {
		feedbackFragment.onFeedBackNoClick();
	}
	public void onFeedBackCloseClick(View view) {
		feedbackFragment.onFeedBackCloseClick();
	}
	public void onLogoutClick(View view) {
		UiUtils.hideKeyboard(view);

		// Logout runs through RestSync with this activity as the listener; the screen is refreshed
		// only in onLogoutFinished, not here.
		RestSync.logout(getApplicationContext(), this);
	}
	public void onLoginClick(View view) {
		UiUtils.hideKeyboard(view);

		// Without a network the login screen is not opened and a no-connection notice is shown
		// instead.
		if (ConnectivityUtils.isNetworkAvailable(getApplicationContext())) {
			startActivity(new Intent(SettingsActivity.this, WebLoginActivity.class));
		} else {
			UiUtils.showNoConnectionInfo(this);
		}
	}
	public void onAppInfoClick(View view) {
		UiUtils.hideKeyboard(view);

		startActivity(new Intent(SettingsActivity.this, SettingsAppInfoActivity.class));
	}

	// Feature access codes: 100 = usable, 200 = has to be purchased, 300 = not offered
	public void onRouteInstructionsClick(View view) {
		// Codes other than 100 and 200 make the click do nothing; with code 300 updateViews
		// already hides these rows.
		UiUtils.hideKeyboard(view);

		if (featureAccess.getTurnByTurnAccess() == 100) {
			startActivity(new Intent(SettingsActivity.this, SettingsInstructionsActivity.class));
		} else if (featureAccess.getTurnByTurnAccess() == 200) {
			PurchaseDetailsActivity.openDetails(SettingsActivity.this, purchaseManager.getTurnByTurnPurchase());
		}
	}

	public void onOfflineMapsClick(View view) {
		UiUtils.hideKeyboard(view);

		// Here code 200 opens the continent chooser directly; every other code first needs
		// location permission, and when it has to be requested, the offline maps screen can only
		// open later from onRequestPermissionsResult.
		if (featureAccess.getOfflineMapsAccess() == 200) {
			startActivity(new Intent(SettingsActivity.this, ChooseContinentActivity.class));
		} else {
            if (!LocationPermissionUtils.hasPermission(this.getApplicationContext())) {
                LocationPermissionUtils.requestPermission(this);
            } else {
                openOfflineMaps();
            }
        }
	}

	public void onPulseDeviceClick(View view) {
		UiUtils.hideKeyboard(view);

		// Pulse and cadence rows share the device access code and the same sensor purchase; any
		// other code leaves the click without effect.
		if (featureAccess.getDeviceAccess() == 100) {
			startActivity(new Intent(SettingsActivity.this, PulseSensorScanActivity.class));
		} else if (featureAccess.getDeviceAccess() == 200) {
			PurchaseDetailsActivity.openDetails(SettingsActivity.this, purchaseManager.getSensorPurchase());
		}
	}

	public void onCadenceDeviceClick(View view) {
		UiUtils.hideKeyboard(view);

		if (featureAccess.getDeviceAccess() == 100) {
			startActivity(new Intent(SettingsActivity.this, CadenceSensorScanActivity.class));
		} else if (featureAccess.getDeviceAccess() == 200) {
			PurchaseDetailsActivity.openDetails(SettingsActivity.this, purchaseManager.getSensorPurchase());
		}
	}

	public void onEBikeDeviceClick(View view) {
		UiUtils.hideKeyboard(view);

		startActivity(new Intent(SettingsActivity.this, EBikeDeviceActivity.class));
	}

	public void onImpulseEBikeClick(View view) {
		UiUtils.hideKeyboard(view);

		// The target activity class is taken from AppRegistry rather than named here.
		startActivity(new Intent(SettingsActivity.this, AppRegistry.getInstance(this).getImpulseMyEbikeActivityClass()));
	}

	public void onRegisterImpulseEBikeClick(View view) {
		UiUtils.hideKeyboard(view);

		// Registration needs Bluetooth LE; without it a snackbar is shown and the scan screen is
		// not started.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			SnackbarHelper.make(view, AppResources.StringRes.BluetoothLENotAvailable, 0).show();
		} else {
			startActivity(new Intent(SettingsActivity.this, AppRegistry.getInstance(this).getImpulseBikeScanActivityClass()));
		}
	}

	public void onContestClick(View view) {
		UiUtils.hideKeyboard(view);

		startActivity(new Intent(SettingsActivity.this, AppRegistry.getInstance(this).getContestListActivityClass()));
	}

	public void onUnitSettingsClick(View view) {
		UiUtils.hideKeyboard(view);

		// Array order matters: index 0 is metric and index 1 imperial, matching both the
		// preselection below and the click handler.
		String[] unitEntries = new String[] { getString(AppResources.StringRes.SettingsUnitsMetric), getString(AppResources.StringRes.SettingsUnitsImperial) };
		// 10 = metric, 20 = imperial
		int selectedItemIndex = appSettings.getUnitSystem() != 10 ? 1 : 0;

		// A click stores the unit code, dismisses the dialog, refreshes UnitFormatter and calls
		// updateViews so the current-unit label changes at once; e.g. stored 20 preselects index
		// 1, and choosing index 0 stores 10 and the label shows metric.
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				if (i == 0) appSettings.setUnitSystem(10);
				if (i == 1) appSettings.setUnitSystem(20);

				dialogInterface.dismiss();
				UnitFormatter.refreshUnits(getApplicationContext());
				updateViews();
			}
		};

		new AlertDialog.Builder(this)
				.setTitle(AppResources.StringRes.SettingsUnits)
				.setSingleChoiceItems(unitEntries, selectedItemIndex, onClickListener)
				.show();
	}

	/**
	 * Recomputes the dynamic parts of the screen from current settings, feature access and
	 * registered devices; every visibility is set in both branches, so repeated calls leave no
	 * stale visibility from an earlier call.
	 */
	private void updateViews() {
		long userID = appSettings.getUserId();
		// A user id above zero counts as logged in; zero or a negative id shows the login row
		// instead.
		if(userID > 0) {
			findViewById(AppResources.IdRes.setting_logout).setVisibility(View.VISIBLE);
			findViewById(AppResources.IdRes.setting_login).setVisibility(View.GONE);
			((TextView) findViewById(AppResources.IdRes.setting_username))
					.setText(String.format(Locale.getDefault(), getString(AppResources.StringRes.InfoViewUser), appSettings.getUserName()));
		} else {
			findViewById(AppResources.IdRes.setting_logout).setVisibility(View.GONE);
			findViewById(AppResources.IdRes.setting_login).setVisibility(View.VISIBLE);
		}

		// Plugins
		if (featureAccess.getTurnByTurnAccess() == 300) {
			// Only code 300 hides the two turn-by-turn rows; 100 and 200 both keep them visible.
			findViewById(AppResources.IdRes.activity_settings_tbt_item1).setVisibility(View.GONE);
			findViewById(AppResources.IdRes.activity_settings_tbt_item2).setVisibility(View.GONE);
		} else {
			findViewById(AppResources.IdRes.activity_settings_tbt_item1).setVisibility(View.VISIBLE);
			findViewById(AppResources.IdRes.activity_settings_tbt_item2).setVisibility(View.VISIBLE);
		}

		// Only code 100 gets the primary colour, so code 200 shows the row in the disabled colour.
		if (featureAccess.getTurnByTurnAccess() == 100) {
			((TextView) findViewById(AppResources.IdRes.activity_settings_tbt_text)).setTextColor(ContextCompat.getColor(this, AppResources.ColorRes.primary_text_color));
		} else {
			((TextView) findViewById(AppResources.IdRes.activity_settings_tbt_text)).setTextColor(ContextCompat.getColor(this, AppResources.ColorRes.disabled_text_color));
		}

		int offlineMapFeatureAccess = featureAccess.getOfflineMapsAccess();
		// As with turn-by-turn, only code 300 hides the offline maps rows.
		int offlineMapItemVisibility = offlineMapFeatureAccess == 300 ? View.GONE : View.VISIBLE;

		findViewById(AppResources.IdRes.activity_settings_offlinemaps_item1).setVisibility(offlineMapItemVisibility);
		findViewById(AppResources.IdRes.activity_settings_offlinemaps_item2).setVisibility(offlineMapItemVisibility);
		// Code 200 shows the offline maps text in the disabled colour, every other code in the primary colour.
		if (offlineMapFeatureAccess == 200) {
			((TextView) findViewById(AppResources.IdRes.activity_settings_offlinemaps_text)).setTextColor(ContextCompat.getColor(this, AppResources.ColorRes.disabled_text_color));
		} else {
			((TextView) findViewById(AppResources.IdRes.activity_settings_offlinemaps_text)).setTextColor(ContextCompat.getColor(this, AppResources.ColorRes.primary_text_color));
		}

		// Devices
		int deviceFeatureAccess = featureAccess.getDeviceAccess() == 300 ? View.GONE : View.VISIBLE;
		// deviceFeatureAccess holds a View visibility constant, not an access code: GONE for code
		// 300, VISIBLE otherwise.
		findViewById(AppResources.IdRes.activity_settings_device_pulse_item1).setVisibility(deviceFeatureAccess);
		findViewById(AppResources.IdRes.activity_settings_device_pulse_item2).setVisibility(deviceFeatureAccess);

		// Cadence and e-bike rows appear only when the sensor manager is not supported; with
		// support, both are hidden whatever the access code or build flag says.
		if (!DeviceUtils.isSensorManagerSupported(getApplicationContext())) {
			findViewById(AppResources.IdRes.activity_settings_device_cadence_item1).setVisibility(deviceFeatureAccess);
			findViewById(AppResources.IdRes.activity_settings_device_cadence_item2).setVisibility(deviceFeatureAccess);

			if (BuildFlags.ebikeEnabled) {
				findViewById(AppResources.IdRes.activity_settings_device_e_bike_item1).setVisibility(View.VISIBLE);
				findViewById(AppResources.IdRes.activity_settings_device_e_bike_item2).setVisibility(View.VISIBLE);
			} else {
				findViewById(AppResources.IdRes.activity_settings_device_e_bike_item1).setVisibility(View.GONE);
				findViewById(AppResources.IdRes.activity_settings_device_e_bike_item2).setVisibility(View.GONE);
			}
		} else {
			findViewById(AppResources.IdRes.activity_settings_device_cadence_item1).setVisibility(View.GONE);
			findViewById(AppResources.IdRes.activity_settings_device_cadence_item2).setVisibility(View.GONE);

			findViewById(AppResources.IdRes.activity_settings_device_e_bike_item1).setVisibility(View.GONE);
			findViewById(AppResources.IdRes.activity_settings_device_e_bike_item2).setVisibility(View.GONE);
		}

		// Code 200 greys out the pulse and cadence labels; the device names are recoloured only in
		// that case, otherwise their colour is left untouched.
		boolean isPulseDeviceLocked = featureAccess.getDeviceAccess() == 200;
		int textColor = ContextCompat.getColor(this, isPulseDeviceLocked ? AppResources.ColorRes.disabled_text_color : AppResources.ColorRes.primary_text_color);

		((TextView) findViewById(AppResources.IdRes.activity_settings_device_pulse_text)).setTextColor(textColor);
		((TextView) findViewById(AppResources.IdRes.activity_settings_device_cadence_text)).setTextColor(textColor);
		if(isPulseDeviceLocked) {
			((TextView) findViewById(AppResources.IdRes.activity_settings_device_pulse_name)).setTextColor(textColor);
			((TextView) findViewById(AppResources.IdRes.activity_settings_device_cadence_name)).setTextColor(textColor);
		}

		DeviceRegistry deviceRegistry = DeviceRegistry.getInstance(this);

		// Each row names only the first device of its sorted set; with no device, the
		// no-connected-device string is shown.
		if (deviceRegistry.getPulseDevices().isEmpty()) {
			((TextView) findViewById(AppResources.IdRes.activity_settings_device_pulse_name))
					.setText(getString(AppResources.StringRes.BluetoothNoConnectedDevice));
		} else {
			DeviceEntry deviceEntry = deviceRegistry.getPulseDevices().first();
			((TextView) findViewById(AppResources.IdRes.activity_settings_device_pulse_name)).setText(deviceEntry.getName());
		}

		if (deviceRegistry.getCadenceDevices().isEmpty()) {
			((TextView) findViewById(AppResources.IdRes.activity_settings_device_cadence_name))
					.setText(getString(AppResources.StringRes.BluetoothNoConnectedDevice));
		} else {
			DeviceEntry deviceEntry = deviceRegistry.getCadenceDevices().first();
			((TextView) findViewById(AppResources.IdRes.activity_settings_device_cadence_name)).setText(deviceEntry.getName());
		}

		// The additional e-bike devices are added into the set returned by getEBikeDevices, so
		// entries equal under the set's ordering appear once; the names are then joined with ", ",
		// e.g. devices A and B give "A, B".
		SortedSet<DeviceRegistry.EBikeDevice> eBikeDevices = deviceRegistry.getEBikeDevices();
		eBikeDevices.addAll(deviceRegistry.getAdditionalEBikeDevices());
		if(eBikeDevices.isEmpty()) {
			((TextView) findViewById(AppResources.IdRes.activity_settings_device_e_bike_name))
					.setText(getString(AppResources.StringRes.BluetoothNoConnectedDevice));
		} else {
			String deviceNames = "";
			int i = 0;
			for (DeviceEntry deviceEntry : eBikeDevices) {
				// i counts names already written, so the separator goes only between names, never
				// before the first.
				if(i > 0) deviceNames = deviceNames + ", ";

				deviceNames = deviceNames + deviceEntry.getName();
				i++;
			}
			((TextView) findViewById(AppResources.IdRes.activity_settings_device_e_bike_name)).setText(deviceNames);
		}

		if (deviceRegistry.getImpulseDevices().isEmpty()) {
			((TextView) findViewById(AppResources.IdRes.activity_settings_device_impulse_name))
					.setText(getString(AppResources.StringRes.BluetoothNoConnectedDevice));

			// With no impulse device the row gets the highlighted selector; once one exists, the
			// plain selector is used.
			findViewById(AppResources.IdRes.activity_settings_device_impulse_item1)
					.setBackgroundResource(AppResources.DrawableRes.list_item_highlighted_selector);
		} else {
			DeviceEntry deviceEntry = deviceRegistry.getImpulseDevices().first();
			((TextView) findViewById(AppResources.IdRes.activity_settings_device_impulse_name)).setText(deviceEntry.getName());

			findViewById(AppResources.IdRes.activity_settings_device_impulse_item1)
					.setBackgroundResource(AppResources.DrawableRes.list_item_selector);
		}

		// Only 10 maps to metric; any other stored code shows imperial, which matches how the unit
		// dialog picks its preselected index.
		int currentUnit = appSettings.getUnitSystem() == 10 ? AppResources.StringRes.SettingsUnitsMetric : AppResources.StringRes.SettingsUnitsImperial;
		((TextView) findViewById(AppResources.IdRes.activity_settings_current_unit)).setText(currentUnit);
	}

	public void onClickSmoothHeightData(View view) {
		// toggle fires onCheckedChanged, which saves the new state, so a row click and a direct
		// switch tap are saved the same way.
		smoothHeightDataSwitch.toggle();
	}

	public void onClickAutoZoom(View view) {
		autoZoomSwitch.toggle();
	}

	public void onAutoRerouteClick(View view) {
		autoRerouteSwitch.toggle();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Dispatch is by reference identity; a button that is not one of the three fields is
		// ignored.
		if (buttonView == smoothHeightDataSwitch) {
			appSettings.setSmoothHeightDataEnabled(isChecked);
		} else if (buttonView == autoZoomSwitch) {
			appSettings.setAutoZoomEnabled(isChecked);
		} else if (buttonView == autoRerouteSwitch) {
			appSettings.setAutoRerouteEnabled(isChecked);
		}
	}

	@Override
	public void onModifiedWaysFound(int changedWays, RestSync restSync) {
		Log.d(getClass().getName(), "Found " + changedWays + " synchronized but modified ways.");
		// The count of modified ways is only logged, and the sync is told to proceed without
		// asking the user.
		restSync.proceed();
	}

	@Override
	public void onDevicesChanged() {
		// Any device change reported by the sensor listener rebuilds the whole screen.
		updateViews();
	}

	@Override
	public void onLogoutFinished(String errorMessage) {
		// A null message means the logout succeeded; on an error the screen keeps showing its
		// logged-in state.
		if (errorMessage == null) {
			updateViews();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Walks the result pairs by index and opens offline maps at the first granted
        // WRITE_EXTERNAL_STORAGE entry, returning so the screen opens only once; denied or other
        // permissions change nothing.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                openOfflineMaps();
                return;
            }
        }
	}

	private SensorDeviceListener findSensorListener() {
		// Only a root that is a SensorRegistry is searched; the first child that is a
		// SensorDeviceEntry decides the result, even if its listener is null, and null comes back
		// when the root has another type or no such child exists.
		SensorEntry rootSensorEntry = SensorManagerHolder.getInstance(getApplicationContext()).getRootEntry();
		if (rootSensorEntry instanceof SensorRegistry) {
			SensorRegistry sensorRegistry = (SensorRegistry) rootSensorEntry;
			for (SensorEntry childSensorEntry : sensorRegistry.getChildren()) {
				if (childSensorEntry instanceof SensorDeviceEntry) {
					SensorDeviceEntry sensorDeviceEntry = (SensorDeviceEntry) childSensorEntry;
					return sensorDeviceEntry.getDeviceListener();
				}
			}
		}
		return null;
	}

	private void openOfflineMaps() {
		// Shared by the offline maps click and the permission result, so both paths open the same
		// screen.
		startActivity(new Intent(SettingsActivity.this, OfflineMapsActivity.class));
	}
}
