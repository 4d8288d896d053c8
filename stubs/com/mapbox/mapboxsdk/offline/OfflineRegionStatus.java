// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.offline.OfflineRegionStatus): a snapshot of an offline
// region's download: its state and how many of the required resources are done.
package com.mapbox.mapboxsdk.offline;

public class OfflineRegionStatus {

  private final int downloadState;
  private final long completedResourceCount;
  private final long requiredResourceCount;

  OfflineRegionStatus(int downloadState, long completedResourceCount, long requiredResourceCount) {
    this.downloadState = downloadState;
    this.completedResourceCount = completedResourceCount;
    this.requiredResourceCount = requiredResourceCount;
  }

  /** True once every required resource is done. */
  public boolean isComplete() {
    return completedResourceCount >= requiredResourceCount;
  }

  /** OfflineRegion.STATE_ACTIVE or OfflineRegion.STATE_INACTIVE. */
  public int getDownloadState() {
    return downloadState;
  }

  public long getCompletedResourceCount() {
    return completedResourceCount;
  }

  public long getRequiredResourceCount() {
    return requiredResourceCount;
  }
}
