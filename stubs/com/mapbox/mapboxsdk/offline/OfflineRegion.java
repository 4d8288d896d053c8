// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.offline.OfflineRegion): an offline region with id,
// definition and metadata. Set active, it works through its required resources (the style plus every tile of a
// 512-pixel tile source covering its bounds at each zoom of its range) on the main looper, reporting progress to its
// observer, stalling with connection errors while Mapbox is offline, and ends with a complete status in the inactive
// state. Nothing is fetched from the network, so no bytes are stored.
package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class OfflineRegion {

  public static final int STATE_INACTIVE = 0;
  public static final int STATE_ACTIVE = 1;

  private static final long STEP_INTERVAL_MS = 50;
  private static final int STEPS = 20;
  private static final double MAX_SOURCE_ZOOM = 22;

  private final OfflineManager manager;
  private final long id;
  private final OfflineRegionDefinition definition;
  private byte[] metadata;
  private OfflineRegionObserver observer;
  private int state = STATE_INACTIVE;
  private boolean isDeleted;
  private boolean reportedOffline;
  private final long requiredResourceCount;
  private final long tileCount;
  private long completedResourceCount;

  private final Runnable step = new Runnable() {
    @Override
    public void run() {
      advance();
    }
  };

  OfflineRegion(OfflineManager manager, long id, OfflineRegionDefinition definition, byte[] metadata) {
    this.manager = manager;
    this.id = id;
    this.definition = definition;
    this.metadata = metadata;
    this.tileCount = countTiles(definition);
    this.requiredResourceCount = 1 + tileCount;
  }

  public long getID() {
    return id;
  }

  public OfflineRegionDefinition getDefinition() {
    return definition;
  }

  public byte[] getMetadata() {
    return metadata;
  }

  /** The observer that receives status changes and errors; null stops reporting. */
  public void setObserver(OfflineRegionObserver observer) {
    this.observer = observer;
  }

  /** STATE_ACTIVE starts or resumes the download, STATE_INACTIVE pauses it. */
  public void setDownloadState(int state) {
    if (isDeleted || this.state == state) {
      return;
    }
    this.state = state;
    manager.handler().removeCallbacks(step);
    if (state == STATE_ACTIVE) {
      if (definition.getStyleURL() != null && definition.getStyleURL().startsWith("mapbox://")
        && tileCount > manager.getOfflineMapboxTileCountLimit()) {
        long limit = manager.getOfflineMapboxTileCountLimit();
        manager.handler().post(() -> {
          if (observer != null) {
            observer.mapboxTileCountLimitExceeded(limit);
          }
        });
        return;
      }
      reportedOffline = false;
      manager.handler().post(step);
    }
  }

  /** Forgets the region; the callback runs once, on the main thread. */
  public void delete(final OfflineRegionDeleteCallback callback) {
    if (isDeleted) {
      return;
    }
    isDeleted = true;
    state = STATE_INACTIVE;
    manager.handler().removeCallbacks(step);
    manager.removeRegion(this);
    manager.handler().post(callback::onDelete);
  }

  /** Replaces the metadata; the callback gets the new metadata on the main thread. */
  public void updateMetadata(final byte[] bytes, final OfflineRegionUpdateMetadataCallback callback) {
    if (isDeleted) {
      manager.handler().post(() -> callback.onError("Offline region has been deleted"));
      return;
    }
    this.metadata = bytes;
    manager.handler().post(() -> callback.onUpdate(bytes));
  }

  private void advance() {
    if (state != STATE_ACTIVE || isDeleted) {
      return;
    }
    if (Mapbox.hasInstance() && !Mapbox.isConnected()) {
      if (!reportedOffline && observer != null) {
        reportedOffline = true;
        observer.onError(new OfflineRegionError(OfflineRegionError.REASON_CONNECTION, "Unable to reach the network"));
      }
      manager.handler().postDelayed(step, STEP_INTERVAL_MS);
      return;
    }
    reportedOffline = false;
    long increment = Math.max(1, requiredResourceCount / STEPS);
    completedResourceCount = Math.min(requiredResourceCount, completedResourceCount + increment);
    if (observer != null) {
      observer.onStatusChanged(new OfflineRegionStatus(STATE_ACTIVE, completedResourceCount, requiredResourceCount));
    }
    if (completedResourceCount >= requiredResourceCount) {
      // Like the SDK, a finished download turns inactive and reports that as its last status.
      if (observer != null && state == STATE_ACTIVE) {
        observer.onStatusChanged(new OfflineRegionStatus(STATE_INACTIVE, completedResourceCount, requiredResourceCount));
      }
      state = STATE_INACTIVE;
    } else if (state == STATE_ACTIVE) {
      manager.handler().postDelayed(step, STEP_INTERVAL_MS);
    }
  }

  /** Tiles of a 512-pixel tile source covering the bounds at each integer zoom of the definition's range. */
  private static long countTiles(OfflineRegionDefinition definition) {
    LatLngBounds bounds = definition.getBounds();
    int minZoom = (int) Math.floor(Math.max(0, definition.getMinZoom()));
    int maxZoom = (int) Math.ceil(Math.min(MAX_SOURCE_ZOOM, definition.getMaxZoom()));
    long count = 0;
    for (int z = minZoom; z <= maxZoom; z++) {
      double tiles = Math.pow(2, z);
      long minX = tileX(bounds.getLonWest(), tiles);
      long maxX = tileX(bounds.getLonEast(), tiles);
      long minY = tileY(bounds.getLatNorth(), tiles);
      long maxY = tileY(bounds.getLatSouth(), tiles);
      count += (maxX - minX + 1) * (maxY - minY + 1);
    }
    return count;
  }

  private static long tileX(double longitude, double tiles) {
    return (long) Math.min(tiles - 1, Math.max(0, Math.floor((longitude + 180.0) / 360.0 * tiles)));
  }

  private static long tileY(double latitude, double tiles) {
    double lat = Math.toRadians(Math.max(-85.051128779806604, Math.min(85.051128779806604, latitude)));
    double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * tiles;
    return (long) Math.min(tiles - 1, Math.max(0, Math.floor(y)));
  }

  /** Receives the download's progress. */
  public interface OfflineRegionObserver {

    void onStatusChanged(OfflineRegionStatus status);

    void onError(OfflineRegionError error);

    void mapboxTileCountLimitExceeded(long limit);
  }

  /** Told when a region was deleted. */
  public interface OfflineRegionDeleteCallback {

    void onDelete();

    void onError(String error);
  }

  /** Told when a region's metadata was replaced. */
  public interface OfflineRegionUpdateMetadataCallback {

    void onUpdate(byte[] metadata);

    void onError(String error);
  }
}
