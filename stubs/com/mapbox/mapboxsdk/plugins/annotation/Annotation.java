// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.Annotation): an annotation made
// of a GeoJSON geometry and its properties (id, style values, custom data) that its manager writes into its source.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Geometry;
import com.mapbox.mapboxsdk.maps.Projection;

public abstract class Annotation<T extends Geometry> {

  static final String ID_KEY = "id";
  static final String ID_DATA = "custom_data";

  protected JsonObject jsonObject;
  protected T geometry;
  private boolean isDraggable;

  Annotation(long id, JsonObject jsonObject, T geometry) {
    this.jsonObject = jsonObject;
    this.jsonObject.addProperty(ID_KEY, id);
    this.geometry = geometry;
  }

  public void setGeometry(T geometry) {
    this.geometry = geometry;
  }

  public T getGeometry() {
    if (geometry == null) {
      throw new IllegalStateException();
    }
    return geometry;
  }

  public long getId() {
    return jsonObject.get(ID_KEY).getAsLong();
  }

  JsonObject getFeature() {
    return jsonObject;
  }

  public boolean isDraggable() {
    return isDraggable;
  }

  public void setDraggable(boolean draggable) {
    isDraggable = draggable;
  }

  public void setData(JsonElement jsonElement) {
    if (jsonElement != null) {
      jsonObject.add(ID_DATA, jsonElement);
    } else {
      jsonObject.remove(ID_DATA);
    }
  }

  /** The geometry moved by a drag: by the pixel distance, or to the touch point for points. */
  abstract Geometry getOffsetGeometry(Projection projection, float deltaX, float deltaY, float touchX, float touchY);

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{geometry=" + geometry + ", properties=" + jsonObject + "}";
  }
}
