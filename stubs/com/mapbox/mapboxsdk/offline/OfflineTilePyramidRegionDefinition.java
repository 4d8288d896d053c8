// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition): an offline
// region made of all tiles inside a bounding box for a zoom range, parcelable.
package com.mapbox.mapboxsdk.offline;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

/**
 * Drag offsets here never give null; the plugin gives null when a moved point passes the Mercator
 * latitude limit.
 */
public class OfflineTilePyramidRegionDefinition implements OfflineRegionDefinition {

  public static final Parcelable.Creator<OfflineTilePyramidRegionDefinition> CREATOR =
    new Parcelable.Creator<OfflineTilePyramidRegionDefinition>() {
      @Override
      public OfflineTilePyramidRegionDefinition createFromParcel(Parcel in) {
        return new OfflineTilePyramidRegionDefinition(in);
      }

      @Override
      public OfflineTilePyramidRegionDefinition[] newArray(int size) {
        return new OfflineTilePyramidRegionDefinition[size];
      }
    };

  private final String styleURL;
  private final LatLngBounds bounds;
  private final double minZoom;
  private final double maxZoom;
  private final float pixelRatio;

  public OfflineTilePyramidRegionDefinition(String styleURL, LatLngBounds bounds, double minZoom, double maxZoom,
                                            float pixelRatio) {
    this.styleURL = styleURL;
    this.bounds = bounds;
    this.minZoom = minZoom;
    this.maxZoom = maxZoom;
    this.pixelRatio = pixelRatio;
  }

  public OfflineTilePyramidRegionDefinition(Parcel parcel) {
    this.styleURL = parcel.readString();
    this.bounds = LatLngBounds.from(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble());
    this.minZoom = parcel.readDouble();
    this.maxZoom = parcel.readDouble();
    this.pixelRatio = parcel.readFloat();
  }

  @Override
  public String getStyleURL() {
    return styleURL;
  }

  @Override
  public LatLngBounds getBounds() {
    return bounds;
  }

  @Override
  public double getMinZoom() {
    return minZoom;
  }

  @Override
  public double getMaxZoom() {
    return maxZoom;
  }

  @Override
  public float getPixelRatio() {
    return pixelRatio;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(styleURL);
    dest.writeDouble(bounds.getLatNorth());
    dest.writeDouble(bounds.getLonEast());
    dest.writeDouble(bounds.getLatSouth());
    dest.writeDouble(bounds.getLonWest());
    dest.writeDouble(minZoom);
    dest.writeDouble(maxZoom);
    dest.writeFloat(pixelRatio);
  }
}
