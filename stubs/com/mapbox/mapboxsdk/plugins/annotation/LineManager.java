// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.LineManager): manages lines
// drawn by a line layer whose color, width, opacity and join come from each line.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

public class LineManager extends AnnotationManager<LineLayer, Line, LineOptions, OnAnnotationDragListener<Line>,
  OnAnnotationClickListener<Line>> {

  public LineManager(MapView mapView, MapboxMap mapboxMap, Style style) {
    this(mapView, mapboxMap, style, null);
  }

  /** The manager's layer is placed below the named layer, or on top when it is null. */
  public LineManager(MapView mapView, MapboxMap mapboxMap, Style style, String belowLayerId) {
    super(mapView, mapboxMap, style, "line", belowLayerId);
  }

  @Override
  LineLayer createLayer(String layerId, String sourceId) {
    return new LineLayer(layerId, sourceId).withProperties(
      PropertyFactory.lineJoin(Expression.get(LineOptions.PROPERTY_LINE_JOIN)),
      PropertyFactory.lineOpacity(Expression.get(LineOptions.PROPERTY_LINE_OPACITY)),
      PropertyFactory.lineColor(Expression.get(LineOptions.PROPERTY_LINE_COLOR)),
      PropertyFactory.lineWidth(Expression.get(LineOptions.PROPERTY_LINE_WIDTH)));
  }
}
