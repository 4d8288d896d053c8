// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.maps.Projection): converts between geographic and screen
// coordinates with the web mercator projection of 512-pixel tiles at the camera's zoom, centred on the camera target
// (shifted by the camera padding) and turned by the camera bearing. Tilt is not taken into account.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

public class Projection {

  static final double TILE_SIZE = 512;
  static final double MAX_LATITUDE = 85.051128779806604;
  private static final double EARTH_RADIUS_M = 6378137;

  private final MapboxMap map;
  private final MapView mapView;

  Projection(MapboxMap map, MapView mapView) {
    this.map = map;
    this.mapView = mapView;
  }

  /**
   * Meters covered by one density-independent pixel at the given latitude for the current zoom; divide by the map
   * view's pixel ratio for screen pixels.
   */
  public double getMetersPerPixelAtLatitude(double latitude) {
    double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
    return Math.cos(Math.toRadians(clamped)) * 2 * Math.PI * EARTH_RADIUS_M
      / (TILE_SIZE * Math.pow(2, map.zoom()));
  }

  /** The geographic position shown at the screen point. */
  public LatLng fromScreenLocation(PointF point) {
    double[] center = screenCenter();
    double rx = point.x - center[0];
    double ry = point.y - center[1];
    double angle = Math.toRadians(map.bearing());
    double dx = rx * Math.cos(angle) - ry * Math.sin(angle);
    double dy = rx * Math.sin(angle) + ry * Math.cos(angle);
    double worldSize = worldSize(map.zoom());
    LatLng target = map.target();
    double x = mercatorX(target.getLongitude()) + dx / worldSize;
    double y = mercatorY(target.getLatitude()) + dy / worldSize;
    return new LatLng(latitudeOf(y), longitudeOf(x));
  }

  /** The screen corners in geographic coordinates and the bounds around them. */
  public VisibleRegion getVisibleRegion() {
    float width = mapView.mapWidth();
    float height = mapView.mapHeight();
    LatLng farLeft = fromScreenLocation(new PointF(0, 0));
    LatLng farRight = fromScreenLocation(new PointF(width, 0));
    LatLng nearLeft = fromScreenLocation(new PointF(0, height));
    LatLng nearRight = fromScreenLocation(new PointF(width, height));
    LatLngBounds bounds = new LatLngBounds.Builder()
      .include(farLeft).include(farRight).include(nearLeft).include(nearRight)
      .build();
    return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
  }

  /** The screen point at which the geographic position is shown. */
  public PointF toScreenLocation(LatLng location) {
    return toScreenLocation(location.getLatitude(), location.getLongitude());
  }

  PointF toScreenLocation(double latitude, double longitude) {
    double worldSize = worldSize(map.zoom());
    LatLng target = map.target();
    double dx = (mercatorX(longitude) - mercatorX(target.getLongitude())) * worldSize;
    double dy = (mercatorY(latitude) - mercatorY(target.getLatitude())) * worldSize;
    double angle = -Math.toRadians(map.bearing());
    double rx = dx * Math.cos(angle) - dy * Math.sin(angle);
    double ry = dx * Math.sin(angle) + dy * Math.cos(angle);
    double[] center = screenCenter();
    return new PointF((float) (center[0] + rx), (float) (center[1] + ry));
  }

  /** The screen point of the camera target: the view centre moved by half the padding differences. */
  double[] screenCenter() {
    double[] padding = map.padding();
    return new double[] {
      (mapView.mapWidth() + padding[0] - padding[2]) / 2.0,
      (mapView.mapHeight() + padding[1] - padding[3]) / 2.0
    };
  }

  /** Width of the whole world in screen pixels at the zoom. */
  double worldSize(double zoom) {
    return TILE_SIZE * Math.pow(2, zoom) * mapView.getPixelRatio();
  }

  static double mercatorX(double longitude) {
    return (180.0 + longitude) / 360.0;
  }

  static double mercatorY(double latitude) {
    double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
    return (180.0 - Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)))) / 360.0;
  }

  static double longitudeOf(double x) {
    return x * 360.0 - 180.0;
  }

  static double latitudeOf(double y) {
    double lat = 360.0 / Math.PI * Math.atan(Math.exp(Math.toRadians(180.0 - y * 360.0))) - 90.0;
    return Math.max(-90.0, Math.min(90.0, lat));
  }
}
