// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.layers.FillLayer): polygons filled from a source's
// features, with its filter and properties kept as state.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class FillLayer extends Layer {

  private final String sourceId;
  private Expression filter;

  public FillLayer(String layerId, String sourceId) {
    super(layerId);
    this.sourceId = sourceId;
  }

  public String getSourceId() {
    return sourceId;
  }

  public void setFilter(Expression filter) {
    this.filter = filter;
  }

  public Expression getFilter() {
    return filter;
  }

  public FillLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }

  public PropertyValue<String> getFillColor() {
    return getProperty("fill-color");
  }

  public PropertyValue<Float> getFillOpacity() {
    return getProperty("fill-opacity");
  }
}
