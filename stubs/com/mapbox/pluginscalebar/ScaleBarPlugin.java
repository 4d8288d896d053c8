// Stand-in for the Mapbox scale bar plugin for Maps SDK v9 (com.mapbox.pluginscalebar.ScaleBarPlugin): puts a scale bar
// widget into the map view and, while enabled, updates its meters per pixel from the camera on every move and idle.
package com.mapbox.pluginscalebar;

import android.util.Log;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;

public class ScaleBarPlugin {

  private static final String TAG = "Mbgl-ScaleBarPlugin";

  private final MapView mapView;
  private final MapboxMap mapboxMap;
  private final Projection projection;
  private boolean enabled = true;
  private ScaleBarWidget scaleBarWidget;

  final MapboxMap.OnCameraMoveListener cameraMoveListener = this::invalidateScaleBar;
  final MapboxMap.OnCameraIdleListener cameraIdleListener = this::invalidateScaleBar;

  public ScaleBarPlugin(MapView mapView, MapboxMap mapboxMap) {
    this.mapView = mapView;
    this.mapboxMap = mapboxMap;
    this.projection = mapboxMap.getProjection();
  }

  /** Replaces the plugin's widget by one built from the options and adds it to the map view. */
  public ScaleBarWidget create(ScaleBarOptions option) {
    if (scaleBarWidget != null) {
      mapView.removeView(scaleBarWidget);
    }
    scaleBarWidget = option.build();
    scaleBarWidget.setMapViewWidth(mapView.getWidth());
    mapView.addView(scaleBarWidget);
    scaleBarWidget.setVisibility(enabled ? View.VISIBLE : View.GONE);
    if (enabled) {
      addCameraListeners();
    }
    invalidateScaleBar();
    return scaleBarWidget;
  }

  /** Shows or hides the widget and follows the camera while shown; without a widget nothing changes. */
  public void setEnabled(boolean enabled) {
    if (scaleBarWidget == null) {
      Log.w(TAG, "Create a widget before changing ScalebBarPlugin's state. Ignoring.");
      return;
    }
    this.enabled = enabled;
    scaleBarWidget.setVisibility(enabled ? View.VISIBLE : View.GONE);
    if (enabled) {
      addCameraListeners();
      invalidateScaleBar();
    } else {
      removeCameraListeners();
    }
  }

  private void invalidateScaleBar() {
    CameraPosition cameraPosition = mapboxMap.getCameraPosition();
    scaleBarWidget.setDistancePerPixel(
      projection.getMetersPerPixelAtLatitude(cameraPosition.target.getLatitude()) / mapView.getPixelRatio());
  }

  private void addCameraListeners() {
    removeCameraListeners();
    mapboxMap.addOnCameraMoveListener(cameraMoveListener);
    mapboxMap.addOnCameraIdleListener(cameraIdleListener);
  }

  private void removeCameraListeners() {
    mapboxMap.removeOnCameraMoveListener(cameraMoveListener);
    mapboxMap.removeOnCameraIdleListener(cameraIdleListener);
  }
}
