// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.Line): a line annotation;
// changes show after LineManager.update.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * The drag offset here never gives null, unlike the plugin, which gives null when a moved point
 * passes the Mercator latitude limit.
 */
public class Line extends Annotation<LineString> {

  Line(long id, JsonObject jsonObject, LineString geometry) {
    super(id, jsonObject, geometry);
  }

  public void setLatLngs(List<LatLng> latLngs) {
    List<Point> points = new ArrayList<>();
    for (LatLng latLng : latLngs) {
      points.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
    }
    geometry = LineString.fromLngLats(points);
  }

  public List<LatLng> getLatLngs() {
    List<LatLng> latLngs = new ArrayList<>();
    for (Point point : geometry.coordinates()) {
      latLngs.add(new LatLng(point.latitude(), point.longitude()));
    }
    return latLngs;
  }

  @Override
  Geometry getOffsetGeometry(Projection projection, float deltaX, float deltaY, float touchX, float touchY) {
    List<Point> moved = new ArrayList<>();
    for (Point point : geometry.coordinates()) {
      PointF screen = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
      LatLng latLng = projection.fromScreenLocation(new PointF(screen.x + deltaX, screen.y + deltaY));
      moved.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
    }
    return LineString.fromLngLats(moved);
  }
}
