// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.sources.GeoJsonSource): a source holding GeoJSON
// features in memory; the map renders and queries them. Clustering options are kept but features are not clustered.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.expressions.ExpressionEvaluator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GeoJsonSource extends Source {

  private final HashMap<String, Object> options;
  private volatile List<Feature> features = Collections.emptyList();

  public GeoJsonSource(String id) {
    super(id);
    this.options = new HashMap<>();
  }

  public GeoJsonSource(String id, FeatureCollection features) {
    this(id, features, null);
  }

  public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
    super(id);
    this.options = options != null ? options : new HashMap<>();
    setGeoJson(features);
  }

  public GeoJsonSource(String id, Feature feature) {
    super(id);
    this.options = new HashMap<>();
    setGeoJson(feature);
  }

  /** Replaces the source's data with the collection's features. */
  public void setGeoJson(FeatureCollection featureCollection) {
    List<Feature> list = featureCollection != null && featureCollection.features() != null
      ? new ArrayList<>(featureCollection.features()) : new ArrayList<>();
    this.features = Collections.unmodifiableList(list);
  }

  /** Replaces the source's data with the single feature. */
  public void setGeoJson(Feature feature) {
    List<Feature> list = new ArrayList<>();
    if (feature != null) {
      list.add(feature);
    }
    this.features = Collections.unmodifiableList(list);
  }

  /** The source's features that match the filter (all of them for a null filter), at zoom 0 for zoom expressions. */
  public List<Feature> querySourceFeatures(Expression filter) {
    List<Feature> result = new ArrayList<>();
    for (Feature feature : features) {
      if (ExpressionEvaluator.matches(filter, 0, feature)) {
        result.add(feature);
      }
    }
    return result;
  }
}
