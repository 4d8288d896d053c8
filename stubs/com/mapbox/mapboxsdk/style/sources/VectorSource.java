// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.sources.VectorSource): a source of remote vector
// tiles. The stand-in loads no remote tiles, so it holds no features and queries return none.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;

public class VectorSource extends Source {

  private final String uri;

  public VectorSource(String id, String uri) {
    super(id);
    this.uri = uri;
  }

  public String getUri() {
    return uri;
  }

  /** Features of the loaded tiles in the given source layers; no tiles are loaded by the stand-in. */
  public List<Feature> querySourceFeatures(String[] sourceLayerIds, Expression filter) {
    return new ArrayList<>();
  }
}
