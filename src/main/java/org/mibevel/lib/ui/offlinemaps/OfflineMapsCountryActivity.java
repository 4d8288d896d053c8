package org.mibevel.lib.ui.offlinemaps;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mibevel.lib.R;
import org.mibevel.lib.offlinemaps.MapFiles;
import org.mibevel.lib.offlinemaps.model.Continent;
import org.mibevel.lib.offlinemaps.model.Country;
import org.mibevel.lib.offlinemaps.service.MapsDownloadService;
import org.mibevel.lib.offlinemaps.storage.CountryStore;
import org.mibevel.lib.ui.LibNavActivity;
import org.mibevel.lib.utils.StorageUtils;
import org.mibevel.lib.utils.comparator.CountryComparator;
import org.mibevel.lib.utils.store.FeatureAccess;
import org.mibevel.lib.utils.ConnectivityUtils;
import org.mibevel.lib.utils.ui.UiUtils;

/**
 * Lists the downloadable countries of one continent, starts downloads through MapsDownloadService
 * and keeps each row in step with the service's status broadcasts.
 */
public class OfflineMapsCountryActivity extends LibNavActivity implements ServiceConnection, AdapterView.OnItemClickListener {

	private Continent continent;
	/**
	 * The countries ListView
	 */
	private ListView listView;

	/**
	 * Binder to the MapsDownloadService
	 */
	private MapsDownloadService.DownloadBinder serviceBinder = null;

