// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.camera.CameraUpdateFactory): builds camera updates that
// are computed from the map's current camera, size and projection at the moment they are applied.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraUpdateFactory {

  public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
    return new CameraPositionUpdate(cameraPosition);
  }

  public static CameraUpdate newLatLng(LatLng latLng) {
    return new CameraPositionUpdate(new CameraPosition.Builder().target(latLng).build());
  }

  /** Fits the bounds into the map with the same padding, in pixels, on every side. */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return newLatLngBounds(bounds, padding, padding, padding, padding);
  }

  /** Fits the bounds into the map inset by the given paddings in pixels. */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                             int paddingRight, int paddingBottom) {
    return new CameraBoundsUpdate(bounds, new int[] {paddingLeft, paddingTop, paddingRight, paddingBottom});
  }

  public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
    return new CameraPositionUpdate(new CameraPosition.Builder().target(latLng).zoom(zoom).build());
  }

  /** Changes the zoom by the given amount relative to the zoom at the time the update is applied. */
  public static CameraUpdate zoomBy(double amount) {
    return new ZoomUpdate(ZoomUpdate.ZOOM_BY, amount);
  }

  public static CameraUpdate zoomTo(double zoom) {
    return new ZoomUpdate(ZoomUpdate.ZOOM_TO, zoom);
  }

  /** Sets the camera padding in pixels: left, top, right, bottom. */
  public static CameraUpdate paddingTo(double left, double top, double right, double bottom) {
    return new CameraPositionUpdate(new CameraPosition.Builder().padding(new double[] {left, top, right, bottom}).build());
  }

  static final class CameraPositionUpdate implements CameraUpdate {

    private final CameraPosition position;

    CameraPositionUpdate(CameraPosition position) {
      this.position = position;
    }

    @Override
    public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
      // Unset values are resolved by the map when the position is applied.
      return position;
    }
  }

  static final class CameraBoundsUpdate implements CameraUpdate {

    private final LatLngBounds bounds;
    private final int[] padding;

    CameraBoundsUpdate(LatLngBounds bounds, int[] padding) {
      this.bounds = bounds;
      this.padding = padding;
    }

    @Override
    public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
      return mapboxMap.getCameraForLatLngBounds(bounds, padding);
    }
  }

  static final class ZoomUpdate implements CameraUpdate {

    static final int ZOOM_BY = 1;
    static final int ZOOM_TO = 2;

    private final int type;
    private final double value;

    ZoomUpdate(int type, double value) {
      this.type = type;
      this.value = value;
    }

    @Override
    public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
      double current = mapboxMap.getCameraPosition().zoom;
      double zoom = type == ZOOM_BY ? current + value : value;
      return new CameraPosition.Builder().zoom(zoom).build();
    }
  }
}
