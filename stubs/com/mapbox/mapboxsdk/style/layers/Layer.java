// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.layers.Layer): a style layer with an id, zoom range
// and the properties set on it, kept as state that the map reads when it renders and queries features.
package com.mapbox.mapboxsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {

  private final String id;
  private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();
  private float minZoom = 0f;
  private float maxZoom = 24f;

  Layer(String id) {
    this.id = id;
  }

  /** Sets each property; a later value for the same name replaces the earlier one. */
  public void setProperties(PropertyValue<?>... properties) {
    synchronized (this.properties) {
      for (PropertyValue<?> property : properties) {
        this.properties.put(property.name, property);
      }
    }
  }

  public String getId() {
    return id;
  }

  /** "visible" unless the visibility property was set to "none". */
  @SuppressWarnings("unchecked")
  public PropertyValue<String> getVisibility() {
    PropertyValue<?> value = getProperty("visibility");
    return value.isNull() ? new PropertyValue<>("visibility", Property.VISIBLE) : (PropertyValue<String>) value;
  }

  public float getMinZoom() {
    return minZoom;
  }

  public float getMaxZoom() {
    return maxZoom;
  }

  public void setMinZoom(float zoom) {
    this.minZoom = zoom;
  }

  /** The property set under this name, or a property holding null when it was never set. */
  @SuppressWarnings("unchecked")
  <T> PropertyValue<T> getProperty(String name) {
    synchronized (properties) {
      PropertyValue<?> value = properties.get(name);
      return value != null ? (PropertyValue<T>) value : new PropertyValue<>(name, null);
    }
  }
}