	/**
	 * Receiver of the download status broadcasts
	 */
	private DownloadStatusReceiver statusReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offlinemaps_countries);

		setTitleRes(R.string.OfflineMapsLoadCountries);

		// Init continent according to extra
		continent = (Continent) getIntent().getSerializableExtra(
				"keyContinent");

		// Bind to service
		bindService(new Intent(this, MapsDownloadService.class), this,
				BIND_ABOVE_CLIENT);

		// listView is assigned before LoadCountriesTask starts, because showCountries,
		// updateCountry and UpdateCountriesTask all read it.
		listView = (ListView) findViewById(R.id.offlinemaps_countries_list_view);
		listView.setOnItemClickListener(this);

		// Load countries in background
		new LoadCountriesTask().execute();

		// Bind to progress receiver to refresh list
		IntentFilter filter = new IntentFilter("org.mibevel.lib.offlinemaps.service.BROADCAST");
		// Broadcasts arriving before the list is loaded are dropped by updateCountry;
		// showCountries then asks the service to rebroadcast all statuses.
		statusReceiver = new DownloadStatusReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(
				statusReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Undoes the receiver registration and the service binding made in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
		unbindService(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/*
		 * If internet connection is there, call the service
		 */
		UiUtils.hideKeyboard(parent);
		// Without a connection no download is started; a dialog is shown instead.
		if (ConnectivityUtils.isConnected(getApplicationContext())) {
			// Item->Country to be downloaded
			Country country = (Country) parent.getItemAtPosition(position);

			// Pass country to service
			Intent intent = new Intent(this, MapsDownloadService.class);
			intent.putExtra(Country.class.getName(), country);
			startService(intent);
		} else {
			// Info: no internet connection available
			UiUtils.showNoConnectionDialog(this);
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Only a DownloadBinder is kept. Otherwise serviceBinder stays null and showCountries
		// skips the status rebroadcast.
		if (service instanceof MapsDownloadService.DownloadBinder) {
			serviceBinder = (MapsDownloadService.DownloadBinder) service;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// nothing to do
	}

	/**
	 * Using the downloaded information the current progress and the downloaded
	 * size of the provided country object is updated within the list adapter.
	 *
	 * @param updatedCountry
	 *            the country to update
	 */
	private void updateCountry(Country updatedCountry) {
		// Load list adapter
		CountryAdapter adapter = (CountryAdapter) listView.getAdapter();
		// The adapter is unset until LoadCountriesTask finishes, so earlier status updates are
		// ignored here.
		if (adapter == null) {
			return;
		}

		// Find updated country in list
		for (int i = 0; i < adapter.getCount(); ++i) {
			Country country = adapter.getItem(i);
			// Matching uses Country.equals, not identity. Status, progress and downloaded size are
			// copied.
			if (country.equals(updatedCountry)) {
				// Update status, progress and downloaded size
				country.setStatus(updatedCountry.getStatus());
				country.setProgress(updatedCountry.getProgress());
				country.setDownloadedSize(updatedCountry.getDownloadedSize());
				// Stops at the first match. The adapter is notified even when no country matched.
				break;
			}
		}

		// Notify data change
		adapter.notifyDataSetChanged();
	}

	/**
	 * Creates the sorted list of the continent's countries that can be
	 * downloaded.
	 */
	private List<Country> loadCountries() {
		// get maps directory
		StorageUtils storageUtils = StorageUtils.getInstance(getApplicationContext());
		// Used only to check whether a plugin's map files are already installed.
		File mapsDir = storageUtils.getMapsDir();

		// access state of the plugins
		FeatureAccess access = FeatureAccess.getInstance(getApplicationContext());

		// list of countries to download
		List<Country> result = new ArrayList<Country>();

		// create list of countires
		String[] plugins = continent.getPlugins();

		for (final String plugin : plugins) {
			int progress = access.getProgress(plugin);
			// Only plugins whose progress is exactly 100 are listed. A value of 99, for example,
			// hides the country.
			if (progress != 100) {
				continue;
			}

			// Create Country and add to list
			Country country = new Country(plugin,
					MapFiles.getRemoteSize(plugin, getApplicationContext()));

			// Check if installed
			if (MapFiles.isInstalled(plugin, mapsDir)) {
				// Installed countries are still listed, but marked LOADED. Others keep the status
				// the constructor gave them.
				country.setStatus(Country.Status.LOADED);
			}

			result.add(country);
		}

		// Sort list
		Collections.sort(result, new CountryComparator());

		return result;
	}

	/**
	 * BroadcastReceiver to receive the downloaded information sent by the
	 * download service.
	 */
	private class DownloadStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The STATUS extra takes precedence. A DISCSPACE flag in the same intent is then
			// ignored.
			if (intent.hasExtra("org.mibevel.lib.offlinemaps.service.STATUS")) {
				// Update provided country in list
				Country country = (Country) intent
						.getSerializableExtra("org.mibevel.lib.offlinemaps.service.STATUS");
				updateCountry(country);
			} else if (intent.getBooleanExtra(
					"org.mibevel.lib.offlinemaps.service.DISCSPACE", false)) {
				// Show discspace hint
				if (isFinishing()) {
					// No dialog is shown once the activity is finishing.
					return;
				}
				UiUtils
						.showMessageDialog(OfflineMapsCountryActivity.this,
								null,
								OfflineMapsCountryActivity.this
										.getString(R.string.OfflineMapsLoadFailedDiscspace));
			}
		}
	}

	/**
	 * Task that loads all countries that should be shown.
	 */
	private class LoadCountriesTask extends AsyncTask<Void, Void, List<Country>> {

		@Override
		protected List<Country> doInBackground(Void... params) {
			return loadCountriesInBackground(params);
		}

		@Override
		protected void onPostExecute(List<Country> result) {
			showCountries(result);
		}

		/**
		 * Background list loading.
		 */
		protected List<Country> loadCountriesInBackground(Void... params) {
			return loadCountries();
		}

		/**
		 * Populate the list with all require adapters and provided list of
		 * countries.
		 *
		 * @param result
		 *            the list of countries
		 */
		protected void showCountries(List<Country> result) {
			// Runs on the UI thread through onPostExecute.
			View progress = findViewById(R.id.activity_offlinemaps_countries_progressBar);
			View emptyInfo = findViewById(R.id.activity_offlinemaps_countries_text_empty);

			// Create new list and populate adapter
			listView.setAdapter(new CountryAdapter(OfflineMapsCountryActivity.this, result));

			// Hide progress circle
			if (progress != null) {
				progress.setVisibility(View.INVISIBLE);
			}

			// Show empty info if no items in list
			if (result.size() == 0 && emptyInfo != null) {
				// An empty result still gets an empty adapter. Only the empty text is made visible
				// in addition.
				emptyInfo.setVisibility(View.VISIBLE);
			}

			// Request broadcast of current status from service bound to
			if (serviceBinder != null) {
				// Downloads already running show their progress only after this rebroadcast,
				// because updates before the adapter existed were dropped. If the service is not
				// bound yet, no rebroadcast happens.
				serviceBinder.broadcastAllStatuses();
			}

			// Save list in background
			new UpdateCountriesTask(result).execute();

			// Show mobile data hint
			if (!isFinishing()) {
				if (ConnectivityUtils.isMobileConnection(OfflineMapsCountryActivity.this)) {

						// Shown every time the list loads while on a mobile connection.
						UiUtils.showMessageDialog(OfflineMapsCountryActivity.this, "",
								getString(R.string.OfflineMapsMobileNetWarn));

				}
			}
		}
	}

	/**
	 * Task that stores provided countries.
	 */
	private class UpdateCountriesTask extends AsyncTask<Void, Void, Boolean> {

		private final List<Country> countries;

		public UpdateCountriesTask(List<Country> countries) {
			this.countries = countries;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return storeCountries(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onCountriesStored(result);
		}

		/**
		 * Store countries in background.
		 */
		protected Boolean storeCountries(Void... params) {
			// Stores the same Country instances the adapter displays.
			return new CountryStore().store(countries);
		}

		/**
		 * Handle stored countries.
		 * 
		 * @param success
		 *            true if store was successfull
		 */
		protected void onCountriesStored(Boolean success) {
			// Notify data change
			CountryAdapter adapter = (CountryAdapter) listView.getAdapter();
			if (success && adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
