// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.FillManager): manages fills
// drawn by a fill layer whose color and opacity come from each fill.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

public class FillManager extends AnnotationManager<FillLayer, Fill, FillOptions, OnAnnotationDragListener<Fill>,
  OnAnnotationClickListener<Fill>> {

  public FillManager(MapView mapView, MapboxMap mapboxMap, Style style) {
    super(mapView, mapboxMap, style, "fill", null);
  }

  @Override
  FillLayer createLayer(String layerId, String sourceId) {
    return new FillLayer(layerId, sourceId).withProperties(
      PropertyFactory.fillOpacity(Expression.get(FillOptions.PROPERTY_FILL_OPACITY)),
      PropertyFactory.fillColor(Expression.get(FillOptions.PROPERTY_FILL_COLOR)));
  }
}
