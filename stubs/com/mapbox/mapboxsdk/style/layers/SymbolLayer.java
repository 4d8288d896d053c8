// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.layers.SymbolLayer): icons and labels drawn from a
// source's features, with its source layer, filter and properties kept as state.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class SymbolLayer extends Layer {

  private final String sourceId;
  private String sourceLayer;
  private Expression filter;

  public SymbolLayer(String layerId, String sourceId) {
    super(layerId);
    this.sourceId = sourceId;
  }

  public String getSourceId() {
    return sourceId;
  }

  public void setSourceLayer(String sourceLayer) {
    this.sourceLayer = sourceLayer;
  }

  public void setFilter(Expression filter) {
    this.filter = filter;
  }

  public Expression getFilter() {
    return filter;
  }

  public SymbolLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }

  public PropertyValue<String> getIconImage() {
    return getProperty("icon-image");
  }

  public PropertyValue<Float> getIconSize() {
    return getProperty("icon-size");
  }

  public PropertyValue<Float> getIconRotate() {
    return getProperty("icon-rotate");
  }

  public PropertyValue<Float> getIconOpacity() {
    return getProperty("icon-opacity");
  }

  public PropertyValue<String> getIconRotationAlignment() {
    return getProperty("icon-rotation-alignment");
  }

  public PropertyValue<String> getIconAnchor() {
    return getProperty("icon-anchor");
  }

  /** The text field; holds the expression it was set to, or null when unset. */
  public PropertyValue<Object> getTextField() {
    return getProperty("text-field");
  }

  public PropertyValue<String> getTextColor() {
    return getProperty("text-color");
  }

  public PropertyValue<Float> getTextSize() {
    return getProperty("text-size");
  }
}
