// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.maps.Style): the loaded style of a map, keeping its
// sources, layers (bottom to top) and images as state that the map renders and queries. A style loaded from a URI
// starts without layers, since the stand-in fetches no remote style documents. Once a newer style replaces it, using it
// throws IllegalStateException as in the SDK.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.mapboxsdk.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {

  private static final String TAG = "Mbgl-Style";

  private final Builder builder;
  private final MapboxMap map;
  private final Map<String, Source> sources = new LinkedHashMap<>();
  private final List<Layer> layers = new ArrayList<>();
  private final Map<String, Bitmap> images = new HashMap<>();
  private boolean fullyLoaded;

  private Style(Builder builder, MapboxMap map) {
    this.builder = builder;
    this.map = map;
  }

  public String getUri() {
    validateState("getUri");
    return builder.styleUri;
  }

  public synchronized List<Layer> getLayers() {
    validateState("getLayers");
    return new ArrayList<>(layers);
  }

  public synchronized void addSource(Source source) {
    validateState("addSource");
    if (sources.containsKey(source.getId())) {
      throw new CannotAddSourceException("Source " + source.getId() + " already exists");
    }
    sources.put(source.getId(), source);
    map.onStyleChanged();
  }

  public synchronized Source getSource(String id) {
    validateState("getSource");
    return sources.get(id);
  }

  /**
   * Removes the source unless a layer still uses it, in which case it stays and false is returned.
   */
  public synchronized boolean removeSource(String sourceId) {
    validateState("removeSource");
    if (!sources.containsKey(sourceId)) {
      return false;
    }
    for (Layer layer : layers) {
      if (sourceId.equals(sourceIdOf(layer))) {
        Log.w(TAG, "Source '" + sourceId + "' is in use, cannot remove");
        return false;
      }
    }
    sources.remove(sourceId);
    map.onStyleChanged();
    return true;
  }

  /** Adds the layer on top of all others. */
  public synchronized void addLayer(Layer layer) {
    validateState("addLayer");
    insertLayer(layer, layers.size());
  }

  /** Adds the layer right below the named layer, or on top when there is no such layer. */
  public synchronized void addLayerBelow(Layer layer, String below) {
    validateState("addLayerBelow");
    int index = indexOf(below);
    insertLayer(layer, index >= 0 ? index : layers.size());
  }

  /**
   * Adds the layer right above the named layer. Without such a layer the SDK would throw; as the stand-in's styles
   * lack the layers of remote style documents, the layer is added on top instead and a warning is logged.
   */
  public synchronized void addLayerAbove(Layer layer, String above) {
    validateState("addLayerAbove");
    int index = indexOf(above);
    if (index < 0) {
      Log.w(TAG, "Could not find layer: " + above + "; adding " + layer.getId() + " on top");
      insertLayer(layer, layers.size());
    } else {
      insertLayer(layer, index + 1);
    }
  }

  @SuppressWarnings("unchecked")
  public synchronized <T extends Layer> T getLayerAs(String layerId) {
    validateState("getLayerAs");
    int index = indexOf(layerId);
    return index >= 0 ? (T) layers.get(index) : null;
  }

  /** Removes the layer; false when the style has no layer with this id. */
  public synchronized boolean removeLayer(String layerId) {
    validateState("removeLayer");
    int index = indexOf(layerId);
    if (index < 0) {
      return false;
    }
    layers.remove(index);
    map.onStyleChanged();
    return true;
  }

  public synchronized void addImage(String name, Bitmap image) {
    validateState("addImage");
    images.put(name, image);
    map.onStyleChanged();
  }

  public void addImage(String name, Drawable drawable) {
    Bitmap bitmap = BitmapUtils.getBitmapFromDrawable(drawable);
    if (bitmap == null) {
      throw new IllegalArgumentException("Provided drawable couldn't be converted to a Bitmap.");
    }
    addImage(name, bitmap);
  }

  public synchronized Bitmap getImage(String id) {
    validateState("getImage");
    return images.get(id);
  }

  public synchronized boolean isFullyLoaded() {
    return fullyLoaded;
  }

  /** Called by the map once loading finished: the style becomes usable. */
  synchronized void onDidFinishLoadingStyle() {
    fullyLoaded = true;
  }

  /** Called by the map when a newer style replaces this one. */
  synchronized void clear() {
    fullyLoaded = false;
    layers.clear();
    sources.clear();
    images.clear();
  }

  private void insertLayer(Layer layer, int index) {
    if (indexOf(layer.getId()) >= 0) {
      throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
    }
    layers.add(index, layer);
    map.onStyleChanged();
  }

  private int indexOf(String layerId) {
    for (int i = 0; i < layers.size(); i++) {
      if (layers.get(i).getId().equals(layerId)) {
        return i;
      }
    }
    return -1;
  }

  static String sourceIdOf(Layer layer) {
    if (layer instanceof LineLayer) {
      return ((LineLayer) layer).getSourceId();
    } else if (layer instanceof FillLayer) {
      return ((FillLayer) layer).getSourceId();
    } else if (layer instanceof SymbolLayer) {
      return ((SymbolLayer) layer).getSourceId();
    }
    return null;
  }

  private void validateState(String methodCall) {
    if (!fullyLoaded) {
      throw new IllegalStateException(
        String.format("Calling %s when a newer style is loading/has loaded.", methodCall));
    }
  }

  /** Told when a style has finished loading. */
  public interface OnStyleLoaded {

    void onStyleLoaded(Style style);
  }

  /** Describes the style to load by its URI. */
  public static class Builder {

    private String styleUri;

    public Builder fromUri(String uri) {
      this.styleUri = uri;
      return this;
    }

    Style build(MapboxMap map) {
      return new Style(this, map);
    }
  }
}
