// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.camera.CameraUpdate): a camera change that is resolved
// against the map's state when it is applied.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {

  CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
