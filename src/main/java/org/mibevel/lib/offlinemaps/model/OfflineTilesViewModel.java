/*
 * Exposes the stored completed offline downloads as two observable lists, basemaps and other
 * tiles, and rebuilds that stored table from the regions the map SDK's OfflineManager reports.
 * synchronizeCompletedTileDatabase asks OfflineManager for all regions with this object as the
 * callback. onList then parses each region's JSON metadata on a new thread, splits the results by
 * isBasemap and replaces the table contents. Metadata that only the fallback deserializer can read
 * is also written back to its region in the plain format, on the main thread.
 */
package org.mibevel.lib.offlinemaps.model;

import offlinemaps.areas.DatabaseProvider;

import app.offline.dao.OfflineDownloadMetadataDao;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.mibevel.lib.offlinemaps.database.OfflineManagementDatabase;

public class OfflineTilesViewModel extends AndroidViewModel implements OfflineManager.ListOfflineRegionsCallback {

    private final LiveData<List<OfflineDownloadMetadata>> mCompletedTileDownloads;

    private final LiveData<List<OfflineDownloadMetadata>> mCompletedBasemapDownloads;

    /**
     * Plain Gson for the standard metadata format, used both to read it and to write it back. Gson
     * instances are thread-safe, so the worker thread and the main-thread handler can share it.
     */
    private final Gson mGson = new Gson();

    public OfflineTilesViewModel(@NonNull Application application) {
        super(application);
        // Both LiveData objects are fetched once, at construction, from the shared management
        // database and last as long as the ViewModel.
        OfflineManagementDatabase database = DatabaseProvider.getManagementDatabase(getApplication());
        mCompletedTileDownloads = database.getOfflineDownloadMetadataDao().observeNonBasemapDownloads();
        mCompletedBasemapDownloads = database.getOfflineDownloadMetadataDao().observeBasemapDownloads();
    }

    /**
     * Collects the grid tile of each entry and skips entries without one. A null list gives an
     * empty result, so callers can pass a LiveData value that is not yet set. For example, entries
     * with tiles A, null and B yield [A, B].
     */
    public static List<GridTileEntity> getGridTileList(List<OfflineDownloadMetadata> offlineDownloadMetadataList) {
        List<GridTileEntity> gridTileList = new ArrayList<>();
        if (offlineDownloadMetadataList != null) {
            for (OfflineDownloadMetadata metadata : offlineDownloadMetadataList) {
                GridTileEntity tile = metadata.getTile();
                if (tile != null) gridTileList.add(tile);
            }
        }

        return gridTileList;
    }

    public LiveData<List<OfflineDownloadMetadata>> getCompletedBasemapDownloads() {
        return mCompletedBasemapDownloads;
    }

    public LiveData<List<OfflineDownloadMetadata>> getCompletedTileDownloads() {
        return mCompletedTileDownloads;
    }

    /**
     * synchronized on the ViewModel so two overlapping onList threads cannot interleave their
     * passes; otherwise one pass's inserts could land after the other's clear and leave duplicate
     * rows. The DAO calls run on the caller's thread, which is the worker thread started in
     * onList. Basemaps are inserted before tiles.
     */
    private synchronized void initializeCompletedDownloadList(List<OfflineDownloadMetadata> completedBasemapTileDownloads, List<OfflineDownloadMetadata> completedTileDownloads) {
        // delete all completed downloads and write it new to the database
        OfflineDownloadMetadataDao offlineDownloadMetadataDao = DatabaseProvider.getManagementDatabase(getApplication()).getOfflineDownloadMetadataDao();
        offlineDownloadMetadataDao.clear();
        for (OfflineDownloadMetadata metadata : completedBasemapTileDownloads) {
            offlineDownloadMetadataDao.insert(metadata);
        }
        for (OfflineDownloadMetadata metadata : completedTileDownloads) {
            offlineDownloadMetadataDao.insert(metadata);
        }

    }

