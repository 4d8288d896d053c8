// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.maps.MapboxMap): the map controller. It keeps the camera
// (target, zoom, tilt, bearing, padding) and runs camera updates as jumps or timed animations with the camera
// listeners and callbacks, loads styles asynchronously and hands them to the callbacks waiting for them, keeps the
// legacy markers with their selection and info windows, dispatches map clicks and long clicks, and answers feature
// queries against what the style renders.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.maps.widgets.CompassView;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {

  private static final String TAG = "Mbgl-MapboxMap";
  private static final int ANIMATION_DURATION = 300;
  private static final long FRAME_INTERVAL_MS = 16;
  private static final String STATE_CAMERA_POSITION = "mapbox_cameraPosition";

  private final MapView mapView;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final UiSettings uiSettings;
  private final Projection projection;
  private final CompassView compassView;
  private LocationComponent locationComponent;

  // Camera state; longitudes of the target are wrapped into -180..180 as in the SDK.
  private LatLng target = new LatLng(0, 0);
  private double zoom = 0;
  private double tilt = 0;
  private double bearing = 0;
  private double[] padding = new double[] {0, 0, 0, 0};
  private double minZoom = 0;
  private double maxZoom = 25.5;
  private CameraTransition transition;

  private Style style;
  private Style.OnStyleLoaded styleLoadedCallback;
  private final List<Style.OnStyleLoaded> awaitingStyleGetters = new ArrayList<>();

  private final CopyOnWriteArrayList<OnCameraIdleListener> onCameraIdleListeners = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<OnCameraMoveListener> onCameraMoveListeners = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<OnMapClickListener> onMapClickListeners = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<OnMapLongClickListener> onMapLongClickListeners = new CopyOnWriteArrayList<>();

  private final Map<Long, Marker> markers = new LinkedHashMap<>();
  private final List<Marker> selectedMarkers = new ArrayList<>();
  private long nextMarkerId = 0;
  private InfoWindowAdapter infoWindowAdapter;
  private OnMarkerClickListener onMarkerClickListener;
  private OnInfoWindowClickListener onInfoWindowClickListener;
  private OnInfoWindowCloseListener onInfoWindowCloseListener;

  MapboxMap(MapView mapView, CompassView compassView) {
    this.mapView = mapView;
    this.compassView = compassView;
    this.uiSettings = new UiSettings(compassView);
    this.projection = new Projection(this, mapView);
  }

  // ---------------------------------------------------------------- camera state used by Projection and the renderer

  double zoom() {
    return zoom;
  }

  double bearing() {
    return bearing;
  }

  LatLng target() {
    return target;
  }

  double[] padding() {
    return padding;
  }

  // ---------------------------------------------------------------- style

  /** Loads the style; the callback gets it once it is loaded, after the current main-thread work. */
  public void setStyle(Style.Builder builder) {
    setStyle(builder, null);
  }

  public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
    if (style != null) {
      style.clear();
    }
    styleLoadedCallback = callback;
    final Style loading = builder.build(this);
    style = loading;
    mapView.invalidate();
    handler.post(() -> {
      if (style == loading && !mapView.isDestroyed()) {
        onFinishLoadingStyle();
      }
    });
  }

  private void onFinishLoadingStyle() {
    Style loaded = style;
    loaded.onDidFinishLoadingStyle();
    Style.OnStyleLoaded callback = styleLoadedCallback;
    styleLoadedCallback = null;
    if (callback != null) {
      callback.onStyleLoaded(loaded);
    }
    List<Style.OnStyleLoaded> getters = new ArrayList<>(awaitingStyleGetters);
    awaitingStyleGetters.clear();
    for (Style.OnStyleLoaded getter : getters) {
      getter.onStyleLoaded(loaded);
    }
    mapView.onDidFinishLoadingStyle();
  }

  /** Calls back at once with the loaded style, or when the style being loaded is ready. */
  public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
    if (style != null && style.isFullyLoaded()) {
      onStyleLoaded.onStyleLoaded(style);
    } else {
      awaitingStyleGetters.add(onStyleLoaded);
    }
  }

  /** The loaded style, or null while none is loaded. */
  public Style getStyle() {
    return style != null && style.isFullyLoaded() ? style : null;
  }

  /** Called by the style when its content changed. */
  void onStyleChanged() {
    mapView.postInvalidate();
    mapView.requestCustomTiles();
  }

  // ---------------------------------------------------------------- zoom range, settings, projection

  public void setMinZoomPreference(double minZoom) {
    this.minZoom = minZoom;
    if (zoom < minZoom) {
      moveCamera(CameraUpdateFactory.zoomTo(minZoom));
    }
  }

  public void setMaxZoomPreference(double maxZoom) {
    this.maxZoom = maxZoom;
    if (zoom > maxZoom) {
      moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
    }
  }

  public double getMaxZoomLevel() {
    return maxZoom;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public Projection getProjection() {
    return projection;
  }

  /** Height of the map view in pixels. */
  public float getHeight() {
    return mapView.getHeight();
  }

  /** The location component if it was created, for drawing the puck. */
  LocationComponent locationComponent() {
    return locationComponent;
  }

  public LocationComponent getLocationComponent() {
    if (locationComponent == null) {
      locationComponent = new LocationComponent(this, mapView);
    }
    return locationComponent;
  }

  // ---------------------------------------------------------------- camera

  public CameraPosition getCameraPosition() {
    return new CameraPosition.Builder()
      .target(target)
      .zoom(zoom)
      .tilt(tilt)
      .bearing(bearing)
      .padding(padding.clone())
      .build();
  }

  public void setCameraPosition(CameraPosition cameraPosition) {
    moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
  }

  public void moveCamera(CameraUpdate update) {
    moveCamera(update, null);
  }

  /** Jumps to the update's position, notifying move and idle listeners; the callback finishes afterwards. */
  public void moveCamera(CameraUpdate update, final CancelableCallback callback) {
    CameraPosition position = update.getCameraPosition(this);
    if (position != null && !position.equals(getCameraPosition())) {
      cancelTransitions();
      jumpTo(resolve(position));
      notifyCameraMove();
      notifyCameraIdle();
      if (callback != null) {
        handler.post(callback::onFinish);
      }
    } else if (callback != null) {
      callback.onFinish();
    }
  }

  public void easeCamera(CameraUpdate update) {
    easeCamera(update, ANIMATION_DURATION, null);
  }

  public void easeCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
    startTransition(update, durationMs, callback);
  }

  public void animateCamera(CameraUpdate update) {
    animateCamera(update, ANIMATION_DURATION, null);
  }

  public void animateCamera(CameraUpdate update, int durationMs) {
    animateCamera(update, durationMs, null);
  }

  /**
   * Animates to the update's position over the duration, notifying move listeners on every frame and idle listeners
   * at the end before the callback finishes. A later camera change cancels it, leaving the camera where it was.
   */
  public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
    startTransition(update, durationMs, callback);
  }

  /** Sets the camera padding in pixels. */
  public void setPadding(int left, int top, int right, int bottom) {
    moveCamera(CameraUpdateFactory.paddingTo(left, top, right, bottom));
  }

  /**
   * The camera that shows the bounds inside the map view inset by the padding in pixels (left, top, right, bottom),
   * keeping the current bearing, tilt and camera padding.
   */
  public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] fitPadding) {
    double ratio = mapView.getPixelRatio();
    double availableWidth = mapView.mapWidth() - fitPadding[0] - fitPadding[2];
    double availableHeight = mapView.mapHeight() - fitPadding[1] - fitPadding[3];
    double west = Projection.mercatorX(bounds.getLonWest());
    double east = Projection.mercatorX(bounds.getLonEast());
    double north = Projection.mercatorY(bounds.getLatNorth());
    double south = Projection.mercatorY(bounds.getLatSouth());
    double centerX = (west + east) / 2;
    double centerY = (north + south) / 2;

    // Extent of the bounds in world units once turned by the bearing.
    double angle = -Math.toRadians(bearing);
    double minX = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;
    for (double[] corner : new double[][] {{west, north}, {east, north}, {west, south}, {east, south}}) {
      double dx = corner[0] - centerX;
      double dy = corner[1] - centerY;
      double rx = dx * Math.cos(angle) - dy * Math.sin(angle);
      double ry = dx * Math.sin(angle) + dy * Math.cos(angle);
      minX = Math.min(minX, rx);
      maxX = Math.max(maxX, rx);
      minY = Math.min(minY, ry);
      maxY = Math.max(maxY, ry);
    }
    double newZoom;
    if (availableWidth <= 0 || availableHeight <= 0) {
      newZoom = zoom;
    } else {
      double scaleX = availableWidth / ((maxX - minX) * Projection.TILE_SIZE * ratio);
      double scaleY = availableHeight / ((maxY - minY) * Projection.TILE_SIZE * ratio);
      newZoom = Math.log(Math.min(scaleX, scaleY)) / Math.log(2);
    }
    newZoom = Math.max(minZoom, Math.min(maxZoom, newZoom));

    // Move the target so the bounds' centre lands in the middle of the inset area instead of the camera centre.
    double offsetX = ((fitPadding[0] - fitPadding[2]) - (padding[0] - padding[2])) / 2.0;
    double offsetY = ((fitPadding[1] - fitPadding[3]) - (padding[1] - padding[3])) / 2.0;
    double back = Math.toRadians(bearing);
    double worldSize = Projection.TILE_SIZE * Math.pow(2, newZoom) * ratio;
    double worldOffsetX = (offsetX * Math.cos(back) - offsetY * Math.sin(back)) / worldSize;
    double worldOffsetY = (offsetX * Math.sin(back) + offsetY * Math.cos(back)) / worldSize;
    LatLng center = new LatLng(
      Projection.latitudeOf(centerY - worldOffsetY), Projection.longitudeOf(centerX - worldOffsetX));
    return new CameraPosition.Builder().target(center).zoom(newZoom).build();
  }

  private void startTransition(CameraUpdate update, int durationMs, CancelableCallback callback) {
    CameraPosition position = update.getCameraPosition(this);
    if (position != null && !position.equals(getCameraPosition())) {
      cancelTransitions();
      transition = new CameraTransition(getCameraPosition(), resolve(position), Math.max(0, durationMs), callback);
      handler.post(transition);
    } else if (callback != null) {
      callback.onFinish();
    }
  }

  /** Stops a running camera animation where it is; its callback is cancelled. */
  void cancelTransitions() {
    CameraTransition running = transition;
    if (running != null) {
      transition = null;
      handler.removeCallbacks(running);
      if (running.callback != null) {
        running.callback.onCancel();
      }
    }
  }

  /** Fills the unset values of a position (-1 or null) from the current camera and clamps zoom and latitude. */
  private CameraPosition resolve(CameraPosition position) {
    LatLng newTarget = position.target != null ? position.target : target;
    double newZoom = position.zoom != -1 ? position.zoom : zoom;
    double newTilt = position.tilt != -1 ? position.tilt : tilt;
    double newBearing = position.bearing != -1 ? position.bearing : bearing;
    double[] newPadding = position.padding != null && position.padding.length == 4 ? position.padding : padding;
    double longitude = newTarget.getLongitude();
    while (longitude > 180) {
      longitude -= 360;
    }
    while (longitude < -180) {
      longitude += 360;
    }
    double latitude = Math.max(-Projection.MAX_LATITUDE, Math.min(Projection.MAX_LATITUDE, newTarget.getLatitude()));
    return new CameraPosition.Builder()
      .target(new LatLng(latitude, longitude))
      .zoom(Math.max(minZoom, Math.min(maxZoom, newZoom)))
      .tilt(newTilt)
      .bearing(newBearing)
      .padding(newPadding.clone())
      .build();
  }

  private void jumpTo(CameraPosition resolved) {
    target = resolved.target;
    zoom = resolved.zoom;
    tilt = resolved.tilt;
    bearing = resolved.bearing;
    padding = resolved.padding;
    compassView.update(bearing);
    mapView.invalidate();
  }

  /** Pans the camera by a screen distance in pixels, as a drag on the map does. */
  void scrollBy(float distanceX, float distanceY) {
    double[] center = projection.screenCenter();
    LatLng newTarget = projection.fromScreenLocation(
      new PointF((float) (center[0] + distanceX), (float) (center[1] + distanceY)));
    jumpTo(resolve(new CameraPosition.Builder().target(newTarget).build()));
    notifyCameraMove();
  }

  void notifyCameraMove() {
    for (OnCameraMoveListener listener : onCameraMoveListeners) {
      listener.onCameraMove();
    }
  }

  void notifyCameraIdle() {
    for (OnCameraIdleListener listener : onCameraIdleListeners) {
      listener.onCameraIdle();
    }
    mapView.requestCustomTiles();
  }

  /** One step of a timed camera animation; interpolates in mercator space and along the shorter bearing turn. */
  private final class CameraTransition implements Runnable {

    private final CameraPosition from;
    private final CameraPosition to;
    private final long duration;
    private final CancelableCallback callback;
    private long startTime = -1;

    CameraTransition(CameraPosition from, CameraPosition to, long duration, CancelableCallback callback) {
      this.from = from;
      this.to = to;
      this.duration = duration;
      this.callback = callback;
    }

    @Override
    public void run() {
      if (transition != this) {
        return;
      }
      long now = SystemClock.uptimeMillis();
      if (startTime < 0) {
        startTime = now;
      }
      double t = duration == 0 ? 1 : Math.min(1, (now - startTime) / (double) duration);
      if (t >= 1) {
        transition = null;
        jumpTo(to);
        notifyCameraMove();
        notifyCameraIdle();
        if (callback != null) {
          callback.onFinish();
        }
        return;
      }
      double x = lerp(Projection.mercatorX(from.target.getLongitude()), Projection.mercatorX(to.target.getLongitude()), t);
      double y = lerp(Projection.mercatorY(from.target.getLatitude()), Projection.mercatorY(to.target.getLatitude()), t);
      double turn = ((to.bearing - from.bearing + 540) % 360) - 180;
      double[] pad = new double[4];
      for (int i = 0; i < 4; i++) {
        pad[i] = lerp(from.padding[i], to.padding[i], t);
      }
      jumpTo(new CameraPosition.Builder()
        .target(new LatLng(Projection.latitudeOf(y), Projection.longitudeOf(x)))
        .zoom(lerp(from.zoom, to.zoom, t))
        .tilt(lerp(from.tilt, to.tilt, t))
        .bearing(from.bearing + turn * t)
        .padding(pad)
        .build());
      notifyCameraMove();
      handler.postDelayed(this, FRAME_INTERVAL_MS);
    }

    private double lerp(double a, double b, double t) {
      return a + (b - a) * t;
    }
  }

  // ---------------------------------------------------------------- listeners

  public void addOnCameraIdleListener(OnCameraIdleListener listener) {
    onCameraIdleListeners.add(listener);
  }

  public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
    onCameraIdleListeners.remove(listener);
  }

  public void addOnCameraMoveListener(OnCameraMoveListener listener) {
    onCameraMoveListeners.add(listener);
  }

  public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
    onCameraMoveListeners.remove(listener);
  }

  public void addOnMapClickListener(OnMapClickListener listener) {
    onMapClickListeners.add(listener);
  }

  public void removeOnMapClickListener(OnMapClickListener listener) {
    onMapClickListeners.remove(listener);
  }

  public void addOnMapLongClickListener(OnMapLongClickListener listener) {
    onMapLongClickListeners.add(listener);
  }

  public void removeOnMapLongClickListener(OnMapLongClickListener listener) {
    onMapLongClickListeners.remove(listener);
  }

  /**
   * A tap at the screen point: a marker under it is clicked (its listener may consume the click, otherwise the marker's
   * selection toggles); a tap beside all markers deselects them and goes to the map click listeners in order until
   * one consumes it.
   */
  void onSingleTap(PointF point) {
    Marker marker = markerAt(point);
    if (marker != null) {
      boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
      if (!handled) {
        if (selectedMarkers.contains(marker)) {
          deselectMarker(marker);
        } else {
          selectMarker(marker);
        }
      }
      return;
    }
    if (uiSettings.isDeselectMarkersOnTap()) {
      deselectMarkers();
    }
    LatLng latLng = projection.fromScreenLocation(point);
    for (OnMapClickListener listener : onMapClickListeners) {
      if (listener.onMapClick(latLng)) {
        return;
      }
    }
  }

  void onLongPress(PointF point) {
    LatLng latLng = projection.fromScreenLocation(point);
    for (OnMapLongClickListener listener : onMapLongClickListeners) {
      if (listener.onMapLongClick(latLng)) {
        return;
      }
    }
  }

  // ---------------------------------------------------------------- markers

  /** Adds a marker built from the options; it gets an id and the default pin when it has no icon. */
  public Marker addMarker(BaseMarkerOptions markerOptions) {
    Marker marker = markerOptions.getMarker();
    if (marker.getIcon() == null) {
      marker.setIcon(IconFactory.getInstance(mapView.getContext()).defaultMarker());
    }
    synchronized (markers) {
      marker.setId(nextMarkerId++);
      markers.put(marker.getId(), marker);
    }
    marker.setMapboxMap(this);
    marker.setMapView(mapView);
    mapView.postInvalidate();
    return marker;
  }

  public List<Marker> addMarkers(List<? extends BaseMarkerOptions> markerOptionsList) {
    List<Marker> result = new ArrayList<>();
    for (BaseMarkerOptions options : markerOptionsList) {
      result.add(addMarker(options));
    }
    return result;
  }

  /** Redraws a marker after its position or icon changed. */
  public void updateMarker(Marker updatedMarker) {
    mapView.postInvalidate();
  }

  /** Removes the marker with this marker's id, closing its info window. */
  public void removeMarker(Marker marker) {
    if (marker == null) {
      return;
    }
    Marker removed;
    synchronized (markers) {
      removed = markers.remove(marker.getId());
    }
    if (removed != null) {
      if (selectedMarkers.remove(removed)) {
        removed.hideInfoWindow();
      }
      removed.setMapboxMap(null);
      mapView.postInvalidate();
    }
  }

  public List<Marker> getMarkers() {
    synchronized (markers) {
      return new ArrayList<>(markers.values());
    }
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    onMarkerClickListener = listener;
  }

  /**
   * Selects the marker, first deselecting the others, and opens its info window when it has a title or snippet or
   * the map has an info window adapter.
   */
  public void selectMarker(Marker marker) {
    if (marker == null) {
      Log.w(TAG, "marker was null, so just returning");
      return;
    }
    if (selectedMarkers.contains(marker)) {
      return;
    }
    deselectMarkers();
    boolean validForInfoWindow = !TextUtils.isEmpty(marker.getTitle()) || !TextUtils.isEmpty(marker.getSnippet());
    if (validForInfoWindow || infoWindowAdapter != null) {
      marker.showInfoWindow(this, mapView);
    }
    selectedMarkers.add(marker);
  }

  public void deselectMarkers() {
    List<Marker> deselected = new ArrayList<>(selectedMarkers);
    selectedMarkers.clear();
    for (Marker marker : deselected) {
      if (marker.isInfoWindowShown()) {
        marker.hideInfoWindow();
      }
    }
  }

  public void deselectMarker(Marker marker) {
    if (selectedMarkers.remove(marker) && marker.isInfoWindowShown()) {
      marker.hideInfoWindow();
    }
  }

  public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
    this.infoWindowAdapter = infoWindowAdapter;
  }

  public InfoWindowAdapter getInfoWindowAdapter() {
    return infoWindowAdapter;
  }

  public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    onInfoWindowClickListener = listener;
  }

  public OnInfoWindowClickListener getOnInfoWindowClickListener() {
    return onInfoWindowClickListener;
  }

  public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
    onInfoWindowCloseListener = listener;
  }

  public OnInfoWindowCloseListener getOnInfoWindowCloseListener() {
    return onInfoWindowCloseListener;
  }

  /** The topmost marker whose icon, drawn centred on its position, covers the screen point. */
  private Marker markerAt(PointF point) {
    List<Marker> all = getMarkers();
    for (int i = all.size() - 1; i >= 0; i--) {
      Marker marker = all.get(i);
      if (marker.getPosition() == null || marker.getIcon() == null) {
        continue;
      }
      PointF position = projection.toScreenLocation(marker.getPosition());
      float halfWidth = marker.getIcon().getBitmap().getWidth() / 2f;
      float halfHeight = marker.getIcon().getBitmap().getHeight() / 2f;
      if (new RectF(position.x - halfWidth, position.y - halfHeight, position.x + halfWidth, position.y + halfHeight)
        .contains(point.x, point.y)) {
        return marker;
      }
    }
    return null;
  }

  // ---------------------------------------------------------------- feature queries

  /** Features drawn at the screen point, topmost layer first, limited to the given layers when any are named. */
  public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
    return queryRenderedFeatures(coordinates, null, layerIds);
  }

  public List<Feature> queryRenderedFeatures(PointF coordinates, Expression filter, String... layerIds) {
    return mapView.renderer().query(new RectF(coordinates.x, coordinates.y, coordinates.x, coordinates.y),
      filter, layerIds);
  }

  /** Features drawn inside the screen box that match the filter, topmost layer first. */
  public List<Feature> queryRenderedFeatures(RectF coordinates, Expression filter, String... layerIds) {
    return mapView.renderer().query(coordinates, filter, layerIds);
  }

  // ---------------------------------------------------------------- lifecycle

  void onStart() {
    if (locationComponent != null) {
      locationComponent.onStart();
    }
  }

  void onStop() {
    if (locationComponent != null) {
      locationComponent.onStop();
    }
  }

  void onDestroy() {
    cancelTransitions();
    handler.removeCallbacksAndMessages(null);
    if (locationComponent != null) {
      locationComponent.onDestroy();
    }
    onCameraIdleListeners.clear();
    onCameraMoveListeners.clear();
    onMapClickListeners.clear();
    onMapLongClickListeners.clear();
    awaitingStyleGetters.clear();
    styleLoadedCallback = null;
  }

  void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(STATE_CAMERA_POSITION, getCameraPosition());
  }

  void onRestoreInstanceState(Bundle savedInstanceState) {
    CameraPosition cameraPosition = savedInstanceState.getParcelable(STATE_CAMERA_POSITION);
    if (cameraPosition != null) {
      moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
  }

  // ---------------------------------------------------------------- interfaces

  /** Told when a camera animation finished or was cancelled. */
  public interface CancelableCallback {

    void onCancel();

    void onFinish();
  }

  /** Supplies the view of a marker's info window; null falls back to the default bubble. */
  public interface InfoWindowAdapter {

    View getInfoWindow(Marker marker);
  }

  public interface OnMarkerClickListener {

    boolean onMarkerClick(Marker marker);
  }

  public interface OnInfoWindowClickListener {

    boolean onInfoWindowClick(Marker marker);
  }

  public interface OnInfoWindowCloseListener {

    void onInfoWindowClose(Marker marker);
  }

  public interface OnCameraIdleListener {

    void onCameraIdle();
  }

  public interface OnCameraMoveListener {

    void onCameraMove();
  }

  public interface OnMapClickListener {

    boolean onMapClick(LatLng point);
  }

  public interface OnMapLongClickListener {

    boolean onMapLongClick(LatLng point);
  }
}
