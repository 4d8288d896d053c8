// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.layers.LineLayer): lines drawn from a source's
// features, with its source layer, filter and properties kept as state.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class LineLayer extends Layer {

  private final String sourceId;
  private String sourceLayer;
  private Expression filter;

  public LineLayer(String layerId, String sourceId) {
    super(layerId);
    this.sourceId = sourceId;
  }

  public String getSourceId() {
    return sourceId;
  }

  public void setSourceLayer(String sourceLayer) {
    this.sourceLayer = sourceLayer;
  }

  public String getSourceLayer() {
    return sourceLayer;
  }

  public void setFilter(Expression filter) {
    this.filter = filter;
  }

  public Expression getFilter() {
    return filter;
  }

  public LineLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }

  public PropertyValue<String> getLineColor() {
    return getProperty("line-color");
  }

  public PropertyValue<Float> getLineWidth() {
    return getProperty("line-width");
  }

  public PropertyValue<String> getLineJoin() {
    return getProperty("line-join");
  }

  public PropertyValue<Float> getLineOpacity() {
    return getProperty("line-opacity");
  }
}
