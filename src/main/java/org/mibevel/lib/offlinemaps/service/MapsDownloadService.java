/*
 * Runs as an Android service that downloads a country's offline map data: a shared base map file
 * once, then one file per grid tile, each saved into the storage map directory. A queued status
 * moves to in progress, is worked off by downloadAllTiles on the calling thread, and ends as
 * loaded or not loaded, with every change sent as a local broadcast and shown in a foreground
 * notification. Each finished tile is handed to a single-thread executor, which prerenders it
 * while the renderer is attached. The cancelled flag is polled during copying and between tiles,
 * and the renderer is shared under the service's monitor.
 */
package org.mibevel.lib.offlinemaps.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import eu.torvatia.mibevel.gridbounds.CountryReader;
import eu.torvatia.mibevel.gridbounds.gridarea.GridTile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.offlinemaps.MapConnector;
import org.mibevel.lib.offlinemaps.OfflineMapsHelper;
import org.mibevel.lib.offlinemaps.rendering.MapRenderer;
import org.mibevel.lib.offlinemaps.model.DownloadStatus;
import org.mibevel.lib.ui.AppNavigator;
import org.mibevel.lib.utils.StorageUtils;
import org.mibevel.lib.utils.ui.UiUtils;
import org.osmdroid.tileprovider.MapTile;

public class MapsDownloadService extends BaseMapService {

    /**
     * Binder class for interaction with the activity.
     */
    public class DownloadBinder extends Binder {

        /**
         * Re-sends every status held in the service's statuses collection, one broadcast each, so
         * a newly bound client can rebuild its view of all downloads.
         */
        public void broadcastAllStatuses() {
            for (DownloadStatus status : MapsDownloadService.this.statuses) {
                MapsDownloadService.this.broadcastStatus(status);
            }
        }
    }

    /** Binder for interactions with the activity. */
    private final Binder binder = new DownloadBinder();

    /** Id for notifications. */
    private int notificationId = 7300000;

