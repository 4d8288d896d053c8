// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.location.LocationComponent): the user-location layer of a
// map. Once activated and enabled while the map is started it takes updates from a LocationEngine of
// mapbox-android-core (the best one for the device), keeps the last location, draws it as the puck and, in a tracking
// camera mode, moves the camera with it. Camera and render modes, activation and enabled state are kept as state.
package com.mapbox.mapboxsdk.location;

import android.location.Location;
import android.os.Looper;
import android.util.Log;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class LocationComponent {

  private static final String TAG = "Mbgl-LocationComponent";
  private static final long DEFAULT_INTERVAL_MILLIS = 1000;
  private static final long DEFAULT_FASTEST_INTERVAL_MILLIS = 1000;
  private static final long DEFAULT_TRACKING_ZOOM_ANIM_DURATION = 750;
  private static final long DEFAULT_TRACKING_TILT_ANIM_DURATION = 1250;
  private static final int TRANSITION_DURATION = 750;

  private final MapboxMap mapboxMap;
  private final MapView mapView;
  private boolean isActivated;
  private boolean isEnabled;
  private boolean isStarted;
  private boolean updatesRequested;
  private int cameraMode = CameraMode.NONE;
  private int renderMode = RenderMode.NORMAL;
  private Location lastLocation;
  private LocationEngine locationEngine;
  private LocationEngineRequest locationEngineRequest;

  private final LocationEngineCallback<LocationEngineResult> engineCallback =
    new LocationEngineCallback<LocationEngineResult>() {
      @Override
      public void onSuccess(LocationEngineResult result) {
        if (result != null && result.getLastLocation() != null) {
          updateLocation(result.getLastLocation());
        }
      }

      @Override
      public void onFailure(Exception exception) {
        Log.e(TAG, "Failed to obtain location update", exception);
      }
    };

  /** Stand-in internal: the map creates its component. */
  public LocationComponent(MapboxMap mapboxMap, MapView mapView) {
    this.mapboxMap = mapboxMap;
    this.mapView = mapView;
  }

  /**
   * Activates the component for the loaded style. Without a request in the options, updates are asked every second
   * at high accuracy. Throws IllegalStateException for a style that is no longer loaded.
   */
  public void activateLocationComponent(LocationComponentActivationOptions options) {
    if (!options.style().isFullyLoaded()) {
      throw new IllegalStateException("Style is invalid, provide the most recently loaded one.");
    }
    LocationEngineRequest request = options.locationEngineRequest();
    if (request == null) {
      request = new LocationEngineRequest.Builder(DEFAULT_INTERVAL_MILLIS)
        .setFastestInterval(DEFAULT_FASTEST_INTERVAL_MILLIS)
        .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
        .build();
    }
    boolean restart = updatesRequested && !request.equals(locationEngineRequest);
    locationEngineRequest = request;
    if (locationEngine == null) {
      locationEngine = LocationEngineProvider.getBestLocationEngine(options.context());
    }
    isActivated = true;
    if (restart) {
      removeUpdates();
    }
    updateUpdates();
  }

  public boolean isLocationComponentActivated() {
    return isActivated;
  }

  /** Shows or hides the puck and starts or stops location updates; the component must be activated. */
  public void setLocationComponentEnabled(boolean isEnabled) {
    checkActivationState();
    this.isEnabled = isEnabled;
    updateUpdates();
    mapView.postInvalidate();
  }

  public boolean isLocationComponentEnabled() {
    return isEnabled;
  }

  /** Sets how the camera follows the location; a tracking mode moves the camera to the last location at once. */
  public void setCameraMode(int cameraMode) {
    checkActivationState();
    this.cameraMode = cameraMode;
    if (lastLocation != null && isTracking()) {
      follow(lastLocation, true);
    }
  }

  public int getCameraMode() {
    checkActivationState();
    return cameraMode;
  }

  public void setRenderMode(int renderMode) {
    checkActivationState();
    this.renderMode = renderMode;
    mapView.postInvalidate();
  }

  public int getRenderMode() {
    checkActivationState();
    return renderMode;
  }

  public void zoomWhileTracking(double zoomLevel) {
    zoomWhileTracking(zoomLevel, DEFAULT_TRACKING_ZOOM_ANIM_DURATION, null);
  }

  /**
   * Animates the zoom while a camera mode other than NONE is engaged; otherwise the callback is cancelled.
   */
  public void zoomWhileTracking(double zoomLevel, long animationDuration, MapboxMap.CancelableCallback callback) {
    checkActivationState();
    if (!isLayerReady() || cameraMode == CameraMode.NONE) {
      notifyUnsuccessfulCameraOperation(callback, "LocationComponent#zoomWhileTracking method can only be used when a"
        + " camera mode other than CameraMode#NONE is engaged.");
      return;
    }
    mapboxMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), (int) animationDuration, callback);
  }

  public void tiltWhileTracking(double tilt) {
    tiltWhileTracking(tilt, DEFAULT_TRACKING_TILT_ANIM_DURATION, null);
  }

  /**
   * Animates the tilt while a camera mode other than NONE is engaged; otherwise the callback is cancelled.
   */
  public void tiltWhileTracking(double tilt, long animationDuration, MapboxMap.CancelableCallback callback) {
    checkActivationState();
    if (!isLayerReady() || cameraMode == CameraMode.NONE) {
      notifyUnsuccessfulCameraOperation(callback, "LocationComponent#tiltWhileTracking method can only be used when a"
        + " camera mode other than CameraMode#NONE is engaged.");
      return;
    }
    mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().tilt(tilt).build()),
      (int) animationDuration, callback);
  }

  /** The last location the component received, or null. */
  public Location getLastKnownLocation() {
    checkActivationState();
    return lastLocation;
  }

  /** The map was started: updates run while the component is activated and enabled. */
  public void onStart() {
    isStarted = true;
    updateUpdates();
  }

  /** The map was stopped: updates stop. */
  public void onStop() {
    isStarted = false;
    removeUpdates();
  }

  public void onDestroy() {
    isStarted = false;
    removeUpdates();
  }

  private void updateUpdates() {
    if (isActivated && isEnabled && isStarted) {
      requestUpdates();
    } else {
      removeUpdates();
    }
  }

  private void requestUpdates() {
    if (updatesRequested || locationEngine == null) {
      return;
    }
    try {
      locationEngine.requestLocationUpdates(locationEngineRequest, engineCallback, Looper.getMainLooper());
      locationEngine.getLastLocation(engineCallback);
      updatesRequested = true;
    } catch (SecurityException exception) {
      // The SDK lets this escape; the stand-in logs it so a missing permission leaves the map usable.
      Log.e(TAG, "Location permission missing", exception);
    }
  }

  private void removeUpdates() {
    if (updatesRequested && locationEngine != null) {
      locationEngine.removeLocationUpdates(engineCallback);
    }
    updatesRequested = false;
  }

  private void updateLocation(Location location) {
    lastLocation = location;
    if (isTracking()) {
      follow(location, false);
    }
    mapView.postInvalidate();
  }

  /** Moves the camera to the location, turning it to the course or north as the camera mode asks. */
  private void follow(Location location, boolean animated) {
    CameraPosition.Builder builder = new CameraPosition.Builder()
      .target(new LatLng(location.getLatitude(), location.getLongitude()));
    if (cameraMode == CameraMode.TRACKING_GPS && location.hasBearing()) {
      builder.bearing(location.getBearing());
    } else if (cameraMode == CameraMode.TRACKING_GPS_NORTH) {
      builder.bearing(0);
    }
    if (animated) {
      mapboxMap.easeCamera(CameraUpdateFactory.newCameraPosition(builder.build()), TRANSITION_DURATION, null);
    } else {
      mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
    }
  }

  private boolean isTracking() {
    return cameraMode == CameraMode.TRACKING_COMPASS || cameraMode == CameraMode.TRACKING_GPS
      || cameraMode == CameraMode.TRACKING_GPS_NORTH;
  }

  private boolean isLayerReady() {
    return isActivated && mapboxMap.getStyle() != null;
  }

  private void notifyUnsuccessfulCameraOperation(MapboxMap.CancelableCallback callback, String message) {
    Log.e(TAG, message);
    if (callback != null) {
      callback.onCancel();
    }
  }

  private void checkActivationState() {
    if (!isActivated) {
      throw new LocationComponentNotInitializedException();
    }
  }
}
