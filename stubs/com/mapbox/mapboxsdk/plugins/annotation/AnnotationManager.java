// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.AnnotationManager): keeps
// annotations by id and writes them into its own GeoJSON source and layer of the style (re-added when a new style
// loads). Map clicks on its layer go to the click listeners; drags of draggable annotations go to the drag listeners.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;
import android.util.Log;

import androidx.collection.LongSparseArray;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AnnotationManager<L extends Layer, T extends Annotation, S extends Options<T>,
  D extends OnAnnotationDragListener<T>, U extends OnAnnotationClickListener<T>> {

  private static final String TAG = "AnnotationManager";
  private static final AtomicLong ID_GENERATOR = new AtomicLong(0);

  protected final MapboxMap mapboxMap;
  protected final LongSparseArray<T> annotations = new LongSparseArray<>();
  protected L layer;
  protected GeoJsonSource geoJsonSource;

  private final MapView mapView;
  private final String layerId;
  private final String sourceId;
  private final String belowLayerId;
  private final Map<String, PropertyValue<?>> constantProperties = new LinkedHashMap<>();
  private final List<D> dragListeners = new ArrayList<>();
  private final List<U> clickListeners = new ArrayList<>();
  private final MapClickResolver mapClickResolver = new MapClickResolver();
  private final MapView.OnDidFinishLoadingStyleListener styleListener;
  private final DraggableAnnotationController draggableAnnotationController;
  private Style style;
  private long currentId = 0;

  AnnotationManager(MapView mapView, MapboxMap mapboxMap, Style style, String type, String belowLayerId) {
    this.mapView = mapView;
    this.mapboxMap = mapboxMap;
    this.style = style;
    this.belowLayerId = belowLayerId;
    long id = ID_GENERATOR.incrementAndGet();
    this.layerId = "mapbox-android-" + type + "-layer-" + id;
    this.sourceId = "mapbox-android-" + type + "-source-" + id;
    if (!style.isFullyLoaded()) {
      throw new RuntimeException("The style has to be non-null and fully loaded.");
    }
    initializeSourcesAndLayers(style);
    mapboxMap.addOnMapClickListener(mapClickResolver);
    draggableAnnotationController = DraggableAnnotationController.getInstance(mapView, mapboxMap);
    draggableAnnotationController.addAnnotationManager(this);
    styleListener = () -> mapboxMap.getStyle(loadedStyle -> {
      // A manager made while its style loaded is not told of that same load again.
      if (loadedStyle == this.style) {
        return;
      }
      this.style = loadedStyle;
      initializeSourcesAndLayers(loadedStyle);
    });
    mapView.addOnDidFinishLoadingStyleListener(styleListener);
  }

  /** The manager's layer with its properties reading each annotation's own values. */
  abstract L createLayer(String layerId, String sourceId);

  private void initializeSourcesAndLayers(Style style) {
    geoJsonSource = new GeoJsonSource(sourceId);
    layer = createLayer(layerId, sourceId);
    layer.setProperties(constantProperties.values().toArray(new PropertyValue<?>[0]));
    style.addSource(geoJsonSource);
    if (belowLayerId == null) {
      style.addLayer(layer);
    } else {
      style.addLayerBelow(layer, belowLayerId);
    }
    updateSource();
  }

  /** Sets a property for all annotations of this manager. */
  void setLayerProperty(PropertyValue<?> property) {
    constantProperties.put(property.name, property);
    layer.setProperties(property);
  }

  @SuppressWarnings("unchecked")
  <V> V getLayerPropertyValue(String name) {
    PropertyValue<?> property = constantProperties.get(name);
    return property != null ? (V) property.value : null;
  }

  public LongSparseArray<T> getAnnotations() {
    return annotations;
  }

  /** Creates an annotation with the next id and shows it. */
  public T create(S options) {
    T t = options.build(currentId, this);
    annotations.put(t.getId(), t);
    currentId++;
    updateSource();
    return t;
  }

  public List<T> create(List<S> optionsList) {
    List<T> list = new ArrayList<>();
    for (S options : optionsList) {
      T annotation = options.build(currentId, this);
      list.add(annotation);
      annotations.put(annotation.getId(), annotation);
      currentId++;
    }
    updateSource();
    return list;
  }

  public void delete(T annotation) {
    annotations.remove(annotation.getId());
    updateSource();
  }

  public void delete(List<T> annotationList) {
    for (T annotation : annotationList) {
      annotations.remove(annotation.getId());
    }
    updateSource();
  }

  public void deleteAll() {
    annotations.clear();
    updateSource();
  }

  /** Shows the annotation's changed values; an annotation of another manager or a deleted one is only logged. */
  public void update(T annotation) {
    if (annotation != null && annotations.containsValue(annotation)) {
      annotations.put(annotation.getId(), annotation);
      updateSource();
    } else {
      Log.e(TAG, "Can't update annotation: " + annotation + ", the annotation isn't active annotation.");
    }
  }

  /** Writes all annotations into the manager's source. */
  public void updateSource() {
    if (style.isFullyLoaded()) {
      List<Feature> features = new ArrayList<>();
      for (int i = 0; i < annotations.size(); i++) {
        T annotation = annotations.valueAt(i);
        features.add(Feature.fromGeometry(annotation.getGeometry(), annotation.getFeature()));
      }
      geoJsonSource.setGeoJson(FeatureCollection.fromFeatures(features));
      mapView.postInvalidate();
    }
  }

  public void addDragListener(D d) {
    dragListeners.add(d);
  }

  public void removeDragListener(D d) {
    dragListeners.remove(d);
  }

  public void addClickListener(U u) {
    clickListeners.add(u);
  }

  public void removeClickListener(U u) {
    clickListeners.remove(u);
  }

  List<D> getDragListeners() {
    return dragListeners;
  }

  /** Stops listening to the map; the layer and source stay in the style. */
  public void onDestroy() {
    mapboxMap.removeOnMapClickListener(mapClickResolver);
    draggableAnnotationController.removeAnnotationManager(this);
    mapView.removeOnDidFinishLoadingStyleListener(styleListener);
    dragListeners.clear();
    clickListeners.clear();
  }

  /** The annotation of this manager drawn at the screen point, or null. */
  T queryMapForFeatures(PointF point) {
    List<Feature> features = mapboxMap.queryRenderedFeatures(point, layerId);
    if (!features.isEmpty()) {
      long id = features.get(0).getProperty(Annotation.ID_KEY).getAsLong();
      return annotations.get(id);
    }
    return null;
  }

  private class MapClickResolver implements MapboxMap.OnMapClickListener {

    @Override
    public boolean onMapClick(LatLng point) {
      if (clickListeners.isEmpty()) {
        return false;
      }
      T annotation = queryMapForFeatures(mapboxMap.getProjection().toScreenLocation(point));
      if (annotation != null) {
        for (U clickListener : new ArrayList<>(clickListeners)) {
          if (clickListener.onAnnotationClick(annotation)) {
            return true;
          }
        }
      }
      return false;
    }
  }
}