    /** Reference to map renderer to prerender tiles in background. */
    private MapRenderer mapRenderer;
    /** Directory to store maps in. */
    private File mapDirectory;
    /** Executor to run {@link TileRenderTask}s. */
    private ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        // Renderer, map directory and executor are created here and used by the download path, so
        // downloads can only run after onCreate. The single-thread executor renders tiles one at a
        // time, in the order they were submitted.
        mapRenderer = MapRenderer.create(this);
        mapDirectory = StorageUtils.get(this).getMapDirectory();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroy() {
        // shutdown does not wait for queued renders; detachRenderer then takes the service
        // monitor, so it waits for a running render, and any task that starts later finds a null
        // renderer and returns at once.
        executor.shutdown();
        detachRenderer();
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Broadcast status to all receivers if status changed.
     *
     * @param status {@link DownloadStatus}
     */
    @Override
    public void onStatusChanged(DownloadStatus status) {
        broadcastStatus(status);
    }

    /**
     * Broadcast status to all receivers.
     *
     * @param status {@link DownloadStatus}
     */
    private void broadcastStatus(DownloadStatus status) {
        // Every broadcast from this service uses this action; receivers tell status updates from
        // the low disc space warning by which extra is present.
        Intent intent = new Intent("org.mibevel.lib.offlinemaps.service.BROADCAST")
            .putExtra("org.mibevel.lib.offlinemaps.service.STATUS", status);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void processQueuedStatus(DownloadStatus status) {
        // Only statuses still waiting in the queue are processed; statuses in any other state are
        // ignored.
        if (status.getState() != DownloadStatus.Status.IN_QUEUE) {
            return;
        }

        // A fresh id per processed status gives each download its own notification, so a kept
        // success notification is not overwritten by the next download.
        notificationId++;

        status.setState(DownloadStatus.Status.IN_PROGRESS);
        broadcastStatus(status);
        // Broadcasting IN_PROGRESS first lets receivers show the start before the blocking
        // download begins.
        status.setState(downloadAllTiles(status) ? DownloadStatus.Status.LOADED : DownloadStatus.Status.NOT_LOADED);

        if (cancelled){
            // A cancelled download always ends as NOT_LOADED, even if every tile had already been
            // written. The flag is then reset so the next queued status starts uncancelled.
            status.setState(DownloadStatus.Status.NOT_LOADED);
            cancelled = false;
        }

        broadcastStatus(status);

        // Send message to all receivers who are waiting for all tiles to finish.
        OfflineMapsHelper.notifyFinished(3);
        // Removes the foreground state; its notification is kept only after a successful download.
        stopForeground(status.getState() != DownloadStatus.Status.LOADED);

    }

    private void downloadBaseMap() {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        URLConnection urlConnection = null;
        // The caller has no return value to check, so it checks whether this file exists
        // afterwards. For that reason every failure and every cancellation deletes it.
        File saveFile = new File(mapDirectory, "basemap.db");

        try {

            Log.i(getClass().getName(), saveFile.getName() + " is loading...");
            urlConnection = MapConnector.openBaseMapConnection();

            inputStream = urlConnection.getInputStream();
            outputStream = new FileOutputStream(saveFile);
            byte[] buffer = new byte[4096];
            int len = 0;
            // Copies in 4096 byte chunks until end of stream or until cancelled is set, so a
            // cancel stops within one chunk.
            while ((len = inputStream.read(buffer)) > -1 && ! cancelled) {
                outputStream.write(buffer, 0, len);
            }

            inputStream.close();

            if (cancelled) {
                saveFile.delete();
            }

        } catch (Exception e) {
            Log.w(getClass().getName(), "Exception while loading offline base map.", e);
            saveFile.delete();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.w(getClass().getName(), "cannot close stream", e);
                }
            }

            // Only HTTP connections have a disconnect method; other connection types are just left
            // to the streams.
            if (urlConnection != null && urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) urlConnection).disconnect();
            }
        }
    }

    /**
     * Download all tiles, send broadcast messages about state and create notification.
     *
     * @param status {@link DownloadStatus}
     * @return true for success, false for fail.
     */
    private boolean downloadAllTiles(DownloadStatus status) {
        // Get all tiles for the country.
        Set<GridTile> tiles = CountryReader.getCountryFast(status.getCountryId()).getGridTiles();
        String name = status.getName();

        // Prepare creation of notification.
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = UiUtils.createNotificationBuilder(this, "notification_channel_info");

        String title = getString(AppResources.StringRes.OfflineMapsServiceLoadMaps);

        // Create notification and move to foreground.
        Intent intent = new Intent(getApplicationContext(), AppNavigator.getInstance(getApplicationContext()).getStartActivityClass());
        // A launcher-style intent for the app's start activity, so tapping the notification brings
        // the app to the front instead of opening the service. FLAG_UPDATE_CURRENT reuses one
        // PendingIntent with request code 0 for all downloads.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setTicker(title + " - " + name).setContentTitle(title)
            .setSmallIcon(AppResources.DrawableRes.ic_stat_ticker_notification)
            .setContentText(name)
            .setContentIntent(pendingIntent);

        // The service goes into the foreground before any network work and stays there until
        // processQueuedStatus calls stopForeground.
        startForeground(notificationId, builder.build());

        int progress = 0;
        // The two extra steps are the start and end of the base map download. Example with 8 tiles
        // when the base map is missing: tileCount is 10, the base map reports 1 then 2, and the
        // tiles report 3 to 10, so the last tile shows 100 percent.
        final int tileCount = tiles.size() + 2;

        boolean result;

        // Download base map.
        if (!MapConnector.baseMapExists(mapDirectory)) {
            // The progress value passed here is a fixed step number, not a count built up so far.
            progress = updateProgress(builder, mNotifyManager, status, 1, tileCount);
            downloadBaseMap();
            // A missing base map fails the whole country before any tile is tried.
            if (!new File(mapDirectory, "basemap.db").exists()) {
                return false;
            }
            progress = updateProgress(builder, mNotifyManager, status, 2, tileCount);
        }

        // Download each tile.
        for (GridTile gridTile : tiles) {
            // Update state, notification and broadcast.
            progress = updateProgress(builder, mNotifyManager, status, ++progress, tileCount);

            // Tiles are downloaded one after another on this thread; the first failure stops the
            // loop, and the remaining tiles are not tried.
            result = downloadTile(gridTile);
            // A tile cut short by cancel still returns true, so the cancelled flag has to be
            // checked here as well.
            if (!result || cancelled) {
                return false;
            }
        }

        // Set last notification to finished.
        builder.setTicker(getString(AppResources.StringRes.OfflineMapsServiceSuccess) + " - " + name)
            .setContentTitle(getString(AppResources.StringRes.OfflineMapsServiceSuccess)).setContentText(name)
            .setProgress(0, 0, false);
        // Replaces the progress bar with a finished notification under the same id, which
        // stopForeground(false) then leaves visible.
        mNotifyManager.notify(notificationId, builder.build());
        return true;
    }

    /**
     * Download MapTile for given parameters defined by {@link GridTile}.
     *
     * @param gridArea {@link GridTile}
     * @return true on successfully downloaded tile, false otherwise.
     */
    private boolean downloadTile(GridTile gridArea) {
        // The first attempt is numbered 1, so together with the limit in the timeout handler a
        // tile gets at most three attempts.
        return downloadTileWithRetry(gridArea, 1);
    }

    private boolean downloadTileWithRetry(GridTile gridArea, int loadTry) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        URLConnection urlConnection = null;

        try {
            File saveFile = new File(mapDirectory, gridArea.toFilenameId());

            urlConnection = MapConnector.openTileConnection(saveFile.getName());

            // Don't update if file is already up-to-date on server filesize.
            if (urlConnection.getContentLength() == saveFile.length()) {
                Log.i(getClass().getName(), saveFile.getName() + " is already up-to-date.");
                return true;
            }

            Log.i(getClass().getName(), saveFile.getName() + " is loading...");

            inputStream = urlConnection.getInputStream();
            // The old file is overwritten in place. Cancelling the copy deletes it, so no partial
            // tile is left behind.
            outputStream = new FileOutputStream(saveFile);
            byte[] buffer = new byte[4096];
            int len = 0;
            while ((len = inputStream.read(buffer)) > -1 && ! cancelled) {
                outputStream.write(buffer, 0, len);
            }

            inputStream.close();

            if (cancelled) {
                saveFile.delete();
            } else {
                // Render tile for offline use.
                if (mapRenderer != null) {
                    // Rendering runs on the executor thread and is not awaited; the download of
                    // the next tile goes on at the same time.
                    executor.submit(new TileRenderTask(gridArea));
                }
            }
        } catch (SocketTimeoutException e) {
            Log.w(getClass().getName(), "Timeout while loading map in " + loadTry + ". run.");
            // SocketTimeoutException is a kind of IOException, so it must be caught first to be
            // retried. Each retry opens a new connection by recursion.
            if (loadTry < 3) {
                return downloadTileWithRetry(gridArea, loadTry + 1);
            }
            return false;
        } catch (IOException e) {
            Log.i(getClass().getName(), "IOException while loading offline maps. May be no disc space.", e);
            // Any other IOException is treated as a possible full disk: the warning is only
            // broadcast if free space is low, and the tile fails either way.
            warnIfLowDiscSpace();
            return false;
        } catch (OutOfMemoryError e) {
            Log.w(getClass().getName(), "Out of memory, disable background rendering.");
            detachRenderer();
            // Running out of memory turns off background rendering but counts the tile as
            // downloaded, so the country download goes on.
            return true;
        } catch (Exception e) {
            Log.w(getClass().getName(), "Exception while loading offline maps.", e);
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.w(getClass().getName(), "cannot close stream", e);
                }
            }

            if (urlConnection != null && urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) urlConnection).disconnect();
            }
        }

        return true;
    }

    private void warnIfLowDiscSpace() {
        // Free space is compared with 120.0 in the units StorageUtils.getFreeSpace returns; below
        // that a DISCSPACE broadcast is sent.
        if (StorageUtils.getFreeSpace(mapDirectory.getAbsolutePath()) < 120.0 ) {
            Intent intent = new Intent("org.mibevel.lib.offlinemaps.service.BROADCAST").putExtra("org.mibevel.lib.offlinemaps.service.DISCSPACE", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Update notification and broadcast current progress.
     * @param builder {@link NotificationCompat.Builder}
     * @param mNotifyManager {@link NotificationManager}
     * @param status {@link DownloadStatus}
     * @param progress count of finished tiles
     * @param tilesLength count of all tiles
     * @return new progress Count of finished tiles
     */
    private int updateProgress(NotificationCompat.Builder builder, NotificationManager mNotifyManager, DownloadStatus status, int progress, int tilesLength) {
        // Integer division rounds down. For example, step 3 of 10 gives 3 * 100 / 10 = 30 percent.
        status.setProgress(progress * 100 / tilesLength);
        broadcastStatus(status);

        // Update the notification.
        builder.setProgress(tilesLength, progress, false);
        mNotifyManager.notify(notificationId, builder.build());
        // The returned value is the same step that was passed in, so callers can assign it back to
        // their counter.
        return progress;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.w(getClass().getName(), "On low memory...");

        // Low memory gives up only the renderer. Downloads go on, and renders that are still
        // queued return without work.
        detachRenderer();
    }

    /**
     * Detaches the renderer safely.
     */
    private synchronized void detachRenderer() {
        // Being synchronized on the service, this never runs while a TileRenderTask holds the
        // monitor, so a renderer is never detached in the middle of a render.
        if (mapRenderer != null) {
            mapRenderer.detach();
            mapRenderer = null;
        }
    }

    /**
     * Runnable to render tile in background.
     */
    private final class TileRenderTask implements Runnable {

        /** Tile to render. */
        private final GridTile tile;

        public TileRenderTask(GridTile tile) {
            this.tile = tile;
        }

        @Override
        public void run() {
            // The whole render runs under the service monitor, so it cannot overlap with
            // detachRenderer being called from another thread.
            synchronized (MapsDownloadService.this) {
                if (mapRenderer == null) {
                    return;
                }

                try {
                    Log.i(getClass().getName(), tile.toFilenameId() + " is rendering...");
                    // The grid tile's zoom, x and y are turned into an osmdroid MapTile for the
                    // renderer.
                    mapRenderer.render(new MapTile(tile.getZ(), tile.getX(), tile.getY()));
                } catch (Exception e) {
                    Log.w(getClass().getName(), "Exception while loading offline maps.", e);
                } catch (OutOfMemoryError e) {
                    Log.w(getClass().getName(), "Out of memory, disable background rendering.");
                    // detachRenderer is synchronized on the same monitor this thread already
                    // holds, so the reentrant lock lets it proceed.
                    detachRenderer();
                }
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again later.
        return false;
    }
}
