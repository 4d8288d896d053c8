// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.maps.MapView): a plain FrameLayout that hosts the map.
// The map becomes ready on the main looper after the view is created; getMapAsync callbacks wait for that and are
// called at once afterwards. The view draws the map area (tile grid, style layers from GeoJSON and custom sources,
// markers, the location puck), pans on drags, zooms in on double taps and turns taps and long presses into map clicks.
// It holds the compass view and, through the map, the info windows and plugins' views.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.exceptions.MapboxConfigurationException;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.widgets.CompassView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends FrameLayout {

  private static final String STATE_HAS_SAVED_STATE = "mapbox_savedState";

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final CompassView compassView;
  private final MapboxMap mapboxMap;
  private final StyleRenderer renderer;
  private final GestureDetector gestureDetector;
  private final List<OnMapReadyCallback> mapReadyCallbacks = new ArrayList<>();
  private final CopyOnWriteArrayList<OnDidFinishLoadingMapListener> onDidFinishLoadingMapListeners =
    new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<OnDidFinishLoadingStyleListener> onDidFinishLoadingStyleListeners =
    new CopyOnWriteArrayList<>();
  private boolean initialised;
  private boolean destroyed;
  private boolean scrolling;
  private int maximumFps = Integer.MAX_VALUE;
  private Bundle savedState;

  /** Throws MapboxConfigurationException when Mapbox.getInstance was not called before. */
  public MapView(Context context, MapboxMapOptions options) {
    super(context);
    if (!Mapbox.hasInstance()) {
      throw new MapboxConfigurationException();
    }
    MapboxMapOptions mapOptions = options != null ? options : new MapboxMapOptions();
    setWillNotDraw(false);

    compassView = new CompassView(context);
    addView(compassView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
      Gravity.TOP | Gravity.END));
    mapboxMap = new MapboxMap(this, compassView);
    renderer = new StyleRenderer(this, mapboxMap);
    gestureDetector = new GestureDetector(context, new GestureListener(), handler);

    UiSettings uiSettings = mapboxMap.getUiSettings();
    uiSettings.setCompassEnabled(mapOptions.compassEnabled);
    uiSettings.setCompassFadeFacingNorth(mapOptions.fadeCompassFacingNorth);
    if (mapOptions.compassImage != null) {
      uiSettings.setCompassImage(mapOptions.compassImage);
    } else if (mapOptions.compassImageResource != 0) {
      uiSettings.setCompassImage(ContextCompat.getDrawable(context, mapOptions.compassImageResource));
    }
    int[] margins = mapOptions.compassMargins;
    if (margins != null && margins.length == 4) {
      uiSettings.setCompassMargins(margins[0], margins[1], margins[2], margins[3]);
    }
    compassView.setOnClickListener(v -> mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(
      new CameraPosition.Builder().bearing(0).build())));
    mapboxMap.setMinZoomPreference(mapOptions.minZoom);
    mapboxMap.setMaxZoomPreference(mapOptions.maxZoom);
    if (mapOptions.cameraPosition != null) {
      mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(mapOptions.cameraPosition));
    }
    handler.post(this::initialiseMap);
  }

  private void initialiseMap() {
    if (destroyed || initialised) {
      return;
    }
    initialised = true;
    if (savedState != null) {
      mapboxMap.onRestoreInstanceState(savedState);
      savedState = null;
    }
    List<OnMapReadyCallback> callbacks = new ArrayList<>(mapReadyCallbacks);
    mapReadyCallbacks.clear();
    for (OnMapReadyCallback callback : callbacks) {
      callback.onMapReady(mapboxMap);
    }
  }

  /** Calls back with the map: later on the main thread while the map is not ready yet, otherwise at once. */
  public void getMapAsync(OnMapReadyCallback callback) {
    if (destroyed) {
      return;
    }
    if (!initialised) {
      mapReadyCallbacks.add(callback);
    } else {
      callback.onMapReady(mapboxMap);
    }
  }

  // ---------------------------------------------------------------- lifecycle

  /** Restores the camera saved by onSaveInstanceState once the map is ready. */
  public void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_HAS_SAVED_STATE)) {
      if (initialised) {
        mapboxMap.onRestoreInstanceState(savedInstanceState);
      } else {
        savedState = savedInstanceState;
      }
    }
  }

  public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean(STATE_HAS_SAVED_STATE, true);
    mapboxMap.onSaveInstanceState(outState);
  }

  public void onStart() {
    mapboxMap.onStart();
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
    mapboxMap.onStop();
  }

  /** After this no map callbacks are delivered any more. */
  public void onDestroy() {
    destroyed = true;
    mapReadyCallbacks.clear();
    onDidFinishLoadingMapListeners.clear();
    onDidFinishLoadingStyleListeners.clear();
    handler.removeCallbacksAndMessages(null);
    mapboxMap.onDestroy();
  }

  /** The stand-in keeps no tile or glyph caches, so there is nothing to release. */
  public void onLowMemory() {
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  /** Caps the frame rate at which the map renders. */
  public void setMaximumFps(int maximumFps) {
    this.maximumFps = maximumFps;
  }

  public float getPixelRatio() {
    return getContext().getResources().getDisplayMetrics().density;
  }

  // ---------------------------------------------------------------- map events

  public void addOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) {
    onDidFinishLoadingMapListeners.add(listener);
  }

  public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
    onDidFinishLoadingStyleListeners.add(listener);
  }

  public void removeOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
    onDidFinishLoadingStyleListeners.remove(listener);
  }

  void onDidFinishLoadingStyle() {
    for (OnDidFinishLoadingStyleListener listener : onDidFinishLoadingStyleListeners) {
      listener.onDidFinishLoadingStyle();
    }
    requestCustomTiles();
    invalidate();
    for (OnDidFinishLoadingMapListener listener : onDidFinishLoadingMapListeners) {
      listener.onDidFinishLoadingMap();
    }
  }

  /** Asks custom geometry sources for the tiles now in view. */
  void requestCustomTiles() {
    handler.post(renderer::requestCustomTiles);
  }

  StyleRenderer renderer() {
    return renderer;
  }

  /** Width used for projections: the laid-out width, or the screen width before layout. */
  float mapWidth() {
    return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
  }

  /** Height used for projections: the laid-out height, or the screen height before layout. */
  float mapHeight() {
    return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
  }

  // ---------------------------------------------------------------- drawing and touch

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    renderer.draw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!initialised || destroyed) {
      return false;
    }
    boolean handled = gestureDetector.onTouchEvent(event);
    int action = event.getActionMasked();
    if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
      scrolling = false;
      mapboxMap.notifyCameraIdle();
    }
    return handled || action == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
  }

  private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      mapboxMap.onSingleTap(new PointF(e.getX(), e.getY()));
      return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      mapboxMap.onLongPress(new PointF(e.getX(), e.getY()));
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (!scrolling) {
        scrolling = true;
        mapboxMap.cancelTransitions();
      }
      mapboxMap.scrollBy(distanceX, distanceY);
      return true;
    }

    /** Zooms in by one level around the tapped point. */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
      PointF focus = new PointF(e.getX(), e.getY());
      CameraPosition current = mapboxMap.getCameraPosition();
      double[] center = mapboxMap.getProjection().screenCenter();
      double newZoom = Math.min(mapboxMap.getMaxZoomLevel(), current.zoom + 1);
      double scale = Math.pow(2, newZoom - current.zoom);
      // The focus keeps its screen position: the new centre lies between focus and old centre.
      LatLng centerLatLng = mapboxMap.getProjection().fromScreenLocation(new PointF(
        (float) (focus.x + (center[0] - focus.x) / scale), (float) (focus.y + (center[1] - focus.y) / scale)));
      mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(
        new CameraPosition.Builder().target(centerLatLng).zoom(newZoom).build()));
      return true;
    }
  }

  /** Told when the map, style included, has finished loading. */
  public interface OnDidFinishLoadingMapListener {

    void onDidFinishLoadingMap();
  }

  /** Told when a style has finished loading. */
  public interface OnDidFinishLoadingStyleListener {

    void onDidFinishLoadingStyle();
  }
}
