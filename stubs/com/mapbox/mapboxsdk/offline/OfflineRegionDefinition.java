// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.offline.OfflineRegionDefinition): what an offline region
// covers: style, bounds, zoom range and pixel ratio.
package com.mapbox.mapboxsdk.offline;

import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public interface OfflineRegionDefinition extends Parcelable {

  LatLngBounds getBounds();

  String getStyleURL();

  double getMinZoom();

  double getMaxZoom();

  float getPixelRatio();
}
