// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.LineOptions): builds a line
// from its points, color, width, opacity, join and custom data.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LineOptions extends Options<Line> {

  static final String PROPERTY_LINE_JOIN = "line-join";
  static final String PROPERTY_LINE_OPACITY = "line-opacity";
  static final String PROPERTY_LINE_COLOR = "line-color";
  static final String PROPERTY_LINE_WIDTH = "line-width";

  private LineString geometry;
  private String lineJoin;
  private Float lineOpacity;
  private String lineColor;
  private Float lineWidth;
  private JsonElement data;

  public LineOptions withLineJoin(String lineJoin) {
    this.lineJoin = lineJoin;
    return this;
  }

  public LineOptions withLineOpacity(Float lineOpacity) {
    this.lineOpacity = lineOpacity;
    return this;
  }

  /** Color as a style string such as "rgba(255, 0, 0, 1)". */
  public LineOptions withLineColor(String lineColor) {
    this.lineColor = lineColor;
    return this;
  }

  public LineOptions withLineWidth(Float lineWidth) {
    this.lineWidth = lineWidth;
    return this;
  }

  public LineOptions withLatLngs(List<LatLng> latLngs) {
    List<Point> points = new ArrayList<>();
    for (LatLng latLng : latLngs) {
      points.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
    }
    geometry = LineString.fromLngLats(points);
    return this;
  }

  /** A new list of the points; changing it does not change the options. */
  public List<LatLng> getLatLngs() {
    List<LatLng> latLngs = new ArrayList<>();
    if (geometry != null) {
      for (Point coordinate : geometry.coordinates()) {
        latLngs.add(new LatLng(coordinate.latitude(), coordinate.longitude()));
      }
    }
    return latLngs;
  }

  public LineOptions withData(JsonElement data) {
    this.data = data;
    return this;
  }

  @Override
  Line build(long id, AnnotationManager<?, Line, ?, ?, ?> annotationManager) {
    if (geometry == null) {
      throw new RuntimeException("geometry field is required");
    }
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty(PROPERTY_LINE_JOIN, lineJoin);
    jsonObject.addProperty(PROPERTY_LINE_OPACITY, lineOpacity);
    jsonObject.addProperty(PROPERTY_LINE_COLOR, lineColor);
    jsonObject.addProperty(PROPERTY_LINE_WIDTH, lineWidth);
    // Unlike the plugin's LineOptions, this stub has no draggable flag and never calls
    // setDraggable on the built line. Only the join, opacity, color, width, geometry and custom
    // data are carried over.
    Line line = new Line(id, jsonObject, geometry);
    line.setData(data);
    return line;
  }
}
