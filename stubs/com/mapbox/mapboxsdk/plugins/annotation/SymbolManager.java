// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.SymbolManager): manages symbols
// drawn by a symbol layer whose icon image, size and opacity come from each symbol.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

public class SymbolManager extends AnnotationManager<SymbolLayer, Symbol, SymbolOptions, OnSymbolDragListener,
  OnSymbolClickListener> {

  public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
    super(mapView, mapboxMap, style, "symbol", null);
  }

  @Override
  SymbolLayer createLayer(String layerId, String sourceId) {
    return new SymbolLayer(layerId, sourceId).withProperties(
      PropertyFactory.iconImage(Expression.get(SymbolOptions.PROPERTY_ICON_IMAGE)),
      PropertyFactory.iconSize(Expression.get(SymbolOptions.PROPERTY_ICON_SIZE)),
      PropertyFactory.iconOpacity(Expression.get(SymbolOptions.PROPERTY_ICON_OPACITY)));
  }

  public Boolean getIconAllowOverlap() {
    return getLayerPropertyValue("icon-allow-overlap");
  }

  /** Whether icons of this manager may overlap other symbols. */
  public void setIconAllowOverlap(Boolean value) {
    setLayerProperty(PropertyFactory.iconAllowOverlap(value));
  }

  public Boolean getIconIgnorePlacement() {
    return getLayerPropertyValue("icon-ignore-placement");
  }

  /** Whether other symbols may be drawn over icons of this manager. */
  public void setIconIgnorePlacement(Boolean value) {
    setLayerProperty(PropertyFactory.iconIgnorePlacement(value));
  }
}
