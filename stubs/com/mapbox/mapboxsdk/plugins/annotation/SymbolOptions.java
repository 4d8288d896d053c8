// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions): builds a
// symbol from position, icon image, size, opacity and draggability.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class SymbolOptions extends Options<Symbol> {

  static final String PROPERTY_ICON_SIZE = "icon-size";
  static final String PROPERTY_ICON_IMAGE = "icon-image";
  static final String PROPERTY_ICON_OPACITY = "icon-opacity";

  private boolean isDraggable;
  private Point geometry;
  private Float iconSize;
  private String iconImage;
  private Float iconOpacity;

  public SymbolOptions withIconSize(Float iconSize) {
    this.iconSize = iconSize;
    return this;
  }

  public SymbolOptions withIconImage(String iconImage) {
    this.iconImage = iconImage;
    return this;
  }

  public SymbolOptions withIconOpacity(Float iconOpacity) {
    this.iconOpacity = iconOpacity;
    return this;
  }

  public SymbolOptions withLatLng(LatLng latLng) {
    geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    return this;
  }

  public SymbolOptions withDraggable(boolean draggable) {
    isDraggable = draggable;
    return this;
  }

  @Override
  Symbol build(long id, AnnotationManager<?, Symbol, ?, ?, ?> annotationManager) {
    if (geometry == null) {
      throw new RuntimeException("geometry field is required");
    }
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty(PROPERTY_ICON_SIZE, iconSize);
    jsonObject.addProperty(PROPERTY_ICON_IMAGE, iconImage);
    jsonObject.addProperty(PROPERTY_ICON_OPACITY, iconOpacity);
    // Unlike the plugin's SymbolOptions, this stub has no withData, so a built symbol never gets
    // custom data.
    Symbol symbol = new Symbol(id, jsonObject, geometry);
    symbol.setDraggable(isDraggable);
    return symbol;
  }
}
