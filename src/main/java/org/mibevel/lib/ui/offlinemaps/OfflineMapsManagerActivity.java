package org.mibevel.lib.ui.offlinemaps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import eu.torvatia.mibevel.gridbounds.gridarea.GridTile;

import java.io.File;
import java.util.List;

import org.mibevel.lib.R;
import org.mibevel.lib.offlinemaps.BaseMapUtils;
import org.mibevel.lib.offlinemaps.model.DownloadRequest;
import org.mibevel.lib.ui.BaseActivity;
import org.mibevel.lib.utils.StorageUtils;
import org.mibevel.lib.utils.ui.UiUtils;

/**
 * Ensures the basemap first, then downloads the request's tiles one at a time. Each finished tile
 * triggers the next through onTileFinished.
 */
public class OfflineMapsManagerActivity extends BaseActivity {

	/**
	 * The binary maps download directory.
	 */
	private File mapsDir;

	/**
	 * The maps to be downloaded.
	 */
	protected List<GridTile> tiles;

	private int completedCount;
	private int totalCount;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offlinemaps_manager);
		setTitleRes(R.string.OfflineMaps);

		// get list of tiles
		final String name = DownloadRequest.class.getName();
		final DownloadRequest request = (DownloadRequest) getIntent().getSerializableExtra(name);
		// tiles is consumed as the download runs. Each tile is removed once its download succeeds,
		// so the list holds only pending tiles.
		tiles = request.getTiles();

		mapsDir = StorageUtils.getInstance(this).getMapsDir();

		// show download info
		showDownloadInfo();

		if (!getIntent().hasExtra("no_autostart_download")) {
			// Unless the intent carries no_autostart_download, the download starts 250 ms after
			// creation.
			autoStartDownload();
		}

	}

	/**
	 * start download after 1/4s.
	 */
	private void autoStartDownload() {
		Log.i(this.getClass().getName(), "Autostart loading maps...");

		final Handler handler = new Handler();
		final Runnable autostart = new Runnable() {

			@Override
			public void run() {
				onClickDownload(null);
			}
		};

		// Execute autostart after 1/4s
		handler.postDelayed(autostart, 250);

	}

	/**
	 * Show information about maps to be downloaded.
	 */
	void showDownloadInfo() {
		final String textToDownload = getString(R.string.OfflineMapsBuyInfoChoose, tiles.size());
		setTextOf(R.id.activity_offlinemaps_manager_textToDownload, textToDownload);

		findViewById(R.id.activity_offlinemaps_manager_textinfobox).setVisibility(View.VISIBLE);
		findViewById(R.id.activity_offlinemaps_manager_compl_pack_header)
				.setVisibility(View.GONE);
	}

	/**
	 * Inserts a textString via id to the layout.
	 */
	private void setTextOf(final int viewId, final String textString) {
		final View textView = findViewById(viewId);
		if (textView == null || !(textView instanceof TextView)) {
			return;
		}
		((TextView) textView).setText(textString);
	}

	/**
	 * Download the next tile from the tile list.
	 */
	private void downloadNextTile() {
		final GridTile tile = tiles.get(0);
		// The counter is incremented before display. With 3 tiles this shows 1/3, 2/3 and then
		// 3/3.
		showProgress(mapsDir, tile.toFilenameId(), ++completedCount, totalCount);
	}

	@Override
	protected void refreshUi() {
		showDownloadInfo();
		super.refreshUi();
	}

	@Override
	protected void onTileFinished(final boolean result) {
		// The next tile starts only after a success and while tiles remain. A failure stops the
		// chain and leaves the rest in tiles.
		if (result) {
			tiles.remove(0);
		}
		if (result && tiles.size() >= 1) {
			// downloadNextTile, which calls showProgress, is posted to the UI thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					downloadNextTile();
				}
			});
		} else {
			refreshInfo();
			if (result) {
				notifyDownloadSuccess();
			} else {
				super.onTileFinished(false);
			}
		}
	}

	private void refreshInfo() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showDownloadInfo();
			}
		});
	}

	/**
	 * On click listener: Start download.
	 */
	public void onClickDownload(final View view) {
		UiUtils.hideKeyboard(view);
		setResult(22);

		// totalCount is a snapshot of the remaining tiles. A later call restarts counting from
		// whatever is still in the list.
		totalCount = tiles.size();
		completedCount = 0;

		new DownloadBasemapTask().execute();
	}

	public void onClickAbort(final View view) {
		onBackPressed();
	}

	/**
	 * Download basemap in provided directory.
	 */
	private class DownloadBasemapTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return this.downloadBasemap(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onBasemapDownloaded(result);
		}

		/**
		 * Download basemap in background.
		 */
		protected Boolean downloadBasemap(Void... params) {
			// download missing basemap
			return BaseMapUtils.ensureBasemap(mapsDir);
		}

		/**
		 * Method called after basemap has been downloaded
		 */
		protected void onBasemapDownloaded(Boolean result) {
			// Hide progress circle
			View progress = findViewById(R.id.activity_offlinemaps_manager_progress_circle);
			if (progress != null) {
				progress.setVisibility(View.GONE);
			}
			if (!result) {
				// show error
				showProgress(mapsDir, "basemap.db", 0, 0);
			} else {
				// download was successfull --> start downloading Tiles
				if (tiles.isEmpty()) {
					refreshInfo();
					notifyDownloadSuccess();
				} else {
					downloadNextTile();
				}
			}
		}

	}

	private void notifyDownloadSuccess() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showDownloadSuccessDialog();
			}
		});
	}

	private void showDownloadSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setMessage(getString(R.string.OfflineMapsDownloadSuccess));
		builder.setNegativeButton(getString(R.string.GlobalOk), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Closing the success dialog also leaves the activity.
				onBackPressed();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