    @Override
    public void onError(String error) {
        // A failed listing is only logged, and the stored table keeps its previous rows.
        Logger.error(error);
    }

    @Override
    public void onList(OfflineRegion[] offlineRegions) {
        // Parsing and database writes run on a new thread rather than on the thread that delivers
        // the region list.
        new Thread(() -> {
            List<OfflineDownloadMetadata> basemapDownloads = new ArrayList<>();
            List<OfflineDownloadMetadata> tileDownloads = new ArrayList<>();
            for (OfflineRegion region : offlineRegions) {
                OfflineDownloadMetadata offlineDownloadMetadata;
                String metadataString = new String(region.getMetadata());
                // Regions with empty metadata are skipped, so they drop out of the table when it
                // is rebuilt.
                if (!metadataString.isEmpty()) {
                    try {
                        offlineDownloadMetadata = mGson.fromJson(metadataString, OfflineDownloadMetadata.class);
                        // A parse that succeeds but gives neither a tile nor a style URL counts as
                        // a format mismatch. The code throws the same exception type the parser
                        // would, which sends the region to the fallback path below.
                        if (offlineDownloadMetadata.getTile() == null && offlineDownloadMetadata.getStyleUrl() == null) {
                            throw new JsonSyntaxException("grid tile and style url is null");
                        }
                    } catch (JsonSyntaxException e) {
                        Logger.warn(e, "Cannot parse metadata. Trying with deserializer for obfuscated metadata");
                        // try again with deserializer for obfuscated metadata
                        Gson gson = new GsonBuilder().registerTypeAdapter(OfflineDownloadMetadata.class, new OfflineDownloadMetadata.ObfuscatedDeserializer()).create();
                        try {
                            offlineDownloadMetadata = gson.fromJson(metadataString, OfflineDownloadMetadata.class);
                            // A successful fallback parse is saved back to the region in the plain
                            // format, so the next sync can read it with mGson. The entry is still
                            // counted in this pass.
                            if (offlineDownloadMetadata != null) {
                                // write new metadata into database
                                updateMetadata(region, offlineDownloadMetadata);
                            }
                        } catch (JsonSyntaxException ex) {
                            Logger.error(ex, "Cannot parse obfuscated metadata.");
                            // Metadata that neither parser reads keeps the region out of both
                            // lists, so its row disappears once the table is rebuilt.
                            offlineDownloadMetadata = null;
                        }
                    }
                    if (offlineDownloadMetadata != null) {
                        if (offlineDownloadMetadata.isBasemap()) {
                            basemapDownloads.add(offlineDownloadMetadata);
                        } else {
                            tileDownloads.add(offlineDownloadMetadata);
                        }
                    }
                }
            }
            // synchronize database with actual completed downloads
            initializeCompletedDownloadList(basemapDownloads, tileDownloads);
        }).start();
    }

    private void updateMetadata(OfflineRegion region, OfflineDownloadMetadata offlineDownloadMetadata) {
        // Runs the SDK metadata update on the main looper instead of the worker thread. The
        // outcome is only logged, and the lists being built in onList do not wait for it.
        new Handler(Looper.getMainLooper()).post(() -> {
            region.updateMetadata(mGson.toJson(offlineDownloadMetadata).getBytes(), new OfflineRegion.OfflineRegionUpdateMetadataCallback() {
                @Override
                public void onError(String error) {
                    Logger.error("Cannot update metadata for region %s. Error: %s", region.getID(), error);
                }

                @Override
                public void onUpdate(byte[] metadata) {
                    Logger.debug("Did update metadata for region %s", region.getID());
                }
            });
        });
    }

    public void synchronizeCompletedTileDatabase() {
        // Starts a resync. Results arrive later through this ViewModel's onList or onError, so the
        // method returns before the table changes.
        OfflineManager.getInstance(getApplication().getApplicationContext()).listOfflineRegions(this);
    }
}
