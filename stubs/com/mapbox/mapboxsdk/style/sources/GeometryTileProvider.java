// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.sources.GeometryTileProvider): supplies the features
// of one tile to a CustomGeometrySource.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public interface GeometryTileProvider {

  FeatureCollection getFeaturesForBounds(LatLngBounds bounds, int zoomLevel);
}
