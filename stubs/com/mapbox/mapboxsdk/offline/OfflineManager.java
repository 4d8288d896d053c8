// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.offline.OfflineManager): creates, lists and forgets offline
// regions. Regions live in memory for the life of the process; callbacks run on the main thread.
package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class OfflineManager {

  private static OfflineManager instance;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<OfflineRegion> regions = new ArrayList<>();
  private long nextRegionId = 1;
  private long offlineMapboxTileCountLimit = 6000;

  private OfflineManager(Context context) {
  }

  public static synchronized OfflineManager getInstance(Context context) {
    if (instance == null) {
      instance = new OfflineManager(context);
    }
    return instance;
  }

  /** Hands the regions created so far and not deleted, oldest first, to the callback. */
  public void listOfflineRegions(final ListOfflineRegionsCallback callback) {
    final OfflineRegion[] list;
    synchronized (regions) {
      list = regions.toArray(new OfflineRegion[0]);
    }
    handler.post(() -> callback.onList(list));
  }

  /**
   * Creates a region for the definition with the metadata. A definition whose bounds leave the world bounds fails with
   * an error instead.
   */
  public void createOfflineRegion(final OfflineRegionDefinition definition, final byte[] metadata,
                                  final CreateOfflineRegionCallback callback) {
    LatLngBounds world = LatLngBounds.world();
    LatLngBounds bounds = definition.getBounds();
    if (!world.contains(bounds.getNorthEast()) || !world.contains(bounds.getSouthWest())) {
      handler.post(() -> callback.onError(String.format(
        "Provided OfflineRegionDefinition doesn't fit the world bounds: %s", bounds)));
      return;
    }
    final OfflineRegion region;
    synchronized (regions) {
      region = new OfflineRegion(this, nextRegionId++, definition, metadata);
      regions.add(region);
    }
    handler.post(() -> callback.onCreate(region));
  }

  /** Clears the ambient cache; the stand-in caches no tiles outside regions, so this always succeeds. */
  public void clearAmbientCache(final FileSourceCallback callback) {
    handler.post(() -> {
      if (callback != null) {
        callback.onSuccess();
      }
    });
  }

  /** Caps how many tiles from Mapbox sources all regions together may hold. */
  public void setOfflineMapboxTileCountLimit(long limit) {
    offlineMapboxTileCountLimit = limit;
  }

  long getOfflineMapboxTileCountLimit() {
    return offlineMapboxTileCountLimit;
  }

  Handler handler() {
    return handler;
  }

  void removeRegion(OfflineRegion region) {
    synchronized (regions) {
      regions.remove(region);
    }
  }

  /** Receives the regions. */
  public interface ListOfflineRegionsCallback {

    void onList(OfflineRegion[] offlineRegions);

    void onError(String error);
  }

  /** Receives a created region. */
  public interface CreateOfflineRegionCallback {

    void onCreate(OfflineRegion offlineRegion);

    void onError(String error);
  }

  /** Told whether a database operation succeeded. */
  public interface FileSourceCallback {

    void onSuccess();

    void onError(String message);
  }
}
