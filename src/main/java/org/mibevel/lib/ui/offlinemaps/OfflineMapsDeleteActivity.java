package org.mibevel.lib.ui.offlinemaps;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;

import org.mibevel.lib.R;
import org.mibevel.lib.offlinemaps.MapFiles;
import org.mibevel.lib.offlinemaps.model.Continent;
import org.mibevel.lib.ui.LibNavActivity;
import org.mibevel.lib.ui.adapter.ContinentAdapter;
import org.mibevel.lib.utils.StorageUtils;
import org.mibevel.lib.utils.files.CacheDeleteTask;
import org.mibevel.lib.utils.store.FeatureAccess;
import org.mibevel.lib.utils.ui.OfflineProgressDialog;
import org.mibevel.lib.utils.ui.UiUtils;

/**
 * Shows a cache entry at position 0, followed by the continents that have installed maps. A tap
 * clears the cache, or deletes a continent's map files after confirmation.
 */
public class OfflineMapsDeleteActivity extends LibNavActivity implements AdapterView.OnItemClickListener {

	/**
	 * The binary maps download directory.
	 */
    private File mapsDir;

	/**
	 * Progress dialog for map deletion action.
	 */
    private ProgressDialog progressDialog;

	/**
	 * Contains all continents and cache size.
	 */
	private ContinentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offlinemaps_countries);
		setTitleRes(R.string.OfflineMapsDelete);

		// Get maps directory and create progress dialog
		mapsDir = StorageUtils.getInstance(getApplicationContext()).getMapsDir();
		// A single dialog is reused by every DeleteMapsTask. It cannot be cancelled, so it blocks
		// the list while deletion runs.
		progressDialog = new OfflineProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(getString(R.string.OfflineMapsDelete));
		progressDialog.setCancelable(false);

		// init adapter
		adapter = new ContinentAdapter(this, 3440);
		ListView listView = (ListView) findViewById(R.id.offlinemaps_countries_list_view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// ask model to compute cache size
		new LoadCacheSizeTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		UiUtils.hideKeyboard(parent);
		// Position 0 is always the cache entry, because computeCacheSizes publishes it before any
		// continent.
		if (position == 0)
        {
            File cacheDir = StorageUtils.getInstance(this).getCacheDir();
            new CacheDeleteTask(this, cacheDir, true).execute();
			return;
		}

		// Position 1..n = continents
		final Continent continent = (Continent) adapter.getItem(position);

		UiUtils.showConfirmDialog(this, R.string.OfflineMapsDeleteMessage, new Runnable() {

			@Override
			public void run() {
				new DeleteMapsTask(continent).execute();
			}
		});

	}

	/**
	 * Load cache size info in background.
	 */
	private class LoadCacheSizeTask extends AsyncTask<Void, Continent, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return computeCacheSizes(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			hideProgress(result);
		}

		@Override
		protected void onProgressUpdate(Continent... values) {
			addCacheSizeItems(values);
		}

		/**
		 * Computes the size of the installed maps per continent in background.
		 */
		protected Void computeCacheSizes(Void... params) {
			Context ctx = getApplicationContext();
			if (ctx == null) {
				// Without an application context nothing is published, not even the cache entry.
				// Only the spinner gets hidden.
				return null;
			}
			FeatureAccess access = FeatureAccess.getInstance(ctx);

			// Get all continents
			Continent[] continents = Continent.getAll(ctx);

			// Add the cache entry first
			publishProgress(new Continent(0, getString(R.string.OfflineMapsDeleteCache)));

			// Iterate continents
			for (Continent continent : continents) {
				// Compute cache size for that continent
				double size = 0.0;
				// Iterate all plugins for this continent
				for (String plugin : continent.getPlugins()) {
					int progress = access.getProgress(plugin);
					// Only plugins with progress 100 count towards the size, which is the same
					// filter the country list uses.
					if (progress == 100) {
						size += MapFiles.getInstalledSize(plugin, mapsDir);
					}
				}

				// if size -> add to adapter
				if (size > 0.0) {
					// Continents with no installed size are never added, so they cannot be chosen
					// for deletion.
					continent.setSize(size);
					publishProgress(continent);
				}
			}
			return null;
		}

		/**
		 * Add provided continents to the adapter
		 * 
		 * @param continents
		 *            the item to add to the adapter
		 */
		protected void addCacheSizeItems(Continent... continents) {
			if (continents != null && continents.length > 0) {
				// publishProgress is always called with a single continent, so only the first
				// element is read.
				adapter.add(continents[0]);
			}
		}

		/**
		 * hide progress spinner
		 */
		protected void hideProgress(Void result) {
			View progress = findViewById(R.id.activity_offlinemaps_countries_progressBar);
			if (progress != null) {
				progress.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Delete maps in background.
	 */
	private final class DeleteMapsTask extends AsyncTask<Void, Integer, Boolean> {

		/**
		 * The continent to be deleted.
		 */
        private final Continent continent;

		public DeleteMapsTask(Continent continent) {
			this.continent = continent;
		}

		@Override
		protected void onPreExecute() {
			// Dismiss old dialog
			if (progressDialog != null && progressDialog.isShowing()) {
				// Dismissing first lets a second deletion restart the dialog at 0.
				progressDialog.dismiss();
			}

			// The maximum equals the plugin count, and progress rises by one per plugin. With 5
			// plugins it shows 1 through 5.
			progressDialog.setMax(this.continent.getPlugins().length);
			progressDialog.setProgress(0);
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return deleteMapFiles(params);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			updateProgress(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onMapsDeleted(result);
		}

		/**
		 * Delete all installed maps of the continent in background.
		 */
		protected Boolean deleteMapFiles(Void... params) {
			String[] plugins = continent.getPlugins();
			int counter = 0;
			for (String keyPlugin : plugins) {
				// Get all maps files
				File[] mapFiles = MapFiles.getMapFiles(keyPlugin, mapsDir);

				// Delete files
				for (File file : mapFiles) {
					// Files that cannot be deleted now are scheduled for deletion on VM exit. The
					// task still returns true.
					if (!file.delete()) {
						// Delete on exit
						file.deleteOnExit();
					}
				}

				// Publish progress
				publishProgress(++counter);
			}
			return true;
		}

		/**
		 * Update progress;
		 */
		protected void updateProgress(Integer... values) {
			progressDialog.setProgress(values[0]);
		}

		/**
		 * Remove deleted continent from adapter and list.
		 */
		protected void onMapsDeleted(Boolean result) {
			// Dismiss progress dialog
			if (progressDialog != null && progressDialog.isShowing()) {
				// The continent leaves the list even if some of its files remain on disk.
				progressDialog.dismiss();
			}

			// Remove continent from adapter
			adapter.remove(continent);
		}
	}
}
