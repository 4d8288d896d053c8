// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.Fill): a polygon annotation.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public class Fill extends Annotation<Polygon> {

  Fill(long id, JsonObject jsonObject, Polygon geometry) {
    super(id, jsonObject, geometry);
  }

  @Override
  Geometry getOffsetGeometry(Projection projection, float deltaX, float deltaY, float touchX, float touchY) {
    List<List<Point>> rings = new ArrayList<>();
    for (List<Point> ring : geometry.coordinates()) {
      List<Point> moved = new ArrayList<>();
      for (Point point : ring) {
        PointF screen = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
        LatLng latLng = projection.fromScreenLocation(new PointF(screen.x + deltaX, screen.y + deltaY));
        moved.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
      }
      rings.add(moved);
    }
    return Polygon.fromLngLats(rings);
  }
}
