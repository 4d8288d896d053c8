// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.FillOptions): builds a fill
// from its rings (outer ring first), color and opacity.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * build ignores the manager argument and sets only opacity and color; the plugin's build also
 * gives the manager to the fill and applies draggable and data settings.
 */
public class FillOptions extends Options<Fill> {

  static final String PROPERTY_FILL_OPACITY = "fill-opacity";
  static final String PROPERTY_FILL_COLOR = "fill-color";

  private Polygon geometry;
  private Float fillOpacity;
  private String fillColor;

  public FillOptions withFillOpacity(Float fillOpacity) {
    this.fillOpacity = fillOpacity;
    return this;
  }

  /** Color as a style string such as "rgba(255, 0, 0, 1)". */
  public FillOptions withFillColor(String fillColor) {
    this.fillColor = fillColor;
    return this;
  }

  public FillOptions withLatLngs(List<List<LatLng>> latLngs) {
    List<List<Point>> points = new ArrayList<>();
    for (List<LatLng> innerLatLngs : latLngs) {
      List<Point> innerList = new ArrayList<>();
      for (LatLng latLng : innerLatLngs) {
        innerList.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
      }
      points.add(innerList);
    }
    geometry = Polygon.fromLngLats(points);
    return this;
  }

  @Override
  Fill build(long id, AnnotationManager<?, Fill, ?, ?, ?> annotationManager) {
    if (geometry == null) {
      throw new RuntimeException("geometry field is required");
    }
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty(PROPERTY_FILL_OPACITY, fillOpacity);
    jsonObject.addProperty(PROPERTY_FILL_COLOR, fillColor);
    return new Fill(id, jsonObject, geometry);
  }
}
